/*
 * Holds the name of one screen for analytics, serialized to JSON under the key screenName.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model;

import com.google.gson.annotations.SerializedName;

/**
 * POJO used to model Screen information
 */
public class Screen {
    @SerializedName("screenName")
    private final String screenName;

    public Screen(String screenName) {
        this.screenName = screenName;
    }
}
