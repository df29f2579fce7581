/*
 * A click listener for one of a UPI row's two actions; it holds the adapter, the row model and the
 * action code, but a click changes no state.
 */
package he

import android.view.View
import com.evveza.model.auth.UnifiedModel
import com.evveza.ui.adapter.home.bottomMenu.fund.unified.UnifiedHistoryAdapter

/**
 * Click on one of a UPI row's two actions; [code] tells which (0 primary, 1 secondary). The UPI
 * list screen has no action for them, so a click only tells it nothing new.
 */
class UnifiedClickAction(
    private val adapter: UnifiedHistoryAdapter,
    private val model: UnifiedModel,
    private val code: Int
) : View.OnClickListener {
    /**
     * The clicked view and all three fields go unread, so attaching this listener has no effect.
     */
    override fun onClick(v: View?) {}
}
