package bid

import android.app.Activity
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

/**
 * The bids a screen has queued and its submit bar: count and total points
 * (views tv_bid_count and tv_total_points of the bar). Also the shared sums and the merging of a
 * bid on a digit and session already queued.
 */
class BidCalculator {
    private var binding: ViewBinding? = null
    private var bids: List<BidSubmitGameModel>? = null

    /** Binds the submit bar to [bids] (the screen's own list) and shows their count and total. */
    fun setupBidSubmit(activity: Activity, binding: ViewBinding, bids: List<BidSubmitGameModel>) {
        this.binding = binding
        this.bids = bids
        refresh()
    }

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
            val same = bids.firstOrNull {
                it.bidDigit == bid.bidDigit &&
                    it.gameSession.equals(bid.gameSession, true) &&
                    it.providerGameId == bid.providerGameId
            }
            if (same != null) {
                same.amount += bid.amount
                return same
            }
            bids.add(bid)
            return bid
        }
    }
}
