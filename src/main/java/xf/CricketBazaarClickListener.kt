/*
 * Both buttons dismiss the sheet and allow state loss, so a click that comes after the host has
 * saved its state still closes it. Only confirm then calls the caller's onBidInfo, and that call
 * is skipped when initialState is null.
 */
package xf

import android.view.View
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogCricketBazaarLive

/**
 * Buttons of the cricket bazaar live sheet; [code] 0 close, 1 confirm: the sheet closes and, on
 * confirm, its caller's callback runs (the home screen shows the cricket bazaar list).
 */
class CricketBazaarClickListener(
    private val dialog: DialogCricketBazaarLive,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
        if (code == 1) dialog.initialState?.onBidInfo()
    }
}
