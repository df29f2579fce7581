/*
 * Opens a my-bids screen by class name for the tapped row, passing the row as Gson JSON. Menu 0
 * picks bid history; any other value picks result history.
 */
package gg

import android.content.Intent
import androidx.fragment.app.Fragment
import callback.MyBidMenuCallBack
import com.evveza.model.home.bottomMenu.MyBidsMenuModel
import com.google.gson.Gson

/**
 * Row taps of the my-bids tab: [menu] 0 (bid history) opens MyBidsHistoryActivity, 1 (result
 * history) GameResultHistoryActivity, each given the row as JSON in "KEY_MY_BIDS_MENU". A screen
 * not in the app (not in the manifest) is not opened.
 */
class BidItemClickListener(private val fragment: Fragment, private val menu: Int) : MyBidMenuCallBack {

    override fun MyBidMenuCallBackListener(model: MyBidsMenuModel, position: Int, viewType: Int) {
        val activity = fragment.activity ?: return
        val screen = if (menu == 0) BID_HISTORY else RESULT_HISTORY
        // The screen is named by string, not by class reference.
        val intent = Intent().setClassName(activity, screen)
            .putExtra("KEY_MY_BIDS_MENU", Gson().toJson(model))
        // resolveActivity returns null when no component matches, and the tap then does nothing.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    private companion object {
        const val BID_HISTORY = "com.evveza.ui.activity.dashboard.myBids.MyBidsHistoryActivity"
        const val RESULT_HISTORY = "com.evveza.ui.activity.dashboard.myBids.resultHistory.GameResultHistoryActivity"
    }
}
