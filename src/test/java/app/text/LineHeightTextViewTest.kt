/*
 * Robolectric tests of how LineHeightTextView handles setTextAppearance. Each test builds the view
 * in a ContextThemeWrapper, so the chosen theme decides whether the appearance's line height is
 * applied.
 */
package app.text

import android.view.ContextThemeWrapper
import com.google.android.material.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LineHeightTextViewTest {
    private fun viewWithTheme(theme: Int): LineHeightTextView {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme)
        return LineHeightTextView(context, null, 0)
    }

    @Test
    fun textAppearanceLineHeightIsAppliedThroughTheThemeAttribute() {
        val view = viewWithTheme(R.style.TestThemeWithLineHeight)
        view.setTextAppearance(view.context, R.style.TestStyleWithThemeLineHeightAttribute)
        // Expects a line height of 200 pixels once the style is applied under
        // TestThemeWithLineHeight.
        assertEquals(200, view.lineHeight)
    }

    @Test
    fun lineHeightIsLeftAloneWhenTheThemeDisablesIt() {
        val view = viewWithTheme(R.style.TestThemeWithLineHeightDisabled)
        // The height before the style is applied is the baseline; an equal value afterwards shows
        // that the style's line height was ignored.
        val before = view.lineHeight
        view.setTextAppearance(view.context, R.style.TestStyleWithLineHeight)
        assertEquals(before, view.lineHeight)
    }
}
