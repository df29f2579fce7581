package styles

import com.evveza.R

/** Attribute sets read from styles. */
object Styleables {
    /**
     * Text appearance attributes read by app.text.LineHeightTextView: android:lineHeight is index
     * 2 and the app's lineHeight index 4.
     */
    @JvmField
    val TEXT_APPEARANCE: IntArray = R.styleable.LineHeightTextAppearance
}
