/*
 * Handles the withdraw screen's server answers, with code naming the request: 0 profile reload, 1
 * terms and limits, 2 history page, 3 withdraw request. The answers chain together. A successful
 * withdraw (3) broadcasts a balance refresh and reloads the profile. The profile answer (0)
 * refreshes the header and asks for the first history page, and the history answer (2) rebuilds
 * the list. The terms answer (1) sets the limits and today's-request state that
 * ActivityClickListener checks before sending. Only code 3 shows failures to the user.
 */
package ad

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import broadcast.BroadcastActions
import com.evveza.model.home.bottomMenu.fund.withdrawHistory.WithdrawHistoryList
import com.evveza.ui.activity.dashboard.fund.WithdrawFundActivity
import com.evveza.ui.activity.dashboard.fund.WithdrawTermsAndConditionsTypeToken
import com.evveza.ui.activity.dashboard.fund.WithdrawalFundRequestTypeToken
import com.evveza.ui.adapter.home.bottomMenu.fund.WithdrawHistoryAdapter
import com.evveza.ui.dialog.fund.DialogWithdrawInformation
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import network.ApiResponseListener
import org.json.JSONObject
import x9.RecyclerHelper

/**
 * Server answers for the withdraw screen; [code] picks which request it answers.
 * 0: the user's profile was reloaded: header again, then the withdraw history is asked for;
 * 1: the withdraw terms and limits; 2: the withdraw history (a page of requests);
 * 3: the withdraw request just sent.
 */
class ApiResponseCallback(private val activity: WithdrawFundActivity, private val code: Int) : ApiResponseListener {
    override fun onSuccess(response: String) {
        when (code) {
            0 -> {
                activity.userInfoHelper.updateUserInfo(activity, activity.binding.incUserInfo)
                // Only page 1 with a limit of 20 is requested, so the list shows at most 20
                // requests.
                activity.requestHelper.get(activity, "api/get-withdraw-history?page=1&limit=20", callback = ApiResponseCallback(activity, 2))
            }
            1 -> {
                // Gson parses with the generic type from the token; the cast gives that type to
                // the compiler.
                val terms = Gson().fromJson(response, WithdrawTermsAndConditionsTypeToken().type)
                    as com.evveza.model.base.ResponseObjectWrapper<com.evveza.model.home.bottomMenu.fund.withdraw.WithdrawTermsAndConditionsModel>
                // An answer without data leaves the limits, terms and timings unchanged.
                val data = terms.data ?: return
                // A zero or negative limit from the server keeps the screen's current one; for
                // example, minWithdraw 0 with maxWithdraw 25000 changes only the maximum.
                if (data.minWithdraw > 0) activity.minAmount = data.minWithdraw
                if (data.maxWithdraw > 0) activity.maxAmount = data.maxWithdraw
                // The list holds just this one terms entry, which ActivityClickListener reads with
                // firstOrNull.
                activity.requestList = arrayListOf(data)
                // The server message replaces the screen's "already submitted" text only when
                // today's request flag is set and the message is non-empty.
                if (data.todayWithdrawRequest && !data.message.isNullOrEmpty()) activity.alreadySubmittedMessage = data.message!!
                activity.binding.tvWithdrawTimings.text = data.withdrawTimings ?: ""
            }
            2 -> {
                // The requests are read from data.docs; if data or docs is missing, the result is
                // an empty list rather than an error.
                val page = Gson().fromJson(response, JsonObject::class.java)?.getAsJsonObject("data")
                val docs = page?.getAsJsonArray("docs")
                val type = object : TypeToken<ArrayList<WithdrawHistoryList>>() {}.type
                val list: ArrayList<WithdrawHistoryList> = if (docs != null) Gson().fromJson(docs, type) else arrayListOf()
                RecyclerHelper.setupRecyclerView(activity, activity.binding.rvWithdrawHistory)
                // Each answer attaches a new adapter, replacing the previous list; tapping a row
                // opens the withdraw information sheet for that request.
                activity.binding.rvWithdrawHistory.adapter = WithdrawHistoryAdapter(activity, list) { _, model ->
                    DialogWithdrawInformation(model).show(activity.supportFragmentManager, "tagWithdrawInformation")
                }
            }
            3 -> {
                val answer = Gson().fromJson(response, WithdrawalFundRequestTypeToken().type)
                    as com.evveza.model.base.ResponseObjectWrapper<*>
                // The server message is shown whatever the status.
                activity.showWithdrawalMessage(answer.message)
                // Status 1 counts as success. The amount field is cleared, receivers of the
                // balance action are notified, and the profile reload starts the chain described
                // in the class comment.
                if (answer.status == 1) {
                    activity.clearAmountField()
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent(BroadcastActions.getAction(BroadcastActions.ACCOUNT_BALANCE)))
                    activity.responseLoader.fetch(activity, ApiResponseCallback(activity, 0))
                }
            }
        }
    }

    override fun onFailure(message: String) {
        // Failures of codes 0 to 2 are not shown to the user.
        if (code == 3) activity.showWithdrawalMessage(message)
    }

    companion object {
        /** The server's message in an answer body, or the body itself when it has none. */
        fun messageOf(response: String): String = try {
            // optString falls back to the whole body when the JSON has no message key; text that
            // is not JSON lands in the catch and is returned unchanged. For example,
            // {"status":0,"message":"Low balance"} gives "Low balance".
            JSONObject(response).optString("message", response)
        } catch (e: Exception) {
            response
        }
    }
}
