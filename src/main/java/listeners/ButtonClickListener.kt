/*
 * Click listener shared by the buttons of the single/double/triple pana screen, branching on code.
 * The owner is cast inside each branch, so a wrong owner does nothing.
 */
package listeners

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaActivity
import gameplay.BidFlow

/**
 * Buttons of the single/double/triple pana screen; [code] 0: choose the session (Open/Close),
 * 1: add the typed bid, 2: back.
 */
class ButtonClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                val activity = owner as? SingleDoubleTriplePanaActivity ?: return
                // The chosen value is stored on the screen. It is also written into the clicked
                // view when that view is a TextView, so the button shows the selection.
                BidFlow.chooseGameType(activity, activity.selectedGameType, activity.bidList) {
                    activity.selectedGameType = it
                    (v as? TextView)?.text = it
                }
            }
            1 -> (owner as? SingleDoubleTriplePanaActivity)?.submitBid()
            // Back accepts any Activity owner, not only the pana screen.
            2 -> (owner as? Activity)?.finish()
        }
    }
}
