package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.TwoDigitPanelActivity

/**
 * Clicks of the two digit panel screen: [code] 0 / 1 the add buttons (queue the panel's bids),
 * 2 the toolbar back.
 */
class PanelClickListener(private val activity: TwoDigitPanelActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0, 1 -> activity.validateAndSubmit()
            2 -> activity.finish()
        }
    }
}
