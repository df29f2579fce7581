/*
 * Maps two clicks of the digit based jodi screen, chosen by code, onto activity calls; any other
 * code is ignored.
 */
package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.DigitBasedJodiActivity

/**
 * Clicks of the digit based jodi screen: [code] 0 the toolbar back, 1 the add button (queues the
 * jodis).
 */
class ToolbarBackClickListener(private val activity: DigitBasedJodiActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // Finishes the activity directly instead of going through its back dispatcher.
            0 -> activity.finish()
            1 -> activity.submitBids()
        }
    }
}
