/*
 * Handles the slot screen's toolbar controls. The reload control starts its spin and calls
 * loadData.
 */
package gd

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameSlotActivity

/** Toolbar of the jackpot slots screen; [code] 0 back closes it, 1 (the toolbar) spins and reloads. */
class ControlClickListener(private val activity: JackpotGameSlotActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                // Pivots 0.5/0.5 relative to the view, so it turns about its own centre. One turn
                // takes 800 ms and repeats with no end set here.
                v?.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 800
                    repeatCount = Animation.INFINITE
                })
                activity.loadData()
            }
        }
    }
}
