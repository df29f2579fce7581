/*
 * Keeps the rules sheet's read tick in the dialog's checked field. The tick box flips it and
 * redraws the icon. Confirm dismisses the sheet and calls initialState's onBidInfo only when
 * checked is true; otherwise it shows a toast and leaves the sheet open.
 */
package xf

import android.view.View
import android.widget.Toast
import com.evveza.R
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbRules

/**
 * Controls of the cricket bazaar rules sheet; [code] 0 close, 1 confirm: only once the rules are
 * ticked as read, it closes and its caller's callback runs (else a message asks for the tick),
 * 2 the tick box toggles.
 */
class RulesClickListener(
    private val dialog: DialogGameCbRules,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> dialog.dismissAllowingStateLoss()
            1 -> if (dialog.checked) {
                dialog.dismissAllowingStateLoss()
                // The sheet is dismissed first, so the callback runs while it is already closing.
                dialog.initialState?.onBidInfo()
            } else {
                Toast.makeText(dialog.requireContext(), R.string.cb_rules_accept_first, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                dialog.checked = !dialog.checked
                dialog.updateCheckIcon()
            }
        }
    }
}
