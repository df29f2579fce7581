/*
 * Decides whether the app lock may offer biometric unlock by asking the platform BiometricManager
 * through a static check. The lazily built singleton only carries a no-op initialize, so callers
 * need no setup step or call order before using the check.
 */
package hc

import android.content.Context
import android.hardware.biometrics.BiometricManager

/** Whether the device can use biometrics for the app lock. */
class BiometricUtils private constructor() {

    /** Prepares the helper before a settings screen lists its biometric row (nothing to set up). */
    fun initialize() {}

    companion object {
        /**
         * Created on first access; the default synchronized lazy gives every thread the same
         * instance.
         */
        val instance: BiometricUtils by lazy { BiometricUtils() }

        /** True when a fingerprint (or other strong biometric) is enrolled and usable. */
        fun isBiometricAvailable(context: Context): Boolean {
            // When the BiometricManager service can't be obtained, the answer is false rather than
            // an exception.
            val manager = context.getSystemService(BiometricManager::class.java) ?: return false
            // The no-argument canAuthenticate is deprecated, hence the suppression; any result
            // other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, yields false.
            @Suppress("DEPRECATION")
            return manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        }
    }
}
