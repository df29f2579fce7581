/*
 * Row click listener that forwards only the row position to the payment gateway adapter's
 * callBack, read at click time.
 */
package cf

import android.view.View
import com.evveza.model.paymentGetway.PgProviderListingModel
import com.evveza.ui.adapter.home.bottomMenu.fund.paymentOption.PgProviderSelectAdapter

/** Click on a payment gateway row: tells the list's callback the row's position. */
class PgProviderClickListener(
    private val name: String,
    private val shortName: String,
    private val adapter: PgProviderSelectAdapter,
    private val model: PgProviderListingModel,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The name, short name and model held in the constructor are not passed on; the receiver
        // gets the index alone.
        adapter.callBack.onItemClick(position)
    }
}
