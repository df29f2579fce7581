/*
 * An insets listener for edge-to-edge screens. On every insets dispatch it pads contentView again
 * by the system bar sizes and repaints its background.
 */
package insets

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge content: [contentView] is padded by the system bars and its background, showing behind the status
 * bar, takes the screen's status bar colour ([colorRes]).
 */
class StatusBarInsetsListener(private val colorRes: Int, private val activity: Activity, private val contentView: View) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The padding is set, not added: a 24 px status bar gives a top padding of 24 however
        // often the insets arrive.
        contentView.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        contentView.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
        // Returned unconsumed, so children still see the insets.
        return insets
    }
}
