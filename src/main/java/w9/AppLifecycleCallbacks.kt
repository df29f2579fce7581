/*
 * Counts started activities to tell when the app as a whole goes to the background or comes back,
 * and writes that to the is_home_pressed preference.
 */
package w9

import android.app.Activity
import android.app.Application
import android.os.Bundle
import utils.getPreference

/**
 * Notes in the preferences whether the app went to the background ("is_home_pressed", true while no screen is
 * started), which the session lock reads.
 */
class AppLifecycleCallbacks(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        // Only the start that takes the count from 0 to 1 writes false; later starts just add to
        // the count.
        if (started++ == 0) getPreference(application).edit().putBoolean("is_home_pressed", false).apply()
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop caused by a configuration change, such as rotation, does not mark the app as
        // backgrounded, because the same screen starts again at once.
        if (--started <= 0 && !activity.isChangingConfigurations) {
            // Resetting to 0 keeps the count from going below zero when stops outnumber starts.
            started = 0
            getPreference(application).edit().putBoolean("is_home_pressed", true).apply()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
