/*
 * Deep link for "event" URIs of the form event/<id>#<action>, with the action defaulting to
 * "view". It opens the event detail screen for that id. The action is only echoed back in
 * getUriPart and does not affect the intent.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;

public class EventDeepLink extends DeepLink {
    private final String action;
    private final String eventID;

    public EventDeepLink(Uri uri) {
        super();
        String resource = getResource(uri);
        if (!resource.equalsIgnoreCase("event")) {
            throw new IllegalArgumentException("Resource type isn't event");
        }
        this.action = getAction(uri);
        this.eventID = getResourceID(uri);
        // getResourceID returns null only when the URI has no path. An empty or one-character path
        // still passes here.
        if (this.eventID == null) {
            throw new IllegalArgumentException("No event ID");
        }
    }

    @Override
    public Intent getIntent(Context context) {
        return EventDetailActivity.newIntent(context, this.eventID);
    }

    @Override
    protected String getUriPart() {
        return "event/" + eventID + "#" + action;
    }
}
