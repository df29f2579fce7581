/*
 * Dispatches clicks by code, checking the owner's type first. When the owner is the odd even
 * screen, its own codes 0 to 4 are handled and the generic codes are never tried.
 */
package handlers

import gameplay.BidFlow
import android.app.Activity
import android.content.Intent
import android.view.View
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.matka.OddEvenGameActivity

/**
 * Click listener; [code] picks the action.
 * 15: the welcome screen's "Get started" opens the mobile-number screen.
 * Odd even screen: 0 the date selector (offers the game's date), 1 / 2 the odd / even check box
 * (toggles it), 3 the add button (queues the bids), 4 the toolbar back.
 */
class ClickHandler(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (owner as? OddEvenGameActivity)?.let { oddEvenClick(it); return }
        // Code 15 is reached only for owners other than the odd even screen; there, codes 0 to 4
        // mean something different.
        when (code) {
            15 -> {
                // An owner that is not an Activity ignores the click.
                val activity = owner as? Activity ?: return
                activity.startActivity(Intent(activity, EnterMobileNumberActivity::class.java))
            }
        }
    }

    private fun oddEvenClick(activity: OddEvenGameActivity) {
        when (code) {
            // The callback receives the picked date item and writes its date text to the label.
            0 -> BidFlow.pickDate(activity, activity.gameName) {
                activity.binding.incGameOddEven.tvPickupDate.text = it.date
            }
            1 -> {
                // The flag holds the state and the icon is redrawn from it, so the two stay in
                // step however often the box is tapped.
                activity.oddChecked = !activity.oddChecked
                activity.binding.incGameOddEven.incCheckBoxOdd.ivCheckBox.setImageResource(
                    if (activity.oddChecked) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_default_white
                )
            }
            2 -> {
                // The even box mirrors the odd one, with its own flag and icon.
                activity.evenChecked = !activity.evenChecked
                activity.binding.incGameOddEven.incCheckBoxEven.ivCheckBox.setImageResource(
                    if (activity.evenChecked) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_default_white
                )
            }
            // The work of queuing is left to the activity's onSubmitClicked.
            3 -> activity.onSubmitClicked()
            4 -> activity.finish()
        }
    }
}
