/*
 * Runs bid screens against a server with fixed answers. start stores the user id and a balance
 * (1000 by default) before the server starts. launch builds a screen with the extras a game list
 * would send and drives it to visible. Helpers then pick a session in the game-type sheet and read
 * back the bids the screen posted. Tests can reassign daySession and bidsAnswer to change what the
 * two known paths return. current keeps the last launched screen so that failure messages can list
 * its dialog texts.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.evveza.TestJson
import com.evveza.TestServer
import com.evveza.ui.dialog.jaskpotGame.DialogSelectGameType
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import utils.KEY_BALANCE
import utils.KEY_USER_ID
import utils.putValue

/**
 * Shared setup of the bid screen tests: a signed-in user with a balance, a MockWebServer as the
 * app's base URL answering "api/get-day-session" (both sessions open) and "api/bids" (placed,
 * new balance), and helpers to start a bid screen with the extras its game list passes.
 */
class BidTestSupport : TestServer() {
    /**
     * By default both sessions and market time are open. A test can replace this before the screen
     * asks for it, to exercise closed sessions.
     */
    var daySession: JSONObject = JSONObject().put("openSession", true).put("closeSession", true).put("isMarketTimeOpen", true)
    /**
     * The default answer for placing bids is a success carrying the new balance 930.
     */
    var bidsAnswer: String = ok(JSONObject().put("accountBalance", 930), "Bids placed successfully")

    /**
     * Paths are matched exactly here, not by prefix, and any other path gets an empty ok object.
     */
    override fun answerFor(path: String) = when (path) {
        "api/get-day-session" -> ok(daySession)
        "api/bids" -> bidsAnswer
        else -> ok(JSONObject())
    }

    override fun start() = start("1000")

    fun start(balance: String) {
        // The user id and balance are stored before the server starts.
        putValue(app, KEY_USER_ID, USER_ID)
        putValue(app, KEY_BALANCE, balance)
        super.start()
    }

    /** Starts [cls] (resumed and visible) with the extras the game lists pass. */
    fun <T : Activity> launch(cls: Class<T>, gameName: String, whereMainGame: Int = 1): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("game_name", gameName)
            .putExtra("KEY_PROVIDER_ID", PROVIDER_ID)
            .putExtra("KEY_ALL_GAME_DATA", PROVIDER_JSON)
            .putExtra("KEY_SUB_GAME_DATA", JSONObject().put("_id", GAME_ID).put("id", GAME_ID).put("name", gameName).toString())
            .putExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
        // setup drives the activity through create, start and resume, and visible attaches its
        // window.
        val controller: ActivityController<T> = Robolectric.buildActivity(cls, intent).setup().visible()
        idle()
        // The as? cast leaves current null if the screen is not a FragmentActivity.
        current = controller.get() as? FragmentActivity
        return controller.get()
    }

    /** The texts of the dialogs shown in the resumed screen (for failure messages). */
    var current: FragmentActivity? = null

    /**
     * Joins each fragment's texts with "|" and skips fragments that have no view. With no screen
     * launched, the list is empty.
     */
    override fun failureNote() = "; shown: " +
        (current?.supportFragmentManager?.fragments?.mapNotNull { f -> f.view?.let { texts(it).joinToString("|") } } ?: emptyList<String>())

    /** The bids posted in the last "api/bids" call. */
    fun postedBids(): JSONArray = body("api/bids").getJSONArray("bidData")

    /** The posted bids by digit. */
    fun postedByDigit(): Map<String, JSONObject> {
        val bids = postedBids()
        // associateBy keeps only the last bid for a digit, so two posted bids with the same digit
        // show up as one.
        return (0 until bids.length()).map { bids.getJSONObject(it) }.associateBy { it.getString("bidDigit") }
    }

    /** Picks a session in the game-type dialog opened by [opener] (loads the day session first). */
    fun chooseSession(activity: FragmentActivity, opener: View, open: Boolean) {
        opener.performClick()
        // The sheet appears only after the work started by the click, so the code waits until its
        // view exists before clicking inside it.
        waitFor { dialog(activity, DialogSelectGameType::class.java)?.view != null }
        val sheet = dialog(activity, DialogSelectGameType::class.java)!!
        (if (open) sheet.binding.layoutOpen else sheet.binding.layoutClose).performClick()
        // layoutOpen picks the open session and layoutClose the close one, and idle runs before
        // the test reads the screen.
        idle()
    }

    /** All texts shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object : TestJson() {
        const val USER_ID = "u1"
        const val PROVIDER_ID = "p1"
        const val GAME_ID = "g1"
        /**
         * The provider extra sets a minimum of 10 and a single-digit maximum of 5000, the same
         * range BidRulesTest validates against.
         */
        val PROVIDER_JSON: String = JSONObject()
            .put("_id", PROVIDER_ID).put("name", "MAIN BAZAR").put("type", "main")
            .put("minimumBidAmount", 10).put("singleBidDigitMaxAmount", 5000).put("maximumBidAmount", 10000)
            .toString()
    }
}
