/*
 * Binds a screen's queued bids to its submit bar and shows their count and point total.
 * setupBidSubmit stores the binding and the list so refresh can redraw later; before it runs,
 * refresh does nothing. The bar's place-bids button submits a copy of the list through BidFlow.
 * Once the bids are placed, it empties the screen's list and redraws the bar and every queued-bid
 * adapter in the window. The companion holds the shared sum and merge rules.
 */
package bid

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseGamePlayActivity
import gameplay.BidFlow

/**
 * The bids a screen has queued and its submit bar: count and total points
 * (views tv_bid_count and tv_total_points of the bar). Also the shared sums and the merging of a
 * bid on a digit and session already queued.
 */
class BidCalculator {
    private var binding: ViewBinding? = null
    /**
     * The list is held by reference, so changes the screen makes to it show on the next refresh; a
     * later setup call replaces both fields.
     */
    private var bids: List<BidSubmitGameModel>? = null

    /**
     * Binds the submit bar to [bids] (the screen's own list) and shows their count and total. On the
     * bars of the screens whose submit button only queues (they carry btn_place_bids), that button
     * places the queued bids through the submit summary and empties the list once they are placed.
     */
    fun setupBidSubmit(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) {
        this.binding = binding
        this.bids = bids
        refresh()
        // Only a game play screen can place bids; other activities get the count and total but no
        // button action.
        val screen = activity as? BaseGamePlayActivity ?: return
        binding.root.findViewById<View>(R.id.btn_place_bids)?.setOnClickListener {
            // The whole batch takes its session from the first bid, or an empty session for an
            // empty list. A copy is passed, so clearing the screen's list afterwards does not
            // touch what was submitted.
            BidFlow.submit(screen, ArrayList(bids), bids.firstOrNull()?.gameSession.orEmpty()) {
                (bids as? MutableList)?.clear()
                // After the screen's list is cleared (only when it is mutable), the bar shows the
                // new count and total, e.g. 0 and 0.
                refresh()
                // The search starts from the window root because the bid lists are not part of
                // this bar's binding.
                notifyLists(screen.window.decorView)
            }
        }
    }

    /** Redraws the screen's bid lists (their adapters hold the list just emptied). */
    private fun notifyLists(view: View) {
        // Only adapters of the queued-bid type are told to redraw; every other list is left alone.
        if (view is RecyclerView && view.adapter is SubGameMyBidsListAdapter) view.adapter?.notifyDataSetChanged()
        if (view is ViewGroup) for (i in 0 until view.childCount) notifyLists(view.getChildAt(i))
    }

    /**
     * This and the methods below are alternate names that all bind the bar exactly as
     * setupBidSubmit does.
     */
    fun setup(activity: Activity, bidSubmitLayoutBinding: ViewBinding, gameRepetitionArrayList: List<BidSubmitGameModel>) =
        setupBidSubmit(activity, bidSubmitLayoutBinding, gameRepetitionArrayList)
    fun updateSummary(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun bindSubmit(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun bindBidSummary(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun bind(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun bindSummary(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun updateBidSummary(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun renderSubmit(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun updateSubmitSection(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun bindView(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun updateGameBidSubmitUI(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)
    fun bindBids(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) = setupBidSubmit(activity, binding, bids)

    /** Shows the bound list's count and total again (after it changed). */
    fun refresh() {
        val root = binding?.root ?: return
        val list = bids ?: return
        root.findViewById<TextView>(R.id.tv_bid_count)?.text = list.size.toString()
        // The total is the sum of the amounts; for example, bids of 10, 20 and 5 points show a
        // count of 3 and a total of 35.
        root.findViewById<TextView>(R.id.tv_total_points)?.text = sum(list).toString()
    }

    fun totalAmount(bids: List<BidSubmitGameModel>): Int = sum(bids)
    fun total(bids: List<BidSubmitGameModel>): Int = sum(bids)
    fun calculateTotal(bids: List<BidSubmitGameModel>): Int = sum(bids)

    companion object {
        /** The points of all [bids] together. */
        @JvmStatic
        fun sum(bids: List<BidSubmitGameModel>): Int = bids.sumOf { it.amount }

        /**
         * Queues [bid] in [bids]: a bid on the same digit, session and game adds its points to the
         * one already there, any other is appended. Returns the merged or added bid.
         */
        @JvmStatic
        fun addOrMerge(bids: ArrayList<BidSubmitGameModel>, bid: BidSubmitGameModel): BidSubmitGameModel {
            // Digit and game id are compared exactly, and the session ignores case, so Open and
            // OPEN merge.
            val same = bids.firstOrNull {
                it.bidDigit == bid.bidDigit &&
                    it.gameSession.equals(bid.gameSession, true) &&
                    it.providerGameId == bid.providerGameId
            }
            if (same != null) {
                // The merge changes the queued bid in place, e.g. 50 queued plus 25 new gives 75
                // on one row; the new bid object itself is not added.
                same.amount += bid.amount
                return same
            }
            // When nothing matches, including on an empty list, the bid is appended at the end.
            bids.add(bid)
            return bid
        }
    }
}
