/*
 * Loads and shows the main market list and reacts to taps on its rows. An answer is parsed into
 * the fragment's game list, or into an empty list when the status is not 1 or parsing fails.
 * Success and failure both rebuild the adapter, stop the refresh spinner and let the empty state
 * decide from the list size whether to show a message. This object is also the empty state's retry
 * action, and row taps open the games screen or report a closed market.
 */
package callback

import android.content.Intent
import cc.EmptyStateController
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation
import com.evveza.ui.fragment.game.FragmentGameMainMarket
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fd.isMarketPlayable
import fd.showMarketClosed
import j9.JsonParser
import ma.ScreenType
import network.ApiResponseListener
import rg.Logger

/**
 * The main market list's answers and rows: the market list from api/get-home-data/game (shown,
 * with the empty state when there is none), a tap on an open market (its games open), on a closed
 * one (it says so), and on a market's info icon (its times). Retry on the empty state reloads.
 */
class GameListCallback(private val fragment: FragmentGameMainMarket) : ApiResponseListener, GameCallback, () -> Unit {

    override fun onSuccess(response: String) {
        // Answers that arrive after the fragment was removed are dropped, since requireActivity
        // and the binding are needed below.
        if (!fragment.isAdded) return
        Logger.log("tagHomeScreen", response)
        val type = object : TypeToken<ResponseObjectWrapper<ArrayList<HomeGameListModel>>>() {}.type
        val wrapper: ResponseObjectWrapper<ArrayList<HomeGameListModel>>? = try {
            Gson().fromJson(response, type)
        } catch (e: Exception) {
            null
        }
        fragment.gameList = if (wrapper?.status == 1) wrapper.data ?: ArrayList() else ArrayList()
        // The server message shows only for a status other than 1; on success, or when parsing
        // failed, the message is empty.
        showList(wrapper?.takeIf { it.status != 1 }?.message.orEmpty())
    }

    override fun onFailure(message: String) {
        if (!fragment.isAdded) return
        showList(message)
    }

    private fun showList(message: String) {
        fragment.setupAdapter()
        fragment.binding.swipeRefresh.isRefreshing = false
        EmptyStateController().show(
            fragment.requireActivity(), fragment.binding.incEmptyController, ScreenType.MAIN_GAME_LIST,
            message, fragment.gameList.size, this
        )
    }

    /** Retry on the empty state. */
    override fun invoke() = fragment.loadGameData()

    override fun onItemClick(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        // Main market rows pass closeSessionPlays as true, unlike the starline slots.
        if (!isMarketPlayable(item, closeSessionPlays = true)) {
            showMarketClosed(activity, item)
            return
        }
        // KEY_WHERE_GAME 1 marks the main market for the games screen; the starline passes 2.
        val intent = Intent(activity, StarLineGamesActivity::class.java)
            .putExtra("KEY_PROVIDER_ID", item.Id)
            .putExtra("KEY_ALL_GAME_DATA", JsonParser.toJson(item))
            .putExtra("KEY_WHERE_GAME", 1)
        activity.startActivity(intent)
    }

    override fun onGameInfoClick(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        DialogGameCbInformation.newInstance(1, JsonParser.toJson(item))
            .show(activity.supportFragmentManager, "tagGameInfo")
    }
}
