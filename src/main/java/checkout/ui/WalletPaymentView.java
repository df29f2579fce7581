/*
 * Builds and themes the wallet section of the checkout screen: a collapsible header, a grid with
 * one card per given PaymentOption, a phone field prefilled from the customer and a pay button.
 * The three WalletClickListener fields handle pay, header and card clicks and act on this object's
 * public fields. The grid, button, phone field and expanded flag are therefore state shared with
 * them. The pay button starts disabled and only a card tap with a 10-character phone enables it.
 * clearSelection(null), called on each header toggle, disables it again.
 */
package checkout.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.J;
import androidx.core.view.S_2;
import androidx.gridlayout.widget.GridLayout;

import anim.ArrowToggle;
import layout.LayoutParamsBuilder;
import section.CheckoutSection;
import style.ButtonStyler;
import support.ColorResolver;
import support.ImageUrlBuilder;
import validation.TextValidator;

import com.cashfree.pg.core.R;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.Customer;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.WeakHashMap;

public final class WalletPaymentView extends CheckoutSection {
    public final CashfreeNativeCheckoutActivity activity;
    /**
     * Sent as the save-method flag of wallet payments. It starts true, like the checkbox the
     * constructor checks.
     */
    public boolean defaultSave = true;
    /**
     * Whether the wallet grid is open. The header listener toggles it and expand() sets it.
     */
    public boolean expanded = false;
    public final MaterialButton payButton;
    public final ArrowToggle walletArrowToggle;

    public final GridLayout gridWallet;

    public final RelativeLayout walletHeader;
    public final CFTheme theme;
    public final TextView walletHeaderLabel;

    public final View root;
    public final TextInputLayout phoneInputLayout;
    public final TextInputEditText editText;
    public final LinearLayoutCompat layout_grid_wallets;
    /**
     * The options to render, kept as given, with one card built per element.
     */
    public final List<PaymentOption> wallets;

    public final MaterialCheckBox saveCheckBox;

    /**
     * Attached to the pay button. Type 0 reads the selected option from the button's tag.
     */
    public final WalletClickListener payListener = new WalletClickListener(this, 0);

    /**
     * Attached to the header. Type 1 opens or closes the grid.
     */
    public final WalletClickListener toggleListener = new WalletClickListener(this, 1);

    /**
     * Shared by every wallet card. Type 2 falls to the listener's selection case.
     */
    public final WalletClickListener optionListener = new WalletClickListener(this, 2);

