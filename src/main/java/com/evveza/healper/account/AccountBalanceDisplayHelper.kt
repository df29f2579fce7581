/*
 * Keeps a toolbar's balance text in step with the stored balance. attach fills it once from
 * ViewUtils.getBalance, formatted by AccountBalanceChecker, and after that each local USER_INFO
 * broadcast triggers the same refresh. The receiver and the destroy observer share the activity
 * reference. On ON_DESTROY the receiver is removed and the reference cleared, so later broadcasts
 * return early.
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
import k0.ViewUtils
import databinding.IncToolbarBinding
import rg.Logger
import broadcast.BroadcastActions
import broadcast.BroadcastActions.ActionNames
import x9.AccountHelper.AccountBalanceChecker

class AccountBalanceDisplayHelper {

    private var activity: Activity? = null
    private lateinit var binding: IncToolbarBinding

    private val receiverUserInfo = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Skips work once the activity is gone or finishing, so the views of a closing screen
            // are not touched.
            if (activity == null || activity?.isFinishing == true) {
                return
            }
            val action = intent.action
            Logger.log("tagAccountBalanceDisplay", action!!)
            if (TextUtils.isEmpty(action)) {
                return
            }

            if (TextUtils.equals(action, ActionNames.getAction(BroadcastActions.USER_INFO))) {
                val activityNoHoldAccount = activity
                if (activityNoHoldAccount != null) {
                    val userAccount: String = ViewUtils.getBalance(activityNoHoldAccount)
                    val accountBtnText = AccountBalanceChecker.formatBalance(userAccount)
                    binding.tvAmount.text = accountBtnText
                }
            }
        }
    }

    private val releaseOnDestroy = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiverUserInfo) }
            activity = null
        }
    }

    /**
     * binding is lateinit and set only here, and the receiver is registered after it, so onReceive
     * never sees it unset.
     */
    fun attach(activity: Activity, bindingAmount: IncToolbarBinding) {
        this.activity = activity
        this.binding = bindingAmount
        Logger.log("tagAccountBalanceDisplay", "tagAccountBalanceDisplayHelper")
        if (this.activity != null) {
            val activityNoHoldAccount = this.activity
            if (activityNoHoldAccount != null) {
                val userAccount: String = ViewUtils.getBalance(activityNoHoldAccount)
                val accountBtnText = AccountBalanceChecker.formatBalance(userAccount)
                this.binding.tvAmount.text = accountBtnText
            }
            // Removing first leaves a single registration if attach runs again;
            // LocalBroadcastManager ignores removal of a receiver it does not hold.
            LocalBroadcastManager.getInstance(this.activity!!).unregisterReceiver(receiverUserInfo)
            LocalBroadcastManager.getInstance(this.activity!!)
                .registerReceiver(receiverUserInfo, IntentFilter(ActionNames.getAction(BroadcastActions.USER_INFO)))
            (this.activity as? LifecycleOwner)?.lifecycle?.addObserver(releaseOnDestroy)
        }
    }

}
