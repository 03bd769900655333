/*
 * Opens the single-layout screen for the "sale" layout and polls until a TextView shows "On sale
 * now". Each pass idles the main looper and sleeps 20 ms, for up to 250 passes, about 5 seconds.
 */
package com.calvafen.mobile.consumer.layouts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvafen.mobile.consumer.mobileconfig.BackendAnswer;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.layout.SingleLayoutActivity;

import java.util.List;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class LayoutRendererTest {

    /**
     * Walks the view tree depth first and collects the text of every TextView. Views that are
     * neither TextViews nor ViewGroups are skipped.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aBackendLayoutIsRenderedIntoItsCells() throws Exception {
        BackendAnswer.loadMobileConfig();
        Activity activity = Robolectric.buildActivity(SingleLayoutActivity.class,
                SingleLayoutActivity.makeViewLayoutIntent(RuntimeEnvironment.getApplication(), "sale", "Sale", false, null))
                .setup().get();
        List<String> shown = new ArrayList<>();
        // Rendering completes asynchronously, so the list is cleared and rebuilt on each pass
        // until the text appears or the limit is reached.
        for (int i = 0; i < 250 && !shown.contains("On sale now"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        // The failure message lists every text found so that a wrong layout is easy to diagnose.
        assertTrue("shown: " + shown, shown.contains("On sale now"));
    }
}
