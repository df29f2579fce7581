/*
 * Logs the player's two error codes under the promo tag and closes the screen. Returning true
 * marks the error handled, so no completion callback follows.
 */
package td

import android.media.MediaPlayer
import com.evveza.ui.activity.notifications.PromoVideoActivity
import rg.Logger

/** The promo video can't be played ([code] 1): the screen closes. */
class PlayerErrorListener(private val activity: PromoVideoActivity, private val code: Int) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Logger.log("tagPromoVideo", "error $what $extra")
        activity.finish()
        return true
    }
}
