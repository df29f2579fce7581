/*
 * Reads a text view's content trimmed, with a null view or null text giving an empty string.
 */
package g0

import android.widget.TextView

/** Reads what a text field holds, trimmed ("" for none). */
object EditTextUtils {
    fun getText(view: TextView?): String = view?.text?.toString()?.trim() ?: ""
    fun textOf(view: TextView?): String = getText(view)
}
