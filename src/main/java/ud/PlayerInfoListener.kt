/*
 * Logs each info event's what and extra under the promo tag. Returning false tells MediaPlayer the
 * event was not handled.
 */
package ud

import android.media.MediaPlayer
import com.evveza.ui.activity.notifications.PromoVideoActivity
import rg.Logger

/** Logs the promo player's info events (buffering ...); they change nothing on screen. */
class PlayerInfoListener(private val activity: PromoVideoActivity) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Logger.log("tagPromoVideo", "info $what $extra")
        return false
    }
}
