/*
 * Acts for the cricket bazaar fragment as API listener for the match list, as row callback and as
 * empty-state retry. A match answer is parsed into HomeGameListModel items. onDataLoaded is always
 * called afterwards, even for bad or failed answers, so the page can leave its loading state. Play
 * checks playability with close-session play on, then shows the rules sheet, whose confirm lambda
 * calls openGame. The games therefore open only after the rules are accepted.
 */
package gamecallbacks

import android.os.Bundle
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbRules
import com.evveza.ui.fragment.game.FragmentGameCricketBazaar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fd.isMarketPlayable
import fd.showMarketClosed
import j9.JsonParser
import network.ApiResponseListener
import wd.HomeGameCallBack

/**
 * The cricket bazaar page's answers and rows: the matches from api/get-home-data/cricket_matka
 * (shown; retry on the empty state reloads), a match's info block (its information sheet) and its
 * Play button: for an open match the rules sheet comes first and its confirm opens the match's
 * games; a closed match says so.
 */
class GameItemCallback(private val fragment: FragmentGameCricketBazaar) : ApiResponseListener, HomeGameCallBack, () -> Unit {

    override fun onSuccess(response: String) {
        // A late answer for a fragment that is not ready is dropped without touching gameList.
        if (!fragment.isFragmentReady()) return
        val type = object : TypeToken<ResponseObjectWrapper<ArrayList<HomeGameListModel>>>() {}.type
        fragment.gameList = try {
            val wrapper: ResponseObjectWrapper<ArrayList<HomeGameListModel>> = Gson().fromJson(response, type)
            // A status other than 1, null data or malformed JSON all leave an empty list.
            if (wrapper.status == 1) wrapper.data ?: ArrayList() else ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
        fragment.onDataLoaded()
    }

    override fun onFailure(message: String) {
        if (fragment.isFragmentReady()) fragment.onDataLoaded()
    }

    /** Retry on the empty state. */
    override fun invoke() = fragment.fetchHomeData()

    override fun onGameInfoClick(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        DialogGameCbInformation.newInstance(1, JsonParser.toJson(item))
            .show(activity.supportFragmentManager, "tagGameInfo")
    }

    override fun onPlayClick(item: HomeGameListModel, position: Int) {
        val activity = fragment.activity ?: return
        if (!isMarketPlayable(item, closeSessionPlays = true)) {
            showMarketClosed(activity, item)
            return
        }
        // The lambda captures the tapped item, so confirming opens that match even if the list
        // reloads in the meantime.
        val rules = DialogGameCbRules { fragment.openGame(item) }
        rules.arguments = Bundle().apply {
            putString("KEY_ALL_GAME_DATA", JsonParser.toJson(item))
            putInt("KEY_WHERE_FROM", 2)
        }
        rules.show(activity.supportFragmentManager, "tagGameRules")
    }
}
