/*
 * Keeps no state of its own: doOnCreate runs its block at once unless the screen is finishing, and
 * subscribe starts a fresh CmsDataProvider fetch on every call.
 */
package events

import android.app.Activity
import common.CmsDataProvider
import network.ApiResponseListener

/**
 * Screen-event helper a screen keeps for its lifetime (runs work when the screen is created,
 * subscribes to app events).
 */
class ActivityEventHelper {

    /** Runs [block] for [activity] as it is created (the screen's first work). */
    fun doOnCreate(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing) block()
    }

    /** Loads the CMS data for [activity]; [callback] gets the answer once it is kept. */
    fun subscribe(activity: Activity, callback: ApiResponseListener) {
        CmsDataProvider().fetch(activity, callback)
    }
}
