/*
 * Alert kinds keyed by a numeric id; NONE is 0 and SUCCESS is 1.
 */
package alerttype

/** What an action alert confirms; [id] 2 is an OTP sent (its own icon). */
enum class AlertMessageType(val id: Int) {
    NONE(0),
    SUCCESS(1),
    OTP_SENT(2),
}
