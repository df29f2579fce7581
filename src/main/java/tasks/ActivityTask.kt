/*
 * The object is itself a suspend block, so launching code passes it wherever a CoroutineScope
 * block is expected, and the code chooses the work. For 10, the version values are saved before
 * the splash delay. The update check runs outside the Main block, and every view step happens on
 * the main thread.
 */
package tasks

import android.os.Build
import com.evveza.CoroutinesAPI
import com.evveza.ui.LaunchAppActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import utils.putValue

/**
 * Work a screen starts in a coroutine; [code] picks it.
 * 10: the launch screen's start-up: notes the app and OS version, shows the splash for its delay, asks the server
 * for the latest app version, then (on the main thread) shows the update prompt when a newer version is out, else
 * goes on with the device check.
 */
class ActivityTask(private val owner: Any?, private val continuation: Any?, private val code: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (code) {
            10 -> {
                val activity = owner as? LaunchAppActivity ?: return
                putValue(activity, "versionCode", CoroutinesAPI.installedVersionCode(activity).toString())
                putValue(activity, "versionName", appinfo.AppVersionInfo.getVersionName(activity))
                putValue(activity, "androidOSVersion", Build.VERSION.RELEASE)
                putValue(activity, "app_platform", "android")
                delay(activity.delayMillis)
                val latest = CoroutinesAPI.checkUpdate(activity)
                withContext(Dispatchers.Main) {
                    // The delay and the network call can outlast the screen, so an activity that
                    // is finishing or destroyed gets no dialog and no navigation.
                    if (activity.isFinishing || activity.isDestroyed) return@withContext
                    if (CoroutinesAPI.isUpdateAvailable(activity, latest)) {
                        // latest may be null; in that case the prompt's message falls back to
                        // empty text.
                        activity.showAppUpdateAlert(latest?.updateMessage.orEmpty())
                    } else {
                        LaunchAppActivity.checkDevice(activity)
                    }
                }
            }
        }
    }
}
