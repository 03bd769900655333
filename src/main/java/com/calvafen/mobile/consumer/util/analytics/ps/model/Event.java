/*
 * Groups launch data, event data and event content into one event, which Gson serializes with each
 * part under its annotated key. LaunchData wraps only the source that launched the app. Each part
 * is stored exactly as given, including null.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.util.analytics.ps.model.foundation.EventContent;

/**
 * POJO used to model Events contents
 */
@SuppressWarnings("unused")
public class Event {
    @SerializedName("launchData")
    private final LaunchData launchData;
    @SerializedName("eventData")
    private final EventData eventData;
    @SerializedName("eventContent")
    private final EventContent eventContent;

    public Event(LaunchData launchData, EventData eventData, EventContent eventContent) {
        this.launchData = launchData;
        this.eventData = eventData;
        this.eventContent = eventContent;
    }

    /**
     * Declared static so it can be created without an Event instance. It is serialized as the
     * "launchData" object.
     */
    @SuppressWarnings("unused")
    public static class LaunchData {
        @SerializedName("appSourceLaunch")
        private final String appSourceLaunch;

        public LaunchData(String appSourceLaunch) {
            this.appSourceLaunch = appSourceLaunch;
        }
    }
}
