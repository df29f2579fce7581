/*
 * Routes a back press to one of two owners chosen by kind: 0 collapses a search view wrapper to
 * its icon, and any other value hands the press to the checkout activity.
 */
package app.screens;

import android.view.KeyEvent;

import androidx.activity.OnBackPressedCallback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final KeyEvent.Callback owner;

    public BackPressCallback(KeyEvent.Callback callback, int i) {
        // Passing true creates the callback enabled, so it intercepts back presses from the start.
        super(true);
        kind = i;
        owner = callback;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0:
                ((SearchViewWrapper) owner).setIconified(true);
                break;
            default:
                int i2 = CashfreeNativeCheckoutActivity.F;
                ((CashfreeNativeCheckoutActivity) owner).handleBackPressed();
                break;
        }
    }
}
