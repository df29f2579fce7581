/*
 * Text watcher shared by several checkout inputs, with kind choosing the target and its behaviour.
 * Kinds 0 and 2 watch a ten-digit phone field on the pay-later section and the wallet view:
 * onTextChanged caps the length and gates the pay button, and afterTextChanged trims long pasted
 * numbers. Kind 1 rebuilds the UPI pay button's tag from the typed VPA and enables the button only
 * for a valid address. Kind 3 updates a search view and dispatches a query-changed event, and
 * other kinds filter a bank list sheet as the user types.
 */
package checkout.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.c1_2;
import androidx.appcompat.widget.g1_2;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;

import event.QueryChangedEvent;
import host.EventHost;
import listener.QueryListener;
import sheet.BankListAdapter;
import sheet.SheetHost;
import textutil.TextValidator;

import java.util.ArrayList;
import java.util.Locale;

public final class InputWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    private final void resetEditable(final Editable editable) {
    }

    private final void clearEditable(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // No kind does anything before a change, since every case is empty.
        switch (this.kind) {
            default: {}
            case 1: {}
            case 2: {}
            case 0: {}
        }
    }

    private final void onChangeCount(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void onChangeRange(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void onBeforeChange(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void onChangeSpan(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void onChangeOffset(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void onChangeLength(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    @Override
    public final void onTextChanged(final CharSequence chars, final int start, final int before, final int n) {
        switch (this.kind) {
            case 0: {
                final PayLaterSection payLaterSection = (PayLaterSection)this.target;
                // At exactly ten characters a length filter blocks further typing. At any other
                // length the filters are removed, so a longer paste still lands and
                // afterTextChanged can trim it.
                if (chars.length() == 10) {
                    final InputFilter.LengthFilter[] filters = { new InputFilter.LengthFilter(10) };
                    payLaterSection.phoneInput.setFilters(filters);
                }
                else {
                    payLaterSection.phoneInput.setFilters(new InputFilter[0]);
                }
                // Any earlier validation error is cleared on every change.
                payLaterSection.phoneLayout.setError((CharSequence)"");
                payLaterSection.phoneLayout.setErrorEnabled(false);
                final View payButton = payLaterSection.payButton;
                // The tag is set only once a pay-later option card has been picked, so the button
                // needs both a chosen option and a ten-character number.
                if (chars.length() == 10 && payButton.getTag() != null) {
                    payButton.setEnabled(true);
                }
                else {
                    payButton.setEnabled(false);
                }
                return;
            }
            case 1: {
                final String string = chars.toString();
                final UpiPaymentView upiPaymentView = (UpiPaymentView)this.target;
                upiPaymentView.vpaLayout.setError((CharSequence)"");
                upiPaymentView.vpaLayout.setErrorEnabled(false);
                // The tag is replaced on every change, so the pay button carries the latest typed
                // address even while it stays disabled.
                upiPaymentView.payButton.setTag((Object)new UpiTag(PaymentMode.UPI_COLLECT, string, null, "UPI"));
                final View payButton = upiPaymentView.payButton;
                // Blank text, or an address that fails the library VPA check, keeps payment off.
                if (TextValidator.isBlank(string) || !ValidationUtil.isUpiVpaValid(string)) {
                    payButton.setEnabled(false);
                }
                else {
                    payButton.setEnabled(true);
                }
                return;
            }
            case 2: {
                final WalletPaymentView walletPaymentView = (WalletPaymentView)this.target;
                // Same length gating as kind 0, applied to the wallet phone field.
                if (chars.length() == 10) {
                    final InputFilter.LengthFilter[] filters = { new InputFilter.LengthFilter(10) };
                    walletPaymentView.phoneInput.setFilters(filters);
                }
                else {
                    walletPaymentView.phoneInput.setFilters(new InputFilter[0]);
                }
                walletPaymentView.phoneLayout.setError((CharSequence)"");
                walletPaymentView.phoneLayout.setErrorEnabled(false);
                final View payButton = walletPaymentView.payButton;
                // The button is enabled only for a ten-character number, and only once the pay
                // button has a tag.
                if (chars.length() == 10 && payButton.getTag() != null) {
                    payButton.setEnabled(true);
                }
                else {
                    payButton.setEnabled(false);
                }
                return;
            }
            case 3: {
                final g1_2 searchView = (g1_2)this.target;
                // The current query text is stored in f0, and its emptiness drives the visibility
                // choices below.
                final boolean empty = TextUtils.isEmpty(searchView.f0 = searchView.t.getText());
                searchView.w(!empty);
                final boolean d0 = searchView.d0;
                int visibility = 8;
                // A is shown and y hidden only when d0 is set, T is not, and the query is empty;
                // otherwise A stays hidden and y is left as it is.
                if (d0 && !searchView.T && empty) {
                    searchView.y.setVisibility(8);
                    visibility = 0;
                }
                searchView.A.setVisibility(visibility);
                searchView.s();
                searchView.v();
                // The event is sent only when a listener is set and the text differs from the last
                // query in e0, so repeated calls with the same text dispatch once.
                if (searchView.O != null && !TextUtils.equals(chars, searchView.e0)) {
                    final c1_2 listener = searchView.O;
                    final String query = chars.toString();
                    final EventHost host = (EventHost)((QueryListener)listener).host;
                    host.dispatchEvent(new QueryChangedEvent(host.surfaceId, host.getId(), query, 0));
                }
                // The text is stored after dispatch so that the next comparison sees it.
                searchView.e0 = chars.toString();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        switch (this.kind) {
            case 0: {
                final PayLaterSection payLaterSection = (PayLaterSection)this.target;
                final String text = editable.toString();
                // cut a pasted number down to ten digits by dropping a +91 or 0 prefix
                String trimmed;
                // setText below re-enters this watcher, so trimming repeats until the text is ten
                // characters or fewer. For "+9198765432100", dropping the prefix gives
                // "98765432100" (eleven characters), and the next pass keeps the first ten,
                // "9876543210".
                if (text.length() > 10) {
                    if (text.startsWith("+91")) {
                        trimmed = text.substring(3);
                    }
                    else if (text.startsWith("0")) {
                        trimmed = text.substring(1);
                    }
                    else {
                        trimmed = text.substring(0, 10);
                    }
                }
                else {
                    // Ten characters or fewer are left untouched.
                    trimmed = null;
                }
                if (trimmed != null) {
                    payLaterSection.phoneInput.setText((CharSequence)trimmed);
                }
                return;
            }
            // The UPI field needs no after-change work.
            case 1:
                break;
            case 2: {
                final WalletPaymentView walletPaymentView = (WalletPaymentView)this.target;
                final String text = editable.toString();
                // Same trimming as kind 0, applied to the wallet phone field.
                String trimmed;
                if (text.length() > 10) {
                    if (text.startsWith("+91")) {
                        trimmed = text.substring(3);
                    }
                    else if (text.startsWith("0")) {
                        trimmed = text.substring(1);
                    }
                    else {
                        trimmed = text.substring(0, 10);
                    }
                }
                else {
                    trimmed = null;
                }
                if (trimmed != null) {
                    walletPaymentView.phoneInput.setText((CharSequence)trimmed);
                }
                break;
            }
            default: {
                // Any edit drops the current selection and disables the confirm button.
                final SheetHost sheetHost = (SheetHost)this.target;
                sheetHost.adapter.selected = null;
                final View confirmButton = sheetHost.confirmButton;
                int i = 0;
                confirmButton.setEnabled(false);
                final String query = editable.toString();
                final ArrayList list = new ArrayList<>();
                final ArrayList options = sheetHost.options;
                final int size = options.size();
                while (i < size) {
                    final Object item = options.get(i);
                    i++;
                    final PaymentOption paymentOption = (PaymentOption)item;
                    // Matching is case-insensitive in the default locale, on either the display
                    // name or the nick. An empty query matches every option, which restores the
                    // full list.
                    if (!paymentOption.getDisplay().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                            && !paymentOption.getNick().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) {
                        continue;
                    }
                    list.add(paymentOption);
                }
                final BankListAdapter adapter = sheetHost.adapter;
                final ArrayList items = adapter.items;
                // The adapter's list is cleared and refilled in place rather than swapped, so the
                // adapter keeps the same list object.
                items.clear();
                items.addAll(list);
                adapter.a.b();
            }
            // The filtering case falls through to here and ends.
            case 3:
                return;
        }
    }

    /**
     * The target must be of the type that the chosen kind casts it to.
     */
    public InputWatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
