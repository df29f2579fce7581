/*
 * A click handler chosen by code. Code 0 runs validateAndSubmit on a HalfSanGamBGameActivity
 * owner. Code 1 finishes any Activity owner. A wrong owner type or any other code does nothing.
 */
package id

import android.app.Activity
import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity

/**
 * A click on a bid screen's view; [code] picks the action:
 * 0 the half sangam B add button checks the entry and queues the bid; 1 the toolbar back closes the screen.
 */
class OnClickHandler(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // An owner of another type ignores the click.
            0 -> (owner as? HalfSanGamBGameActivity)?.validateAndSubmit()
            // An owner that is not an Activity ignores the click.
            1 -> (owner as? Activity)?.finish()
        }
    }
}
