/*
 * Republishes NotificationExtraKeys.typeKey as the constant under which push handlers read a
 * notification's type.
 */
package notification

import ta.NotificationExtraKeys

/** Keys of a push notification's payload. */
object NotificationPayload {
    const val KEY_NOTIFICATION_TYPE = NotificationExtraKeys.typeKey
}
