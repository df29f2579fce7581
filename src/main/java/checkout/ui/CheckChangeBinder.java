/*
 * Routes a checkbox or chip check change to one of several targets chosen by kind. Kinds 0 to 3
 * copy the new checked state into a flag on a checkout section or payment view. Any other kind
 * forwards the event to the chip's own listener in field m, when one is set.
 */
package checkout.ui;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckChangeBinder implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckChangeBinder(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean enabled) {
        // The target must be of the type that the kind casts it to, or a ClassCastException is
        // thrown.
        switch (this.kind) {
            case 0: {
                ((NetBankingSection)this.target).enabled = enabled;
                return;
            }
            case 1: {
                ((PayLaterSection)this.target).expanded = enabled;
                return;
            }
            case 2: {
                ((UpiPaymentView)this.target).enabled = enabled;
                return;
            }
            case 3: {
                ((WalletPaymentView)this.target).defaultSave = enabled;
                return;
            }
            default: {
                final Chip chip = (Chip)this.target;
                CompoundButton.OnCheckedChangeListener m = chip.m;
                if (m != null) {
                    m.onCheckedChanged(compoundButton, enabled);
                }
                return;
            }
        }
    }
}
