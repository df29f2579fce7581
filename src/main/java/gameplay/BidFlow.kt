/*
 * Drives a bid screen from its intent. A session comes from chooseGameType, and bids built by
 * newBid are queued with addPoints or replacePoints into a list the screen owns. submit shows the
 * summary before doBidsSubmit posts them. Every helper re-reads the intent extras on each call, so
 * ids always follow the current intent. These functions change the bids list in place.
 */
package gameplay

import bi.BidInfo
import callbacks.GameSubmitListener
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.base.BaseGamePlayActivity
import com.evveza.ui.dialog.jaskpotGame.DialogPickupDate
import com.google.gson.Gson
import game.BidPointResult
import game.GameType
import j9.JsonParser
import k0.ViewUtils
import listeners.BidsSubmitListener
import listeners.DaySessionListener
import nb.TextHelper

/**
 * The steps every bid screen shares, read from the screen's intent extras
 * ("KEY_ALL_GAME_DATA" provider JSON, "KEY_SUB_GAME_DATA" game JSON, "KEY_PROVIDER_ID",
 * "KEY_WHERE_MAIN_GAME" 1 main market / 2 starline / 3 jackpot): choosing the session, building a
 * bid, and the submit summary followed by posting to "api/bids".
 */
object BidFlow {

    /** Offers the screen's game date in the date sheet; the date picked becomes the screen's and goes to [onPicked]. */
    fun pickDate(activity: BaseGamePlayActivity, gameName: String, onPicked: (PickupDateModel) -> Unit = {}) {
        // With no date already set on the screen, no sheet opens. The sheet offers only that one
        // date.
        val date = activity.selectedPickupDate ?: return
        DialogPickupDate(gameName, arrayListOf(date), object : BidInfo {
            override fun onBidInfo() {}

            override fun onPickupItemClick(model: PickupDateModel) {
                // The screen's date is updated before onPicked runs, so the callback sees the new
                // date on the activity.
                activity.selectedPickupDate = model
                onPicked(model)
            }
        }).show(activity.supportFragmentManager, "tagPickupDate")
    }

    /**
     * Defaults to 1 (main market) when the extra is absent. Starline (2) changes session handling
     * in chooseGameType and the session check in submit.
     */
    fun mainGame(activity: BaseGamePlayActivity): Int = activity.intent.getIntExtra("KEY_WHERE_MAIN_GAME", 1)

    /** The market's id: "KEY_PROVIDER_ID", else the provider JSON's id. */
    fun providerId(activity: BaseGamePlayActivity): String {
        val id = activity.intent.getStringExtra("KEY_PROVIDER_ID")
        // An empty id counts as missing, so the JSON fallback is used.
        if (!id.isNullOrEmpty()) return id
        // Gives an empty string when no home game is parsed or its Id is null.
        return JsonParser.parseHomeGame(activity.intent.getStringExtra("KEY_ALL_GAME_DATA"))?.Id ?: ""
    }

    /** The game's id ("_id", else "id" of the sub-game JSON). */
    fun providerGameId(activity: BaseGamePlayActivity): String {
        val game = JsonParser.parseStarLineGame(activity.intent.getStringExtra("KEY_SUB_GAME_DATA"))
        return TextHelper.orDefault(game?._id, game?.id ?: "")
    }

    /**
     * Loads the day session from the server and offers its open sessions in the game-type
     * dialog; [onChosen] gets "Open" or "Close". Starline games are always open: [onChosen] gets
     * "Open" at once.
     */
    fun chooseGameType(
        activity: BaseGamePlayActivity,
        currentSession: String,
        bids: List<BidSubmitGameModel>,
        onChosen: (String) -> Unit
    ) {
        // Read once, so both listener callbacks, which run later, use the same family.
        val mainGame = mainGame(activity)
        val providerJson = activity.intent.getStringExtra("KEY_ALL_GAME_DATA") ?: ""
        activity.fetchBidGameDaySessionBase(providerId(activity), true, object : DaySessionListener {
            override fun onDaySessionLoaded(gameStatus: String) {
                // Only starline forwards the loaded status here. The game-type dialog below is
                // still offered for starline too, so a pick there can call onChosen again.
                if (mainGame == 2) onChosen(gameStatus)
            }

            override fun onGameTypeLoaded(gameType: GameTypeModel) {
                // The dialog gets the provider JSON, the loaded game type, the current session,
                // the family and the queued bids as Gson JSON.
                activity.dialogGameTypeCommonForOnceSelected(
                    providerJson, gameType, currentSession, mainGame, Gson().toJson(bids),
                    object : BidInfo {
                        override fun onBidInfo() {}

                        // Non-string choices are dropped, so onChosen only ever gets a String.
                        override fun onOptionChosen(value: Any?, type: Any?) {
                            (value as? String)?.let(onChosen)
                        }
                    }
                )
            }
        }, mainGame)
    }

