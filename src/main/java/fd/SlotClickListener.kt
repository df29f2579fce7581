/*
 * Handles the starline slots toolbar buttons: code 0 closes the screen and code 1 starts a reload.
 * The refresh icon spins with infinite repeat, and this listener never stops that animation.
 */
package fd

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.evveza.ui.activity.dashboard.home.StarLineGameSlotActivity

/** Toolbar of the starline slots screen; [code] 0 back closes it, 1 refresh spins its icon and reloads. */
class SlotClickListener(private val activity: StarLineGameSlotActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                v?.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 800
                    repeatCount = Animation.INFINITE
                })
                activity.setRefreshing(true)
                activity.loadGameData()
            }
        }
    }
}
