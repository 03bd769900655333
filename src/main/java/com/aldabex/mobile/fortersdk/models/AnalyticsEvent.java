/*
 * A single event with a type, an action and an optional value, serialised to a small JSON object.
 */
package com.aldabex.mobile.fortersdk.models;

import com.aldabex.mobile.fortersdk.interfaces.IAldabexEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user or app action, e.g. type "track", action "add_to_cart", value the product id.
 */
public class AnalyticsEvent implements IAldabexEvent {
    private final String eventType;
    private final String action;
    private final String value;
    /**
     * Taken when the object is built, not when it is sent, so an event that waits in the queue
     * keeps its creation time.
     */
    private final long timestamp = System.currentTimeMillis();

    public AnalyticsEvent(String eventType, String action, String value) {
        this.eventType = eventType;
        this.action = action;
        this.value = value;
    }

    /**
     * The action as a path suffix, e.g. action "add_to_cart" gives "/add_to_cart".
     */
    public String getTypeSuffix() {
        return "/" + action;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", eventType);
            json.put("action", action);
            // putOpt skips a null value, so an event without a value has no "value" key at all
            // instead of a JSON null.
            json.putOpt("value", value);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public String getEventDataJSON() {
        return toJSON().toString();
    }
}
