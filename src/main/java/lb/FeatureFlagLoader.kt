/*
 * Keeps the session written by sign-in answers in the app's shared preferences and reads parts of
 * it back. saveData writes everything through one editor applied at the end, and loadFlags and
 * load decode the stored flag JSON. The two bind methods format stored or package data into a
 * TextView. Writers and readers share only the preference keys, so KEY_FEATURE_FLAGS must stay the
 * same on both sides.
 */
package lb

import android.content.Context
import com.evveza.model.auth.mPinLogin.FeatureFlags
import com.evveza.model.auth.mPinLogin.UserLoginModel
import com.google.gson.Gson
import utils.KEY_ACCESS_TOKEN
import utils.KEY_BALANCE
import utils.KEY_COUNTRY_CODE
import utils.KEY_MOBILE_NUMBER
import utils.KEY_MPIN
import utils.KEY_REFRESH_TOKEN
import utils.KEY_USER_ID
import utils.KEY_USER_INFO
import utils.getPreference

/**
 * The signed-in session as the sign-in answers (mPIN login, registration, mPIN reset) bring it:
 * [saveData] stores tokens, user and feature flags in the preferences file, [loadFlags] reads the
 * feature flags back.
 */
class FeatureFlagLoader {

    /**
     * Stores the session of a sign-in answer (UserLoginModel JSON): access and refresh tokens, the
     * user (id, profile, balance, number) and the feature flags; marks that an mPIN is set, so a
     * later sign-in goes to mPIN login. The session may also come inside the envelope's "data".
     * An unreadable answer stores nothing.
     */
    fun saveData(context: Context, json: String) {
        // A Gson failure or a null result returns before any editor is opened, so nothing is
        // partly written.
        val model = try {
            Gson().fromJson(handlers.ResponseJson.flatten(json), UserLoginModel::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        val user = model.userInfo
        val editor = getPreference(context).edit()
        // Empty or missing tokens are skipped, so an answer without tokens keeps the stored ones.
        model.tokens?.access?.token?.takeIf { it.isNotEmpty() }?.let { editor.putString(KEY_ACCESS_TOKEN, it) }
        model.tokens?.refresh?.token?.takeIf { it.isNotEmpty() }?.let { editor.putString(KEY_REFRESH_TOKEN, it) }
        if (user != null) {
            // Uses id, falling back to _id when id is empty. When both are empty, the stored user
            // id is left unchanged.
            val id = user.id.ifEmpty { user._id }
            if (id.isNotEmpty()) editor.putString(KEY_USER_ID, id)
            editor.putString(KEY_USER_INFO, Gson().toJson(user))
            // A missing balance is stored as "0.0", the text form of 0.0.
            editor.putString(KEY_BALANCE, (user.accountBalance ?: 0.0).toString())
            // A null number or country code leaves the previously stored value in place.
            user.phoneNumber?.let { editor.putString(KEY_MOBILE_NUMBER, it) }
            user.countryCode?.let { editor.putString(KEY_COUNTRY_CODE, it) }
        }
        // Missing flags are stored as a default FeatureFlags, so after any save loadFlags finds
        // JSON to decode.
        editor.putString(KEY_FEATURE_FLAGS, Gson().toJson(model.featureFlags ?: FeatureFlags()))
        // Only the fact that an mPIN is set is kept, never the mPIN itself.
        editor.putString(KEY_MPIN, MPIN_SET)
        // apply commits the whole batch to memory at once and writes it to disk in the background.
        editor.apply()
    }

    /** The feature flags of the stored session (the model's defaults when none is stored). */
    fun loadFlags(context: Context): FeatureFlags {
        // When no flags are stored yet, defaults are returned without parsing.
        val json = getPreference(context).getString(KEY_FEATURE_FLAGS, null) ?: return FeatureFlags()
        return try {
            // Gson returns null for empty text and throws on malformed JSON; both cases give
            // defaults.
            Gson().fromJson(json, FeatureFlags::class.java) ?: FeatureFlags()
        } catch (e: Exception) {
            FeatureFlags()
        }
    }

    /** Same as [loadFlags]. */
    fun load(context: Context): FeatureFlags = loadFlags(context)

    /** Shows the installed app's name and version ("Sara777 1.0 (1)") in [view] (side menu). */
    /** Shows the stored country calling code (e.g. "+91") in [view]; empty when none is stored. */
    fun bindFlag(context: Context, view: android.widget.TextView) {
        // Removes one leading "+", so a stored "+91" and a stored "91" both show as "+91".
        val code = getPreference(context).getString(KEY_COUNTRY_CODE, null).orEmpty()
        view.text = if (code.isEmpty()) "" else "+" + code.removePrefix("+")
    }

    /**
     * Builds an AppInfo from the package manager and shows its name, version name and version
     * code, for example "Name 2.3 (45)". A failed package lookup shows code 0. The install-time,
     * update-time and store fields are fixed values and do not appear in the text.
     */
    fun bindAppInfo(context: Context, view: android.widget.TextView) {
        val info = com.evveza.model.appInfo.AppInfo(
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            packageName = context.packageName,
            versionName = appinfo.AppVersionInfo.getVersionName(context),
            versionCode = try {
                androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
                    context.packageManager.getPackageInfo(context.packageName, 0)
                )
            } catch (e: Exception) {
                0L
            },
            firstInstallTime = 0L,
            lastUpdateTime = 0L,
            isSystemApp = false,
            isFromPlayStore = false
        )
        view.text = "${info.appName} ${info.versionName} (${info.versionCode})"
    }

    companion object {
        /**
         * Preference key that saveData writes and loadFlags reads.
         */
        const val KEY_FEATURE_FLAGS = "feature_flags"
        /**
         * Marker text stored under KEY_MPIN.
         */
        const val MPIN_SET = "1"
    }
}
