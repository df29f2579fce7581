/*
 * Gives the bid history screen a default handler for the filter sheet's result; on any other
 * implementer the call does nothing.
 */
package callback

import android.os.Bundle
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.bottomMenu.myBids.filter.MyBidsHistoryFilterModel
import com.evveza.ui.activity.dashboard.myBids.MyBidsHistoryActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Receives the bid history filter sheet's choice: a Bundle with the chosen sessions
 * ("FILTER_BY_GAME_TYPE_DATA"), statuses ("FILTER_BY_WINNING_STATUS_DATA") and markets
 * ("FILTER_BY_GAME_DATA") as JSON lists; an empty Bundle clears the filters. The bid history
 * screen takes them and reloads from page 1.
 */
interface FilterCallback {
    fun onSelectSingleItem(bundle: Bundle) {
        val screen = this as? MyBidsHistoryActivity ?: return
        // The filters are cleared first, so a key missing from the Bundle leaves that filter
        // empty; this is how an empty Bundle resets everything.
        screen.clearFilters()
        bundle.getString("FILTER_BY_GAME_TYPE_DATA")?.let {
            screen.gameTypeFilters = Gson().fromJson(it, object : TypeToken<ArrayList<MyBidsHistoryFilterModel>>() {}.type)
        }
        bundle.getString("FILTER_BY_WINNING_STATUS_DATA")?.let {
            screen.bidStatusFilters = Gson().fromJson(it, object : TypeToken<ArrayList<MyBidsHistoryFilterModel>>() {}.type)
        }
        bundle.getString("FILTER_BY_GAME_DATA")?.let {
            // Markets decode as game list models, unlike the other two lists.
            screen.providerFilters = Gson().fromJson(it, object : TypeToken<ArrayList<HomeGameListModel>>() {}.type)
        }
        screen.updateFilterIcon()
        // Page 1 is restored so the new filter's results start from the top rather than from the
        // page last loaded.
        screen.page = 1
        screen.fetchMyBidsHistory()
    }
}
