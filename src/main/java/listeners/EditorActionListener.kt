/*
 * Keyboard action handler for points fields. Codes 0 and 1 share one branch.
 */
package listeners

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Keyboard action of a field; [code] picks the action. 0 / 1: a points field of a single digit / triple pana list (Next
 * moves on to the next row, Done closes the keyboard); 1: a single points field (Done closes the
 * keyboard).
 */
class EditorActionListener(
    private val owner: Any?,
    private val holder: Any?,
    private val model: Any?,
    private val code: Int
) : TextView.OnEditorActionListener {

    /**
     * This constructor is for single fields, which have no row holder and no model.
     */
    constructor(owner: Any?, code: Int) : this(owner, null, null, code)

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (code) {
            // Only Done is handled: focus is cleared and the soft keyboard is hidden for the
            // field's window. A null view also falls through.
            0, 1 -> if (actionId == EditorInfo.IME_ACTION_DONE && v != null) {
                v.clearFocus()
                (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(v.windowToken, 0)
                return true
            }
        }
        // Next and every other action return false, so the system moves focus to the next field as
        // usual.
        return false
    }
}
