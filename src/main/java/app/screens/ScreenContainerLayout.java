/*
 * A FrameLayout that skips clearing focus while it is INVISIBLE, so focus held inside hidden
 * content stays where it is.
 */
package app.screens;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class ScreenContainerLayout extends FrameLayout {
    @Override
    public void clearFocus() {
        if (getVisibility() != View.INVISIBLE) {
            super.clearFocus();
        }
    }

    public ScreenContainerLayout(Context context) {
        super(context);
    }
}
