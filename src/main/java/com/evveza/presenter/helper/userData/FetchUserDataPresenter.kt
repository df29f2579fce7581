/*
 * Both methods follow one path: a GET through the shared ApiClient, a Gson parse that turns any
 * exception into null, a status check, a local write only on success, and then the optional
 * callback. The two requests are independent and may run in any order, and each writes its own
 * store.
 */
package com.evveza.presenter.helper.userData

import android.content.Context
import com.evveza.common.userInfo.UserInfoManagement
import com.evveza.model.auth.UserInfo
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.userBalance.UserBalanceModel
import com.google.gson.Gson
import handlers.ResponseJson
import network.ApiClient
import network.ApiResponseListener
import utils.KEY_BALANCE
import utils.getPreference

/**
 * Fetches the signed-in user's data from the server and stores it in the session: [getUserData]
 * the profile ("api/get-user-info"), [getUserBalance] the wallet balance ("api/get-user-balance").
 * Each callback runs on the main thread with what was stored (null when nothing was).
 */
class FetchUserDataPresenter(private val context: Context) {
    /**
     * One client per presenter, reused by both requests.
     */
    private val apiClient = ApiClient()

    fun getUserData(onDone: ((UserInfo?) -> Unit)? = null) {
        apiClient.get(context, "api/get-user-info", object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val wrapper: ResponseObjectWrapper<UserInfo>? = try {
                    // Read as ResponseObjectWrapper<UserInfo> through the given type object;
                    // malformed text lands in the catch and becomes null.
                    Gson().fromJson(response, `FetchUserDataPresenter$getUserData$1$onSuccess$type$1`().type)
                } catch (e: Exception) {
                    null
                }
                // Only status 1 yields a user; any other status, a missing data field or a parse
                // failure gives null, and nothing is stored.
                val user = wrapper?.takeIf { it.status == 1 }?.data
                if (user != null) UserInfoManagement.storeUser(context, user)
                onDone?.invoke(user)
            }

            override fun onFailure(message: String) {
                onDone?.invoke(null)
            }
        })
    }

    fun getUserBalance(onDone: ((Double?) -> Unit)? = null) {
        apiClient.get(context, "api/get-user-balance", object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val model = try {
                    Gson().fromJson(ResponseJson.flatten(response), UserBalanceModel::class.java)
                } catch (e: Exception) {
                    null
                }
                val balance = model?.takeIf { it.status == 1 }?.accountBalance
                // Stored as text, so 250.5 becomes "250.5"; apply writes in the background. On
                // null the balance stored earlier stays.
                if (balance != null) getPreference(context).edit().putString(KEY_BALANCE, balance.toString()).apply()
                onDone?.invoke(balance)
            }

            override fun onFailure(message: String) {
                // A failed request also reports null, so a caller cannot tell it from a refused
                // answer.
                onDone?.invoke(null)
            }
        })
    }
}
