/*
 * Pairs an event name with a timestamp, serialized as "event" and "eventTimestamp". Only the name
 * has a getter.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model;

import com.google.gson.annotations.SerializedName;

/**
 * POJO used to model actual Event
 */
public class EventData {
    @SerializedName("event")
    private final String event;
    @SerializedName("eventTimestamp")
    private final long timestamp;

    public EventData(String event, long timestamp) {
        this.event = event;
        this.timestamp = timestamp;
    }

    public String getEvent() {
        return event;
    }

}
