/*
 * One object serves as the request's listener, the rows' click listener and the retry action.
 * invoke passes itself as callback, so every reload comes back to onSuccess or onFailure and ends
 * in ManageNotificationActivity.bindAdapter.
 */
package ud

import android.content.Intent
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.notification.NotificationDataModel
import com.evveza.model.notification.NotificationManageList
import com.evveza.ui.activity.notifications.ManageNotificationActivity
import com.evveza.ui.activity.notifications.PromoImageActivity
import com.evveza.ui.activity.notifications.PromoVideoActivity
import com.google.gson.Gson
import network.ApiClient
import network.ApiResponseListener
import ta.NotificationExtraKeys
import ze.NotificationClickListener

/**
 * The notification list's answer and rows: the user's notifications (shown), a tap on an image or
 * video promo (it opens full screen), and retry on the empty state (the list loads again).
 */
class NotificationCallback(private val activity: ManageNotificationActivity) :
    ApiResponseListener, NotificationClickListener, () -> Unit {

    override fun onSuccess(response: String) {
        // An answer arriving after the screen closed is dropped before parsing or binding.
        if (activity.isFinishing || activity.isDestroyed) return
        // The anonymous TypeToken keeps the generic type, which Gson needs to build the nested
        // data and docs.
        val type = object : com.google.gson.reflect.TypeToken<ResponseObjectWrapper<NotificationDataModel>>() {}.type
        activity.items = try {
            val wrapper: ResponseObjectWrapper<NotificationDataModel> = Gson().fromJson(response, type)
            // A status other than 1, missing data or docs, and unparsable JSON all give an empty
            // list, so the empty state is bound.
            if (wrapper.status == 1) wrapper.data?.docs ?: ArrayList() else ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
        ManageNotificationActivity.bindAdapter(activity)
    }

    override fun onFailure(message: String) {
        // items is left unchanged, so a failed reload binds the earlier list again.
        if (!activity.isFinishing) ManageNotificationActivity.bindAdapter(activity)
    }

    /** Retry on the empty state, and pull-to-refresh: the list loads again. */
    override fun invoke() {
        ApiClient().fetch(activity = activity, endpoint = "notification?platform=app", callback = this)
    }

    override fun onNotificationClick(item: NotificationManageList, position: Int) {
        // Only code 16 (image) and code 17 (video) open a screen. Any other code returns, and the
        // tap does nothing.
        val target = when (item.notificationCode) {
            16 -> PromoImageActivity::class.java
            17 -> PromoVideoActivity::class.java
            else -> return
        }
        activity.startActivity(
            Intent(activity, target)
                .putExtra("keyAppNavigationNotification", 12)
                .putExtra("imageUrl", item.imageUrl)
                .putExtra("videoUrl", item.videoUrl)
                .putExtra("title", item.title)
                .putExtra(NotificationExtraKeys.message, item.message)
        )
    }
}
