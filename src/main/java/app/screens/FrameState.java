/*
 * Pairs a fixed frame owner with a changeable view, drawing time and canvas.
 */
package app.screens;

import android.graphics.Canvas;
import android.view.View;

public final class FrameState {
    public final FrameOwner owner;
    public View view;
    public long drawingTime;
    public Canvas canvas;

    public FrameState(FrameOwner frameOwner) {
        owner = frameOwner;
    }
}
