/*
 * Handles the bid post reply. The loader runs from construction until the reply. A reply is parsed
 * with Gson, and status 1 counts as placed. Either outcome shows the status sheet and then tells
 * the listener. A network failure is handled like a refusal.
 */
package gameplay

import animation.AnimationHelper
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import com.evveza.ui.base.BaseGamePlayActivity
import com.evveza.ui.base.DoBidsSubmitOnSuccessType
import com.evveza.ui.dialog.jaskpotGame.DialogBidPlaceStatus
import com.google.gson.Gson
import network.ApiCallback
import listeners.BidsSubmitListener
import org.json.JSONObject

/**
 * Reply of "api/bids": the result sheet shows the server's message (status 1 placed, else
 * refused), the new balance the server sends is stored and shown, and [listener] is told.
 */
class BidSubmitCallback(
    private val activity: BaseGamePlayActivity,
    private val listener: BidsSubmitListener?
) : ApiCallback(activity, "api/bids") {
    /**
     * The loader starts as soon as the callback is built. Both dataCall and failedCall stop it.
     */
    init {
        AnimationHelper.startAnimation(activity)
    }

    override fun dataCall(json: JSONObject) {
        AnimationHelper.stopAnimation(activity)
        // A reply that Gson cannot map becomes null. It then takes the refused branch, using the
        // raw "message" field.
        val response: ResponseObjectWrapper<GameTypeModel>? = try {
            Gson().fromJson(json.toString(), DoBidsSubmitOnSuccessType().type)
        } catch (e: Exception) {
            null
        }
        val message = response?.message ?: json.optString("message")
        if (response?.status == 1) {
            // The balance is stored only when data.accountBalance is present, and before the sheet
            // and listener run.
            json.optJSONObject("data")?.opt("accountBalance")?.let { BalanceUpdate.store(activity, it.toString()) }
            showStatus(message, 1)
            listener?.onBidsSubmitted(true, message)
        } else {
            showStatus(message, 2)
            listener?.onBidsSubmitted(false, message)
        }
    }

    override fun failedCall(message: String) {
        AnimationHelper.stopAnimation(activity)
        showStatus(message, 2)
        listener?.onBidsSubmitted(false, message)
    }

    private fun showStatus(message: String, status: Int) {
        // Showing a fragment after its state is saved throws, so the sheet is skipped then. The
        // listener is still told.
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        DialogBidPlaceStatus(message, status).show(activity.supportFragmentManager, "tagBidPlaceStatus")
    }
}
