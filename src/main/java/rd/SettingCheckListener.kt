/*
 * Handles taps on the settings screen's toggles and language rows. A toggle changes the model
 * first, refreshes its adapter and then posts the change, and the server's answer only updates the
 * stored user. A language tap stores the language code, rebuilds the screen's localized context
 * and texts, and then sends a local broadcast so other screens can follow.
 */
package rd

import android.content.Intent
import android.content.res.Configuration
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import broadcast.BroadcastActions
import com.evveza.model.home.sideMenu.setting.SettingBiometriciModel
import com.evveza.model.home.sideMenu.setting.SettingLanguageModel
import com.evveza.model.home.sideMenu.setting.SettingMainNotificationModel
import com.evveza.ui.activity.dashboard.sideMenu.setting.SettingNewActivity
import com.google.gson.Gson
import k0.ViewUtils
import listener.AdapterListener
import network.ApiResponseListener
import org.json.JSONObject
import utils.KEY_LANGUAGE
import utils.KEY_USER_INFO
import utils.putValue
import java.util.Locale

/**
 * Row taps of the settings screen; [code]: 0 the biometric toggle, 1 a notification toggle (each
 * switched, shown at once and saved with api/update-user-settings; the stored user follows), 2 a
 * language (it becomes the app language: stored, broadcast, and the screen's texts follow).
 */
class SettingCheckListener(private val activity: SettingNewActivity, private val code: Int) : AdapterListener {

    override fun onItemSelected(item: Any?) {
        when (code) {
            0 -> {
                val model = item as? SettingBiometriciModel ?: return
                // The model is flipped before saving, so the screen shows the new state at once.
                model.isBiometricOn = !model.isBiometricOn
                activity.biometricAdapter?.notifyDataSetChanged()
                save(JSONObject().put("isBiometricFingerprintEnabled", model.isBiometricOn))
            }
            1 -> {
                val model = item as? SettingMainNotificationModel ?: return
                model.isNotificationOn = !model.isNotificationOn
                activity.mainNotificationAdapter?.notifyDataSetChanged()
                val settings = JSONObject()
                // Every notification item is sent, not just the tapped one, keyed by its
                // notificationType; when two items share a type, the later one's value wins.
                activity.notificationItems.forEach { settings.put(it.notificationType, it.isNotificationOn) }
                save(JSONObject().put("notificationSettings", settings))
            }
            2 -> {
                val model = item as? SettingLanguageModel ?: return
                putValue(activity, KEY_LANGUAGE, model.languageCode)
                activity.selectCurrentLanguage()
                activity.languagesAdapter?.notifyDataSetChanged()
                // The current configuration is copied, so only the new context gets the new locale
                // and the activity's own resources stay as they were.
                val config = Configuration(activity.resources.configuration)
                config.setLocale(Locale.forLanguageTag(model.languageCode))
                activity.localizedContext = activity.createConfigurationContext(config)
                activity.setLocalizedTexts()
                activity.buildSettingItems()
                // The broadcast comes last, after this screen's texts have been rebuilt.
                LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(Intent(BroadcastActions.getAction(BroadcastActions.LANGUAGE)))
            }
        }
    }

    /** Sends [changes] to the server; the user it returns (data.user or data) is stored. */
    private fun save(changes: JSONObject) {
        activity.settingsHelper.post(activity, "api/update-user-settings", changes, object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val data = try {
                    JSONObject(response).optJSONObject("data")
                } catch (e: Exception) {
                    null
                } ?: return
                val user = data.optJSONObject("user") ?: data
                // The user is stored only when it is non-empty and a user is already stored.
                if (user.length() > 0 && ViewUtils.getUserInfo(activity) != null) {
                    putValue(activity, KEY_USER_INFO, user.toString())
                }
            }
        })
    }
}
