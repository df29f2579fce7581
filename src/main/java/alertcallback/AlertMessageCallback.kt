/*
 * A single-method interface, so a lambda can be the alert's confirm callback.
 */
package alertcallback

/** Told when an action alert is confirmed. */
fun interface AlertMessageCallback {
    fun onAlertAction()
}
