/*
 * Turns the registration answer into either a stored session or a failure sheet. Both success and
 * refusal arrive through onSuccess. Subclasses change only what follows a stored session, by
 * overriding onSignedIn.
 */
package handlers

import android.content.Intent
import com.evveza.model.auth.mPinLogin.UserLoginModel
import com.evveza.ui.activity.auth.MPinRegistrationActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.dialog.DialogMpinRegistrationFailed
import com.google.gson.Gson
import network.ApiResponseListener

/**
 * Answer of "auth/app-register": the new user's session is stored and the dashboard opens (no way
 * back to the sign-in screens); a refusal shows the registration-failed sheet and clears the mPIN
 * fields.
 */
open class AppRegisterCallback(protected val activity: MPinRegistrationActivity) : ApiResponseListener {

    override fun onSuccess(response: String) {
        // A callback that arrives after the screen has started closing does nothing.
        if (activity.isFinishing) return
        // The answer is flattened first so UserLoginModel finds fields nested under "data". The
        // flattened text is also what gets saved.
        val json = ResponseJson.flatten(response)
        val model = try {
            Gson().fromJson(json, UserLoginModel::class.java)
        } catch (e: Exception) {
            null
        }
        // An unparsable answer, or any status other than 1, goes to onFailure with the server's
        // message, or with the raw answer text when there is no message.
        if (model?.status != 1) {
            onFailure(model?.message ?: response)
            return
        }
        // The session is saved before onSignedIn runs, so overrides find it already stored.
        activity.mpinStore.saveData(activity, json)
        onSignedIn(model)
    }

    /** The answer was accepted and its session stored. */
    protected open fun onSignedIn(model: UserLoginModel) {
        activity.startActivity(Intent(activity, DashboardActivity::class.java))
        activity.finishAffinity()
    }

    override fun onFailure(message: String) {
        if (activity.isFinishing) return
        activity.clearMpinFields()
        DialogMpinRegistrationFailed(message).show(activity.supportFragmentManager, "tagMpinRegistrationFailed")
    }
}
