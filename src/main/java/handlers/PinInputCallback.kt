/*
 * Keeps the two mPIN strings on the activity in step with their fields, and moves the user on once
 * four digits are in.
 */
package handlers


import com.evveza.ui.activity.auth.MPinRegistrationActivity
import keyboard.KeyboardUtils

/**
 * Text of an mPIN field of MPinRegistrationActivity; [code] picks the field.
 * 0: the mPIN (when it has 4 digits, focus moves to the re-entry field);
 * 1: the re-entered mPIN (when it has 4 digits, the keyboard closes).
 */
class PinInputCallback(private val activity: MPinRegistrationActivity, private val code: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        when (code) {
            0 -> {
                // The value is stored on every change, before the length check, so shorter edits
                // and deletions also update mpin.
                activity.mpin = value
                // The >= comparison also covers pasted text longer than four characters.
                if (value.length >= MPIN_LENGTH) {
                    val next = activity.binding.reenterMpinInput.root
                    // Focus is posted to the field's view so it runs after the current input
                    // event; PostedTask 21 does the focusing and opens the keyboard.
                    next.post(PostedTask(21, activity, next))
                }
            }
            1 -> {
                activity.reenteredMpin = value
                // The re-entered value is stored first, as for the first field, and the keyboard
                // closes only at full length.
                if (value.length >= MPIN_LENGTH) KeyboardUtils.hideKeyboard(activity)
            }
        }
    }

    companion object {
        const val MPIN_LENGTH = 4
    }
}
