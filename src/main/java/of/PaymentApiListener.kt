/*
 * Has a single method, so Kotlin callers can pass a lambda.
 */
package of

/** Told the order of a payment the gateway dialog started. */
fun interface PaymentApiListener {
    fun onPaymentApi(orderId: String)
}
