/*
 * Builds and drives the pay-later section of the native checkout. The constructor inflates the
 * layout into the parent, tints the header, phone field and checkbox from the CFTheme, and
 * prefills the customer's phone. It then adds one card per PaymentOption to a three-column grid,
 * tagging each card with its option. Taps, text changes and checkbox changes go to listener
 * objects that hold this section and share its cardViews, submitted flag and pay button.
 * selectOption resets card highlights, and submit opens the section and hands PAY_LATER to the
 * activity.
 */
package checkout.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;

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

import grid.LayoutParamsBuilder;
import icon.SectionLoader;
import resources.ColorResolver;
import resources.ImageUrlBuilder;
import section.CheckoutSection;
import style.ButtonStyler;
import text.TextValidator;

import java.util.ArrayList;
import java.util.List;

public final class PayLaterSection extends CheckoutSection {

    public final View rootView;
    public final SectionLoader loader;
    public final List<PaymentOption> options;
    public final CashfreeNativeCheckoutActivity activity;

    public final TextView titleView;
    public final RelativeLayout expandToggle;
    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneInput;
    public final LinearLayoutCompat payLaterContainer;

    /**
     * expanded starts true; submitted stays false until submit runs and is what isSubmitted
     * reports.
     */
    public boolean expanded = true;
    public boolean submitted = false;
    /**
     * Holds one card per option, in options order; selectOption walks it and compares tags.
     */
    public final ArrayList<MaterialCardView> cardViews = new ArrayList<>();

    public final CFTheme theme;

    public PayLaterSection(
            ViewGroup parent,
            List<PaymentOption> options,
            OrderDetails order,
            Customer customer,
            CFTheme theme,
            CashfreeNativeCheckoutActivity ctx) {
        // With a non-null parent, inflate attaches the layout and returns the parent itself, so
        // rootView is the parent and each findViewById below searches all of it.
        rootView = LayoutInflater.from(parent.getContext()).inflate(2131492926, parent);
        this.theme = theme;
        this.options = options;
        this.activity = ctx;

        LinearLayoutCompat titleLayout = rootView.findViewById(2131297058);
        AppCompatImageView overlayIcon = rootView.findViewById(2131296641);
        titleView = rootView.findViewById(2131297025);
        expandToggle = rootView.findViewById(2131296833);
        payLaterContainer = rootView.findViewById(2131296670);
        GridLayout optionsGrid = rootView.findViewById(2131296574);
        phoneInput = rootView.findViewById(2131296966);
        phoneLayout = rootView.findViewById(2131296976);
        AppCompatImageView headerIcon = rootView.findViewById(2131296640);
        loader = new SectionLoader(headerIcon, theme);
        payButton = rootView.findViewById(2131296399);
        saveCheckBox = rootView.findViewById(2131296420);

        // The phone is prefilled only when the customer has one; otherwise the field keeps its
        // layout default.
        if (!TextValidator.isEmpty(customer.getPhone())) {
            phoneInput.setText(customer.getPhone());
        }

        ButtonStyler.stylePayButton(payButton, order, theme);

        int themeColor =
                Color.parseColor(this.theme.getNavigationBarBackgroundColor());
        // Paired by index with the states below: enabled views take the theme colour, disabled
        // ones gray.
        int[] stateColors = {themeColor, Color.GRAY};
        int textColor =
                Color.parseColor(this.theme.getPrimaryTextColor());

        ViewCompat.setBackgroundTintList(
                titleLayout, ColorStateList.valueOf(themeColor));
        overlayIcon.setImageTintList(ColorStateList.valueOf(themeColor));

        // ColorStateList uses the first matching row, so an enabled view matches row 0 and gets
        // themeColor, while a disabled one matches only row 1 and gets Color.GRAY.
        int[][] states = {
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled}
        };
        ColorStateList hintColor = new ColorStateList(states, stateColors);

        titleView.setTextColor(textColor);
        phoneLayout.setBoxStrokeColor(themeColor);
        phoneLayout.setHintTextColor(hintColor);
        saveCheckBox.setButtonTintList(new ColorStateList(states, stateColors));

        optionsGrid.setColumnCount(3);
        // The pay button starts disabled, and this constructor never turns it on.
        payButton.setEnabled(false);

        cardViews.clear();
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (PaymentOption option : options) {
            View item = inflater.inflate(2131492921, null);
            MaterialCardView card = item.findViewById(2131296478);
            // The option itself is the tag, and selectOption matches cards by reference, so the
            // same PaymentOption instance must be passed back to it.
            card.setTag(option);
            card.setOnClickListener(optionClickListener);

            CFNetworkImageView img = item.findViewById(2131296627);
            img.loadUrl(ImageUrlBuilder.buildUrl(option.getNick()), R.drawable.cf_ic_pay_later);

            TextView name = item.findViewById(2131297021);
            name.setText(option.getSanitizedName());

            cardViews.add(card);

            LayoutParamsBuilder params = new LayoutParamsBuilder();
            params.height = -2;
            params.width = -2;
            params.topMargin = 8;
            params.applyDefaults();
            // Integer.MIN_VALUE leaves the start column unset, so GridLayout puts each item in the
            // next free cell, one column wide, and weight 1.0 shares spare width among the three
            // columns; with five options the rows hold three and two items.
            params.columnSpec =
                    GridLayout.spec(
                            Integer.MIN_VALUE, 1, GridLayout.D_3, 1.0f);
            item.setLayoutParams(params);
            optionsGrid.addView(item);
        }

        // These listener fields are declared below the constructor, but as instance initializers
        // they are already set when the constructor body runs.
        expandToggle.setOnClickListener(toggleClickListener);
        payButton.setOnClickListener(payClickListener);

        phoneInput.addTextChangedListener(
                new InputWatcher(this, 0));

        saveCheckBox.setOnCheckedChangeListener(
                new CheckChangeBinder(this, 1));
        // Checked only after the listener is attached, so if the box starts unchecked, this change
        // reaches the CheckChangeBinder.
        saveCheckBox.setChecked(true);
    }

    // Clears the highlight of every card except the given option's
    public final void selectOption(PaymentOption option) {
        // Tags are compared by identity; the matching card keeps whatever stroke it has, so
        // highlighting the chosen card is left to the caller.
        for (MaterialCardView card : cardViews) {
            if (card.getTag() != option) {
                card.setStrokeColor(
                        ColorResolver.getColor(
                                card.getContext(), android.R.color.transparent));
            }
        }
        // With null, no card matches, so every highlight is cleared and the pay button is
        // disabled; a non-null option leaves the button as it was.
        if (option == null) {
            payButton.setEnabled(false);
        }
    }

    @Override
    public final boolean isSubmitted() {
        return submitted;
    }

    @Override
    public final void submit() {
        payLaterContainer.setVisibility(View.VISIBLE);
        // Once set, submitted is never reset here, so isSubmitted stays true from then on.
        submitted = true;
        loader.expand();
        activity.l(PaymentMode.PAY_LATER);
    }

    /**
     * Mode 0 serves the pay button, 1 the expand toggle and 2 the option cards, as the constructor
     * wires them.
     */
    public final PayLaterClickListener payClickListener =
            new PayLaterClickListener(this, 0);

    public final PayLaterClickListener toggleClickListener =
            new PayLaterClickListener(this, 1);

    public final PayLaterClickListener optionClickListener =
            new PayLaterClickListener(this, 2);
}
