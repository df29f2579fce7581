/*
 * One class that implements four list-callback interfaces, each of which forwards its item to
 * onItem with a null view. The default onItem does nothing, so an instance built from a code alone
 * ignores every callback.
 */
package id

import android.view.View
import callback.PassbookCallBack
import listener.AdapterListener
import listener.GameRateCallback
import se.OnCardSelectedListener
import com.evveza.model.home.sideMenu.SaveCardListModel

/**
 * Row callback of a list: [onItem] gets the row's item and view. [code] names the caller when no
 * action is given (29: the empty daily chart, nothing to do).
 */
class ItemCallback(
    private val code: Int = 0,
    private val onItem: (Any?, View?) -> Unit = { _, _ -> }
) : AdapterListener, GameRateCallback, OnCardSelectedListener, PassbookCallBack {
    // The view passed on is always null.
    override fun onPassbookItemClick(data: Any?) = onItem(data, null)

    // Forwards the item with a null view.
    override fun onItemSelected(item: Any?) = onItem(item, null)

    // The position is dropped; only the item is passed on.
    override fun onGameRateClick(position: Int, item: Any?) = onItem(item, null)

    // The selected card is passed on as the item.
    override fun onCardSelected(model: SaveCardListModel) = onItem(model, null)
}
