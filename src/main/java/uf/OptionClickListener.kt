/*
 * running is a shared Ref.BooleanRef read at tap time, so a session that closes after the dialog
 * is built blocks the tap. Any index other than 0 is sent as "Close".
 */
package uf

import android.view.View
import com.evveza.ui.dialog.jaskpotGame.DialogSelectGameType
import kotlin.jvm.internal.Ref

/**
 * A session option of the game-type dialog ([index] 0 Open, 1 Close). While its session runs,
 * a tap hands the session to the dialog's listener and closes the dialog; a closed session does
 * nothing.
 */
class OptionClickListener(
    private val running: Ref.BooleanRef,
    private val dialog: DialogSelectGameType,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!running.element) return
        val session = if (index == 0) "Open" else "Close"
        // A missing listener still lets the dialog close.
        dialog.listener?.onOptionChosen(session, index)
        dialog.dismiss()
    }
}
