/*
 * Analytics parameters for a wallet card tap, read from the tapped view, whose tag must be a
 * PaymentOption: payment_mode WALLET and payment_method the option's display name.
 */
package checkout.ui;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

public final class WalletEventParams extends HashMap<String, String> {
    public final View view;

    public WalletEventParams(View view) {
        super();
        this.view = view;
        put("payment_mode", PaymentMode.WALLET.name());
        put("payment_method", ((PaymentOption) view.getTag()).getDisplay());
    }
}
