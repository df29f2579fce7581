/*
 * Click handler for the pana bulk screen, chosen by code. Code 0 sends back through the
 * dispatcher. Code 1 asks BidFlow.chooseGameType for a session, given the current type and the
 * queued bids. The choice sets bidType, which BulkItemClickListener reads on the next cell tap,
 * and it becomes the clicked view's text when that view is a TextView.
 */
package id

import android.view.View
import android.widget.TextView
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaBulkActivity
import gameplay.BidFlow

/**
 * Clicks of the single/double/triple pana bulk screen; [code] 0: the toolbar's back button
 * (the screen's back handling), 1: the game-type button (loads the day session and offers
 * Open/Close; the choice becomes the session of the bids tapped next and the button's text).
 */
class ClickListener(private val activity: SingleDoubleTriplePanaBulkActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // Going through the dispatcher lets registered back callbacks run, instead of
            // finishing the screen directly.
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            // bidType changes only inside the callback, once a choice has been made.
            1 -> BidFlow.chooseGameType(activity, activity.bidType, activity.bidSubmitList) {
                activity.bidType = it
                (v as? TextView)?.text = it
            }
        }
    }
}
