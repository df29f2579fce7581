/*
 * Handles successful server answers for the profile screens, choosing the action by code; other
 * codes do nothing.
 */
package callback

import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel
import com.evveza.model.home.sideMenu.profile.base.ProfileDataModel
import com.evveza.ui.activity.dashboard.sideMenu.profile.MyProfileActivity
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileCollectActivity
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileLanguageTypeToken
import com.google.gson.Gson
import network.ApiResponseListener

/**
 * Server answer for [owner]; [code] picks the handling. 23: the profile was (re)loaded, so My
 * Profile shows it; 24: the app's languages (api/get-languages) become the profile form's choices.
 */
class ApiResponseCallback(private val owner: Any?, private val code: Int) : ApiResponseListener {
    override fun onSuccess(response: String) {
        when (code) {
            // The profile is redrawn only while the screen is still alive, since the answer can
            // arrive after the screen has closed.
            23 -> (owner as? MyProfileActivity)?.takeIf { it.isAlive() }?.refreshProfileViews()
            24 -> {
                // Answers for any other screen type are ignored.
                val screen = owner as? PartialProfileCollectActivity ?: return
                // A malformed answer is caught and treated as no data.
                val result = try {
                    Gson().fromJson<ResponseObjectWrapper<ProfileDataModel<ChooseLanguageModel>>>(response, PartialProfileLanguageTypeToken().type)
                } catch (e: Exception) {
                    null
                }
                // No data, or a failed parse, leaves an empty choice list rather than null.
                screen.languageOptions = result?.data?.docs ?: arrayListOf()
            }
        }
    }
}