    public WalletPaymentView(ViewGroup viewGroup, List<PaymentOption> list, OrderDetails orderDetails, Customer customer, CFTheme cFTheme, CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {

        // Attaches the layout to viewGroup and returns viewGroup, so the lookups below search the
        // whole container.
        this.root = LayoutInflater.from(viewGroup.getContext()).inflate(2131492928, viewGroup);
        this.theme = cFTheme;
        this.wallets = list;
        this.activity = cashfreeNativeCheckoutActivity;
        LinearLayoutCompat linearlayout1 = (LinearLayoutCompat) this.root.findViewById(2131297068);
        AppCompatImageView icon_arrow_wallet = (AppCompatImageView) this.root.findViewById(2131296649);
        this.walletHeader = (RelativeLayout) this.root.findViewById(2131296836);
        this.walletHeaderLabel = (TextView) this.root.findViewById(2131297040);
        this.layout_grid_wallets = (LinearLayoutCompat) this.root.findViewById(2131296673);
        this.gridWallet = (GridLayout) this.root.findViewById(2131296576);
        this.editText = (TextInputEditText) this.root.findViewById(2131296969);

        this.phoneInputLayout = (TextInputLayout) this.root.findViewById(2131296979);

        this.walletArrowToggle = new ArrowToggle((AppCompatImageView) this.root.findViewById(2131296648), cFTheme);
        this.payButton = (MaterialButton) this.root.findViewById(2131296402);
        this.saveCheckBox = (MaterialCheckBox) this.root.findViewById(2131296423);
        CFTheme cFTheme2 = cFTheme;
        // A non-blank customer phone prefills the field. Otherwise the field keeps its inflated
        // text.
        if (!TextValidator.isBlank(customer.getPhone())) {
            this.editText.setText(customer.getPhone());
        }
        ButtonStyler.applyTheme(this.payButton, orderDetails, cFTheme2);
        // cs colors the first state set with the navigation bar color and the second with the
        // fixed value -7829368. It tints the phone hint and the save checkbox.
        ColorStateList toColorStateList = ColorStateList.valueOf(Color.parseColor(cFTheme2.getNavigationBarBackgroundColor()));
        int[][] states = new int[2][];
        states[0] = new int[]{16842910};
        states[1] = new int[]{-16842910};
        int[] colors = new int[2];
        colors[0] = Color.parseColor(cFTheme2.getNavigationBarBackgroundColor());
        colors[1] = -7829368;
        ColorStateList cs = new ColorStateList(states, colors);
        int color = Color.parseColor(cFTheme.getPrimaryTextColor());
        ColorStateList onInputFocus = ColorStateList.valueOf(color);
        // read only so that the view helper class is initialised
        WeakHashMap weakHashMap = S_2.a;
        J.i(linearlayout1, toColorStateList);
        icon_arrow_wallet.setImageTintList(toColorStateList);
        this.walletHeaderLabel.setTextColor(onInputFocus);
        this.phoneInputLayout.setBoxStrokeColor(Color.parseColor(cFTheme.getNavigationBarBackgroundColor()));
        this.phoneInputLayout.setHintTextColor(cs);
        this.saveCheckBox.setButtonTintList(cs);
        this.gridWallet.setColumnCount(3);
        GridLayout gridLayout = this.gridWallet;
        // Views already in the grid are removed, so only the cards built below remain.
        gridLayout.removeAllViews();
        // Stays disabled until a card tap finds a 10-character phone.
        this.payButton.setEnabled(false);
        final LayoutInflater layoutInflater = LayoutInflater.from(this.root.getContext());
        for (PaymentOption paymentOption : this.wallets) {
            // Inflated without a parent. The grid parameters built below are applied before it is
            // added to the grid.
            View inflate = layoutInflater.inflate(2131492930, (ViewGroup) null);
            MaterialCardView materialCardView = (MaterialCardView) inflate.findViewById(2131296478);
            // The option is the card's tag. The click listeners and WalletEventParams cast it back
            // to PaymentOption.
            materialCardView.setTag(paymentOption);
            materialCardView.setOnClickListener(this.optionListener);
            ((CFNetworkImageView) inflate.findViewById(2131296629)).loadUrl(ImageUrlBuilder.iconUrl(paymentOption.getNick()), R.drawable.cf_ic_wallet);
            ((TextView) inflate.findViewById(2131297021)).setText(paymentOption.getDisplay());
            LayoutParamsBuilder layoutParamsBuilder = new LayoutParamsBuilder();
            layoutParamsBuilder.height = -2;
            layoutParamsBuilder.width = -2;
            layoutParamsBuilder.topMargin = 8;
            layoutParamsBuilder.applyDefaults();
            // Start index Integer.MIN_VALUE leaves placement to the grid, which fills the next
            // free cell of its three columns. Each card spans one column with weight 1.
            layoutParamsBuilder.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.D_3, 1);
            inflate.setLayoutParams(layoutParamsBuilder);
            gridLayout.addView(inflate);
        }
        this.walletHeader.setOnClickListener(this.toggleListener);
        this.payButton.setOnClickListener(this.payListener);
        this.editText.addTextChangedListener(new InputWatcher(this, 2));
        this.saveCheckBox.setOnCheckedChangeListener(new CheckChangeBinder(this, 3));
        // The box starts checked, matching defaultSave's initial true.
        this.saveCheckBox.setChecked(true);
    }

    @Override
    public final boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Resets the stroke to transparent for FrameLayout children of the grid whose tag is not the
     * same object as paymentOption, compared by reference. With null, every such child carrying a
     * tag is reset and the pay button is disabled. A non-null option leaves the button as it was.
     */
    public final void clearSelection(PaymentOption paymentOption) {
        ViewGroup viewGroup = this.gridWallet;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof FrameLayout) && childAt.getTag() != paymentOption) {
                MaterialCardView materialCardView = (MaterialCardView) childAt.findViewById(2131296478);
                materialCardView.setStrokeColor(ColorResolver.getColor(materialCardView.getContext(), android.R.color.transparent));
            }
        }
        if (paymentOption == null) {
            this.payButton.setEnabled(false);
        }
    }

    @Override
    public final void expand() {
        // Shows the grid, sets the flag and opens the arrow without clearing the selection, unlike
        // the header toggle, then calls the activity's l with WALLET.
        this.layout_grid_wallets.setVisibility(0);
        this.expanded = true;
        this.walletArrowToggle.rotateOpen();
        this.activity.l(PaymentMode.WALLET);
    }
}
