/*
 * Handles connectivity broadcasts for a BaseActivity. It drops any broadcast that comes within
 * 1500 ms of the last handled one and passes the rest to NetworkStateChecker with a
 * NetworkRetryTask for that activity.
 */
package com.evveza.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ba.NetworkStateChecker
import ef.NetworkRetryTask

class NetworkChangeReceiver(private val activity: BaseActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val currentTime = System.currentTimeMillis()
        // Ignore broadcasts that arrive within 1.5 s of the last handled one
        if (currentTime - activity.lastConnectivityCheck < 1500) return
        activity.lastConnectivityCheck = currentTime
        NetworkStateChecker.checkConnectivity(context, NetworkRetryTask(activity, 1))
    }
}
