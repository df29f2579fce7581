/*
 * Dismisses a dialog fragment when its close button is tapped. Codes 7 and 9 both do this; any
 * other code, or an owner that is not a DialogFragment, does nothing.
 */
package fragmentlisteners

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Click listener of a dialog fragment whose [code] picks the action.
 * 7: the close button of the KYC document sheet closes it.
 */
class FragmentClickListener(private val fragment: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            7 -> (fragment as? DialogFragment)?.dismiss()
            // 9: the close button of the how-to-play language sheet closes it.
            9 -> (fragment as? DialogFragment)?.dismiss()
        }
    }
}
