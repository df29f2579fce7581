/*
 * Routes three wallet-section clicks through one listener, chosen by the type code that
 * WalletPaymentView passes when it creates its pay, header and option listeners (0, 1 and 2). A
 * card tap highlights that wallet card and stores its PaymentOption in the pay button's tag. The
 * pay click then reads that tag and the phone field to build a wallet payment. A header tap opens
 * or closes the wallet grid and keeps the view's expanded flag and arrow in step.
 */
package checkout.ui;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import anim.ArrowToggle;
import support.ImageUrlBuilder;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class WalletClickListener implements android.view.View.OnClickListener {
    /**
     * 0 handles the pay button and 1 the header. Any other value handles a wallet card.
     */
    public final int type;

    public final WalletPaymentView walletView;

    public WalletClickListener(WalletPaymentView walletPaymentView, int i) {
        this.type = i;
        this.walletView = walletPaymentView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextInputLayout textInputLayout = this.walletView.phoneInputLayout;
                // Here the view is the pay button. Only the card case enables the button, and it
                // sets this tag to the chosen PaymentOption in the same step.
                PaymentOption paymentOption = (PaymentOption) view.getTag();
                AppCompatEditText phoneInput = this.walletView.editText;
                if (phoneInput.getText() != null) {
                    String phoneNo = phoneInput.getText().toString();
                    // The wallet's nick supplies both the icon URL and the payment id.
                    String imageUrl = ImageUrlBuilder.iconUrl(paymentOption.getNick());
                    PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.WALLET);
                    paymentInitiationData.setName(paymentOption.getDisplay());
                    paymentInitiationData.setImageURL(imageUrl);
                    paymentInitiationData.setPhoneNo(phoneNo);
                    paymentInitiationData.setCode(paymentOption.getCode());
                    paymentInitiationData.setId(paymentOption.getNick());
                    paymentInitiationData.setSaveMethod(this.walletView.defaultSave);
                    this.walletView.activity.f.payWithWallet(paymentInitiationData);
                    return;
                }
                textInputLayout.setError("Please Enter a valid phone no.");
                textInputLayout.setErrorEnabled(true);
                return;
            case 1:
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = this.walletView.activity;
                ArrowToggle arrowToggle = this.walletView.walletArrowToggle;
                View view2 = this.walletView.layout_grid_wallets;
                // Every toggle clears the selection with null, which also disables the pay button.
                this.walletView.clearSelection(null);
                // Collapsing hides the grid, resets the flag and arrow and calls the activity's j.
                // Expanding does the reverse and calls l with WALLET, as expand() does.
                if (this.walletView.expanded) {
                    view2.setVisibility(8);
                    this.walletView.expanded = false;
                    arrowToggle.rotateClosed();
                    PaymentMode paymentMode = PaymentMode.CARD;
                    cashfreeNativeCheckoutActivity.j();
                    return;
                }
                view2.setVisibility(0);
                this.walletView.expanded = true;
                arrowToggle.rotateOpen();
                cashfreeNativeCheckoutActivity.l(PaymentMode.WALLET);
                return;
            default:
                // Each card tap logs a selection event whose payment_method is the wallet's
                // display name.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new WalletEventParams(view));
                // Passing this option leaves its own card's stroke and the pay button state as
                // they are. The card is then outlined in the theme's navigation bar color.
                this.walletView.clearSelection((PaymentOption) view.getTag());
                ((MaterialCardView) view).setStrokeColor(Color.parseColor(this.walletView.theme.getNavigationBarBackgroundColor()));
                this.walletView.payButton.setTag(view.getTag());
                AppCompatEditText phoneInput2 = this.walletView.editText;
                if (phoneInput2.getText() != null) {
                    // Pay is enabled only when the phone text has exactly 10 characters: 10
                    // enables it, while 9 or 11 disables it.
                    this.walletView.payButton.setEnabled(phoneInput2.getText().toString().length() == 10);
                    return;
                } else {
                    this.walletView.payButton.setEnabled(false);
                    return;
                }
        }
    }
}
