/*
 * Passes event requests to EventRepo unchanged: fetching an event, fetching its code and posting
 * an RSVP, each answered through the given listener or error listener. The repo keeps the network
 * tag of every call it starts, so each cancel method cancels every request of its kind sent so
 * far.
 */
package com.calvafen.mobile.consumer.v2.data.repo.event;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.events.Event;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

public class EventFacade {

    private final EventRepo eventRepo;

    public EventFacade(final EventRepo eventRepo) {
        this.eventRepo = eventRepo;
    }

    /**
     * Answers with an Event parsed from a GET to v2/event/{eventId}.
     */
    public void getEvent(
            @NonNull final String eventId,
            @NonNull final Optional<String> optionalInstallationId,
            @NonNull final Response.Listener<Event> listener,
            @NonNull final PSErrorListener errorListener
    ) {
        eventRepo.getEvent(eventId, optionalInstallationId, listener, errorListener);
    }

    /**
     * Answers with an EventCode from a GET to v2/event/{eventId}/code.
     */
    public void getCode(
            @NonNull final String eventId,
            @NonNull final Optional<String> optionalInstallationId,
            @NonNull final Response.Listener<EventCode> listener,
            @NonNull final PSErrorListener errorListener
    ) {
        eventRepo.getCode(eventId, optionalInstallationId, listener, errorListener);
    }

    /**
     * Sends a POST with an empty body to v2/event/{eventId}/rsvp and, like getCode, answers with
     * an EventCode.
     */
    public void rsvp(
            @NonNull final String eventId,
            @NonNull final Optional<String> optionalInstallationId,
            @NonNull final Response.Listener<EventCode> listener,
            @NonNull final PSErrorListener errorListener
    ) {
        eventRepo.rsvp(eventId, optionalInstallationId, listener, errorListener);
    }

    public void cancelGetEvent() {
        eventRepo.cancelGetEvent();
    }

    public void cancelGetCode() {
        eventRepo.cancelGetCode();
    }

    public void cancelRSVP() {
        eventRepo.cancelRSVP();
    }
}
