/*
 * Runs the version check once per process. checkUpdate serialises callers on a mutex, fetches on
 * the IO dispatcher and caches the result in latest. fetch posts the installed version and stores
 * a successful answer as JSON in the preferences. isUpdateAvailable then compares the answer's
 * versionCode with the installed one.
 */
package com.evveza

import android.content.Context
import android.os.Build
import com.evveza.model.appUpdate.AppUpdateModel
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.ui.LaunchAppAppVersionCheckType
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.ApiClient
import org.json.JSONObject
import rg.Logger
import utils.getPreference

/**
 * The app-version check: asks the server for the latest version ("auth/app-version") once per run and keeps the
 * answer in the preferences, where the update dialogs read it (extensions.getAppUpdateModel).
 */
object CoroutinesAPI {
    const val KEY_APP_UPDATE_MODEL = "app_update_model"
    /**
     * Serialises checkUpdate, so concurrent callers wait and share one request's result.
     */
    private val mutex = Mutex()

    /** The latest version as this run's check found it; null until the check answered. */
    @Volatile
    var latest: AppUpdateModel? = null
        private set

    /** Runs the check (once; later calls wait for it and get its answer). Null when the server could not tell. */
    suspend fun checkUpdate(context: Context): AppUpdateModel? = mutex.withLock {
        // A null result is not cached, so the next call tries again. A non-null one is returned
        // without a request for the rest of the process.
        latest ?: withContext(Dispatchers.IO) { fetch(context.applicationContext) }.also { latest = it }
    }

    /** Whether [model] names a newer version than the one installed. */
    fun isUpdateAvailable(context: Context, model: AppUpdateModel?): Boolean {
        // A missing, blank or non-numeric versionCode means no update; for example " 42 " trims to
        // 42 and is compared as a number.
        val latestCode = model?.versionCode?.trim()?.toLongOrNull() ?: return false
        return latestCode > installedVersionCode(context)
    }

    fun installedVersionCode(context: Context): Long = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 longVersionCode is used; older releases fall back to the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
    } catch (e: Exception) {
        // If the lookup fails, 0 is returned, so any positive server code then counts as newer.
        0L
    }

    private fun fetch(context: Context): AppUpdateModel? {
        val body = JSONObject()
            .put("versionCode", installedVersionCode(context).toString())
            .put("versionName", appinfo.AppVersionInfo.getVersionName(context))
            .put("platform", "android")
        // Blocking call, run on the IO dispatcher via checkUpdate. A null response ends the check
        // with null.
        val response = ApiClient.executeBlocking(context, "auth/app-version", body) ?: return null
        val wrapper: ResponseObjectWrapper<AppUpdateModel>? = try {
            Gson().fromJson(response, LaunchAppAppVersionCheckType().type)
        } catch (e: Exception) {
            // Parse failures are logged and treated like a refusal.
            Logger.e("tagAppUpdate", "unreadable app-version answer", e)
            null
        }
        // Only status 1 with data counts. Otherwise nothing is written, and any earlier stored
        // value stays.
        val model = wrapper?.takeIf { it.status == 1 }?.data ?: return null
        // apply writes asynchronously, so the stored JSON can lag slightly behind the returned
        // model.
        getPreference(context).edit().putString(KEY_APP_UPDATE_MODEL, Gson().toJson(model)).apply()
        return model
    }
}
