/*
 * Dismisses the dialog on click when code is 13, and other codes leave it open.
 */
package nd

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * A dialog button's click; [code] 13 closes the dialog.
 */
class OnClickActionListener(private val dialog: DialogFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            13 -> dialog.dismiss()
        }
    }
}
