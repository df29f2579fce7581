/*
 * Fetches the how-to-play content and parses it with Gson, using the generic type-token class
 * imported from the CMS presenter.
 */
package presenter

import android.app.Activity
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.cms.AppCmsModel
import com.evveza.presenter.helper.`FetchCmsInfoPresenter$fetchAppCmsHowToPlay$type$1`
import com.google.gson.Gson
import howtoplay.HowToPlayCallback
import network.ApiClient
import network.ApiResponseListener
import rg.Logger

/** Loads the how-to-play content (api/get-how-to-play) and hands it to the screen's callback. */
class ActivityEventHelper {
    private val apiClient = ApiClient()

    fun fetchAppCmsHowToPlay(activity: Activity, callback: HowToPlayCallback) {
        apiClient.fetch(activity, "api/get-how-to-play", object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val result: ResponseObjectWrapper<AppCmsModel>? = try {
                    Gson().fromJson(response, `FetchCmsInfoPresenter$fetchAppCmsHowToPlay$type$1`().type)
                } catch (e: Exception) {
                    // A parse error is logged under tagHowToPlay before the result falls back to
                    // null.
                    Logger.e("tagHowToPlay", "unreadable how-to-play answer", e)
                    null
                }
                // Data goes on only when status is 1. Any other status, an unreadable answer or a
                // failed request all give the callback null.
                callback.onContent(if (result?.status == 1) result.data else null)
            }

            override fun onFailure(message: String) = callback.onContent(null)
        })
    }
}
