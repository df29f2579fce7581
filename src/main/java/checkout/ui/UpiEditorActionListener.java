/*
 * Lets the keyboard's Done action submit the typed UPI VPA. A valid one goes to the host's card
 * click listener as if the pay button were tapped, and an empty or invalid one shows the same
 * error as that path.
 */
package checkout.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

import text.TextValidator;

public final class UpiEditorActionListener implements TextView.OnEditorActionListener {

    public final UpiPaymentView host;

    public UpiEditorActionListener(UpiPaymentView host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Other actions return false, so the system handles them as usual.
            return false;
        }
        String vpa = host.vpaInput.getText().toString();
        if (TextValidator.isEmpty(vpa)
                || !(ValidationUtil.isUpiVpaValid(vpa))) {
            TextInputLayout layout = host.vpaLayout;
            layout.setError("Please enter a valid upi id.");
            layout.setErrorEnabled(true);
        } else {
            host.cardClickListener.onClick(host.payButton);
        }
        // Done is consumed whether the VPA was valid or not.
        return true;
    }
}
