/*
 * Handles the points alert's close callback. Only code 0 acts: it nulls the activity's
 * enterAmountDialog, and other codes do nothing.
 */
package gameplay

import bi.BidInfo
import com.evveza.ui.base.BaseGamePlayActivity

/**
 * The points alert's callback; [code] 0 forgets the closed alert so the next one can show.
 */
class AmountAlertCallback(private val activity: BaseGamePlayActivity, private val code: Int) : BidInfo {
    override fun onBidInfo() {
        when (code) {
            0 -> activity.enterAmountDialog = null
        }
    }
}
