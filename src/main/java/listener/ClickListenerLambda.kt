/*
 * Routes the SP / DP / TP screen's controls, by code, to the screen or to BidFlow. checked is
 * false unless the clicked view is a CheckBox, and only codes 4 to 6 read it.
 */
package listener

import android.view.View
import android.widget.CheckBox
import bi.BidInfo
import com.evveza.model.home.sugGame.GameSpDpTpDigitModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpTpGameActivity
import com.evveza.ui.dialog.DialogGameSpDpTpDigit
import gameplay.BidFlow

/**
 * Clicks of the SP / DP / TP screen: [code] 0 the toolbar back, 1 the date selector (offers the
 * game's date), 2 the session selector (Open / Close), 3 the digit button (the digit sheet; its
 * chosen digits become the screen's), 4 / 5 / 6 the SP / DP / TP check boxes.
 */
class ClickListenerLambda(private val activity: SpDpTpGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val checked = (v as? CheckBox)?.isChecked ?: false
        when (code) {
            0 -> activity.finish()
            1 -> BidFlow.pickDate(activity, activity.gameName)
            // The session choice receives the queued bids and writes the picked text back to
            // closeText through the lambda.
            2 -> BidFlow.chooseGameType(activity, activity.closeText, activity.bidSubmitList) { activity.closeText = it }
            // The sheet opens with the current selection. Only onDigitSelected carries data back;
            // onBidInfo does nothing.
            3 -> DialogGameSpDpTpDigit(activity.gameName, activity.selectedDigits, object : BidInfo {
                override fun onBidInfo() {}

                override fun onDigitSelected(digits: ArrayList<*>) {
                    // Items of any other type are dropped, and a new list replaces the old one
                    // instead of changing it in place.
                    activity.selectedDigits = ArrayList(digits.filterIsInstance<GameSpDpTpDigitModel>())
                    activity.updateSelectedDigitsText()
                }
            }).show(activity.supportFragmentManager, "tagSpDpTpDigit")
            4 -> activity.spSelected = checked
            5 -> activity.dpSelected = checked
            6 -> activity.tpSelected = checked
        }
    }
}
