/*
 * Checks whether biometric authentication can run and shows the platform prompt, reporting the
 * outcome through a boolean callback. Any exception on either path becomes false, so callers only
 * ever see a yes or no answer.
 */
package biometric

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import androidx.fragment.app.Fragment

/** Touch-ID checks and prompt through the platform biometric API. */
class TouchIdManager {

    /** Whether the device can authenticate with a biometric now. */
    fun isBiometricAvailable(context: Context): Boolean = try {
        val manager = context.getSystemService(BiometricManager::class.java)
        // Only BIOMETRIC_SUCCESS counts; no hardware, nothing enrolled or a missing service all
        // give false.
        manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    } catch (e: Exception) {
        false
    }

    companion object {
        /**
         * A single shared instance, created on first access.
         */
        val instance: TouchIdManager by lazy { TouchIdManager() }

        /** Shows the system biometric prompt over [fragment]; [onResult] gets true on success, false on error. */
        fun showBioMetricPrompt(fragment: Fragment, onResult: (Boolean) -> Unit) {
            // A fragment that is not attached has no context, so nothing is shown and the callback
            // is never called.
            val context = fragment.context ?: return
            try {
                val prompt = BiometricPrompt.Builder(context)
                    .setTitle("Touch ID")
                    .setNegativeButton("Cancel", context.mainExecutor) { _, _ -> onResult(false) }
                    .build()
                prompt.authenticate(CancellationSignal(), context.mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) = onResult(true)
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) = onResult(false)
                })
            } catch (e: Exception) {
                onResult(false)
            }
        }
    }
}
