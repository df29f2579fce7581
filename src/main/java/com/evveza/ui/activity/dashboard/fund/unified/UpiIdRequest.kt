/*
 * setCallback and callApi share doneCallbacks: a screen registers its follow-up, then sends its
 * UPI id, and the follow-up runs only when the success alert closes. Because the map is
 * weak-keyed, an entry is collected along with its destroyed activity.
 */
package com.evveza.ui.activity.dashboard.fund.unified

import bi.BidInfo
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.auth.mPinLogin.UserLoginModel
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseActivity.Companion.showAlertMessage
import com.google.gson.Gson
import ha.AlertType
import ha.MessageType
import network.ApiClient
import network.ApiResponseListener
import org.json.JSONObject
import utils.KEY_USER_INFO
import utils.putValue
import java.util.WeakHashMap

/** What each screen runs once its request has succeeded (set with [setCallback]). */
private val doneCallbacks = WeakHashMap<BaseActivity, () -> Unit>()

/** Remembers [callback] for [activity]: it runs when the success alert of [callApi] is closed. */
fun BaseActivity.Companion.setCallback(activity: BaseActivity, callback: () -> Unit) {
    // A second call for the same screen replaces the earlier callback.
    doneCallbacks[activity] = callback
}

/**
 * Sends [value] as the request [type] picks: ADD_UPI posts it as "upiId" to api/add-upi-id. An
 * answer with status 1 stores the returned user (its UPI ids) and shows the success alert, whose
 * closing runs the screen's callback; a refusal or an error shows its message.
 */
fun BaseActivity.Companion.callApi(context: BaseActivity, value: String, type: MessageType) {
    when (type) {
        // Only ADD_UPI sends anything; every other type does nothing.
        MessageType.ADD_UPI -> ApiClient().post(context, "api/add-upi-id", JSONObject().put("upiId", value), object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val result = try {
                    // Malformed text becomes null and is treated as a refusal with an empty
                    // message.
                    Gson().fromJson<ResponseObjectWrapper<UserLoginModel>>(response, AddUpiIdOnSuccessType().type)
                } catch (e: Exception) {
                    null
                }
                if (result?.status == 1) {
                    // When the answer has no userInfo, the stored user stays as it was and the
                    // success alert still shows.
                    result.data?.userInfo?.let { putValue(context, KEY_USER_INFO, Gson().toJson(it)) }
                    context.showAlertMessage(result.message, "", type, AlertType.ALERT_SUCCESS, BidInfo {
                        // remove makes the callback run once; a later success without a new
                        // setCallback runs nothing.
                        doneCallbacks.remove(context)?.invoke()
                    })
                } else {
                    context.showAlertMessage(result?.message ?: "", "", type, AlertType.ALERT_FAILED)
                }
            }

            override fun onFailure(message: String) {
                context.showAlertMessage(message, "", type, AlertType.ALERT_FAILED)
            }
        })
        else -> {}
    }
}
