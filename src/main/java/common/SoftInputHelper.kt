/*
 * Forwards the hiding of the soft keyboard for a view to KeyboardUtils.
 */
package common

import android.content.Context
import android.view.View
import keyboard.KeyboardUtils

/** Hides the soft keyboard of a view. */
object SoftInputHelper {
    fun hideKeyboard(context: Context, view: View) = KeyboardUtils.hideKeyboard(context, view)
}
