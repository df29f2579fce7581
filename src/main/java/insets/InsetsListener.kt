/*
 * An insets listener whose behaviour is chosen by code. Only code 7 has an action; every other
 * code leaves the views unchanged.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets listener; [code] picks the action.
 * 7: the welcome screen's content view takes the system bars' insets as padding.
 */
class InsetsListener(private val code: Int, private val target: View?, private val owner: Any?) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (code) {
            7 -> {
                // The padding is replaced, not added, so repeated dispatches do not stack. With no
                // target, the view the listener is set on gets the padding.
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (target ?: v).setPadding(bars.left, bars.top, bars.right, bars.bottom)
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
