/*
 * Each instance is bound to one control by code. Codes outside 0 to 4 do nothing.
 */
package ud

import android.view.View
import com.evveza.ui.activity.notifications.PromoVideoActivity

/**
 * Controls of the promo video; [code]: 0 tap on the video and 1 the play button toggle playback,
 * 2 the volume button toggles mute, 3 close and 4 back close the screen.
 */
class ControlListener(private val activity: PromoVideoActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0, 1 -> activity.togglePlayback()
            2 -> {
                // muted is flipped first, so toggleVolume runs with the new value.
                activity.muted = !activity.muted
                activity.toggleVolume()
            }
            3, 4 -> activity.finish()
        }
    }
}
