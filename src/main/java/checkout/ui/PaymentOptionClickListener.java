/*
 * Handles a click on one net-banking card. It resets the other cards, highlights this one, logs
 * the chosen method and arms the owner's pay button with the card's bank item.
 */
package checkout.ui;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.card.MaterialCardView;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final NetBankingSection owner;
    public final NetBankingItem item;
    public final MaterialCardView card;
    public final PaymentOption option;

    @Override
    public final void onClick(final View view) {
        // updateSelection resets only cards with other codes, so it must run before this card is
        // highlighted.
        this.owner.updateSelection(this.item.code);
        this.card.setStrokeColor(Color.parseColor(this.owner.theme.getNavigationBarBackgroundColor()));
        final UserEvents cfevent_payment_method_select = UserEvents.cfevent_payment_method_select;
        final ParamMap paramMap = new ParamMap();
        paramMap.put("payment_mode", PaymentMode.NET_BANKING.name());
        paramMap.put("payment_method", this.option.getDisplay());
        AnalyticsUtil.addEvent(cfevent_payment_method_select, paramMap);
        // The tag is set before enabling, so an enabled pay button always carries a bank item.
        this.owner.payButton.setTag(this.item);
        this.owner.payButton.setEnabled(true);
    }

    public PaymentOptionClickListener(final NetBankingSection owner, final NetBankingItem item, final MaterialCardView card, final PaymentOption option) {
        this.owner = owner;
        this.item = item;
        this.card = card;
        this.option = option;
    }
}
