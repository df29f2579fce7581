/*
 * Handles taps in the UPI payment view. Mode 0 starts a payment from the UpiTag on the tapped
 * view, and any other mode expands or collapses the view's collapse layout.
 */
package checkout.ui;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

import icon.SectionLoader;
import text.TextValidator;
import transition.FadeTransition;
import transition.TransitionRunner;

public final class UpiActionClickListener implements View.OnClickListener {

    // 0: start a payment from the tapped UPI entry, otherwise: toggle the collapsible section
    public final int mode;
    public final UpiPaymentView host;

    public UpiActionClickListener(UpiPaymentView host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // The tapped view must carry a UpiTag; its mode, id, image and name become the
                // payment data.
                UpiTag tag = (UpiTag) view.getTag();
                PaymentMode tagMode = tag.mode;
                String vpa = tag.id;
                PaymentInitiationData data;
                // Only UPI_COLLECT is validated, because its id is a typed VPA; other modes pass
                // their id through unchecked, and an empty or malformed VPA shows an error and
                // starts nothing.
                if (tagMode == PaymentMode.UPI_COLLECT
                        && ((TextValidator.isEmpty(vpa))
                                || !(ValidationUtil.isUpiVpaValid(vpa)))) {
                    TextInputLayout layout = host.vpaLayout;
                    layout.setError("Please enter a valid upi id.");
                    layout.setErrorEnabled(true);
                } else {
                    data = new PaymentInitiationData(tag.mode);
                    data.setId(vpa);
                    data.setImageRawData(tag.imageRawData);
                    data.setName(tag.name);
                    // Whether to save the method comes from the host's enabled flag at the time of
                    // the tap.
                    data.setSaveMethod(host.enabled);
                    host.activity.f.y(data);
                }
            }
            default -> {
                UpiPaymentView outer = host;
                SectionLoader loader = outer.headerIcon;
                View collapse = outer.collapseLayout;
                // The current visibility alone decides the direction, so the toggle stays
                // consistent even if other code hid the layout.
                if (collapse.getVisibility() == View.VISIBLE) {
                    collapse.setVisibility(View.GONE);
                    loader.collapse();
                } else {
                    // The fade is begun before the visibility change so that change can be
                    // animated; collapsing happens without a transition.
                    TransitionRunner.begin(outer.upiCard, new FadeTransition());
                    collapse.setVisibility(View.VISIBLE);
                    loader.expand();
                }
            }
        }
    }
}
