/*
 * Serves the jackpot page in several roles picked by code: slot-list listener, rates listener,
 * retry action and slot row callback. Slot answers replace the fragment's gameList and call
 * onDataLoaded, while rate answers are only stored in gamesRates. Both kinds of answer are dropped
 * once the fragment is no longer added. A slot tap checks playability with close-session play off,
 * then opens JackpotGameListActivity with the slot's id and JSON.
 */
package gamecallbacks

import android.content.Intent
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameListActivity
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation
import com.evveza.ui.fragment.game.FragmentGameJackpot
import com.google.gson.reflect.TypeToken
import fd.isMarketPlayable
import fd.showMarketClosed
import j9.JsonParser
import listener.SlotCallback
import network.ApiResponseListener

/**
 * The jackpot page's answers and rows; [code]: 0 the jackpot slots from
 * api/get-home-data/jackpot (shown), 1 the game rates (kept), 2 retry on the empty state
 * (reloads), 3 the slot rows: an open slot opens its games, a closed one says so, the dot shows
 * the slot's times.
 */
class JackpotItemCallback(
    private val fragment: FragmentGameJackpot,
    private val code: Int
) : ApiResponseListener, SlotCallback, () -> Unit {

    override fun onSuccess(response: String) {
        if (!fragment.isAdded) return
        when (code) {
            0 -> {
                val type = object : TypeToken<ResponseObjectWrapper<ArrayList<HomeGameListModel>>>() {}.type
                // A failed parse stores an empty list, so the empty state can show.
                fragment.gameList = JsonParser.parseData<ArrayList<HomeGameListModel>>(response, type) ?: ArrayList()
                fragment.onDataLoaded()
            }
            1 -> {
                val type = object : TypeToken<ResponseObjectWrapper<GamesRatesResultModel>>() {}.type
                fragment.gamesRates = JsonParser.parseData<GamesRatesResultModel>(response, type)
            }
        }
    }

    override fun onFailure(message: String) {
        // Only the slot request ends loading on failure; a failed rate request leaves gamesRates
        // as it was.
        if (fragment.isAdded && code == 0) fragment.onDataLoaded()
    }

    /** Retry on the empty state. */
    override fun invoke() = fragment.fetchData()

    override fun onPlayClick(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        if (!isMarketPlayable(item, closeSessionPlays = false)) {
            showMarketClosed(activity, item)
            return
        }
        activity.startActivity(
            Intent(activity, JackpotGameListActivity::class.java)
                .putExtra("KEY_PROVIDER_ID", item.Id)
                .putExtra("KEY_ALL_GAME_DATA", JsonParser.toJson(item))
        )
    }

    override fun onInfoClick(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        DialogGameCbInformation.newInstance(1, JsonParser.toJson(item))
            .show(activity.supportFragmentManager, "tagGameInfo")
    }
}
