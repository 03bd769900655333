package com.calvafen.mobile.consumer.ui.event;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class EventDetailActivityTest {

    @Test
    public void loadsEventByIdAndShowsItsDetail() throws Exception {
        Screens.loadConfig();
        EventDetailActivity screen = Screens.start(EventDetailActivity.newIntent(CalvaFenApplication.getInstance(), "E1"));
        await(() -> screen.findViewById(R.id.event_detail_title) != null);
        assertTrue(((TextView) screen.findViewById(R.id.event_detail_title)).getText().toString().equals("Summer Launch Party"));
        String shown = Screens.texts(screen);
        assertTrue(shown, shown.contains("Drinks, music and a first look at the summer collection.")
                && shown.contains("events@calvafen.example"));
    }
}
