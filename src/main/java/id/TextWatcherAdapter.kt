/*
 * Moves the focus along the half sangam B fields as the user types. afterTextChanged compares the
 * new text length with the field's full size and then requests focus on the next field of the
 * incHalfSanGamB include.
 */
package id

import android.text.Editable
import android.text.TextWatcher
import com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity

/**
 * Moves the focus on once a field is full; [code] picks the field of the half sangam B screen:
 * 0 the close pana (full at the pana length) moves on to the points; 1 the open digit moves on to the close pana.
 */
class TextWatcherAdapter(private val owner: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Any owner other than that activity makes the watcher do nothing.
        val screen = owner as? HalfSanGamBGameActivity ?: return
        when (code) {
            // With panaLength 3, typing the third character moves the focus to the points field; a
            // null Editable never matches.
            0 -> if (s?.length == screen.panaLength) screen.binding.incHalfSanGamB.etPoints.requestFocus()
            1 -> if (s?.length == 1) screen.binding.incHalfSanGamB.actvClosePana.requestFocus()
        }
    }
}
