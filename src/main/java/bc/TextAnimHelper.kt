/*
 * Fade helpers for status text views; reset undoes what animate set.
 */
package bc

import android.view.View
import android.widget.TextView

/**
 * Status texts that fade in: [animate] shows the text and fades it in after [delayMs];
 * [reset] stops that and (with clearText) empties the view.
 */
object TextAnimHelper {
    fun animate(textView: TextView, text: String, delayMs: Long) {
        // Cancelling first stops a fade still running from an earlier call, so the new text starts
        // again from alpha 0.
        textView.animate().cancel()
        textView.text = text
        textView.alpha = 0f
        textView.visibility = View.VISIBLE
        textView.animate().alpha(1f).setStartDelay(delayMs).setDuration(300L).start()
    }

    fun reset(textView: TextView, clearText: Boolean) {
        textView.animate().cancel()
        // Restores full opacity, so a cancelled fade doesn't leave the text half visible.
        textView.alpha = 1f
        if (clearText) textView.text = ""
    }
}
