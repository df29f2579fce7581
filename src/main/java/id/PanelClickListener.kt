/*
 * Click handler shared by the panel group and two digit panel screens. It branches first on the
 * owner's type and then on the code, so the same code can mean different actions on the two
 * screens.
 */
package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.TwoDigitPanelActivity

/**
 * Clicks of the two digit panel screen: [code] 0 / 1 the add buttons (queue the panel's bids),
 * 2 the toolbar back.
 */
class PanelClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener {
    /**
     * A PanelGroupActivity owner is handled first and returns. Code 0 therefore closes the panel
     * group screen, while on the two digit panel screen code 0 adds a bid.
     */
    override fun onClick(v: View?) {
        (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity)?.let { onPanelGroupClick(it); return }
        // Any other owner type does nothing.
        val activity = owner as? TwoDigitPanelActivity ?: return
        when (code) {
            // Both add buttons share the same validateAndSubmit.
            0, 1 -> activity.validateAndSubmit()
            2 -> activity.finish()
        }
    }

    /** The panel group screen: [code] 0 the toolbar back, 1 the add button (queues the panel's group), 2 the back button. */
    private fun onPanelGroupClick(activity: com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity) {
        // Codes 0 and 2 both finish the screen; code 1 runs validateAndSubmit.
        when (code) {
            0, 2 -> activity.finish()
            1 -> activity.validateAndSubmit()
        }
    }
}
