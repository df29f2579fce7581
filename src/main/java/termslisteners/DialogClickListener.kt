/*
 * Each instance is fixed to one action on the given dialog by code. Codes other than 0 and 1 do
 * nothing.
 */
package termslisteners

import android.view.View
import com.evveza.ui.dialog.fund.DialogWithdrawTermsConditions

/**
 * Clicks of the withdraw terms sheet; [code] picks the action. 0: close; 1: confirm, which tells
 * the caller (its params' callback) that the terms were accepted, then closes.
 */
class DialogClickListener(private val dialog: DialogWithdrawTermsConditions, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> dialog.dismiss()
            1 -> {
                // With no params or no callback, only the dismiss runs. The callback is told
                // before the dialog closes.
                dialog.params?.callback?.onBidInfo()
                dialog.dismiss()
            }
        }
    }
}