    /**
     * Points typed in a row for [digit] replace its queued bid in [bids]; none stays queued when they
     * are empty or out of [gameType]'s range.
     */
    fun replacePoints(
        activity: BaseGamePlayActivity,
        bids: MutableList<BidSubmitGameModel>,
        digit: String,
        pointsText: String,
        gameType: GameType,
        session: String,
        bidDate: String
    ) {
        // Blank or non-numeric text becomes 0, which removes the digit's bid and adds none.
        val points = pointsText.trim().toIntOrNull() ?: 0
        // Removes every bid on this digit, whatever its session or game.
        bids.removeAll { it.bidDigit == digit }
        // Example: typing "50" within range leaves one bid of 50 on the digit. Typing "0" leaves
        // the digit with no bid.
        if (points > 0 && activity.validateBidAmountText(activity, points.toString(), gameType) == BidPointResult.BID_POINT_VALID) {
            bids.add(newBid(activity, digit, points, session, bidDate))
        }
    }

    /** A bid of [points] on [digit] for the signed-in user in this screen's market and game. */
    fun newBid(
        activity: BaseGamePlayActivity,
        digit: String,
        points: Int,
        session: String,
        bidDate: String,
        providerGameId: String = providerGameId(activity)
    ): BidSubmitGameModel {
        // Parsed only for its type, which becomes providerType.
        val homeGame = JsonParser.parseHomeGame(activity.intent.getStringExtra("KEY_ALL_GAME_DATA"))
        return BidSubmitGameModel(
            userId = ViewUtils.getUserId(activity),
            providerId = providerId(activity),
            providerGameId = providerGameId,
            bidDate = bidDate,
            amount = points,
            bidDigit = digit,
            providerType = TextHelper.orDefault(homeGame?.type, ""),
            gameSession = session,
            gameSessionDisplayed = session,
            gameType = mainGame(activity)
        )
    }

    /**
     * Checks that bids and a session are there, then shows the submit summary; its Submit posts
     * the bids, and [onPlaced] runs once the server took them.
     */
    fun submit(
        activity: BaseGamePlayActivity,
        bids: ArrayList<BidSubmitGameModel>,
        session: String,
        onPlaced: () -> Unit
    ) {
        // Only positive amounts count, so a list of zero-amount rows is treated as empty.
        if (bids.none { it.amount > 0 }) {
            activity.showMessage(activity.getString(R.string.please_enter_points))
            return
        }
        // Starline (2) needs no session, so an empty session passes there.
        if (mainGame(activity) != 2 && session.isEmpty()) {
            activity.showMessage(activity.getString(R.string.please_select_game_type))
            return
        }
        val homeGame = JsonParser.parseHomeGame(activity.intent.getStringExtra("KEY_ALL_GAME_DATA"))
        // A missing sub-game becomes an empty model, so the summary always gets one. homeGame may
        // still be null.
        val subGame = JsonParser.parseStarLineGame(activity.intent.getStringExtra("KEY_SUB_GAME_DATA"))
            ?: StarLineGameModel()
        activity.showSubmitGameDialog(homeGame, subGame, bids, mainGame(activity), GameSubmitListener {
            // The positive-amount copy is taken when the user confirms, so zero rows are never
            // sent. onPlaced runs only when the listener reports success.
            activity.doBidsSubmit(ArrayList(bids.filter { it.amount > 0 }), BidsSubmitListener { placed, _ ->
                if (placed) onPlaced()
            })
        })
    }

    /**
     * Adds [pointsText] points on [digit] to [bids], merged with a bid already queued on that
     * digit and session. The points, and the merged total, must be within the game's range, else
     * the range alert shows and nothing is added. Returns the digit's points now queued, or null.
     */
    fun addPoints(
        activity: BaseGamePlayActivity,
        bids: ArrayList<BidSubmitGameModel>,
        digit: String,
        pointsText: String,
        gameType: game.GameType,
        session: String,
        bidDate: String,
        providerGameId: String = providerGameId(activity)
    ): Int? {
        val text = pointsText.trim()
        val entered = activity.validateBidAmountText(activity, text, gameType)
        // Empty text is reported with the enter-points message instead of the validator's result.
        if (text.isEmpty() || entered != game.BidPointResult.BID_POINT_VALID) {
            activity.showBidAmountAlert(
                if (text.isEmpty()) game.BidPointResult(game.BidPointResult.CODE_EMPTY, activity.getString(R.string.please_enter_points))
                else entered
            )
            return null
        }
        // Relies on a valid result meaning the trimmed text is an integer.
        val points = text.toInt()
        // A bid matches only on the same digit, session (case ignored) and game id. The same digit
        // in another session or game is a separate bid.
        val queued = bids.firstOrNull {
            it.bidDigit == digit && it.gameSession.equals(session, true) && it.providerGameId == providerGameId
        }?.amount ?: 0
        // Example: 900 queued plus 200 typed is checked as 1100. If the game's maximum were 1000,
        // the alert would show and nothing would be added.
        val merged = activity.validateBidAmountText(activity, (queued + points).toString(), gameType)
        if (merged != game.BidPointResult.BID_POINT_VALID) {
            activity.showBidAmountAlert(merged)
            return null
        }
        // The new bid carries only the typed points. The result is the amount of the bid that
        // addOrMerge returns.
        return bid.BidCalculator.addOrMerge(bids, newBid(activity, digit, points, session, bidDate, providerGameId)).amount
    }

    /**
     * Reuses the range alert for plain messages by wrapping the text in a CODE_EMPTY result.
     */
    private fun BaseGamePlayActivity.showMessage(message: String) {
        showBidAmountAlert(game.BidPointResult(game.BidPointResult.CODE_EMPTY, message))
    }
}
