/*
 * Supplies pointer-event modes to React Native in three ways, chosen by kind: a fixed value, a
 * value that follows a gesture screen's blocking flag, or a value taken from another delegate.
 */
package app.screens;

import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;

public final class PointerEventsDelegate implements ReactPointerEventsView {
    public final int kind;
    public Object target;

    public PointerEventsDelegate(int i) {
        kind = i;
        // Kind 2 leaves target null; every other kind given here starts as BOX_NONE.
        switch (i) {
            case 2:
                break;
            default:
                this.target = PointerEvents.BOX_NONE;
                break;
        }
    }

    public PointerEventsDelegate(GestureScreen sheetGestureScreen) {
        kind = 1;
        this.target = sheetGestureScreen;
    }

    @Override
    public final PointerEvents getPointerEvents() {
        switch (kind) {
            case 0:
                return (PointerEvents) this.target;
            case 1:
                // When gestures are blocked the screen takes touches (AUTO); otherwise touches
                // pass through it (NONE).
                return ((GestureScreen) this.target).getBlockGestures$react_native_screens_release() ? PointerEvents.AUTO : PointerEvents.NONE;
            default:
                // Follows the wrapped delegate, falling back to NONE
                PointerEventsDelegate pointerEventsDelegate = (PointerEventsDelegate) this.target;
                PointerEvents pointerEvents = pointerEventsDelegate != null ? pointerEventsDelegate.getPointerEvents() : null;
                if (pointerEvents == null) {
                    pointerEvents = PointerEvents.NONE;
                }
                return pointerEvents;
        }
    }
}
