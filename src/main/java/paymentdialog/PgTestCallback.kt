/*
 * Reports a dialog button by its code through a single method, so a lambda can serve as the
 * callback.
 */
package paymentdialog

/** Told which button of the gateway test dialog was pressed: 0 positive, 1 negative, 2 extra. */
fun interface PgTestCallback {
    fun onPgTestCallback(code: Int)
}
