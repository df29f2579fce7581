/*
 * Builds and themes the UPI section of the native checkout screen from an inflated layout: a VPA
 * entry field with a pay button, an optional QR code card and a container for UPI app tiles. The
 * constructor looks up the views, colors them from the CFTheme and wires listeners that are all
 * given this view. It then orders the UPI apps so that ids named in a string-array resource come
 * first, adds a "More" entry when there are more than six, and posts the ordered list to the UI
 * thread. expand() opens the apps container and passes UPI_INTENT to the activity's l.
 * deselectOthers resets card highlights and clears the VPA field when another option is picked.
 */
package checkout.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.J;
import androidx.core.view.S_2;
import androidx.gridlayout.widget.GridLayout;

import anim.ArrowToggle;
import loader.ResourceLoader;
import section.CheckoutSection;
import style.ButtonStyler;
import support.ColorResolver;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class UpiPaymentView extends CheckoutSection {

    /**
     * PaymentClickListener reads this flag when it builds a UPI app payment. It starts true, in
     * step with the save checkbox that the constructor checks.
     */
    public boolean savePaymentMethod = true;
    /**
     * Set by expand() and reported by isExpanded(). It mirrors whether the apps container has been
     * opened.
     */
    public boolean expanded = false;
    /**
     * Cards whose tags deselectOthers compares with the selected key. Every card here must carry a
     * String tag, or the cast there throws.
     */
    public final ArrayList<MaterialCardView> optionCards = new ArrayList<>();

    /**
     * One listener instance shared by the pay button and the QR card.
     */
    public final UpiActionClickListener actionListener = new UpiActionClickListener(this, 0);

    public final View root;

    public final CashfreeNativeCheckoutActivity activity;

    public final OrderDetails orderDetails;
    public final LayoutInflater layoutInflater;

    public final TextInputEditText vpa;

    public final MaterialCardView view_upi;

    public final ConstraintLayout upi_other_header;

    public final ArrowToggle otherUpiArrowToggle;

    public final ConstraintLayout otherUpiLayout;

    public final TextInputLayout vpa_till;

    public final LinearLayoutCompat upi_apps_container;

    public final GridLayout gridLayout_upi;

    public final ArrowToggle upiAppsArrowToggle;

    public final TextView upiAppsTitle;

    public final TextView upiHeaderLabel;

    public final MaterialButton pay_upi;

    public final TextView collect_now;

    public UpiPaymentView(ViewGroup viewGroup, OrderDetails orderDetails, boolean showViewUpi, boolean hasQrCode, CFTheme cFTheme, ArrayList<CFUPIApp> upiApps, CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {

        // Inflating with viewGroup as the root attaches the layout to it and returns viewGroup, so
        // every findViewById below searches the whole container.
        this.root = LayoutInflater.from(viewGroup.getContext()).inflate(2131492927, viewGroup);
        this.activity = cashfreeNativeCheckoutActivity;
        this.orderDetails = orderDetails;
        this.layoutInflater = LayoutInflater.from(this.root.getContext());
        this.vpa = (TextInputEditText) this.root.findViewById(2131296968);

        LinearLayoutCompat linearlayout1 = (LinearLayoutCompat) this.root.findViewById(2131297067);
        AppCompatImageView arrow_upi_apps = (AppCompatImageView) this.root.findViewById(2131296647);
        this.view_upi = (MaterialCardView) this.root.findViewById(2131297046);

        this.upi_other_header = (ConstraintLayout) this.root.findViewById(2131296460);
        TextView upi_other_header_text = (AppCompatTextView) this.root.findViewById(2131296461);
        this.otherUpiArrowToggle = new ArrowToggle((AppCompatImageView) this.root.findViewById(2131296646), cFTheme);
        this.otherUpiLayout = (ConstraintLayout) this.root.findViewById(2131296459);
        this.vpa_till = (TextInputLayout) this.root.findViewById(2131296978);
        RelativeLayout action_other_upi = (RelativeLayout) this.root.findViewById(2131296835);

        this.upi_apps_container = (LinearLayoutCompat) this.root.findViewById(2131296672);
        this.gridLayout_upi = (GridLayout) this.root.findViewById(2131296575);
        this.upiAppsArrowToggle = new ArrowToggle((AppCompatImageView) this.root.findViewById(2131296645), cFTheme);
        this.upiAppsTitle = (TextView) this.root.findViewById(2131297023);
        this.upiHeaderLabel = (TextView) this.root.findViewById(2131297039);
        this.pay_upi = (MaterialButton) this.root.findViewById(2131296401);
        ImageView collect_now_button = (AppCompatImageView) this.root.findViewById(2131296642);
        this.collect_now = (TextView) this.root.findViewById(2131297027);

        // The VPA card is shown only when the caller asks for it. The apps title additionally
        // needs at least one app.
        if (showViewUpi) {
            this.view_upi.setVisibility(0);
            if (!upiApps.isEmpty()) {
                this.upiAppsTitle.setVisibility(0);
            }
        }
        final MaterialCheckBox save_upi = (MaterialCheckBox) this.root.findViewById(2131296422);
        ButtonStyler.applyTheme(this.pay_upi, orderDetails, cFTheme);

        // Two-color list for the enabled and not-enabled states declared below: the navigation bar
        // color for enabled, the fixed value -7829368 otherwise. It tints the VPA hint and the
        // save checkbox.
        int[] colors = new int[2];
        int navigationBarColor = Color.parseColor(cFTheme.getNavigationBarBackgroundColor());
        colors[0] = navigationBarColor;
        colors[1] = -7829368;
        int color = Color.parseColor(cFTheme.getPrimaryTextColor());
        ColorStateList toColorStateList = ColorStateList.valueOf(navigationBarColor);
        // read only so that the view helper class is initialised
        WeakHashMap weakHashMap = S_2.a;
        J.i(linearlayout1, toColorStateList);
        arrow_upi_apps.setSupportImageTintList(ColorStateList.valueOf(navigationBarColor));
        int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        // csn gives the collect-now text the primary text color when enabled and -1 when not.
        int[] colors2 = {color, -1};
        final ColorStateList csn = new ColorStateList(states, colors2);
        this.vpa_till.setBoxStrokeColor(navigationBarColor);
        this.vpa_till.setHintTextColor(new ColorStateList(states, colors));
        save_upi.setButtonTintList(new ColorStateList(states, colors));
        this.upiHeaderLabel.setTextColor(color);
        // The collect-now icon and text may be absent from this layout, hence the null checks
        // before tinting them.
        if (collect_now_button != null) {
            collect_now_button.setImageTintList(ColorStateList.valueOf(navigationBarColor));
        }
        if (this.collect_now != null) {
            this.collect_now.setTextColor(csn);
        }
        upi_other_header_text.setTextColor(color);
        this.upiAppsTitle.setTextColor(color);

        // setAutofillHints exists only from API 26, so older devices get no autofill hint for the
        // VPA field.
        if (Build.VERSION.SDK_INT >= 26) {
            this.vpa.setAutofillHints("upiVirtualPaymentAddress");
        }
        this.vpa.addTextChangedListener(new InputWatcher(this, 1));
        this.vpa.setOnEditorActionListener(new UpiEditorActionListener(this));
        // This tag matches the "vpa" key that deselectOthers checks before it clears the field.
        this.vpa.setTag("vpa");
        // The app tiles stay hidden until expand() shows the container.
        this.upi_apps_container.setVisibility(8);
        // Three columns by two rows make six cells. This is the same count that the More rule
        // below tests against.
        this.gridLayout_upi.setColumnCount(3);
        this.gridLayout_upi.setRowCount(2);
        final MaterialCardView cardView = (MaterialCardView) this.root.findViewById(2131296703);
        // The QR card exists only in some layouts and is shown only when hasQrCode is true. It
        // gets a UpiTag with mode QR_CODE and the shared action listener.
        if (hasQrCode && cardView != null) {
            cardView.setVisibility(0);
            cardView.setTag(new UpiTag(PaymentMode.QR_CODE, null, null, null));
            cardView.setOnClickListener(this.actionListener);
        }
        save_upi.setOnCheckedChangeListener(new CheckChangeBinder(this, 2));
        // The box starts checked, matching savePaymentMethod's initial true.
        save_upi.setChecked(true);
        this.pay_upi.setOnClickListener(this.actionListener);
        action_other_upi.setOnClickListener(new ActionClickListener(0, this, cashfreeNativeCheckoutActivity));

        this.vpa.setOnFocusChangeListener(new FocusChangeListener(this, 0));

        // Preferred app ids come from a string-array resource. Ids in it that match no app in
        // upiApps are skipped.
        List<String> asList = Arrays.asList(this.root.getResources().getStringArray(2130903041));
        // Keyed by app id, so if two apps share an id only the later one is kept.
        HashMap<String, CFUPIApp> appsById = new HashMap<>();
        for (int i = 0; i < upiApps.size(); i++) {
            CFUPIApp upiApp = upiApps.get(i);
            appsById.put(upiApp.getAppId(), upiApp);
        }
        // preferred apps first, in the order of the string array, then the rest
        ArrayList<CFUPIApp> orderedApps = new ArrayList<>();
        // E.g. preferred ids ["p","q"] with apps whose ids are q, r, p give p, q, then r. Each
        // match is removed from the map, so the next loop adds only the leftovers, in HashMap
        // iteration order, which is not defined.
        for (int i2 = 0; i2 < asList.size(); i2++) {
            String str = asList.get(i2);
            if (appsById.containsKey(str)) {
                orderedApps.add(appsById.get(str));
                appsById.remove(str);
            }
        }
        for (Map.Entry<String, CFUPIApp> entry : appsById.entrySet()) {
            orderedApps.add(entry.getValue());
        }
        // With seven or more apps the More entry goes in at index 5. E.g. eight apps become nine,
        // with More sixth; exactly six apps get no More entry.
        if (!orderedApps.isEmpty() && orderedApps.size() > 6) {
            Context context = this.root.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                Resources.Theme contextTheme = context.getTheme();
                // read only so that the resource loader class is initialised
                ThreadLocal resourceState = ResourceLoader.tempValue;
                // The More icon is a drawable resource. It is encoded through CFUPIUtil.encodeIcon
                // into the String the CFUPIApp icon field takes.
                Drawable drawable = resources.getDrawable(2131231071, contextTheme);
                String base64Icon = "";
                try {
                    base64Icon = new String(CFUPIUtil.encodeIcon(drawable));
                } catch (Exception e) {
                    // the "More" entry is added without an icon
                }
                orderedApps.add(5, new CFUPIApp("More", base64Icon, "More"));
            }
        }
        // The ordered list is not rendered here; it is handed to RunnableDispatcher and run on the
        // UI thread.
        ThreadUtil.runOnUIThread(new RunnableDispatcher(0, this, orderedApps));
        // The other-UPI header gets its own UpiActionClickListener with code 1, separate from the
        // shared instance.
        this.upi_other_header.setOnClickListener(new UpiActionClickListener(this, 1));
    }

    @Override
    public final boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public final void expand() {
        // Sets the flag before showing the container, calls the activity's l with UPI_INTENT, then
        // turns the arrow to its open position.
        this.expanded = true;
        this.upi_apps_container.setVisibility(View.VISIBLE);
        this.activity.l(PaymentMode.UPI_INTENT);
        this.upiAppsArrowToggle.rotateOpen();
    }

    /**
     * Makes the stroke transparent on every option card whose tag differs from v and leaves the
     * matching card untouched. For any v other than "vpa" it also empties and unfocuses the VPA
     * field, so picking another option discards a partly typed address.
     */
    public final void deselectOthers(final String v) {
        for (MaterialCardView card : this.optionCards) {
            if (!((String) card.getTag()).equals(v)) {
                card.setStrokeColor(ColorResolver.getColor(card.getContext(), android.R.color.transparent));
            }
        }
        if (!"vpa".equals(v)) {
            this.vpa.setText("");
            this.vpa.clearFocus();
        }
    }
}
