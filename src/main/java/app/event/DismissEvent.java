/*
 * React Native event named topDismiss and routed to the JavaScript onDismiss handler, carrying the
 * nativeDismiss flag given at construction.
 */
package app.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import cache.memory.EventBridge;

public final class DismissEvent extends NamedEvent {
    public static final EventBridge FACTORY = new EventBridge(3);
    public final boolean nativeDismiss;

    public DismissEvent(int viewId, int surfaceId, boolean nativeDismiss2) {
        super("topDismiss", viewId, surfaceId, "onDismiss");
        this.nativeDismiss = nativeDismiss2;
    }

    @Override
    public final WritableMap getEventData() {
        WritableMap eventData = Arguments.createMap();
        // The payload holds only this flag, under the key isNativeDismiss.
        eventData.putBoolean("isNativeDismiss", this.nativeDismiss);
        return eventData;
    }
}
