/*
 * Each swipe builds a NotificationCallback for the screen and invokes it at once, which reloads
 * the list.
 */
package ld

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evveza.ui.activity.notifications.ManageNotificationActivity
import ud.NotificationCallback

/** Pull-to-refresh of the notification list ([code] 9): the list loads again. */
class RefreshListener(private val activity: ManageNotificationActivity, private val code: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = NotificationCallback(activity).invoke()
}
