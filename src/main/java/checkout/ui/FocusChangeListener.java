/*
 * Routes focus changes for three kinds of target, chosen by kind: the UPI VPA field, an EventHost
 * that reports focus as an event, and a sheet host that acts on its bottom sheet. The constructor
 * takes target before kind, the reverse of ActionClickListener.
 */
package checkout.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import event.VisibilityEvent;
import host.EventHost;
import sheet.SheetHost;
import text.TextValidator;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0 -> {
                UpiPaymentView card = (UpiPaymentView) target;
                // Gaining focus clears other selections through clearSelection with "vpa"; losing
                // it hides the soft keyboard for this view's window.
                if (hasFocus) {
                    card.clearSelection("vpa");
                } else {
                    InputMethodManager imm =
                            (InputMethodManager)
                                    view.getContext()
                                            .getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Checked on both gain and loss; an empty VPA disables the pay button, but a
                // non-empty one never enables it here.
                if (TextValidator.isEmpty(
                        card.vpaInput.getText().toString())) {
                    card.payButton.setEnabled(false);
                }
            }
            case 1 -> {
                EventHost base = (EventHost) target;
                int code = base.sourceId;
                // The last argument is 10 on gaining focus and 8 on losing it, sent with the
                // host's sourceId and view id.
                VisibilityEvent event =
                        hasFocus
                                ? new VisibilityEvent(code, base.getId(), 10)
                                : new VisibilityEvent(code, base.getId(), 8);
                base.sendEvent(event);
            }
            default -> {
                SheetHost host = (SheetHost) target;
                // Only gaining focus has an effect; losing focus leaves the sheet as it is.
                if (hasFocus) {
                    BottomSheetBehavior<?> behavior =
                            BottomSheetBehavior.from((FrameLayout) host.findViewById(2131296493));
                    behavior.u(3);
                }
            }
        }
    }
}
