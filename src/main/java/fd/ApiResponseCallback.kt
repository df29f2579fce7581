/*
 * Routes server answers and a few local events to the screen they belong to, chosen by the integer
 * code fixed at construction. For game lists the answer is parsed into StarLineGameModel items and
 * handed to the owning activity's static setupAdapter. A failed call still builds the adapter, so
 * the screen leaves its loading state. Every branch first checks that the owner is the expected
 * type and still alive or attached, so a late answer after the screen closed does nothing. The
 * lambda constructor uses code -1, which only forwards the raw text.
 */
package fd

import android.app.Activity
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameListActivity
import com.evveza.ui.fragment.FragmentHome
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.ApiResponseListener

/**
 * Answers of the server for [owner]; [code] picks the handling:
 * 0 the games of a market/starline slot (StarLineGamesActivity), 3 the games of a jackpot slot
 * (JackpotGameListActivity): the list is shown; 4 the CMS data arrived (FragmentHome: its quick
 * action buttons are built); 1 the search text of the pana list sheet (DialogSingleDoubleTriplePana).
 */
class ApiResponseCallback(private val owner: Any?, private val code: Int) : ApiResponseListener {

    /** A listener with no server answer of its own (an empty-state retry): [onResult] gets a code and a value. */
    constructor(onResult: (Int, Any?) -> Unit) : this(null, -1) {
        // Runs after the primary constructor has already set onResult to null, so the lambda given
        // here is the value that stays.
        this.onResult = onResult
    }

    private var onResult: ((Int, Any?) -> Unit)? = null


    override fun onSuccess(response: String) {
        when (code) {
            0 -> (owner as? StarLineGamesActivity)?.let {
                // This return leaves onSuccess itself, not just the let block.
                if (!alive(it)) return
                it.gameList = games(response)
                StarLineGamesActivity.setupAdapter(it)
            }
            3 -> (owner as? JackpotGameListActivity)?.let {
                if (!alive(it)) return
                it.gameList = games(response)
                JackpotGameListActivity.setupAdapter(it)
            }
            // The response text is not passed on; only a fragment that is still added builds its
            // buttons.
            4 -> (owner as? FragmentHome)?.let { if (it.isAdded) it.setupCmsButtons() }
            -1 -> onResult?.invoke(code, response)
            // 1: the search text of the pana list sheet: the clear button shows for non-empty text
            // and the list keeps the matching panas.
            1 -> (owner as? com.evveza.ui.dialog.DialogSingleDoubleTriplePana)?.let { dialog ->
                if (!dialog.isAdded) return
                dialog.binding.incSearch.clearButton.visibility =
                    if (response.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
                (dialog.binding.list.adapter as? android.widget.Filterable)?.filter?.filter(response)
            }
        }
    }

    override fun onFailure(message: String) {
        when (code) {
            // The games list is not changed on failure, so the adapter is built from whatever list
            // the activity already holds.
            0 -> (owner as? StarLineGamesActivity)?.let { if (alive(it)) StarLineGamesActivity.setupAdapter(it) }
            3 -> (owner as? JackpotGameListActivity)?.let { if (alive(it)) JackpotGameListActivity.setupAdapter(it) }
            -1 -> onResult?.invoke(code, message)
        }
    }

    private fun alive(activity: Activity) = !activity.isFinishing && !activity.isDestroyed

    /**
     * Any parse error, a status other than 1, or a null data field gives an empty list, never an
     * exception.
     */
    private fun games(response: String): ArrayList<StarLineGameModel> = try {
        val type = object : TypeToken<ResponseObjectWrapper<ArrayList<StarLineGameModel>>>() {}.type
        val wrapper: ResponseObjectWrapper<ArrayList<StarLineGameModel>> = Gson().fromJson(response, type)
        if (wrapper.status == 1) wrapper.data ?: ArrayList() else ArrayList()
    } catch (e: Exception) {
        ArrayList()
    }
}
