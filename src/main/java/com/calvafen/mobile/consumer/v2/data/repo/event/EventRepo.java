package com.calvafen.mobile.consumer.v2.data.repo.event;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.events.Event;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each request kind keeps its own tag list so each kind can be cancelled without touching the
 * others.
 */
public class EventRepo {

    private final AsyncNetworkManager asyncNetworkManager;

    private final List<String> getEventList = new ArrayList<>();
    private final List<String> getCodeEventList = new ArrayList<>();
    private final List<String> postRsvpList = new ArrayList<>();

    public EventRepo(final AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Get event with id
     *
     * @param eventId              id of the event we are trying to fetch
     * @param optionalInstallation Optional installation ID passed on to the network manager
     * @param listener             Response listener
     * @param errorListener        Error listener to send any errors
     */
    void getEvent(@NonNull final String eventId,
                  @NonNull final Optional<String> optionalInstallation,
                  @NonNull final Response.Listener<Event> listener,
                  @NonNull final PSErrorListener errorListener) {
        // The event ID is inserted into the path unescaped, so an ID containing "/" or "?" changes
        // the URL path.
        final String url = String.format("v2/event/%s", eventId);
        final String tag = asyncNetworkManager.doGsonGet(
                url,
                new HashMap<>(),
                url,
                listener,
                errorListener,
                Event.class,
                true,
                optionalInstallation);
        // The tag is recorded after the call returns; it is the handle later passed to
        // cancelRequestWithTag.
        getEventList.add(tag);
    }

    /**
     * Get a code associated with an event
     *
     * @param eventId              id of the event we wants the code for
     * @param optionalInstallation Optional installation ID passed on to the network manager
     * @param listener             Response listener
     * @param errorListener        Error listener to send any errors
     */
    void getCode(@NonNull final String eventId,
                 @NonNull final Optional<String> optionalInstallation,
                 @NonNull final Response.Listener<EventCode> listener,
                 @NonNull final PSErrorListener errorListener) {
        // Example: eventId "42" yields "v2/event/42/code".
        final String url = String.format("v2/event/%s/code", eventId);
        final String tag = asyncNetworkManager.doGsonGet(
                url,
                new HashMap<>(),
                url,
                listener,
                errorListener,
                EventCode.class,
                true,
                optionalInstallation);
        getCodeEventList.add(tag);
    }

    /**
     * RSVP for this event
     *
     * @param eventId         id of the event we wish to RSVP to
     * @param optionalInstallation Optional installation ID passed on to the network manager
     * @param listener             Response listener
     * @param errorListener        Error listener to send any errors
     */
    void rsvp(@NonNull final String eventId,
              @NonNull final Optional<String> optionalInstallation,
              @NonNull final Response.Listener<EventCode> listener,
              @NonNull final PSErrorListener errorListener) {
        final String url = String.format("v2/event/%s/rsvp", eventId);
        // RSVP is a POST with an empty body; the event is identified only through the path.
        final String tag = asyncNetworkManager.doGsonPost(
                url,
                new HashMap<>(),
                url,
                listener,
                errorListener,
                EventCode.class,
                true,
                optionalInstallation);
        postRsvpList.add(tag);
    }

    /**
     * Cancels all three request kinds in turn; each list is kept, so calling it again re-sends the
     * same cancels.
     */
    public void cancelAllNetworkCAlls() {
        cancelGetEvent();
        cancelGetCode();
        cancelRSVP();
    }

    public void cancelGetEvent() {
        // Tags stay in the list after cancelling, so every later call also cancels old, finished
        // tags.
        for (final String tag : getEventList) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }

    public void cancelGetCode() {
        for (final String tag : getCodeEventList) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }

    public void cancelRSVP() {
        for (final String tag : postRsvpList) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }
}
