package adapter

import android.app.Activity
import com.evveza.model.home.bottomMenu.myBids.filter.MyBidsHistoryFilterModel
import listener.AdapterListener

/** The bid status check boxes of the bid history filter (same look and behaviour as the session ones). */
class StatusFilterAdapter(
    activity: Activity,
    items: ArrayList<MyBidsHistoryFilterModel>,
    listener: AdapterListener?
) : GameTypeFilterAdapter(activity, items, listener)
