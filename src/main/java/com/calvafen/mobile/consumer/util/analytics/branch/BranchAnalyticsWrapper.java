/*
 * Sends the app's analytics to Branch. initialize fills the action-to-event lookup and stores the
 * Context. After that, trackScreen and sendEvent each build a BranchEvent and log it with that
 * context. Both go through createBranchEvent, which picks the event type and then runs the
 * factory's enrichers. Until initialize runs the lookup is empty, so sendEvent logs nothing.
 */
package com.calvafen.mobile.consumer.util.analytics.branch;

import android.content.Context;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.dmp.DMPWrapper;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import java.util.HashMap;
import java.util.Map;

public class BranchAnalyticsWrapper implements DMPWrapper {
    private PsLog log = new PsLog(BranchAnalyticsWrapper.class);
    /**
     * Keys are action strings from BranchAnalyticsFactory.createEventSet; it is filled once and
     * only read afterwards.
     */
    private final Map<String, BRANCH_STANDARD_EVENT> eventMap = new HashMap<>();
    private Context context;
    private boolean isInitialized = false;


    /**
     * Only the first call has an effect. Later calls return this without changing the mapping or
     * the context.
     */
    @Override
    public DMPWrapper initialize(Context context, String accountKey, boolean deviceAdvertisingIdEnabled, Map<Action, String> mapping) {
        if (isInitialized) {
            return this;
        }

        Map<String, BRANCH_STANDARD_EVENT> events = BranchAnalyticsFactory.createEventSet(mapping);
        eventMap.putAll(events);

        this.context = context;

        isInitialized = true;

        return this;
    }

    @Override
    public void setAppSourceLaunch(String source) {

    }

    @Override
    public void setAccountId(String accountId) {

    }

    @Override
    public void trackScreen(String screenName, Map<DMPVariable, String> variableMap) {
        BranchEvent event = createBranchEvent(null, screenName, variableMap);
        if (event == null) {
            return;
        }

        event.logEvent(context);
    }

    @Override
    public void sendEvent(String event, Map<DMPVariable, String> variableMap) {
        BranchEvent eventObject = createBranchEvent(event, null, variableMap);
        if (eventObject == null) {
            return;
        }

        eventObject.logEvent(context);
    }

    /**
     * Returns null if variableMap is null or no event type resolves. An eventKey missing from the
     * lookup is dropped silently. A non-empty screenName replaces any event chosen from the key
     * with a "trackScreen" custom event. The enrichers then add products, page name, order details
     * and the search query, in that order.
     */
    private BranchEvent createBranchEvent(String eventKey, String screenName, Map<DMPVariable, String> variableMap) {
        if (variableMap == null) {
            return null;
        }
        BRANCH_STANDARD_EVENT eventObject = null;
        BranchEvent event = null;

        if (!TextUtils.isEmpty(eventKey)) {
            eventObject = eventMap.get(eventKey);
            if (eventObject != null) {
                event = new BranchEvent(eventObject);
            }
        }

        if (!TextUtils.isEmpty(screenName)) {
            event = new BranchEvent(BranchAnalyticsFactory.TRACK_SCREEN_BRANCH);
        }

        if (event == null) {
            return null;
        }

        event = BranchAnalyticsFactory.createProductList(event, variableMap);
        event = BranchAnalyticsFactory.createScreen(event, variableMap);
        event = BranchAnalyticsFactory.createOrder(event, variableMap);
        event = BranchAnalyticsFactory.createSearchQuery(event, variableMap);

        return event;
    }
}
