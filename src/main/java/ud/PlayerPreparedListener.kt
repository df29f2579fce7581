/*
 * Stores the prepared player on the activity before calling togglePlayback, so the player is
 * already set when playback starts.
 */
package ud

import android.media.MediaPlayer
import com.evveza.ui.activity.notifications.PromoVideoActivity

/** The promo video is ready: its player is kept (for the volume button) and playback starts. */
class PlayerPreparedListener(private val activity: PromoVideoActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        activity.mediaPlayer = mp
        activity.togglePlayback()
    }
}
