/*
 * Runs a deferred measure and layout on the next frame, for a screen container when kind is 0 and
 * for a screen root view otherwise. The view is measured at its existing size and laid out in
 * place.
 */
package app.screens;

import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

public final class FrameLayoutPass implements Choreographer.FrameCallback {
    public final int kind;
    public final ViewGroup target;

    public FrameLayoutPass(ViewGroup view, int i) {
        kind = i;
        target = view;
    }

    @Override
    public final void doFrame(long j2) {
        switch (kind) {
            case 0:
                ScreenContainer screenContainer = (ScreenContainer) target;
                // Cleared before measuring, so a layout request made during this pass can schedule
                // another frame.
                screenContainer.layoutScheduled = false;
                // EXACTLY keeps the container at its current width and height.
                screenContainer.measure(View.MeasureSpec.makeMeasureSpec(screenContainer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screenContainer.getHeight(), View.MeasureSpec.EXACTLY));
                screenContainer.layout(screenContainer.getLeft(), screenContainer.getTop(), screenContainer.getRight(), screenContainer.getBottom());
                break;
            default:
                ScreenRootView screenRootView = (ScreenRootView) target;
                screenRootView.layoutScheduled = false;
                // EXACTLY keeps the root at its current width and height.
                screenRootView.measure(View.MeasureSpec.makeMeasureSpec(screenRootView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screenRootView.getHeight(), View.MeasureSpec.EXACTLY));
                screenRootView.layout(screenRootView.getLeft(), screenRootView.getTop(), screenRootView.getRight(), screenRootView.getBottom());
                break;
        }
    }
}
