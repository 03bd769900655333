/*
 * Contract for anything the SDK sends as an event: a JSON payload, its creation time and a type
 * name.
 */
package com.aldabex.mobile.fortersdk.interfaces;

import org.json.JSONObject;

public interface IAldabexEvent {

    JSONObject toJSON();

    long getTimestamp();

    String getEventType();

    String getEventDataJSON();
}
