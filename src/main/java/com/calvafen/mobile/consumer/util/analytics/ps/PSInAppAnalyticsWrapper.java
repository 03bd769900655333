/*
 * Implements DMPWrapper by posting each tracked screen or event to a datastream endpoint through
 * its own Volley request queue. initialize must run first: it fills the action-to-event-type map
 * from PSAnalyticsFactory and starts the queue, and every later call reuses both. trackScreen and
 * sendEvent both lead into sendRequest, which asks createPostData to turn the DMPVariable map into
 * an EventList and drops the call when that gives null. The launch source stored by
 * setAppSourceLaunch is attached to each event built afterwards.
 */
package com.calvafen.mobile.consumer.util.analytics.ps;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSRequest;
import com.calvafen.mobile.consumer.util.analytics.dmp.DMPWrapper;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Event;
import com.calvafen.mobile.consumer.util.analytics.ps.model.EventData;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Screen;
import com.calvafen.mobile.consumer.util.analytics.ps.model.foundation.EventContent;
import com.calvafen.mobile.consumer.util.analytics.ps.model.foundation.EventList;

import java.util.HashMap;
import java.util.Map;

public class PSInAppAnalyticsWrapper implements DMPWrapper {

    /**
     * Maps any action string that sendEvent may receive to an event type name. It is filled once,
     * in initialize.
     */
    private final Map<String, String> eventMap = new HashMap<String, String>();
    private boolean isInitialized = false;
    /**
     * Null until initialize runs, so sendRequest needs initialize to have been called first.
     */
    private RequestQueue requestQueue;
    private String appSourceLaunch;

    @Override
    public DMPWrapper initialize(Context context, String appId, boolean releaseMode,
                                 Map<Action, String> actions) {

        // This wrapper does not require initialization from a config
        if (isInitialized) return this;
        // actions goes straight to createEventSet, which calls get on it, so it must not be null.
        eventMap.putAll(PSAnalyticsFactory.createEventSet(actions));
        // NoCache keeps no responses, and HurlStack sends requests over HttpURLConnection. start()
        // launches the dispatcher threads that actually send queued requests.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
        // Later initialize calls return early, so any actions map they pass is ignored.
        isInitialized = true;

        return this;
    }

    @Override
    public void trackScreen(String screen, Map<DMPVariable, String> data) {
        // Track the screen
        sendRequest(null, screen, data);
    }

    @Override
    public void sendEvent(String event, Map<DMPVariable, String> data) {
        // Send the event
        sendRequest(event, null, data);
    }

    @Override
    public void setAppSourceLaunch(final String applicationName) {
        appSourceLaunch = applicationName;
    }

    /**
     * Exactly one of eventName and screenName is set by the two public callers; the other is null.
     */
    private void sendRequest(String eventName, String screenName, Map<DMPVariable, String> data) {
        // Construct the EventList object
        EventList eventList = createPostData(eventName, screenName, data);
        if (eventList == null) return;

        // POSTs the event list as the body to the path under the base URL that getUrl picks, and
        // expects no response content.
        PSRequest<Void> request = new PSRequest<>(
                Request.Method.POST,
                getUrl() + "/search/v1/datastream",
                Optional.of(eventList),
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(final Void response) {

                    }
                },
                new PSErrorListenerWrapper("PSInAppAnalyticsWrapperTAG", new PSErrorListener()),
                Void.class,
                true,
                Optional.absent()
        );

        requestQueue.add(request);
    }

    /**
     * Dev mode is checked before staging, so it wins when both are enabled. Otherwise the base URL
     * comes from app settings.
     */
    private String getUrl() {

        if (DevSettingsController.isDevModeEnabled()) {

            return "https://dev-analytics.calvafen.com";
        } else if (DevSettingsController.isStagingModeEnabled()) {

            return "https://staging-analytics.calvafen.com";
        } else {

            return CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_ANALYTICS);
        }
    }

    @Override
    public void setAccountId(String accountId) {
        /*do nothing*/
    }

    /**
     * A non-empty eventName takes precedence: it is looked up in eventMap, and the screen name
     * comes from PAGE_NAME in data. Otherwise a non-empty screenName becomes a TRACK_SCREEN event
     * for that screen. Null is returned when data is null, when both names are empty, or when the
     * event name has no mapping.
     */
    private EventList createPostData(String eventName, String screenName, Map<DMPVariable, String> data) {

        if (data == null) return null; // Cannot have actions without states

        EventData eventData = null;
        Screen screen = null;

        if (!TextUtils.isEmpty(eventName)) {
            // An unmapped name gives a null event type, so sendEvent("unknown", data) sends
            // nothing.
            String eventType = eventMap.get(eventName);
            // The timestamp is taken when the payload is built, in milliseconds since the epoch.
            eventData = new EventData(eventType, System.currentTimeMillis());
            screen = new Screen(data.get(DMPVariable.PAGE_NAME));
        } else if (!TextUtils.isEmpty(screenName)) {
            eventData = new EventData(PSAnalyticsFactory.TRACK_SCREEN_EVENT, System.currentTimeMillis());
            screen = new Screen(screenName);
        }

        // We need an event data for this to matter
        if (eventData == null || TextUtils.isEmpty(eventData.getEvent())) return null;

        EventContent.Builder eventContentBuilder = new EventContent.Builder();
        // Every part is read from the same data map: customer and device are always present here,
        // the order is null without ORDER_ID, and the product list is empty without PRODUCT_NAME.
        eventContentBuilder.setCustomer(PSAnalyticsFactory.createCustomerFromPropertyMap(data)).
                setDevice(PSAnalyticsFactory.createDeviceFromPropertyMap(data)).
                setScreen(screen).addProductList(PSAnalyticsFactory.createProductList(data)).
                setOrder(PSAnalyticsFactory.createOrder(data));
        EventContent eventContent = eventContentBuilder.build();

        // appSourceLaunch is null until setAppSourceLaunch is called, and is passed as it stands.
        Event event = new Event(new Event.LaunchData(appSourceLaunch),
                eventData, eventContent);

        EventList events = new EventList(event);

        return events;
    }
}
