/*
 * Routes a submit click or a dialog's confirmation to the screen given as owner. Each code casts
 * owner to its screen and does nothing when the cast fails. The two bid screens hand their queued
 * list and session to gameplay.BidFlow.submit, whose last lambda empties that queue and redraws
 * it.
 */
package aj

import android.view.View
import bi.BidInfo
import com.evveza.model.home.mainGame.TypesOfGameModel
import com.evveza.ui.fragment.FragmentHome
import com.evveza.ui.fragment.game.FragmentGameCricketBazaar
import gametype.GameType

/**
 * A confirm button or a dialog's callback for [owner]; [code] picks the action:
 * 13 the cricket bazaar live sheet was confirmed on the home screen: the cricket bazaar list shows.
 * 18 the digit based jodi screen's submit: its queued bids go to the submit summary.
 * 22 the half sangam B screen's submit: likewise.
 */
class BidSubmitClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener, BidInfo {

    /**
     * A click and a dialog's onBidInfo take the same path.
     */
    override fun onClick(v: View?) = onBidInfo()

    override fun onBidInfo() {
        when (code) {
            18 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.DigitBasedJodiActivity)?.let { screen ->
                gameplay.BidFlow.submit(screen, screen.bidList, screen.openClose) {
                    // This is the same list handed to submit; the adapter and bid section are
                    // refreshed after it is emptied, so the empty queue is what gets shown.
                    screen.bidList.clear()
                    screen.bidsAdapter?.notifyDataSetChanged()
                    screen.updateBidSection()
                }
            }
            22 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity)?.let { screen ->
                gameplay.BidFlow.submit(screen, screen.bidsList, screen.sessionType) {
                    // Same steps as code 18, on this screen's own list and views.
                    screen.bidsList.clear()
                    screen.bidsAdapter?.notifyDataSetChanged()
                    screen.updateBidsView()
                }
            }
            13 -> (owner as? FragmentHome)?.let { home ->
                if (!home.isAdded) return
                home.selectedType = GameType.GAME_CRICKET_BAZAAR.typeId
                // Clears every tile's selection. The adapter is notified only after the new
                // fragment is in place, so the tiles redraw once.
                home.gameTypes.forEach { (it as? TypesOfGameModel)?.isSelected = false }
                home.replaceFragment(FragmentGameCricketBazaar(), true)
                home.adapter?.notifyDataSetChanged()
            }
        }
    }
}
