/*
 * Runs a listener after a stretch of inactivity, using one main-thread Handler. Each reset cancels
 * the pending run and posts it again with the current timeout.
 */
package hb

import android.app.Activity
import android.os.Handler
import android.os.Looper
import k0.ViewUtils

/**
 * The app's idle timer (one for the whole app): [start] arms it, any touch [reset]s it, [stop] disarms it. After
 * the idle time of the chosen app-lock frequency (1: 1 minute, 2: 3 minutes, 3: 10 minutes) it runs the listener.
 */
class SessionTimer private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: Runnable? = null
    /**
     * Stays at one minute until forActivity sets it.
     */
    private var timeoutMs = 60_000L

    fun start(listener: Runnable) {
        this.listener = listener
        reset()
    }

    fun reset() {
        // Clearing every message on this private handler leaves at most one pending run at a time.
        handler.removeCallbacksAndMessages(null)
        // Before start, or after stop, there is no listener, so reset only cancels.
        val l = listener ?: return
        handler.postDelayed(l, timeoutMs)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        listener = null
    }

    companion object {
        private val instance = SessionTimer()

        /** The timer, set to the idle time [activity]'s user chose. */
        fun forActivity(activity: Activity): SessionTimer {
            // The new timeout is set on the shared instance but takes effect at the next reset; a
            // run already posted keeps its old delay.
            instance.timeoutMs = when (ViewUtils.getAppLockFrequency(activity)) {
                2 -> 3 * 60_000L
                // For example, frequency 2 gives 180000 ms, and 0 or any unknown value falls back
                // to one minute.
                3 -> 10 * 60_000L
                else -> 60_000L
            }
            return instance
        }
    }
}
