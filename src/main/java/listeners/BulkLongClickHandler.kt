/*
 * Long-click listener for bulk grid cells. It forwards the press to the owning adapter's listener,
 * choosing the adapter type by code.
 */
package listeners

import android.view.View
import com.evveza.ui.adapter.subGame.SingleDigitBulkAdapter
import com.evveza.ui.adapter.subGame.SpDpTpBulkAdapter

/**
 * Long press on a bulk grid cell; [code] 0 a single digit bulk cell, 1 an SP/DP/TP bulk cell:
 * the adapter's listener clears that cell.
 */
class BulkLongClickHandler(
    private val position: Int,
    private val code: Int,
    private val adapter: Any?,
    private val model: Any?
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (code) {
            // If the adapter does not match or has no listener, the call is skipped, but the press
            // is still reported as handled.
            0 -> (adapter as? SingleDigitBulkAdapter)?.listener?.onBulkLongClick(position, model)
            1 -> (adapter as? SpDpTpBulkAdapter)?.listener?.onBulkLongClick(position, model)
            else -> return false
        }
        // Returning true consumes the long press, so no normal click follows it. Unknown codes
        // return false and leave the press to the view.
        return true
    }
}
