/*
 * One listener class serves both buttons of a row. The two public constructors differ only in the
 * order of their arguments, and that order fixes isInfo. On click, the adapter's callback is
 * looked up at that moment rather than kept from construction.
 */
package wd

import android.view.View
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.adapter.HomeGameCrickBazListAdapter

/**
 * Click of a cricket bazaar row: built (model, adapter, position) it is the info click, built
 * (adapter, model, position) the Play click; both go to the adapter's callback.
 */
class HomeGameClickListener private constructor(
    private val adapter: HomeGameCrickBazListAdapter,
    private val model: HomeGameListModel,
    private val position: Int,
    private val isInfo: Boolean
) : View.OnClickListener {

    /**
     * Putting the model first selects the info click.
     */
    constructor(model: HomeGameListModel, adapter: HomeGameCrickBazListAdapter, position: Int) :
        this(adapter, model, position, true)

    /**
     * Putting the adapter first selects the Play click.
     */
    constructor(adapter: HomeGameCrickBazListAdapter, model: HomeGameListModel, position: Int) :
        this(adapter, model, position, false)

    override fun onClick(v: View?) {
        if (isInfo) adapter.callBack.onGameInfoClick(model, position)
        else adapter.callBack.onPlayClick(model, position)
    }
}
