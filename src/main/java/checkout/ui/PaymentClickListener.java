/*
 * Handles three unrelated click actions in one View.OnClickListener. The type code given at
 * construction picks the action, and each case casts the three untyped slots to its own classes.
 * Type 0 serves a UPI app tile: it records a selection event, then either opens a dialog listing
 * the other apps or starts a UPI intent payment for the tapped app. Type 1 forwards the click and
 * its slots to ChangeBundleLocationDialog.a. Any other type serves an EMI plan row: it reads the
 * card form, builds an EMI card payment and passes it to the presenter's payment handler.
 */
package checkout.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import bridge.PaymentBridge;
import dialog.MoreUpiAppsDialog;
import emi.EmiCardViewHolder;
import emi.EmiPlanAdapter;
import listener.ActivityAction;
import presenter.CheckoutPresenter;

import com.cashfree.pg.core.api.emicard.CFEMICard;
import com.cashfree.pg.core.api.emicard.CFEMICardPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;
import com.cashfree.pg.core.hidden.utils.CardUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.facebook.react.devsupport.ChangeBundleLocationDialog;

import java.util.ArrayList;
import java.util.List;

public final class PaymentClickListener implements android.view.View.OnClickListener {

    /**
     * First slot, cast per case to the UpiPaymentView, the ChangeBundleLocationDialogListener or
     * the EmiPlanAdapter. It must match the type code, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Second slot: the tapped CFUPIApp, the EditText for case 1, or the EMI card view holder whose
     * inputs are read.
     */
    public final Object first;

    /**
     * Third slot: the list of UPI apps, the AlertDialog for case 1, or the chosen EMI Scheme.
     */
    public final Object second;

    /**
     * 0 selects the UPI tile case and 1 the bundle-location case. Every other value runs the EMI
     * plan case.
     */
    public final int type;

    public PaymentClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0:
                UpiPaymentView upiPaymentView = (UpiPaymentView) this.target;
                CFUPIApp upiApp = (CFUPIApp) this.first;
                ArrayList apps = (ArrayList) this.second;
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = upiPaymentView.activity;
                // The selection event is logged for every tile tap, the More tile included, before
                // the branch below. Its payment_method is therefore the id of whatever was tapped.
                UserEvents userEvents = UserEvents.cfevent_payment_method_select;
                ParamMap paramMap = new ParamMap();
                PaymentMode paymentMode = PaymentMode.UPI_INTENT;
                paramMap.put("payment_mode", paymentMode.name());
                paramMap.put("payment_method", upiApp.getAppId());
                AnalyticsUtil.addEvent(userEvents, paramMap);
                // The More tile starts no payment. It opens a dialog over a copy of the list with
                // the element at index 5 dropped; the UpiPaymentView constructor inserts its More
                // entry at index 5 of its ordered list.
                if (upiApp.getAppId().contentEquals("More")) {
                    List<CFUPIApp> otherApps = new ArrayList<>(apps);
                    otherApps.remove(5);
                    OrderDetails orderDetails = upiPaymentView.orderDetails;
                    Dialog dialog = cashfreeNativeCheckoutActivity.r;
                    // A dialog that is still showing is dismissed before the field is overwritten,
                    // so it is not left on screen with nothing holding it to close it.
                    if (dialog != null && dialog.isShowing()) {
                        cashfreeNativeCheckoutActivity.r.dismiss();
                    }
                    cashfreeNativeCheckoutActivity.r = new MoreUpiAppsDialog(cashfreeNativeCheckoutActivity, (List) otherApps, orderDetails, cashfreeNativeCheckoutActivity.q, new ActivityAction(cashfreeNativeCheckoutActivity, 2));
                    // Showing a dialog for a finishing or destroyed activity can throw. In that
                    // case the new dialog is stored in the field but not shown.
                    if (!cashfreeNativeCheckoutActivity.isFinishing() && !cashfreeNativeCheckoutActivity.isDestroyed()) {
                        cashfreeNativeCheckoutActivity.r.show();
                        return;
                    }
                    return;
                }
                String appId = upiApp.getAppId();
                String base64Icon = upiApp.getBase64Icon();
                String displayName = upiApp.getDisplayName();
                // An ordinary tile starts a UPI intent payment carrying the app's id, icon data,
                // display name and the view's current save-method flag.
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(paymentMode);
                paymentInitiationData.setId(appId);
                paymentInitiationData.setImageRawData(base64Icon);
                paymentInitiationData.setName(displayName);
                paymentInitiationData.setSaveMethod(upiPaymentView.savePaymentMethod);
                cashfreeNativeCheckoutActivity.f.payWithUpiApp(paymentInitiationData);
                return;
            case 1:
                ChangeBundleLocationDialog.a((ChangeBundleLocationDialog.ChangeBundleLocationDialogListener) this.target, (EditText) this.first, (AlertDialog) this.second, view);
                return;
            default:
                EmiPlanAdapter adapter = (EmiPlanAdapter) this.target;
                EmiCardViewHolder holder = (EmiCardViewHolder) this.first;
                Scheme scheme = (Scheme) this.second;
                PaymentBridge bridge = adapter.bridge;
                int months = scheme.getMonths();
                // The expiry text must contain a slash: the part before it becomes the month and
                // the part after it the year. Without a slash split returns one element, and
                // reading index 1 throws ArrayIndexOutOfBoundsException.
                String[] split = holder.expiryInput.getText().toString().split("/");
                String expiryMonth = split[0];
                String expiryYear = split[1];
                String cardNumberSanitised = CardUtil.getCardNumberSanitised(holder.cardNumberInput.getText().toString());
                String cardHolderName = holder.holderNameInput.getText().toString();
                String cvv = holder.cvvInput.getText().toString();
                String nick = adapter.emiOption.getNick();
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity2 = (CashfreeNativeCheckoutActivity) bridge.host;
                cashfreeNativeCheckoutActivity2.h();
                CheckoutPresenter presenter = cashfreeNativeCheckoutActivity2.f;
                ParamMap paramMap2 = new ParamMap();
                PaymentMode paymentMode2 = PaymentMode.EMI_CARD;
                paramMap2.put("payment_mode", paymentMode2.name());
                // The method label joins the bank nick and the tenure, e.g. nick "bank" with a
                // 6-month scheme gives "bank-6".
                paramMap2.put("payment_method", nick + "-" + months);
                // cfevent_payment_pay is recorded before the builders validate anything.
                // cfevent_payment_started is recorded only once both builders succeed, and both
                // events share paramMap2.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, paramMap2);
                try {
                    CFEMICard card = new CFEMICard.CFEMICardBuilder().setCardHolderName(cardHolderName).setCardNumber(cardNumberSanitised).setCardExpiryMonth(expiryMonth).setCardExpiryYear(expiryYear).setCVV(cvv).setBankName(nick).setEMITenure(months).build();
                    CFEMICardPayment payment = new CFEMICardPayment.CFEMICardPaymentBuilder().setSession(presenter.session).setCard(card).build();
                    AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, paramMap2);
                    presenter.paymentHandler.startPayment(payment, new PaymentInitiationData(paymentMode2));
                    return;
                } catch (CFInvalidArgumentException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
