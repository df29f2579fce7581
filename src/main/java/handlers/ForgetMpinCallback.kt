package handlers

import android.content.Intent
import bi.BidInfo
import com.evveza.model.auth.mPinLogin.UserLoginModel
import com.evveza.ui.activity.auth.MPinRegistrationActivity
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.evveza.ui.dialog.DialogMpinRegistration
import com.evveza.ui.dialog.DialogMpinRegistrationFailed
import com.google.gson.Gson
import network.ApiResponseListener

/**
 * Answer of "auth/forget-mpin": the new mPIN is set; the session it brings is stored and the
 * mPIN-set sheet offers "Go to login", which opens mPIN login in a fresh task. A refusal shows the
 * registration-failed sheet and clears the mPIN fields.
 */
class ForgetMpinCallback(private val activity: MPinRegistrationActivity) : ApiResponseListener {

    override fun onSuccess(response: String) {
        if (activity.isFinishing) return
        val json = ResponseJson.flatten(response)
        val model = try {
            Gson().fromJson(json, UserLoginModel::class.java)
        } catch (e: Exception) {
            null
        }
        if (model?.status != 1) {
            onFailure(model?.message ?: response)
            return
        }
        activity.mpinStore.saveData(activity, json)
        val dialog = DialogMpinRegistration(model.message, BidInfo {
            val intent = Intent(activity, MPinLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        })
        activity.mpinDialog = dialog
        dialog.show(activity.supportFragmentManager, "tagMpinRegistration")
    }

    override fun onFailure(message: String) {
        if (activity.isFinishing) return
        activity.clearMpinFields()
        DialogMpinRegistrationFailed(message).show(activity.supportFragmentManager, "tagMpinRegistrationFailed")
    }
}
