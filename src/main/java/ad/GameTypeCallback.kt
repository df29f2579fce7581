/*
 * Click listener for a withdraw history row; it passes the row's position and request to the
 * adapter's callback, which decides what the tap does.
 */
package ad

import android.view.View
import com.evveza.model.home.bottomMenu.fund.withdrawHistory.WithdrawHistoryList
import com.evveza.ui.adapter.home.bottomMenu.fund.WithdrawHistoryAdapter

/** Click on a withdraw history row: tells the list's callback the request at [position]. */
class GameTypeCallback(
    private val adapter: WithdrawHistoryAdapter,
    private val model: WithdrawHistoryList,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callBack.onWithdrawHistory(position, model)
    }
}
