/*
 * Handles the day-session reply. The session and game type go to the listener only when status is
 * 1 and data is present. Every other outcome, including a network failure, goes through
 * failedCall, which shows the message in the range alert.
 */
package gameplay

import animation.AnimationHelper
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import com.evveza.ui.base.BaseGamePlayActivity
import com.evveza.ui.base.FetchBidGameDaySessionOnSuccessType
import com.google.gson.Gson
import game.BidPointResult
import network.ApiCallback
import listeners.DaySessionListener
import org.json.JSONObject

/**
 * Reply of "api/get-day-session": tells [listener] the running session ("Open" while the open
 * session takes bids, else "Close") and the session flags; a refusal shows the server's message.
 * With [showLoader] the loading indicator runs until the reply.
 */
class DaySessionCallback(
    private val activity: BaseGamePlayActivity,
    private val listener: DaySessionListener,
    private val whichMainGame: Int,
    private val showLoader: Boolean
) : ApiCallback(activity, "api/get-day-session") {
    /**
     * The loader starts only with showLoader, but stopAnimation runs on every outcome.
     */
    init {
        if (showLoader) AnimationHelper.startAnimation(activity)
    }

    override fun dataCall(json: JSONObject) {
        AnimationHelper.stopAnimation(activity)
        // A finishing screen gets no callbacks and no alert.
        if (activity.isFinishing) return
        val response: ResponseObjectWrapper<GameTypeModel>? = try {
            Gson().fromJson(json.toString(), FetchBidGameDaySessionOnSuccessType().type)
        } catch (e: Exception) {
            null
        }
        val gameType = response?.data
        // A missing data object is treated as a refusal, and the listener hears nothing.
        if (response?.status != 1 || gameType == null) {
            failedCall(response?.message ?: json.optString("message"))
            return
        }
        // onDaySessionLoaded always runs before onGameTypeLoaded. BidFlow.chooseGameType uses
        // both.
        listener.onDaySessionLoaded(if (gameType.openSession) "Open" else "Close")
        listener.onGameTypeLoaded(gameType)
    }

    override fun failedCall(message: String) {
        AnimationHelper.stopAnimation(activity)
        // An empty message shows nothing.
        if (activity.isFinishing || message.isEmpty()) return
        activity.showBidAmountAlert(BidPointResult(BidPointResult.CODE_EMPTY, message))
    }
}
