/*
 * Expects the wrapper around an activity and a listener to pass responses on only while that
 * activity is running, dropping them once finish() is called and again after the activity is
 * destroyed.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityViewListenerWrapperTest {

    @Test
    public void deliversOnlyWhileTheActivityIsAlive() {
        List<String> got = new ArrayList<>();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The listener appends to got, so got records, in order, each response the wrapper lets
        // through.
        ActivityViewListenerWrapper<String> w = new ActivityViewListenerWrapper<>(screen.get(), got::add);
        w.onResponse("a");
        screen.get().finish();
        w.onResponse("b");
        screen.destroy();
        w.onResponse("c");
        // Only "a" arrives: "b" comes after finish() and "c" after the activity is destroyed.
        assertEquals(List.of("a"), got);
    }
}
