/*
 * One class acts as the slot screen's API listener, row callback and retry action, with code
 * choosing the role for each instance. The slots reply fills slotGames and rebuilds the adapter.
 * The rates reply only stores gameRate. A failed slots load still rebuilds the adapter from
 * whatever slotGames holds.
 */
package gd

import android.content.Intent
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameListActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameSlotActivity
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation
import com.google.gson.reflect.TypeToken
import fd.isMarketPlayable
import fd.showMarketClosed
import j9.JsonParser
import listener.SlotCallback
import network.ApiResponseListener

/**
 * The jackpot slots screen's answers and rows; [code]: 0 the slots from api/get-home-data/jackpot
 * (shown), 1 the game rates (kept), 2 the slot rows: an open slot opens its games, a closed one
 * says so, the dot shows its times, 3 retry on the empty state.
 */
class SlotSelectListener(
    private val activity: JackpotGameSlotActivity,
    private val code: Int
) : ApiResponseListener, SlotCallback, () -> Unit {

    override fun onSuccess(response: String) {
        // Replies that arrive after the screen is finishing or destroyed are ignored.
        if (activity.isFinishing || activity.isDestroyed) return
        when (code) {
            0 -> {
                val type = object : TypeToken<ResponseObjectWrapper<ArrayList<HomeGameListModel>>>() {}.type
                // An unparsable reply, or one with no data, leaves an empty list rather than null.
                activity.slotGames = JsonParser.parseData<ArrayList<HomeGameListModel>>(response, type) ?: ArrayList()
                JackpotGameSlotActivity.setupAdapter(activity)
            }
            1 -> {
                val type = object : TypeToken<ResponseObjectWrapper<GamesRatesResultModel>>() {}.type
                // gameRate can become null on a bad reply, and nothing is shown here.
                activity.gameRate = JsonParser.parseData<GamesRatesResultModel>(response, type)
            }
        }
    }

    override fun onFailure(message: String) {
        // Only the slots request reacts to failure. A failed rates reply is ignored.
        if (code == 0 && !activity.isFinishing) JackpotGameSlotActivity.setupAdapter(activity)
    }

    /** Retry on the empty state. */
    override fun invoke() = activity.loadData()

    override fun onPlayClick(item: HomeGameListModel, position: Int) {
        // Unplayable slots show the closed notice instead of opening.
        if (!isMarketPlayable(item, closeSessionPlays = false)) {
            showMarketClosed(activity, item)
            return
        }
        // The games screen gets the slot's id and the slot as JSON. GameSelectListener reads both
        // back.
        activity.startActivity(
            Intent(activity, JackpotGameListActivity::class.java)
                .putExtra("KEY_PROVIDER_ID", item.Id)
                .putExtra("KEY_ALL_GAME_DATA", JsonParser.toJson(item))
        )
    }

    override fun onInfoClick(item: HomeGameListModel, position: Int) {
        // Shows the info dialog, given 1 and the slot JSON.
        DialogGameCbInformation.newInstance(1, JsonParser.toJson(item))
            .show(activity.supportFragmentManager, "tagGameInfo")
    }
}
