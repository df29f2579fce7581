/*
 * String keys under which a notification's type and message travel in the intent extras.
 */
package ta

/** Keys of the extras a push notification brings into the app. */
object NotificationExtraKeys {
    const val typeKey = "notificationType"
    const val message = "message"
}
