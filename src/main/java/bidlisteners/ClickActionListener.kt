/*
 * Handles the bid result sheet's buttons by code. Only code 0 calls the sheet's callback, after
 * dismissing it; a missing callback just closes the sheet, and other codes do nothing.
 */
package bidlisteners

import android.view.View
import com.evveza.ui.dialog.jaskpotGame.DialogBidPlaceStatus

/**
 * Buttons of the bid result sheet: [code] 0 (OK) closes it and tells its callback, 1 (close)
 * just closes it.
 */
class ClickActionListener(private val dialog: DialogBidPlaceStatus, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                dialog.dismiss()
                dialog.bid?.onBidInfo()
            }
            1 -> dialog.dismiss()
        }
    }
}
