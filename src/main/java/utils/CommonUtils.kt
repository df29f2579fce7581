/*
 * Stateless helpers that either delegate (to getValue in Preferences.kt, ViewUtils.launch or
 * setOnSingleClickListener) or build text. The only state is each click guard's own last time.
 */
package utils

import android.content.Context
import android.os.SystemClock
import android.view.View

/**
 * Small helpers of the bid screens: the signed-in user's id and clicks that ignore quick
 * repeats.
 */
object CommonUtils {
    /** A picked document's details line: "3 pages • PDF • 1.2 MB" (parts that are unknown left out). */
    fun buildDocumentFileDetails(context: Context, pageCount: Int, fileExtension: String, fileSize: String): String =
        listOfNotNull(if (pageCount > 0) "$pageCount pages" else null, fileExtension.uppercase().ifEmpty { null }, fileSize.ifEmpty { null })
            .joinToString(" \u2022 ")

    /** The signed-in user's id ("" when none is stored). */
    fun getUserId(context: Context): String = getValue(context, KEY_USER_ID)

    /** The current time as "hh:mm a" (the device's clock). */
    fun getCurrentTime(context: Context): String =
        java.text.SimpleDateFormat("hh:mm a", java.util.Locale.ENGLISH).format(java.util.Date())

    /** Starts [block] in [scope]; [mask] bit 1/2 picks the default context/start (see k0.ViewUtils.launch). */
    fun launch(
        scope: kotlinx.coroutines.CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit, mask: Int
    ): kotlinx.coroutines.Job = k0.ViewUtils.launch(scope, context, start, block, mask)

    /** Same as [setOnSingleClickListener]. */
    fun setSafeClickListener(view: View, listener: View.OnClickListener) = setOnSingleClickListener(view, listener)

    /** Sets [listener] on [view], ignoring a second click within 800 ms. */
    fun setOnSingleClickListener(view: View, listener: View.OnClickListener) {
        // -1 marks "no click yet", so the first click always passes. After a click at 1000 ms, one
        // at 1500 is dropped and one at 1800 passes.
        var last = -1L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last < 0L || now - last >= 800L) {
                last = now
                listener.onClick(it)
            }
        }
    }
}
