/*
 * Logs the tracked context's class name under one fixed tag.
 */
package analytics

import android.content.Context
import rg.Logger

/** Screen tracking stand-in: records the event in the log only (no analytics service here). */
class AnalyticsTracker private constructor(private val context: Context) {
    fun track() {
        Logger.debug("tagAnalytics", "track ${context.javaClass.simpleName}")
    }

    companion object {
        /**
         * Keeps the application context when there is one, so the tracker holds no activity; every
         * call builds a new instance.
         */
        fun getInstance(context: Context): AnalyticsTracker = AnalyticsTracker(context.applicationContext ?: context)
    }
}
