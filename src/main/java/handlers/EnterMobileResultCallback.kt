/*
 * Receives three kinds of activity results on the mobile-number screen. Results 0 and 1 write a
 * hinted phone number into the field; result 2, on return from settings, restarts the hint flow
 * once the permission is granted.
 */
package handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.identity.Identity

/**
 * Activity results of EnterMobileNumberActivity; [code] picks the action.
 * 0: the credentials hint picker returned a phone number; 1: the phone-number hint (Identity API)
 * returned one; either fills the number field. 2: back from the system settings: with the
 * notification permission now granted, the phone hint flow starts.
 */
class EnterMobileResultCallback(private val activity: EnterMobileNumberActivity, private val code: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (code) {
            0 -> {
                // A cancelled picker, or any result other than RESULT_OK, leaves the field as it
                // was.
                if (result.resultCode != Activity.RESULT_OK) return
                @Suppress("DEPRECATION")
                val credential = result.data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY) ?: return
                // For the phone hint picker, the Credential's id is the chosen number.
                fillNumber(credential.id)
            }
            1 -> {
                if (result.resultCode != Activity.RESULT_OK) return
                try {
                    // getPhoneNumberFromIntent throws when the intent carries no number. The
                    // exception is caught and only printed, so the field stays unchanged.
                    fillNumber(Identity.getSignInClient(activity).getPhoneNumberFromIntent(result.data))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The permission is checked again on return because the user may not have granted it
            // in settings. Without it nothing happens and the permission dialog stays open.
            2 -> if (activity.permissionHelper.hasPermission(activity, 2)) {
                activity.permissionDialog?.dismiss()
                activity.startPhoneHintFlow()
            }
        }
    }

    private fun fillNumber(phone: String?) {
        // The hint gives the number with its country code ("+91 98765 43210"): keep the last ten digits.
        val digits = phone?.filter { it.isDigit() } ?: return
        // Numbers shorter than ten digits are kept whole: "98765" stays "98765", while
        // "919876543210" becomes "9876543210".
        val number = digits.takeLast(10)
        activity.binding.mobileNumberInput.setText(number)
        // The cursor goes to the end of the text just set, using its own length so the position
        // always fits.
        activity.binding.mobileNumberInput.setSelection(number.length)
    }
}
