/*
 * Tests the event detail screen after the config is loaded. The first test starts it with an event
 * id, then checks the title, the description and the contact text. It then taps RSVP and waits for
 * a dialog whose detail image holds a drawable. The second test reads the event JSON that the
 * screen gave its detail fragment under "ARG_EVENT". It rebuilds the screen from that Event
 * object, recreates it and counts the detail fragments left.
 */
package com.calvafen.mobile.consumer.ui.event;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.events.Event;
import com.calvafen.mobile.consumer.events.EventDetailFragment;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppStartRunner.class)
public class EventDetailActivityTest {

    @Test
    public void loadsEventByIdShowsItsDetailAndItsCodeAfterRsvp() throws Exception {
        Screens.loadConfig();
        EventDetailActivity screen = Screens.start(EventDetailActivity.newIntent(CalvaFenApplication.getInstance(), "E2"));
        // The title view is absent until the detail is in place, so its lookup is what the test
        // waits on.
        await(() -> screen.findViewById(R.id.event_detail_title) != null);
        assertTrue(((TextView) screen.findViewById(R.id.event_detail_title)).getText().toString().equals("Denim Fit Clinic"));
        String shown = Screens.texts(screen);
        // Passing shown as the message prints every text on screen when the check fails.
        assertTrue(shown, shown.contains("Find your fit with our denim specialists.")
                && shown.contains("events@calvafen.example"));
        screen.findViewById(R.id.event_detail_rsvp).performClick();
        // Both parts are needed: there may be no dialog yet, and the image may still be empty once
        // there is one.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.event_dialog_detail_image)).getDrawable() != null);
    }

    @Test
    public void aRecreatedScreenShowsTheEventOnce() throws Exception {
        Screens.loadConfig();
        EventDetailActivity loaded = Screens.start(EventDetailActivity.newIntent(CalvaFenApplication.getInstance(), "E2"));
        await(() -> loaded.findViewById(R.id.event_detail_title) != null);
        // The fragment in event_detail_container holds the event as a JSON string; Gson turns it
        // back into an Event for the intent form that takes an object.
        String eventJson = loaded.getSupportFragmentManager().findFragmentById(R.id.event_detail_container)
                .requireArguments().getString("ARG_EVENT");
        // setup() takes the controller's activity through its lifecycle up to visible, so recreate
        // below starts from a running screen.
        ActivityController<EventDetailActivity> screen = Robolectric.buildActivity(EventDetailActivity.class,
                EventDetailActivity.newIntent(CalvaFenApplication.getInstance(), new Gson().fromJson(eventJson, Event.class))).setup();
        // a rotation: the fragment manager restores the detail, which is not added a second time
        screen.recreate();
        // Idling the main looper runs pending fragment work before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one EventDetailFragment may remain; a count of 2 would mean the restored
        // fragment had a second copy added on top.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EventDetailFragment).count());
    }
}
