/*
 * Reuses the registration answer handling and changes only the success step. Instead of opening
 * the dashboard, it shows the mPIN-set sheet, whose button restarts at mPIN login.
 */
package handlers

import android.content.Intent
import bi.BidInfo
import com.evveza.model.auth.mPinLogin.UserLoginModel
import com.evveza.ui.activity.auth.MPinRegistrationActivity
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.evveza.ui.dialog.DialogMpinRegistration

/**
 * Answer of "auth/forget-mpin": the new mPIN is set; the session it brings is stored and the
 * mPIN-set sheet offers "Go to login", which opens mPIN login in a fresh task. A refusal shows the
 * registration-failed sheet and clears the mPIN fields (as [AppRegisterCallback] does).
 */
class ForgetMpinCallback(activity: MPinRegistrationActivity) : AppRegisterCallback(activity) {

    override fun onSignedIn(model: UserLoginModel) {
        // The lambda runs only when the sheet's button is tapped, so this screen stays open until
        // then.
        val dialog = DialogMpinRegistration(model.message, BidInfo {
            val intent = Intent(activity, MPinLoginActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every screen of the old task, so pressing
            // back from login cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        })
        // The activity holds the shown sheet in mpinDialog.
        activity.mpinDialog = dialog
        dialog.show(activity.supportFragmentManager, "tagMpinRegistration")
    }
}
