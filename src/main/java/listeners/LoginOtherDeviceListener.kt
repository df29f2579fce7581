/*
 * Single-method callback, so the dialog's caller can pass a lambda.
 */
package listeners

/** Told when the user confirms logging in on this device (DialogLoginOtherDevice's Continue). */
fun interface LoginOtherDeviceListener {
    fun onLoginOtherDeviceConfirm()
}
