/*
 * Serves the starline slots screen as API listener, row click listener and empty-state retry, with
 * code telling which role an instance plays. Rate answers fill the rate grid above the slots. Slot
 * answers replace the activity's games list, and populateSlots then redraws it. Both answer
 * branches stop when the activity is finishing or destroyed. A slot tap checks playability with
 * close-session play off, so only a slot running for open passes.
 */
package fd

import android.content.Intent
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.activity.dashboard.home.StarLineGameSlotActivity
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.adapter.cms.GamesRateInfoAdapter
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation
import com.google.gson.reflect.TypeToken
import j9.JsonParser
import network.ApiResponseListener
import ye.StarLineSlotClickListener

/**
 * The starline slots screen's answers and rows; [code]: 0 the game rates (the starline rates show
 * above the slots), 1 the slots from api/get-home-data/starline (shown), 2 the slot rows: an open
 * slot opens its games, a closed one says so, the arrow shows its times, 3 retry on the empty state.
 */
class SlotCallback(
    private val activity: StarLineGameSlotActivity,
    private val code: Int
) : ApiResponseListener, StarLineSlotClickListener, () -> Unit {

    override fun onSuccess(response: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        when (code) {
            0 -> {
                val type = object : TypeToken<ResponseObjectWrapper<GamesRatesResultModel>>() {}.type
                // A null parse result is stored as is, and the grid then falls back to an empty
                // rate list.
                val rates = JsonParser.parseData<GamesRatesResultModel>(response, type)
                activity.gamesRates = rates
                activity.binding.gridContainer.adapter =
                    GamesRateInfoAdapter(activity, rates?.starline ?: ArrayList(), null)
            }
            1 -> {
                val type = object : TypeToken<ResponseObjectWrapper<ArrayList<HomeGameListModel>>>() {}.type
                activity.games = JsonParser.parseData<ArrayList<HomeGameListModel>>(response, type) ?: ArrayList()
                StarLineGameSlotActivity.populateSlots(activity)
            }
        }
    }

    override fun onFailure(message: String) {
        // On a failed slot request the slots are redrawn from whatever games the activity already
        // holds, so the empty state or the old list shows.
        if (code == 1 && !activity.isFinishing) StarLineGameSlotActivity.populateSlots(activity)
    }

    /** Retry on the empty state. */
    override fun invoke() = activity.loadGameData()

    override fun onGameClick(item: HomeGameListModel, position: Int) {
        if (!isMarketPlayable(item, closeSessionPlays = false)) {
            showMarketClosed(activity, item)
            return
        }
        activity.startActivity(
            Intent(activity, StarLineGamesActivity::class.java)
                .putExtra("KEY_PROVIDER_ID", item.Id)
                .putExtra("KEY_ALL_GAME_DATA", JsonParser.toJson(item))
                .putExtra("KEY_WHERE_GAME", 2)
        )
    }

    override fun onTimeChart(item: HomeGameListModel, position: Int) {
        DialogGameCbInformation.newInstance(1, JsonParser.toJson(item))
            .show(activity.supportFragmentManager, "tagGameInfo")
    }
}
