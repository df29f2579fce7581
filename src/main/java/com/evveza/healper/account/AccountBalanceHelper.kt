/*
 * Reloads the account balance whenever a local ACCOUNT_BALANCE broadcast arrives, passing the
 * current activity to BalanceFetcher together with a BalanceUpdateListener built for that
 * activity. initialize stores the activity and registers the receiver, and the lifecycle observer
 * it adds undoes both on ON_DESTROY.
 */
package com.evveza.healper.account

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import rc.BalanceFetcher
import rg.Logger
import tb.BalanceUpdateListener
import broadcast.BroadcastActions
import broadcast.BroadcastActions.ActionNames

class AccountBalanceHelper {
    private var activity: Activity? = null
    /**
     * One fetcher per helper, reused for every broadcast.
     */
    private val balanceFetcher: BalanceFetcher =
        BalanceFetcher()
    private val tag = "tagAccountBalance"
    private val receiverUserInfo = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive after destroy or while the activity is finishing are dropped.
            if (activity == null || activity!!.isFinishing) {
                return
            }
            val action = intent.action
            Logger.log(tag, action!!)
            if (TextUtils.isEmpty(action)) {
                return
            }

            if (TextUtils.equals(action, ActionNames.getAction(BroadcastActions.ACCOUNT_BALANCE))) {
                // A local copy makes the null check and the fetch use the same reference, even if
                // activity is cleared in the meantime.
                val activityRef: Activity? = activity
                activityRef?.let { balanceFetcher.fetchBalance(it, BalanceUpdateListener(it)) }
            }
        }
    }

    /** Listens, while [activity] lives, for the signal that the balance changed; each one reloads it. */
    fun initialize(activity: Activity) {
        this.activity = activity
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(receiverUserInfo, IntentFilter(ActionNames.getAction(BroadcastActions.ACCOUNT_BALANCE)))
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event != Lifecycle.Event.ON_DESTROY) return@LifecycleEventObserver
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiverUserInfo)
            // Clears the reference only if no later initialize replaced the activity, so an old
            // screen's destroy cannot null a newer one.
            if (this.activity === activity) this.activity = null
        })
    }
}
