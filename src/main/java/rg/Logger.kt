/*
 * Forwards every call to android.util.Log. A null tag becomes "Logger" and a null message becomes
 * the text "null". log, d and debug all write at debug level; v, w and e use their own levels.
 */
package rg

import android.util.Log

/** The app's logging, to android.util.Log. */
object Logger {
    @JvmStatic fun log(tag: String?, message: String?) { Log.d(tag ?: "Logger", message ?: "null") }
    @JvmStatic fun d(tag: String?, message: String?) { Log.d(tag ?: "Logger", message ?: "null") }
    @JvmStatic fun debug(tag: String?, message: String?) { Log.d(tag ?: "Logger", message ?: "null") }
    @JvmStatic fun v(tag: String?, message: String?) { Log.v(tag ?: "Logger", message ?: "null") }
    @JvmStatic fun w(tag: String?, message: String?) { Log.w(tag ?: "Logger", message ?: "null") }
    @JvmStatic fun e(tag: String?, message: String?, error: Throwable? = null) { Log.e(tag ?: "Logger", message ?: "null", error) }
}
