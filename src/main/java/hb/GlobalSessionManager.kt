/*
 * Tracks the resumed activity through lifecycle callbacks, with one shared instance. It must be
 * registered with the Application for the field ever to be set.
 */
package hb

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Knows which screen is in front, for code that needs the current activity. */
class GlobalSessionManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * The field is volatile so that a read from another thread sees the latest resumed activity.
     */
    @Volatile
    var currentActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    /**
     * Pausing does not clear the field, so between screens it still points at the last resumed
     * activity.
     */
    override fun onActivityResumed(activity: Activity) { currentActivity = activity }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity clears the field, so a background activity being destroyed
        // does not wipe the one in front.
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        private val instance = GlobalSessionManager()
        @JvmStatic
        fun getInstance(): GlobalSessionManager = instance
    }
}
