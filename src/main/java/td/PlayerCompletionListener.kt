/*
 * Shows the play button again when the promo video finishes. The player is not rewound here, and a
 * button that is not found is skipped.
 */
package td

import android.media.MediaPlayer
import android.view.View
import com.evveza.ui.activity.notifications.PromoVideoActivity

/** The promo video ended ([code] 1): the play button shows again, to replay it. */
class PlayerCompletionListener(private val activity: PromoVideoActivity, private val code: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        activity.findViewById<View>(com.evveza.R.id.play_button)?.visibility = View.VISIBLE
    }
}
