/*
 * Serves the starline page's requests and slot rows, with code choosing the role of each instance.
 * Code 0 parses the game rates and shows the starline rates list. Code 1 parses the slots into the
 * fragment's list and shows them through the empty state, which gets this object as its retry
 * action. Failures are shown only for code 1, so a failed rates request changes nothing on screen.
 * Slot taps open the games screen for a playable slot or report that it is closed.
 */
package callback

import android.content.Intent
import cc.EmptyStateController
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.adapter.cms.GamesRateInfoAdapter
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation
import com.evveza.ui.fragment.game.FragmentGameStarline
import com.google.gson.reflect.TypeToken
import fd.isMarketPlayable
import fd.showMarketClosed
import j9.JsonParser
import ma.ScreenType
import network.ApiResponseListener
import ye.StarLineSlotClickListener

/**
 * The starline page's answers and rows; [code]: 0 the game rates (shown above the slots),
 * 1 the starline slots from api/get-home-data/starline (shown, with the empty state when there is
 * none; retry reloads), 3 the slot rows: an open slot opens its games, a closed one says so, the
 * arrow shows the slot's times.
 */
class StarlineCallback(
    private val fragment: FragmentGameStarline,
    private val code: Int
) : ApiResponseListener, StarLineSlotClickListener, () -> Unit {

    override fun onSuccess(response: String) {
        // Answers that arrive after the fragment left are dropped, since the binding and activity
        // are needed below.
        if (!fragment.isAdded) return
        when (code) {
            0 -> {
                val type = object : TypeToken<ResponseObjectWrapper<GamesRatesResultModel>>() {}.type
                val rates = JsonParser.parseData<GamesRatesResultModel>(response, type)
                fragment.gameRates = rates
                // A missing rates answer still sets an adapter over an empty list, so any older
                // rates list is replaced.
                fragment.binding.rateRecycler.adapter =
                    GamesRateInfoAdapter(fragment.requireActivity(), rates?.starline ?: ArrayList(), null)
            }
            1 -> {
                val type = object : TypeToken<ResponseObjectWrapper<ArrayList<HomeGameListModel>>>() {}.type
                fragment.gameList = JsonParser.parseData<ArrayList<HomeGameListModel>>(response, type) ?: ArrayList()
                // Success passes an empty message, so the empty state goes only by the list size;
                // an empty or unparsable answer gives a size of 0.
                showList("")
            }
        }
    }

    override fun onFailure(message: String) {
        if (fragment.isAdded && code == 1) showList(message)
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
    override fun invoke() = fragment.loadData()

    override fun onGameClick(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        // Starline slots pass closeSessionPlays as false, unlike main market rows.
        if (!isMarketPlayable(item, closeSessionPlays = false)) {
            showMarketClosed(activity, item)
            return
        }
        // KEY_WHERE_GAME 2 marks a starline slot for the games screen.
        activity.startActivity(
            Intent(activity, StarLineGamesActivity::class.java)
                .putExtra("KEY_PROVIDER_ID", item.Id)
                .putExtra("KEY_ALL_GAME_DATA", JsonParser.toJson(item))
                .putExtra("KEY_WHERE_GAME", 2)
        )
    }

    override fun onTimeChart(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        DialogGameCbInformation.newInstance(1, JsonParser.toJson(item))
            .show(activity.supportFragmentManager, "tagGameInfo")
    }
}
