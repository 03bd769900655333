/*
 * Shows a single event, taken either from Event JSON in the launch intent or fetched by id through
 * the injected EventFacade. Both paths end in addDetailFragment, which adds an EventDetailFragment
 * only while the activity is active and the container is empty. onStop cancels a pending fetch,
 * and onRestart repeats the fetch for the id path if no fragment was added.
 */
package com.calvafen.mobile.consumer.ui.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.events.Event;
import com.calvafen.mobile.consumer.events.EventDetailFragment;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class EventDetailActivity extends AbstractStyledActivity {

    /**
     * The "event_json" key, by contrast, is written as a literal in newIntent, onCreate and
     * onRestart, so all three must match.
     */
    private static final String EVENT_ID_INTENT_KEY = "EVENT_ID_INTENT_KEY";

    @Inject
    EventFacade eventFacade;

    /**
     * Launches the id path, in which onCreate fetches the event.
     */
    public static Intent newIntent(Context context, String eventId) {
        return new Intent(context, EventDetailActivity.class).putExtra(EVENT_ID_INTENT_KEY, eventId);
    }

    /**
     * Launches the JSON path; onCreate checks this key before the id key.
     */
    public static Intent newIntent(Context context, Event event) {
        Gson gson = new Gson();
        return new Intent(context, EventDetailActivity.class).putExtra("event_json", gson.toJson(event));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so eventFacade is set before anything that runs
        // during creation can use it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        Bundle bundle = getIntent().getExtras();

        // If we were launched with the event itself, show it; otherwise load it by its id
        if (bundle.containsKey("event_json")) {
            String eventJson = bundle.getString("event_json");
            // An empty JSON string leaves the screen without a detail fragment and without a
            // fetch.
            if (TextUtils.isEmpty(eventJson)) {
                return;
            }
            Event event = new Gson().fromJson(eventJson, Event.class);
            addDetailFragment(event);
        } else if (bundle.containsKey(EVENT_ID_INTENT_KEY)) {
            String eventId = bundle.getString(EVENT_ID_INTENT_KEY);
            loadEvent(eventId);
        }
    }

    private void loadEvent(String eventId) {
        // A null event is ignored, and the progress view is hidden from the error listener's
        // onResponse.
        eventFacade.getEvent(eventId, BackendSessionController.getBackendSessionId(), (Event event) -> {
            if (event != null) {
                addDetailFragment(event);
            }
        }, new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = getIntent();
        // Only the id path refetches, and only while the container is empty, so a fetch cancelled
        // by onStop is retried when the user returns.
        if (!intent.hasExtra("event_json") && intent.hasExtra(EVENT_ID_INTENT_KEY)
                && getSupportFragmentManager().findFragmentById(R.id.event_detail_container) == null) {
            loadEvent(intent.getStringExtra(EVENT_ID_INTENT_KEY));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps a result from arriving while the activity is stopped; onRestart
        // fetches again if needed.
        eventFacade.cancelGetEvent();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.event_activity_title);
    }

    private void addDetailFragment(Event event) {
        // The container check prevents duplicates: after recreation the fragment manager has
        // already restored the fragment, so onCreate's JSON path adds nothing new. The
        // isActivityActive check keeps a late fetch result from committing a transaction on an
        // inactive activity.
        if (isActivityActive
                && getSupportFragmentManager().findFragmentById(R.id.event_detail_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.event_detail_container, EventDetailFragment.newInstance(event))
                    .commit();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "EVENT_DETAIL";
    }
}
