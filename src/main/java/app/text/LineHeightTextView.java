/*
 * Text view that, whenever a text appearance is applied, also copies a line height from that
 * appearance style if one is set and a theme flag allows it.
 */
package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import attrs.ThemeAttributes;

import resources.StyledDimensions;

import styles.Styleables;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The theme attribute defaults to true, so the extra step runs unless the theme turns it
        // off.
        if (ThemeAttributes.resolveBoolean(context, 2130969872, true)) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
            Context context2 = getContext();
            int[] attrs = {2, 4};
            // -1 marks not found; for example, if index 2 is unset and index 4 gives 24 px, the
            // loop stops with 24 and setLineHeight(24) is called.
            int lineHeight = -1;
            int i = 0;
            // Takes the first line height attribute that resolves to a value.
            while (i < 2 && lineHeight < 0) {
                lineHeight = StyledDimensions.getDimensionPixelSize(context2, ta, attrs[i], -1);
                i++;
            }
            ta.recycle();
            // When neither index resolves, the earlier line height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
