/*
 * Wraps exactly one event in a new list serialized under "eventList". The output is always an
 * array with a single entry, even when the event is null.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model.foundation;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO used to model a list of Events.
 */
public class EventList {
    @SerializedName("eventList")
    private final List<Event> eventList;

    public EventList(Event event) {
        this.eventList = new ArrayList<>();
        this.eventList.add(event);
    }
}
