/*
 * Every click only dismisses the sheet. State loss is allowed, so a late click after the host has
 * saved its state still closes it.
 */
package xf

import android.view.View
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation

/** Buttons of a game's information sheet; [code] 0 close, 1 OK: both close it. */
class GameInfoClickListener(
    private val dialog: DialogGameCbInformation,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
