package checkout.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.J;
import androidx.core.view.S_2;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.R_2;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import anim.SectionLoader;
import grid.LayoutParamsBuilder;
import section.CheckoutSection;
import styling.ButtonStyler;
import util.ColorResolver;
import util.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class NetBankingSection extends CheckoutSection {
    public final CashfreeNativeCheckoutActivity activity;
    public final List<PaymentOption> options;
    /**
     * Set by startPayment and reported by isSubmitted.
     */
    public boolean submitted;
    public final LinearLayoutCompat progressLayout;
    public final MaterialButton payButton;
    public final View root;
    /**
     * Cards in grid order, each tagged with its NetBankingItem so that updateSelection can match
     * them by bank code.
     */
    public final ArrayList<MaterialCardView> cardViews;
    public final SectionLoader loader;
    public final RelativeLayout moreContainer;
    public final TextView titleText;
    public final TextView moreLabel;
    public final MaterialCheckBox checkBox;
    public final CFTheme theme;
    public final OrderDetails orderDetails;
    /**
     * Mirrors the checkbox through CheckChangeBinder kind 0. It starts true to match the box being
     * checked at the end of construction.
     */
    public boolean enabled;
    public final SectionClickListener payClickListener;
    public final SectionClickListener moreClickListener;
    public final SectionClickListener expandClickListener;

    public NetBankingSection(final ViewGroup container, final CFTheme theme, final OrderDetails orderDetails, final CashfreeNativeCheckoutActivity activity, final List<PaymentOption> options) {
        this.enabled = true;
        this.payClickListener = new SectionClickListener(this, 0);
        this.submitted = false;
        this.cardViews = new ArrayList<MaterialCardView>();
        this.moreClickListener = new SectionClickListener(this, 1);
        this.expandClickListener = new SectionClickListener(this, 2);
        // Passing the container as parent attaches the inflated layout to it and returns the
        // container, so later lookups search the whole container.
        this.root = LayoutInflater.from(container.getContext()).inflate(2131492925, container);
        this.theme = theme;
        this.options = options;
        this.activity = activity;
        this.orderDetails = orderDetails;
        this.titleText = (TextView)this.root.findViewById(2131297022);
        final LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)this.root.findViewById(2131297056);
        final ImageView imageView = (AppCompatImageView)this.root.findViewById(2131296639);
        this.moreContainer = (RelativeLayout)this.root.findViewById(2131296832);
        this.progressLayout = (LinearLayoutCompat)this.root.findViewById(2131296669);
        final GridLayout gridLayout = (GridLayout)this.root.findViewById(2131296573);
        this.loader = new SectionLoader((AppCompatImageView)this.root.findViewById(2131296638), theme);
        this.moreLabel = (TextView)this.root.findViewById(2131297031);
        final MaterialButton payButton = (MaterialButton)this.root.findViewById(2131296395);
        this.payButton = payButton;
        this.checkBox = (MaterialCheckBox)this.root.findViewById(2131296419);
        ButtonStyler.stylePayButton(payButton, orderDetails, theme);
        // array holds the two checkbox tint colours, with the theme navigation colour first;
        // array2 pairs its two state sets with them in the same order.
        final int[] array = new int[2];
        final int parsedColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        array[0] = parsedColor;
        array[1] = -7829368;
        final int parsedColor2 = Color.parseColor(theme.getPrimaryTextColor());
        final int[][] array2 = { { 16842910 }, { -16842910 } };
        final ColorStateList valueOf = ColorStateList.valueOf(parsedColor);
        // read only so that the view helper class gets initialised
        final WeakHashMap viewProperties = S_2.a;
        J.i(linearLayoutCompat, valueOf);
        imageView.setImageTintList(ColorStateList.valueOf(parsedColor));
        this.moreLabel.setTextColor(parsedColor);
        this.titleText.setTextColor(parsedColor2);
        this.checkBox.setButtonTintList(new ColorStateList(array2, array));
        gridLayout.setColumnCount(3);
        gridLayout.setRowCount(2);
        // Payment stays off until a bank card is picked.
        payButton.setEnabled(false);
        this.cardViews.clear();
        final LayoutInflater from = LayoutInflater.from(this.root.getContext());
        // Only the first six options get cards, filling the three-column, two-row grid: nine
        // options give six cards, and four give four.
        for (final PaymentOption paymentOption : options.subList(0, Math.min(options.size(), 6))) {
            final View inflate = from.inflate(2131492920, (ViewGroup) null);
            final MaterialCardView materialCardView = (MaterialCardView)inflate.findViewById(2131296478);
            final String imageUrl = ImageUrlBuilder.sizedImageUrl(paymentOption.getNick(), "128/");
            final TextView textView = (TextView)inflate.findViewById(2131297021);
            final CFNetworkImageView cfNetworkImageView = (CFNetworkImageView)inflate.findViewById(2131296626);
            final String sanitizedName = paymentOption.getSanitizedName();
            // Bank code, image URL and name travel together as the card's tag and, after a click,
            // as the pay button's tag.
            final NetBankingItem tag = new NetBankingItem(paymentOption.getCode(), imageUrl, sanitizedName);
            materialCardView.setTag((Object)tag);
            materialCardView.setOnClickListener((View.OnClickListener)new PaymentOptionClickListener(this, tag, materialCardView, paymentOption));
            textView.setText(sanitizedName);
            this.cardViews.add(materialCardView);
            // Each cell wraps its content with a top margin of 8 and spans one column with weight
            // 1.0.
            final LayoutParamsBuilder layoutParamsBuilder = new LayoutParamsBuilder();
            layoutParamsBuilder.height = -2;
            layoutParamsBuilder.width = -2;
            layoutParamsBuilder.topMargin = 8;
            layoutParamsBuilder.updateMargins();
            layoutParamsBuilder.cellSpec = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.D_3, 1.0f);
            inflate.setLayoutParams((ViewGroup.LayoutParams)layoutParamsBuilder);
            gridLayout.addView(inflate);
            cfNetworkImageView.loadUrl(imageUrl, R_2.drawable.cf_ic_bank_placeholder);
        }
        // The more label appears only when some banks got no card, that is, when there are more
        // than six options.
        if (options.size() > 6) {
            this.moreLabel.setVisibility(0);
        }
        else {
            this.moreLabel.setVisibility(8);
        }
        this.moreContainer.setOnClickListener((View.OnClickListener)this.expandClickListener);
        this.moreLabel.setOnClickListener((View.OnClickListener)this.moreClickListener);
        payButton.setOnClickListener((View.OnClickListener)this.payClickListener);
        final MaterialCheckBox checkBox = this.checkBox;
        // The listener is attached before the box is checked, so the checked state and enabled
        // agree from the start.
        checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CheckChangeBinder(this, 0));
        checkBox.setChecked(true);
    }

    /**
     * Resets to a fixed system colour the stroke of every card whose bank code differs from n,
     * leaving the matching card for the caller to highlight. An n of -1 also disables the pay
     * button.
     */
    public final void updateSelection(final int n) {
        for (final MaterialCardView materialCardView : this.cardViews) {
            if (n == ((NetBankingItem)materialCardView.getTag()).code) {
                continue;
            }
            materialCardView.setStrokeColor(ColorResolver.getColor(materialCardView.getContext(), 17170445));
        }
        if (n == -1) {
            this.payButton.setEnabled(false);
        }
    }

    @Override
    public final boolean isSubmitted() {
        return this.submitted;
    }

    @Override
    public final void startPayment() {
        // Progress is shown and submitted is set before the activity call, so isSubmitted already
        // reports true while the activity handles the net-banking mode.
        this.progressLayout.setVisibility(0);
        this.submitted = true;
        this.loader.showExpanded();
        this.activity.l(PaymentMode.NET_BANKING);
    }
}
