/*
 * Looks for the update model in memory first (CoroutinesAPI.latest) and then in the preference
 * JSON under KEY_APP_UPDATE_MODEL; a missing or unparsable value gives null. getAuthToken only
 * delegates to ViewUtils.
 */
package extensions

import android.content.Context
import com.evveza.CoroutinesAPI
import com.evveza.model.appUpdate.AppUpdateModel
import com.google.gson.Gson
import k0.ViewUtils
import utils.getPreference

/** The latest app version the version check stored, null when none yet. */
fun Context.getAppUpdateModel(): AppUpdateModel? {
    CoroutinesAPI.latest?.let { return it }
    val json = getPreference(this).getString(CoroutinesAPI.KEY_APP_UPDATE_MODEL, null) ?: return null
    return try {
        Gson().fromJson(json, AppUpdateModel::class.java)
    } catch (e: Exception) {
        null
    }
}

/** The session's access token, "" when signed out. */
fun Context.getAuthToken(): String? = ViewUtils.getAuthToken(this)
