package actions

import android.view.View
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpMotorGameActivity
import com.evveza.ui.dialog.jaskpotGame.DialogPickupDate
import bi.BidInfo

/**
 * Clicks of the SP / DP motor screen: [code] 0 the toolbar back, 1 the date selector (offers the
 * game's date), 2 the clear button (empties the digit and point fields).
 */
class ViewClickListener(private val activity: SpDpMotorGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> DialogPickupDate(activity.gameName, arrayListOf(activity.selectedPickupDate ?: return), object : BidInfo {
                override fun onBidInfo() {}

                override fun onPickupItemClick(model: PickupDateModel) {
                    activity.selectedPickupDate = model
                }
            }).show(activity.supportFragmentManager, "tagPickupDate")
            2 -> {
                activity.binding.incGameSpDP.etDigits.setText("")
                activity.binding.incGameSpDP.etPoints.setText("")
            }
        }
    }
}
