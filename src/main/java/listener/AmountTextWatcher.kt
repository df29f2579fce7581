package listener

import android.text.Editable
import android.text.TextWatcher
import com.evveza.ui.activity.dashboard.home.subGame.matka.TwoDigitPanelActivity

/**
 * Text watcher; [code] 13: two digits typed in the two digit panel screen move on to its points
 * field.
 */
class AmountTextWatcher(private val owner: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (code) {
            13 -> (owner as? TwoDigitPanelActivity)?.let {
                if ((s?.length ?: 0) == 2) it.binding.d.b.requestFocus()
            }
        }
    }
}
