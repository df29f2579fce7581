package com.evveza.healper.account

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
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

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(destroyed: Activity) {
            if (destroyed === activity) {
                LocalBroadcastManager.getInstance(destroyed).unregisterReceiver(receiverUserInfo)
                destroyed.application.unregisterActivityLifecycleCallbacks(this)
                activity = null
            }
        }
        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
    }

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
            LocalBroadcastManager.getInstance(this.activity!!).unregisterReceiver(receiverUserInfo)
            LocalBroadcastManager.getInstance(this.activity!!)
                .registerReceiver(receiverUserInfo, IntentFilter(ActionNames.getAction(BroadcastActions.USER_INFO)))
            this.activity!!.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            this.activity!!.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

}
