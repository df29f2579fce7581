/*
 * Handles taps for two unrelated actions, chosen by kind. Kind 0 opens or closes the UPI apps
 * panel of a UpiPaymentView, flipping its selected flag, the panel's visibility and its expand
 * icon together. Any other kind turns a tapped CFUPIApp into a UPI intent payment. The app's id,
 * name and icon go into a PaymentInitiationData stored in the CFPersistence singleton. A
 * CFUPIPayment is then built on the session of the payment already held in the sheet owner's state
 * and posted to the UI thread.
 */
package checkout.ui;

import android.view.View;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

import apps.UpiIntentHost;
import icon.SectionLoader;
import intent.UpiIntentSession;
import intent.UpiIntentSheet;
import logging.Logger2;
import seamless.UpiPaymentState;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; target and payload must be the types that branch casts them to,
     * or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                UpiPaymentView outer = (UpiPaymentView) target;
                SectionLoader loader = outer.expandIcon;
                View panel = outer.appsPanel;
                CashfreeNativeCheckoutActivity ctx = (CashfreeNativeCheckoutActivity) payload;
                // Runs before either branch, so any earlier selection is cleared and the collapse
                // layout is hidden whether the panel opens or closes.
                outer.clearSelection("");
                outer.collapseLayout.setVisibility(View.GONE);
                // selected is the only record of the panel state and each tap inverts it, so on a
                // fresh view (false) the first tap opens the panel.
                if (outer.selected) {
                    outer.selected = false;
                    panel.setVisibility(View.GONE);
                    loader.collapse();
                    PaymentMode mode = PaymentMode.CARD;
                    ctx.j();
                } else {
                    outer.selected = true;
                    panel.setVisibility(View.VISIBLE);
                    outer.activity.l(PaymentMode.UPI_INTENT);
                    loader.expand();
                }
            }
            default -> {
                UpiIntentHost host = (UpiIntentHost) target;
                CFUPIApp app = (CFUPIApp) payload;
                UpiIntentSession session = (UpiIntentSession) host.listener;
                String appId = app.getAppId();
                String icon = app.getBase64Icon();
                String name = app.getDisplayName();
                UpiIntentSheet sheet = session.sheet;
                PaymentInitiationData data =
                        new PaymentInitiationData(PaymentMode.UPI_INTENT);
                data.setName(name);
                data.setId(appId);
                data.setImageRawData(icon);
                UpiPaymentState state = sheet.owner.state;
                CFPayment payment0 = state.payment;
                // Stored before the builders run, so the chosen app's data stays in persistence
                // even if building throws below.
                CFPersistence.getInstance().setPaymentInitiationData(data);
                try {
                    // Intent mode is given the tapped app's id as its UPI ID rather than a typed
                    // VPA.
                    CFUPI upi =
                            (new CFUPI.CFUPIBuilder())
                                    .setMode(CFUPI.Mode.INTENT)
                                    .setUPIID(data.getId())
                                    .build();
                    CFPayment paymentBuilder =
                            (new CFUPIPayment.CFUPIPaymentBuilder())
                                    .setSession(payment0.getCfSession())
                                    .setCfUPI(upi)
                                    .build();
                    // The new payment reuses the stored payment's session and copies its framework
                    // and flavour, so only the UPI method differs from it.
                    paymentBuilder.setCfsdkFramework(
                            payment0.getCfsdkFramework());
                    paymentBuilder.setCfSDKFlavour(payment0.getCfSDKFlavour());
                    CFDropSeamlessActivity dropActivity = state.activity;
                    ThreadUtil.runOnUIThread(
                            new RunnableDispatcher(2, dropActivity, paymentBuilder));
                } catch (CFInvalidArgumentException ex) {
                    Logger2.getInstance().error("CFDropSeamlessViewModel", ex.getMessage());
                }
                sheet.dismiss();
            }
        }
    }
}
