package com.calvafen.mobile.consumer.util.analytics.dmp;

import android.content.Context;

import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;

import java.util.Map;

/**
 * Defines the main operations that a DMP must provide for CalvaFen analytics needs.
 */
public interface DMPWrapper {

    /**
     * Initialize the DMP
     *
     * @param configurationId The DMP specific ID for your site
     */
    DMPWrapper initialize(Context context, String configurationId, boolean isActive, Map<Action, String> actionMap);

    /**
     * Track a screen hit
     */
    void trackScreen(String screenName, Map<DMPVariable, String> event);

    /**
     * Tracks an event specified by name
     */
    void sendEvent(String eventName, Map<DMPVariable, String> event);

    /**
     * Sets the Account ID of a logged in account
     */
    void setAccountId(String uid);

    /**
     * Sets the Source of the the application launch
     */
    void setAppSourceLaunch(String launchSource);

}
