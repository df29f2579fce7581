/*
 * TextWatcher that acts only after each edit; the before-change and on-change hooks are empty.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import com.evveza.ui.activity.auth.EnterMobileNumberActivity

/**
 * Text watcher; [code] picks the action.
 * 19: the mobile-number field's text is kept in EnterMobileNumberActivity.phoneNumber.
 */
class AmountTextWatcher(private val owner: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (code) {
            // Leading and trailing whitespace is trimmed. A null Editable stores an empty string,
            // so phoneNumber is never set to null here.
            19 -> (owner as? EnterMobileNumberActivity)?.phoneNumber = s?.toString()?.trim() ?: ""
        }
    }
}
