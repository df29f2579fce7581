/*
 * Abstract view group that holds a React Native state wrapper, set through its setter, and public
 * fields for the last width, height and x offset only, with no y offset.
 */
package app.screens;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.react.uimanager.StateWrapper;

public abstract class ScreenStateBaseMinimal extends ViewGroup {
    public StateWrapper stateWrapper;

    public final void setStateWrapper(StateWrapper stateWrapper) {
        this.stateWrapper = stateWrapper;
    }

    public float lastWidth;
    public float lastHeight;
    public float lastOffsetX;

    public ScreenStateBaseMinimal(Context context) {
        super(context);
    }
}
