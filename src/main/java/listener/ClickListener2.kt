/*
 * One listener per control, told apart by code. The checked state is read once at the start and is
 * false for any view that is not a CheckBox; only codes 3 to 5 use it.
 */
package listener

import android.view.View
import android.widget.CheckBox
import com.evveza.ui.activity.dashboard.home.subGame.matka.ChoicePanaSpDpActivity

/**
 * Clicks of the choice pana screen: [code] 0 the toolbar back, 1 / 2 the add buttons (queue the
 * panas), 3 / 4 / 5 the SP / DP / TP check boxes.
 */
class ClickListener2(private val activity: ChoicePanaSpDpActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val checked = (v as? CheckBox)?.isChecked ?: false
        when (code) {
            0 -> activity.finish()
            // Both add buttons run the same submit.
            1, 2 -> activity.submitBid()
            3 -> activity.spChecked = checked
            4 -> activity.dpChecked = checked
            5 -> activity.tpChecked = checked
        }
    }
}
