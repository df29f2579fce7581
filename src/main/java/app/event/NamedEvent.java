/*
 * Base for React Native events whose native name and JavaScript handler name are fixed per
 * instance by the constructor and returned unchanged by getEventName and getJsEventName.
 */
package app.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

import dispatch.JsEventNameProvider;

public abstract class NamedEvent extends Event implements JsEventNameProvider {
    public final String eventName;
    public final String jsEventName;

    public NamedEvent(String eventName2, int viewId, int surfaceId, String jsEventName2) {
        super(viewId, surfaceId);
        this.eventName = eventName2;
        this.jsEventName = jsEventName2;
    }

    @Override
    public final short getCoalescingKey() {
        return 0;
    }

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    @Override
    public final String getJsEventName() {
        return this.jsEventName;
    }

    @Override
    public WritableMap getEventData() {
        return Arguments.createMap();
    }
}
