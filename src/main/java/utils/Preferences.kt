/*
 * Top-level accessors over one private preferences file. Getters fall back to defaults ("", null,
 * "en", 0) and setters use apply. The device id is created once and then reused, and
 * setSafeOnClickListener keeps its own timer per view.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import android.view.View

/** The app's one preferences file; every session value (tokens, user, device, language) lives in it. */
const val PREF_FILE = "sara777_prefs"

const val KEY_ACCESS_TOKEN = "AuthorizationToken"
const val KEY_REFRESH_TOKEN = "refresh_token"
const val KEY_USER_ID = "user_id"
const val KEY_USER_INFO = "user_info"
const val KEY_BALANCE = "user_balance"
const val KEY_MOBILE_NUMBER = "mobile_number"
const val KEY_COUNTRY_CODE = "country_code"
const val KEY_MPIN = "mpin"
const val KEY_DEVICE_ID = "device_id"
const val KEY_FCM_TOKEN = "fcm_token"
const val KEY_LANGUAGE = "app_language_selected"
const val KEY_DARK_MODE = "dark_mode"
const val KEY_PARTY_LANDING_PAGE_DATA = "party_landing_page_data"

fun getPreference(context: Context): SharedPreferences =
    context.applicationContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)

/** The stored string under [key], "" when none. */
fun getValue(context: Context, key: String): String = getPreference(context).getString(key, "") ?: ""

fun putValue(context: Context, key: String, value: String?) {
    // A null value removes the key, so the matching getter falls back to its default afterwards.
    getPreference(context).edit().putString(key, value).apply()
}

fun getValueAppLanguageSelected(context: Context): String =
    getPreference(context).getString(KEY_LANGUAGE, null).takeUnless { it.isNullOrEmpty() } ?: "en"

/** The stored theme mode (fa.ThemeMode: 1 day, 2 night; 0 when never chosen, read as day). */
fun getValueDarkMode(context: Context): Int = getPreference(context).getInt(KEY_DARK_MODE, 0)

fun putValueDarkMode(context: Context, mode: Int) {
    getPreference(context).edit().putInt(KEY_DARK_MODE, mode).apply()
}

/** The device id sent with every request: the stored one, else the platform's ANDROID_ID (stored on first read). */
fun getValueDeviceId(context: Context): String {
    val stored = getPreference(context).getString(KEY_DEVICE_ID, null)
    // The literal text "null" counts as absent, so such a stored value is replaced.
    if (!stored.isNullOrEmpty() && stored != "null") return stored
    val id = android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
        .takeUnless { it.isNullOrEmpty() } ?: java.util.UUID.randomUUID().toString()
    getPreference(context).edit().putString(KEY_DEVICE_ID, id).apply()
    return id
}

fun getValueMPIN(context: Context): String? = getPreference(context).getString(KEY_MPIN, null)

fun getValueMobileNumber(context: Context): String? = getPreference(context).getString(KEY_MOBILE_NUMBER, null)

fun putValueMobileNumber(context: Context, mobileNumber: String?) = putValue(context, KEY_MOBILE_NUMBER, mobileNumber)

fun getValue_partyLandingPageData(context: Context): String? =
    getPreference(context).getString(KEY_PARTY_LANDING_PAGE_DATA, null)

fun putValue_partyLandingPageData(context: Context, data: String?) = putValue(context, KEY_PARTY_LANDING_PAGE_DATA, data)

/** A user is verified once a session (access token) is stored. */
fun isVerified(context: Context): Boolean = !getPreference(context).getString(KEY_ACCESS_TOKEN, null).isNullOrEmpty()

/** Click listener that ignores a second click within 600 ms of the last one it let through. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Starting at -600 lets the first click through. Clicks at 1000, 1400 and 1700 ms pass, are
    // dropped and pass.
    var lastClick = -600L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - lastClick >= 600) {
            lastClick = now
            onSafeClick(it)
        }
    }
}
