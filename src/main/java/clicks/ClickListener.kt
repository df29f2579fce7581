/*
 * Row/cell click listener that forwards to an adapter's listener by code.
 */
package clicks

import android.view.View
import com.evveza.ui.adapter.pagination.PaginationAdapter
import com.evveza.ui.adapter.subGame.SingleDigitBulkAdapter
import com.evveza.ui.adapter.subGame.SpDpTpBulkAdapter

/**
 * Row/cell click; [code] picks the action. 0: a pagination row ([first] the adapter, [second]
 * the model) goes to the adapter's listener; 1 / 2: a single digit bulk / SP-DP-TP bulk cell
 * ([first] the model, [second] the adapter) goes to the adapter's listener.
 */
class ClickListener(
    private val first: Any?,
    private val position: Int,
    private val code: Int,
    private val second: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The argument order differs by code: for 0 the adapter is first and the model second, for
        // 1 and 2 the reverse. A mismatched type or a null listener makes the click do nothing.
        when (code) {
            0 -> (first as? PaginationAdapter)?.listener?.onItemClick(position, second)
            1 -> (second as? SingleDigitBulkAdapter)?.listener?.onBulkClick(position, first)
            2 -> (second as? SpDpTpBulkAdapter)?.listener?.onBulkClick(position, first)
        }
    }
}
