/*
 * One click listener shared by three bid screens, with the screen chosen by code. Each branch
 * casts the owner, passes that screen's queue and its session or game-type label to
 * BidFlow.submit, and resets the screen in the completion lambda. If the owner does not match, the
 * branch returns without effect.
 */
package listeners

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.GroupJodiJackpotActivity
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.JackpotDigitActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.AllInOneGameActivity
import gameplay.BidFlow

/**
 * Submit of a bid screen; [code] 15 / 14: the jackpot digit / group jodi jackpot screen's queued
 * bids go to the submit summary, and once placed the rows are cleared; 17: the same for the
 * all-in-one screen's list.
 */
class BidSubmitClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            17 -> {
                val activity = owner as? AllInOneGameActivity ?: return
                // The all-in-one screen passes gameTypeNames as the label. Its reset only empties
                // bidsList; no row points are blanked.
                BidFlow.submit(activity, activity.bidsList, activity.gameTypeNames) {
                    activity.bidsList.clear()
                    activity.bidsAdapter?.notifyDataSetChanged()
                    activity.refreshBidSubmitView()
                }
            }
            15 -> {
                val activity = owner as? JackpotDigitActivity ?: return
                // The jackpot screens pass activeSession as the label.
                BidFlow.submit(activity, activity.mArrayListBid, activity.activeSession) {
                    // The queue (mArrayListBid) and the visible rows (manageBidModelList) are
                    // separate lists, so both are reset. The queue is emptied and every row's
                    // points are blanked, then the adapter is redrawn and the totals are
                    // recomputed.
                    activity.mArrayListBid.clear()
                    activity.manageBidModelList.forEach { it.gamePoint = "" }
                    activity.adapter.notifyDataSetChanged()
                    activity.bidCalculator.refresh()
                }
            }
            14 -> {
                val activity = owner as? GroupJodiJackpotActivity ?: return
                BidFlow.submit(activity, activity.mArrayListBid, activity.activeSession) {
                    activity.mArrayListBid.clear()
                    // Same reset as code 15, but the rows are SelectedmModelList. The adapter is
                    // reached through the binding's recycler view, which may have no adapter set.
                    activity.SelectedmModelList.forEach { it.gamePoint = "" }
                    activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                    activity.bidCalculator.refresh()
                }
            }
        }
    }
}
