package utils

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import k0.ViewUtils

/**
 * Session values the dashboard reads and writes, over the app's one preferences file
 * (k0.ViewUtils holds the keys of the signed-in user).
 */
object AppUtils {
    private const val KEY_RESTART_REQUIRED = "restart_required"
    private const val KEY_BOTTOM_MENU_POSITION = "bottom_menu_positions"
    private const val KEY_CHAT_TOKEN = "chat_token"

    fun getAppPreferences(context: Context): SharedPreferences = ViewUtils.getPreferences(context)

    fun getAppLanguage(context: Context): String = ViewUtils.getLanguage(context)

    fun getWalletBalance(context: Context): String = ViewUtils.getBalance(context)

    fun getUserId(context: Context): Any? = ViewUtils.getUserId(context)

    fun getDeviceId(context: Context): String = ViewUtils.getDeviceId(context)

    /** The support chat's token: its own when the server gave one, else the session's token. */
    fun getChatToken(context: Context): String =
        getAppPreferences(context).getString(KEY_CHAT_TOKEN, null) ?: ViewUtils.getAuthToken(context)

    fun setRestartRequired(context: Context, required: Boolean) {
        getAppPreferences(context).edit().putBoolean(KEY_RESTART_REQUIRED, required).apply()
    }

    fun putPreference(context: Context, key: String, value: String) {
        getAppPreferences(context).edit().putString(key, value).apply()
    }

    /** Remembers the dashboard's page, restored on its next start. */
    fun saveBottomMenuPosition(context: Context, position: Int) {
        getAppPreferences(context).edit().putInt(KEY_BOTTOM_MENU_POSITION, position).apply()
    }

    /** The stored theme (1 day, 2 night; 0 when never chosen). */
    fun getThemeMode(context: Context): Int = getValueDarkMode(context)

    fun setThemeMode(context: Context, mode: Int) = putValueDarkMode(context, mode)

    /** Removes everything the app stored (sign-out with "clear data"). */
    fun clearAppData(context: Context) {
        getAppPreferences(context).edit().clear().apply()
    }

    /** A click listener that ignores a second tap within half a second. */
    fun setOnSafeClickListener(view: View, listener: View.OnClickListener) {
        var last = -500L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= 500L) {
                last = now
                listener.onClick(it)
            }
        }
    }

    /** The same guarded click, for a whole area such as a filter button. */
    fun setEdgeClick(view: View, listener: View.OnClickListener) = setOnSafeClickListener(view, listener)

    /** The same guarded click, for a bid screen's submit button. */
    fun setClickAction(view: View, listener: View.OnClickListener) = setOnSafeClickListener(view, listener)

    /** The last answer of api/get-home-data/[providerType] (the game list), "" when none is cached. */
    fun getCachedHomeData(context: Context, providerType: String): String =
        network.ApiClient.cachedResponse(context, "api/get-home-data/$providerType") ?: ""
}
