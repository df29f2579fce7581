/*
 * Loads and shows the game rates. The screen's loader calls the API with this object as listener,
 * and either outcome stores a result (or null) on the screen and rebuilds its sections. Invoking
 * the object starts another load, which is how the empty state retries.
 */
package md

import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.presenter.helper.`FetchGameRatesInfoPresenter$fetchGamesRates$type$1`
import com.evveza.ui.activity.dashboard.sideMenu.GamesRatesActivity
import com.google.gson.Gson
import network.ApiResponseListener

/**
 * Answer of api/get-game-rates for [activity]: the rates become its result and the sections are
 * rebuilt (none: the empty state). As the empty state's retry (invoked) it loads again.
 */
class GamesRatesCallback(private val activity: GamesRatesActivity) : ApiResponseListener, () -> Unit {
    override fun onSuccess(response: String) {
        val result: ResponseObjectWrapper<GamesRatesResultModel>? = try {
            // The type token supplies the generic wrapper type that Gson cannot infer from the
            // class alone.
            Gson().fromJson(response, `FetchGameRatesInfoPresenter$fetchGamesRates$type$1`().type)
        } catch (e: Exception) {
            null
        }
        // A status other than 1, or an unreadable body, leaves the result null, which the rebuild
        // shows as the empty state.
        activity.result = if (result?.status == 1) result.data else null
        GamesRatesActivity.populateAdapter(activity)
    }

    override fun onFailure(message: String) {
        // Failures also rebuild the list, so an old list is replaced by the empty state with its
        // retry.
        activity.result = null
        GamesRatesActivity.populateAdapter(activity)
    }

    override fun invoke() {
        activity.gameRatesLoader.load(activity, this)
    }
}
