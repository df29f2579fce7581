/*
 * Consumes back presses while enabled by doing nothing, so the dialog stays open.
 */
package bonusdialog

import androidx.activity.OnBackPressedCallback

/** Swallows the back press while a forced welcome bonus dialog is shown. [code] names the dialog. */
class BlockBackCallback(enabled: Boolean, private val code: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
