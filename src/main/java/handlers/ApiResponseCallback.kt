/*
 * Handles the providers answer for a chart tab. On success the parsed list replaces the fragment's
 * gameList and the tab is redrawn; on failure the tab is redrawn with whatever list the fragment
 * already holds.
 */
package handlers

import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.fragment.chart.FragmentMainMarket
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import network.ApiResponseListener

/**
 * Server answer for [owner]; [code] picks the handling.
 * 7: a chart tab's providers (api/get-providers): the "data" list (or its "docs") becomes the
 * tab's list; a failed call shows the empty list.
 */
class ApiResponseCallback(private val owner: Any?, private val code: Int) : ApiResponseListener {
    override fun onSuccess(response: String) {
        when (code) {
            7 -> {
                val fragment = owner as? FragmentMainMarket ?: return
                // A fragment that was detached while the request ran is left untouched.
                if (!fragment.isAdded) return
                fragment.gameList = providersOf(response)
                FragmentMainMarket.updateList(fragment)
            }
        }
    }

    override fun onFailure(message: String) {
        when (code) {
            7 -> {
                val fragment = owner as? FragmentMainMarket ?: return
                if (fragment.isAdded) FragmentMainMarket.updateList(fragment)
            }
        }
    }

    private fun providersOf(response: String): ArrayList<HomeGameListModel> = try {
        // The list can sit directly under "data", or inside a "data" object under "docs" or a
        // nested "data". For example, {"data":{"docs":[…]}} yields the docs array.
        var data: JsonElement? = JsonParser.parseString(response).asJsonObject.get("data")
        if (data != null && data.isJsonObject) {
            val obj = data.asJsonObject
            // When both keys are present, "docs" wins over the nested "data".
            data = obj.get("docs") ?: obj.get("data")
        }
        // Anything that is not an array at this point, including a missing key, gives an empty
        // list.
        if (data == null || !data.isJsonArray) ArrayList()
        else Gson().fromJson(data, object : TypeToken<ArrayList<HomeGameListModel>>() {}.type)
    } catch (e: Exception) {
        // Malformed JSON, a top level that is not an object, or elements that don't fit the model
        // all give an empty list instead of an error.
        ArrayList()
    }
}
