package k0

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evveza.model.auth.UserInfo
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.ApiClient
import utils.KEY_ACCESS_TOKEN
import utils.KEY_BALANCE
import utils.KEY_FCM_TOKEN
import utils.KEY_LANGUAGE
import utils.KEY_MOBILE_NUMBER
import utils.KEY_REFRESH_TOKEN
import utils.KEY_USER_ID
import utils.KEY_USER_INFO
import utils.getPreference
import utils.getValueAppLanguageSelected
import utils.getValueDarkMode
import utils.getValueDeviceId
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * View and session helpers used all over the app: the signed-in user's values from the preferences file
 * (see utils/Preferences.kt for the keys), text of inputs, guarded click listeners, toolbar setup and coroutine
 * launch. Several names are synonyms of one another.
 */
object ViewUtils {

    private const val KEY_APP_LOCK_FREQUENCY = "app_lock_frequency"
    private const val KEY_PROVIDER_ID = "provider_id"
    private const val KEY_NAVIGATION_TAB = "bottom_menu_positions"
    private const val CLICK_INTERVAL_MS = 600L

    // ---- preferences and session ----

    fun getPreferences(context: Context): SharedPreferences = getPreference(context)
    fun sharedPrefs(context: Context): SharedPreferences = getPreference(context)

    /** The access token of the session, "" when signed out. */
    fun getSessionToken(context: Context): String = getPreference(context).getString(KEY_ACCESS_TOKEN, "") ?: ""
    fun getAuthToken(context: Context): String = getSessionToken(context)

    fun getDeviceId(context: Context): String = getValueDeviceId(context)
    fun deviceId(context: Context): String = getDeviceId(context)

    /** "Manufacturer Model" of this device. */
    fun deviceName(context: Context): String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

    fun getUserId(context: Context): String = getPreference(context).getString(KEY_USER_ID, "") ?: ""

    /** The signed-in user's profile as stored (JSON under "user_info"), null when none or unreadable. */
    fun getUserInfo(context: Context): UserInfo? {
        val json = getPreference(context).getString(KEY_USER_INFO, null)
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, UserInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The wallet balance as stored, "0" when none. */
    fun getBalance(context: Context): String =
        getPreference(context).getString(KEY_BALANCE, null).takeUnless { it.isNullOrEmpty() } ?: "0"
    fun getBalanceString(context: Context): String = getBalance(context)
    fun getWalletBalance(context: Context): String = getBalance(context)

    /** The wallet balance (read where a screen keeps it as its balance). */
    fun providerIdentity(context: Context): String = getBalance(context)

    /** The provider (market) id stored for the game screens, "" when none. */
    fun getProviderIdentity(context: Context): String = getPreference(context).getString(KEY_PROVIDER_ID, "") ?: ""

    fun getFcmToken(context: Context): String? = getPreference(context).getString(KEY_FCM_TOKEN, null)

    fun saveFcmToken(context: Context, token: String?) {
        getPreference(context).edit().putString(KEY_FCM_TOKEN, token).apply()
    }

    /** The chosen language tag ("en" when none). */
    fun getLanguage(context: Context): String = getValueAppLanguageSelected(context)
    fun getLanguageTag(context: Context): String = getLanguage(context)
    fun getLanguageCode(context: Context): String = getLanguage(context)
    fun getAppLanguage(context: Context): String = getLanguage(context)
    fun getSavedLanguage(context: Context): String = getLanguage(context)
    fun savedLanguage(context: Context): String = getLanguage(context)
    fun languageCode(context: Context): String = getLanguage(context)

    /** The stored theme mode (see utils.getValueDarkMode). */
    fun getThemeId(context: Context): Int = getValueDarkMode(context)
    fun getThemeMode(context: Context): Int = getThemeId(context)

    /** How soon the app locks after leaving it: 1 immediately, 2 after 3 minutes, 3 after 10 minutes. */
    fun getAppLockFrequency(context: Context): Int = getPreference(context).getInt(KEY_APP_LOCK_FREQUENCY, 1)
    fun selectedFrequencyId(context: Context): Int = getAppLockFrequency(context)

    fun storeSelectedFrequency(context: Context, id: Int) {
        getPreference(context).edit().putInt(KEY_APP_LOCK_FREQUENCY, id).apply()
    }

    /** Remembers which bottom navigation tab the dashboard opens on. */
    fun saveNavigationTab(context: Context, position: Int) {
        getPreference(context).edit().putInt(KEY_NAVIGATION_TAB, position).apply()
    }

    /**
     * Ends the session: removes the tokens, user and balance. With [clearAll] every stored value goes, the device
     * id, mobile number and language kept.
     */
    fun resetSession(context: Context, clearAll: Boolean) {
        val prefs = getPreference(context)
        if (clearAll) {
            val deviceId = getDeviceId(context)
            val mobile = prefs.getString(KEY_MOBILE_NUMBER, null)
            val language = prefs.getString(KEY_LANGUAGE, null)
            prefs.edit().clear()
                .putString(utils.KEY_DEVICE_ID, deviceId)
                .putString(KEY_MOBILE_NUMBER, mobile)
                .putString(KEY_LANGUAGE, language)
                .apply()
        } else {
            prefs.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_USER_INFO).remove(KEY_BALANCE).apply()
        }
    }

