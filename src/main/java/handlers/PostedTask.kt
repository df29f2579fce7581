/*
 * A Runnable meant for View.post; its code chooses between expanding a bottom sheet and focusing a
 * field with the keyboard. The owner and target are untyped and are cast when the task runs.
 */
package handlers

import android.app.Activity
import android.view.View
import keyboard.KeyboardUtils

/**
 * Posted task; [code] picks the action.
 * 0: see the secondary constructor.
 * 21: focus [target] (an input field of [owner]) and open the keyboard for it.
 */
class PostedTask(private val code: Int, private val owner: Any?, private val target: Any?) : Runnable {

    /** 0: a bottom sheet's follow-up after it is laid out: [sheet] (of [fragment]'s [dialog]) is expanded. */
    constructor(fragment: Any?, sheet: Any?, dialog: Any?) : this(0, dialog, sheet)

    override fun run() {
        when (code) {
            0 -> {
                // A target that is not a FrameLayout ends the task quietly.
                val sheet = target as? android.widget.FrameLayout ?: return
                // The secondary constructor passes the sheet as target and the dialog as owner;
                // this branch reads only the sheet.
                com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).state =
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            }
            21 -> {
                val activity = owner as? Activity ?: return
                val view = target as? View ?: return
                // The task may run after the screen has closed, so opening a keyboard for a window
                // that is finishing or destroyed is skipped.
                if (activity.isFinishing || activity.isDestroyed) return
                KeyboardUtils.showKeyboard(activity, view)
            }
        }
    }
}
