/*
 * Lists the user's notifications and, for notification type 17 under navigation type 3, first
 * opens the promo video screen. onCreate sets up the recycler, swipe refresh and back handling. It
 * then requests the list from the "notification?platform=app" endpoint with a
 * NotificationCallback. Last, it emits a "notification-read" socket event carrying the user and
 * device ids. bindAdapter puts the list on screen using the activity's current items.
 */
package com.evveza.ui.activity.notifications

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import com.evveza.R
import com.evveza.model.notification.NotificationDataModel
import com.evveza.model.notification.NotificationManageList
import com.evveza.ui.adapter.notification.NotificationManageAdapter
import com.evveza.ui.base.BaseActivity

import cc.EmptyStateController

import java.util.ArrayList

import k0.getDeviceId
import k0.getUserId

import ni.copyExtras

import ma.ScreenType

import nd.OnClickAction

import org.json.JSONObject

import databinding.ManageNotificationBinding

import network.ApiClient

import pc.SocketManager

import rg.Logger

import ta.NotificationExtraKeys

import ud.NotificationCallback
import ud.BackCallback

import ld.RefreshListener

import x9.RecyclerHelper

import ya.UserAction

class ManageNotificationActivity : BaseActivity() {

    private val tag = "tagManageNotification"
    private lateinit var binding: ManageNotificationBinding
    private lateinit var userAction: UserAction
    private var notification: NotificationDataModel? = null
    private var navigationType = 0
    private val apiClient = ApiClient()
    /**
     * bindAdapter hands this list object to the adapter, so replacing the reference afterwards
     * leaves the adapter showing the old list.
     */
    var items: ArrayList<NotificationManageList> = arrayListOf()
    private val emptyStateController = EmptyStateController()

    companion object {
        const val DEFAULT_INT = 0

        // Sits in the companion yet reads the given activity's private binding, items and
        // emptyStateController, which Kotlin allows within the same class. It also stops the
        // swipe-refresh spinner, and each call builds a new adapter and new NotificationCallback
        // objects.
        fun bindAdapter(activity: ManageNotificationActivity) {
            val adapter = NotificationManageAdapter(
                activity.currentActivity(),
                activity.items,
                NotificationCallback(activity)
            )
            activity.binding.recyclerView.adapter = adapter
            activity.binding.swipeRefresh.isRefreshing = false

            activity.emptyStateController.show(
                activity = activity,
                emptyBinding = activity.binding.incEmptyController,
                screenType = ScreenType.NOTIFICATION_LIST,
                emptyMessage = "",
                size = activity.items.size,
                listener = NotificationCallback(activity)
            )
        }
    }


    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the activity is started. The result callback is empty, so anything the promo screen
     * returns is dropped.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ManageNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        userAction = UserAction.ACTION_USER_ENTER
        if (intent.hasExtra("keyAppNavigationNotification")) {
            navigationType = intent.getIntExtra(
                "keyAppNavigationNotification", DEFAULT_INT
            )

        }

        when (navigationType) {
            3 -> {

                val bundle = intent.extras

                // Falls back to DEFAULT_INT when the extras or typeKey are missing; for example,
                // extras without typeKey give 0, which matches no branch and launches nothing.
                val notificationType: Int = if (bundle != null) {
                    Logger.log(tag, "Bundles Not Null")
                    if (bundle.containsKey(NotificationExtraKeys.typeKey)) bundle.getInt(
                        NotificationExtraKeys.typeKey, DEFAULT_INT
                    ) else DEFAULT_INT
                } else {
                    Logger.log(tag, "Bundles Null")
                    DEFAULT_INT
                }
                Logger.log(tag, "NotificationType${notificationType}")

                when (notificationType) {
                    17 -> {
                        val intent =
                            Intent(this, PromoVideoActivity::class.java).apply {
                                putExtra(
                                    "keyAppNavigationNotification",
                                    3
                                )
                                // The navigation value 3 set above makes PromoVideoActivity read
                                // its values from the bundle branch, and copyExtras receives this
                                // screen's extras together with the new intent.
                                copyExtras(this, getIntent().extras)
                            }
                        // Launching does not end this method, so the list screen still sets itself
                        // up underneath.
                        launcher.launch(intent)

                    }
                }
            }
        }


        binding.toolbar.root.visibility = View.GONE
        onBackPressedDispatcher.addCallback(
            this,
            BackCallback(this, 0)
        )
        binding.toolbar.backButton.setOnClickListener(OnClickAction(this, 10))
        binding.toolbar.titleText.text = getString(R.string.title_notifications)

        items = arrayListOf()
        RecyclerHelper.setupRecycler(this, binding.recyclerView)
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this, 9))

        items = arrayListOf()
        val callback = NotificationCallback(this)
        apiClient.fetch(
            activity = this,
            endpoint = "notification?platform=app",
            callback = callback,
        )

        val notificationRead = JSONObject().apply {
            put("userId", getUserId(this@ManageNotificationActivity).toString())
            put("deviceId", getDeviceId(this@ManageNotificationActivity))
        }
        Logger.log("tagSocketManager", "emit::- notification-read  $notificationRead")
        // The ?. call skips the emit while SocketManager.socket is null, so nothing is sent and no
        // error is raised.
        SocketManager.socket?.emit("notification-read", notificationRead)


    }


}