    /** The games of "api/get-home-data/[dataType]" as last loaded (from ApiClient's response cache), else empty. */
    fun getGameList(context: Context, dataType: String): ArrayList<HomeGameListModel> {
        val body = ApiClient.cachedResponse(context, "api/get-home-data/$dataType") ?: return ArrayList()
        return try {
            val root = JsonParser.parseString(body)
            var data = if (root.isJsonObject) root.asJsonObject.get("data") else root
            if (data != null && data.isJsonObject && data.asJsonObject.has("data")) data = data.asJsonObject.get("data")
            if (data == null || !data.isJsonArray) return ArrayList()
            Gson().fromJson(data, object : TypeToken<ArrayList<HomeGameListModel>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    // ---- URLs and text ----

    /** [path] followed by its query string. */
    fun buildUrl(path: String, query: String?): String = path + (query ?: "")

    /** The trimmed text of an input ("" when empty). */
    fun getText(view: TextView?): String = view?.text?.toString()?.trim() ?: ""
    fun textOf(view: TextView?): String = getText(view)
    fun readText(view: TextView?): String = getText(view)
    fun getTextString(view: TextView?): String = getText(view)
    fun getTextOrEmpty(view: TextView?): String = getText(view)

    fun toStringBuilder(text: CharSequence?): StringBuilder = StringBuilder(text ?: "")

    // ---- clicks ----

    /** Sets [listener] on [view] (no listener: clears it). */
    fun setClickListener(view: View, listener: View.OnClickListener? = null) {
        view.setOnClickListener(listener)
    }
    fun attachClickListener(view: View, listener: View.OnClickListener? = null) = setClickListener(view, listener)
    fun onEdge(view: View, listener: View.OnClickListener? = null) = setClickListener(view, listener)
    fun setupAction(view: View, listener: View.OnClickListener? = null) = setClickListener(view, listener)

    /** Sets [listener] on [view], ignoring a second click within 600 ms of the last one it let through. */
    fun setSafeClickListener(view: View, listener: View.OnClickListener? = null) {
        if (listener == null) {
            view.setOnClickListener(null)
            return
        }
        var lastClick = -CLICK_INTERVAL_MS
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= CLICK_INTERVAL_MS) {
                lastClick = now
                listener.onClick(it)
            }
        }
    }
    fun setOnSingleClickListener(view: View, listener: View.OnClickListener? = null) = setSafeClickListener(view, listener)
    fun setOnSafeClick(view: View, listener: View.OnClickListener? = null) = setSafeClickListener(view, listener)
    fun onClickListenerDebounced(view: View, listener: View.OnClickListener? = null) = setSafeClickListener(view, listener)

    // ---- toolbars ----

    private val titleIds = listOf("tvTitle", "titleText", "title", "gameName", "toolbarTitle", "toolBarTitle",
        "tvToolbarTitle", "txtTitle", "tvTitleName", "c")
    private val backIds = listOf("ivBack", "backButton", "btnBack", "imgBack", "backBtnImage", "imgToolbarBack",
        "navButton", "imgStart")

    /**
     * The first view under [root] whose id is one of [names] (a binding's camel-case name stands for its id), found
     * as the binding finds it: below the root, whose id is its include's.
     */
    private fun findView(root: View, names: List<String>): View? {
        for (name in names) {
            val id = root.resources.getIdentifier(name.replace(Regex("[A-Z]")) { "_" + it.value.lowercase() }, "id", root.context.packageName)
            if (id != 0) ViewBindings.findChildViewById<View>(root, id)?.let { return it }
        }
        return null
    }

    /**
     * Sets up a game screen's toolbar: the title (when the screen has not set one) shows [gameIdentifier], else the
     * market name; the back button goes through the activity's back handling, where pending bids ([currentBids])
     * are dealt with.
     */
    fun setupPendingBids(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) {
        val root = includeTitle?.root ?: return
        val titles = titleIds.mapNotNull { findView(root, listOf(it)) as? TextView }
        if (titles.all { it.text.isNullOrEmpty() }) {
            titles.firstOrNull()?.text = gameIdentifier.takeUnless { it.isNullOrEmpty() } ?: gameName.orEmpty()
        }
        findView(root, backIds)?.let { back ->
            if (!back.hasOnClickListeners()) {
                back.setOnClickListener {
                    if (activity is ComponentActivity) activity.onBackPressedDispatcher.onBackPressed() else activity?.finish()
                }
            }
        }
    }
    fun setupToolbar(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) =
        setupPendingBids(gameName, currentBids, activity, includeTitle, gameIdentifier)
    fun setUpToolbar(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) =
        setupPendingBids(gameName, currentBids, activity, includeTitle, gameIdentifier)
    fun setupGameToolbar(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) =
        setupPendingBids(gameName, currentBids, activity, includeTitle, gameIdentifier)
    fun setupHeader(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) =
        setupPendingBids(gameName, currentBids, activity, includeTitle, gameIdentifier)
    fun bindToolbar(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) =
        setupPendingBids(gameName, currentBids, activity, includeTitle, gameIdentifier)

    /** Light (dark icons, [lightStatusBar] true) or dark status bar icons. */
    fun setStatusBarAppearance(activity: Activity, lightStatusBar: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.isAppearanceLightStatusBars = lightStatusBar
    }

    // ---- coroutines ----

    /**
     * Launches [block] in [scope]. [mask] tells which arguments are left at their default: bit 1 the context
     * (then none), bit 2 the start (then DEFAULT).
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val st = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(ctx, st, block)
    }

    fun launchCoroutine(scope: CoroutineScope, context: CoroutineContext? = null, task: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context ?: EmptyCoroutineContext, CoroutineStart.DEFAULT, task)
}
