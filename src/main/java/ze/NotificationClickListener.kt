/*
 * Receives the tapped notification item along with its position in the list.
 */
package ze

import com.evveza.model.notification.NotificationManageList

/** A notification row (image or video promo) was tapped. */
interface NotificationClickListener {
    fun onNotificationClick(item: NotificationManageList, position: Int)
}
