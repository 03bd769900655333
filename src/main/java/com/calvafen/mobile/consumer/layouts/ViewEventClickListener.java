/*
 * Click handler for a layout cell showing an event. Each tap sends a LAYOUT analytics event with
 * category EVENT, action DETAIL, the event's id and value 0, and then opens EventDetailActivity
 * for the same event. The activity, analytics helper and event are fixed when the listener is
 * built.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.view.View;

import com.calvafen.mobile.consumer.events.Event;
import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;

class ViewEventClickListener implements View.OnClickListener {

    private final Event event;
    private final Activity activity;
    private final AnalyticsHelper analyticsHelper;

    public ViewEventClickListener(final Activity activity,
                                   final AnalyticsHelper analyticsHelper,
                                   final Event event) {
        this.event = event;
        this.activity = activity;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onClick(final View v) {
        // The analytics event is sent before the detail screen starts, so it is recorded even if
        // the screen change happens at once.
        analyticsHelper.sendEvent(new AnalyticsEvent("LAYOUT", Category.EVENT, Action.DETAIL,
                event.getEventId(), 0));
        activity.startActivity(EventDetailActivity.newIntent(activity, event));
    }
}
