/*
 * Sends the profile form to the server and moves on when the server accepts it. With code 1, a
 * click reads the fields and selections from the activity, builds the JSON body and posts it with
 * the activity's client. On status 1 it stores the returned user under KEY_USER_INFO and then
 * redirects; any other click code does nothing.
 */
package profile

import android.view.View
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileCollectActivity
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileUserInfoTypeToken
import com.evveza.ui.activity.dashboard.sideMenu.profile.showAlertDialog
import com.evveza.model.auth.UserInfo
import com.evveza.model.base.ResponseObjectWrapper
import com.google.gson.Gson
import ha.MessageType
import k0.ViewUtils
import network.ApiResponseListener
import org.json.JSONArray
import org.json.JSONObject
import utils.KEY_USER_INFO
import utils.putValue

/**
 * Clicks of the profile form; [code] 0 the banner (nothing to do), 1 submit: the name, e-mail,
 * languages, PIN code, state and city go to api/update-profile; the user the server returns is
 * stored and the app goes on to the dashboard. A refusal or error shows its message.
 */
class ClickCallback(private val activity: PartialProfileCollectActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            1 -> submit()
        }
    }

    private fun submit() {
        val b = activity.binding
        val languages = JSONArray()
        // A language with an empty code is sent by its name.
        activity.selectedLanguages.forEach { languages.put(it.code.ifEmpty { it.name }) }
        val body = JSONObject()
            .put("name", ViewUtils.getText(b.nameInput))
            .put("email", ViewUtils.getText(b.emailInput))
            .put("languages", languages)
            .put("pinCode", ViewUtils.getText(b.pinInput))
            .put("state", activity.selectedState?.name ?: "")
            .put("city", activity.selectedCity?.name ?: "")
        // userId is added only when the activity has one.
        if (activity.userId.isNotEmpty()) body.put("userId", activity.userId)
        activity.apiClient.post(activity, "api/update-profile", body, object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val result = try {
                    Gson().fromJson<ResponseObjectWrapper<UserInfo>>(response, PartialProfileUserInfoTypeToken().type)
                } catch (e: Exception) {
                    null
                }
                // An unreadable answer counts as a refusal and shows a null message.
                if (result?.status == 1) {
                    // The user is saved before the redirect, so the dashboard finds it stored; an
                    // answer without data still redirects.
                    result.data?.let { putValue(activity, KEY_USER_INFO, Gson().toJson(it)) }
                    activity.redirectToDashboard()
                } else {
                    activity.showMessage(result?.message)
                }
            }

            override fun onFailure(message: String) {
                activity.showAlertDialog(message, type = MessageType.USER_PROFILE_SET)
            }
        })
    }
}
