/*
 * Requests the phone-number hint intent asynchronously and hands it to the screen's launcher. The
 * coroutine returns at once; the rest of the work finishes in the Task listeners.
 */
package handlers

import androidx.activity.result.IntentSenderRequest
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import kotlinx.coroutines.CoroutineScope
import rg.Logger

/**
 * Coroutine of EnterMobileNumberActivity (with Google Play services): asks Google for the phone-number
 * hint picker and opens it through the screen's credential launcher. When the picker can't be had,
 * the failure is only logged and the number is typed by hand.
 */
class PhoneHintTask(private val activity: EnterMobileNumberActivity, private val continuation: Any?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val request = GetPhoneNumberHintIntentRequest.builder().build()
            // The Task listeners run later, on the main thread by default, after invoke has
            // already returned.
            Identity.getSignInClient(activity).getPhoneNumberHintIntent(request)
                .addOnSuccessListener { pendingIntent ->
                    if (!activity.isFinishing) {
                        // A screen that began finishing while the request was pending does not
                        // launch the picker.
                        activity.credentialLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
                    }
                }
                .addOnFailureListener { e -> Logger.e(activity.logTag, "Phone number hint failed: ${e.message}") }
        } catch (e: Exception) {
            // Errors thrown synchronously while building or sending the request are logged the
            // same way as a failed Task.
            Logger.e(activity.logTag, "Phone number hint failed: ${e.message}")
        }
    }
}
