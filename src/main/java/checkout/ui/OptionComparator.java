/*
 * Comparator whose kind picks the ordering. Kinds 0 and 1 both sort payment options by sanitized
 * name, kind 2 ranks entries by their flags and weight, and kind 3 orders byte arrays. Kind 4 and
 * any other kind delegate to library comparison helpers.
 */
package checkout.ui;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.facebook.react.uimanager.ViewAtIndex;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcherImpl;

import sorting.RankedEntry;

import java.util.Comparator;

public final class OptionComparator implements Comparator {
    public final int kind;

    public OptionComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object x, final Object y) {
        switch (this.kind) {
            case 0: {
                // String.compareTo is case-sensitive, so names starting with a capital letter sort
                // before lowercase ones.
                return ((PaymentOption)x).getSanitizedName().compareTo(((PaymentOption)y).getSanitizedName());
            }
            case 1: {
                return ((PaymentOption)x).getSanitizedName().compareTo(((PaymentOption)y).getSanitizedName());
            }
            case 2: {
                // primary entries first, then secondary ones; ties go by descending weight
                final RankedEntry first = (RankedEntry)x;
                final RankedEntry second = (RankedEntry)y;
                // For two primary entries with weights 3 and 7, signum(7 - 3) = 1, so the weight-7
                // entry sorts first.
                if (first.primary && second.primary) {
                    return Integer.signum(second.weight - first.weight);
                }
                if (first.secondary && second.secondary) {
                    return Integer.signum(second.weight - first.weight);
                }
                // In mixed pairs a primary entry beats anything else, then a secondary entry beats
                // a plain one; two plain entries tie.
                if (first.primary) {
                    return -1;
                }
                if (second.primary) {
                    return 1;
                }
                if (first.secondary) {
                    return -1;
                }
                if (second.secondary) {
                    return 1;
                }
                return 0;
            }
            case 3: {
                final byte[] a = (byte[])x;
                final byte[] a2 = (byte[])y;
                // Shorter arrays sort first regardless of content. Equal lengths are compared byte
                // by byte as signed values, so {1, 2} against {1, 5} gives -3.
                if (a.length != a2.length) {
                    return a.length - a2.length;
                }
                for (int i = 0; i < a.length; ++i) {
                    if (a[i] != a2[i]) {
                        return a[i] - a2[i];
                    }
                }
                return 0;
            }
            case 4: {
                return ViewAtIndex.a((ViewAtIndex)x, (ViewAtIndex)y);
            }
            default: {
                return EventDispatcherImpl.b((Event)x, (Event)y);
            }
        }
    }
}
