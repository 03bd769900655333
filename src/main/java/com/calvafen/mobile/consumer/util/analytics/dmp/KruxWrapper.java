/*
 * Forwards screen views and named events to the Krux event aggregator. Initialize starts the
 * aggregator once for each distinct config value. After that, trackScreen and sendEvent copy the
 * mapped analytics variables into a Bundle, add an event_id taken from the factory tables, and
 * fire the result. Both check isInitialized, and a call is also skipped when its lookup key has no
 * table entry.
 */
package com.calvafen.mobile.consumer.util.analytics.dmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.krux.androidsdk.aggregator.KruxSegments;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;

import java.util.Map;

/**
 * Krux Wrapper delegate
 */
public class KruxWrapper implements DMPWrapper {

    private final Map<String, String> kruxEventMap = KruxMapFactory.createEventSet();
    private final Map<String, String> kruxScreenMap = KruxMapFactory.createScreenMap();
    private final Map<DMPVariable, String> kruxVariableMap = KruxMapFactory.createPropAndVarToKruxMap();


    /**
     * Last config that completed initialization. Passing the same value again leaves the
     * aggregator alone, while a different value starts it again.
     */
    private String dmpConfig;
    private boolean isInitialized = false;

    @Override
    public KruxWrapper initialize(Context context, String dmpConfig, boolean isActive, Map<Action, String> actionMap) {
        if (context != null && !TextUtils.isEmpty(dmpConfig) && !dmpConfig.equals(this.dmpConfig)) {
            isInitialized = true;
            this.dmpConfig = dmpConfig;
            // The application context is passed so the aggregator does not hold on to the calling
            // activity. The segments callback receives a result but does nothing with it.
            KruxEventAggregator.initialize(context.getApplicationContext(), dmpConfig, new KruxSegments() {
                @Override
                public void getSegments(String s) {

                }
            }, isActive);
        }
        return this;
    }

    @Override
    public void setAppSourceLaunch(String launchSource) {
        //Not supported for Krux
    }

    @Override
    public void trackScreen(String screenName, Map<DMPVariable, String> event) {
        if (isInitialized) {
            // Only a non-empty screenName is required, and its value is not sent. Every screen
            // fires with the one event ID stored under ALL_SCREENS.
            if (!TextUtils.isEmpty(screenName) && kruxScreenMap.containsKey(KruxMapFactory.ALL_SCREENS)) {
                Bundle eventData = new Bundle();
                if (event != null && !event.isEmpty()) {
                    // Only variables that have a Krux name are copied. An event carrying just
                    // PRODUCT_ID sends nothing extra unless kruxVariableMap has a PRODUCT_ID
                    // entry.
                    for (Map.Entry<DMPVariable, String> entry : event.entrySet()) {
                        if (kruxVariableMap.containsKey(entry.getKey())) {
                            eventData.putString(kruxVariableMap.get(entry.getKey()), entry.getValue());
                        }
                    }
                }
                // This is written after the loop, so it replaces any mapped variable whose Krux
                // name is also "event_id".
                eventData.putString("event_id", kruxScreenMap.get(KruxMapFactory.ALL_SCREENS));
                KruxEventAggregator.fireEvent("event_uid", eventData);
            }
        }
    }

    @Override
    public void sendEvent(String eventName, Map<DMPVariable, String> event) {
        if (isInitialized) {
            // The event is fired only when its name has a Krux event ID. That ID becomes the
            // event_id below.
            if (!TextUtils.isEmpty(eventName) && kruxEventMap.get(eventName) != null) {
                Bundle eventData = new Bundle();
                if (event != null && !event.isEmpty()) {
                    for (Map.Entry<DMPVariable, String> entry : event.entrySet()) {
                        if (kruxVariableMap.containsKey(entry.getKey())) {
                            eventData.putString(kruxVariableMap.get(entry.getKey()), entry.getValue());
                        }
                    }
                }
                eventData.putString("event_id", kruxEventMap.get(eventName));
                KruxEventAggregator.fireEvent("event_uid", eventData);
            }
        }
    }

    @Override
    public void setAccountId(String uid) {
        //Not supported for Krux
    }
}
