/*
 * Abstract view group that holds a React Native state wrapper, set through its setter, and public
 * fields for the last width, height and x and y offsets, which subclasses can read and update.
 */
package app.screens;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.react.uimanager.StateWrapper;

public abstract class ScreenStateBaseAlt extends ViewGroup {
    public StateWrapper stateWrapper;

    public final void setStateWrapper(StateWrapper stateWrapper) {
        this.stateWrapper = stateWrapper;
    }

    public float lastWidth;
    public float lastHeight;
    public float lastOffsetX;
    public float lastOffsetY;

    public ScreenStateBaseAlt(Context context) {
        super(context);
    }
}
