/*
 * Click handler for the red bracket screen, chosen by code. Code 0 closes the screen. Code 1 flips
 * isSingleDigitMode, then updates the checkbox icon and the inputs to match. Code 2 writes the
 * selected date into the date field.
 */
package id

import android.view.View
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.matka.RedBracketGameActivity

/**
 * Clicks of the red bracket screen: [code] 0 the toolbar back, 1 the all-brackets check box
 * (toggles the mode), 2 the date field (shows the bids' date).
 */
class IndexedClickListener(private val activity: RedBracketGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                // The icon and the visibility below both follow the new value of the flag.
                activity.isSingleDigitMode = !activity.isSingleDigitMode
                // Checked icon when the mode is on, default white icon when it is off.
                activity.binding.layoutGameInput.incCheckBoxGame.ivCheckBox.setImageResource(
                    if (activity.isSingleDigitMode) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_default_white
                )
                // Runs after the flag changes, so the inputs follow the new mode.
                activity.updateInputVisibility()
            }
            // Empties the field when no date is selected.
            2 -> activity.binding.etPickupDate.setText(activity.selectedPickupDate?.date ?: "")
        }
    }
}
