/*
 * Requests the game rates through one ApiClient per loader and hands the raw answer to the
 * caller's listener; loadRates is only another name for load.
 */
package rc

import android.content.Context
import network.ApiClient
import network.ApiResponseListener

/** Loads the rates of every game (api/get-game-rates); the answer goes to [callback] as it comes. */
class GameRatesLoader {
    private val apiClient = ApiClient()

    fun load(context: Context, callback: ApiResponseListener) {
        apiClient.fetch(context, "api/get-game-rates", callback)
    }

    fun loadRates(context: Context, callback: ApiResponseListener) = load(context, callback)
}
