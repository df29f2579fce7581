/*
 * Click handler for the pay-later section, with kind choosing its role. Kind 0 is the pay button:
 * it logs the method choice and starts a pay-later payment through the activity, using the option
 * in the clicked view's tag and the phone text. Kind 1 opens or closes the section. Any other kind
 * handles a provider card click: it selects and highlights the card and tags the pay button, so
 * that kind 0 and the phone watcher can use the option.
 */
package checkout.ui;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import anim.SectionLoader;
import util.ImageUrlBuilder;

public final class PayLaterClickListener implements View.OnClickListener {
    public final int kind;
    public final PayLaterSection owner;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final PayLaterSection owner = this.owner;
                final TextInputLayout phoneLayout = owner.phoneLayout;
                // The pay button's tag holds the option set by a card click, and the button is
                // enabled only once that tag exists.
                final PaymentOption option = (PaymentOption)view.getTag();
                final UserEvents cfevent_payment_method_select = UserEvents.cfevent_payment_method_select;
                final ParamMap paramMap = new ParamMap();
                paramMap.put("payment_mode", PaymentMode.PAY_LATER.name());
                paramMap.put("payment_method", option.getDisplay());
                AnalyticsUtil.addEvent(cfevent_payment_method_select, paramMap);
                // A null text shows a phone error instead of paying; an empty string is still
                // sent.
                if (owner.phoneInput.getText() != null) {
                    final String string = owner.phoneInput.getText().toString();
                    final String imageUrl = ImageUrlBuilder.imageUrl(option.getNick());
                    final PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.PAY_LATER);
                    paymentInitiationData.setId(option.getNick());
                    paymentInitiationData.setName(option.getSanitizedName());
                    paymentInitiationData.setPhoneNo(string);
                    paymentInitiationData.setCode(option.getCode());
                    paymentInitiationData.setImageURL(imageUrl);
                    // The save flag comes from expanded, which CheckChangeBinder kind 1 keeps in
                    // step with a compound button.
                    paymentInitiationData.setSaveMethod(owner.expanded);
                    owner.activity.f.x(paymentInitiationData);
                    return;
                }
                phoneLayout.setError((CharSequence)"Please Enter a valid phone no.");
                phoneLayout.setErrorEnabled(true);
                return;
            }
            case 1: {
                final PayLaterSection owner2 = this.owner;
                final CashfreeNativeCheckoutActivity activity = owner2.activity;
                final SectionLoader loader = owner2.loader;
                final View payLaterContainer = owner2.payLaterContainer;
                // The selection is cleared on both opening and closing.
                owner2.selectOption(null);
                // submitted serves as the open flag. When it is set, the container is hidden and
                // activity.j() is called; otherwise the container is shown and the pay-later mode
                // is passed to activity.l.
                if (owner2.submitted) {
                    payLaterContainer.setVisibility(8);
                    owner2.submitted = false;
                    loader.showCollapsed();
                    PaymentMode paymentMode = PaymentMode.CARD;
                    activity.j();
                    return;
                }
                payLaterContainer.setVisibility(0);
                owner2.submitted = true;
                loader.showExpanded();
                activity.l(PaymentMode.PAY_LATER);
                return;
            }
            default: {
                final PayLaterSection owner3 = this.owner;
                // Selects the clicked option, then highlights its card in the theme navigation
                // colour, the same colour NetBankingSection uses for a selected card.
                owner3.selectOption((PaymentOption)view.getTag());
                boolean b = false;
                ((MaterialCardView)view).setStrokeColor(Color.parseColor(owner3.theme.getNavigationBarBackgroundColor()));
                owner3.phoneLayout.setErrorEnabled(false);
                // The tag is set before the enable check, so the phone watcher's later checks also
                // see an option.
                owner3.payButton.setTag(view.getTag());
                final View payButton = owner3.payButton;
                if (owner3.phoneInput.getText() != null) {
                    if (owner3.phoneInput.getText().toString().length() == 10) {
                        b = true;
                    }
                    payButton.setEnabled(b);
                }
                else {
                    payButton.setEnabled(false);
                }
            }
        }
    }

    public PayLaterClickListener(final PayLaterSection owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
