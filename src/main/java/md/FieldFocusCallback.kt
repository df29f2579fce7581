/*
 * Feeds typing from the change-mPIN fields into the screen's oldMpin and newMpin. The same state
 * drives the focus jump and the Done key submission.
 */
package md

import android.view.inputmethod.EditorInfo
import com.evveza.ui.activity.dashboard.sideMenu.ChangeMPinActivity

/**
 * What the change-mPIN fields report; [index] 0 is the old PIN, 1 the new one. Typed text is
 * cached on the screen; a full old PIN moves focus on, the keyboard's done submits.
 */
class FieldFocusCallback(private val activity: ChangeMPinActivity, private val index: Int) {
    fun onTextChanged(text: String) {
        when (index) {
            0 -> {
                activity.oldMpin = text
                // At four or more characters the old-PIN field hands focus to the new-PIN field,
                // and it does so again on every later change.
                if (text.length >= 4) activity.binding.newMpinField.input.requestFocus()
            }
            1 -> activity.newMpin = text
        }
    }

    fun onEditorAction(actionId: Int): Boolean {
        // Only the new-PIN field's Done key submits. Returning true consumes the key, while false
        // lets the keyboard's default handling run.
        if (index == 1 && actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitChange()
            return true
        }
        return false
    }
}
