/*
 * Builds the two swatch selector views inside a bare activity and drives them the way a user
 * would. The first test clicks a swatch in VariantOptionSwatcheSelectorView, then checks the
 * selected option, a listener counter and the value label, and finally clears the selection. The
 * second test taps the option built with false in the horizontal scroll selector and checks that
 * it is selected and named in the title. Both tests load the mobile config first, and the main
 * looper is idled after changes so posted layout work runs.
 */
package com.calvafen.mobile.consumer.views.swatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.products.variants.VariantOption;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.ShopScreens;
import com.calvafen.mobile.consumer.views.swatches.recyclerview.SwatchesHorizontalScrollRecyclerview;

import android.os.Looper;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(AppStartRunner.class)
public class VariantOptionSwatcheSelectorViewTest {

    /**
     * Starts the config download, then pumps the main looper and sleeps 50 ms per round until a
     * config exists. It stops after at most 200 rounds, about 10 seconds, and returns without
     * error even if no config has arrived.
     */
    static void loadConfig() throws InterruptedException {
        MobileConfigManager.getInstance().downloadMobileConfig(null, null);
        for (int i = 0; i < 200 && MobileConfigManager.getInstance().getMobileConfig() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search that returns the first TextView with exactly this text and no id.
     * Skipping views that have an id means a search for "M" finds the swatch and not
     * tv_variant_value, which repeats the selected value.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getId() == View.NO_ID) {
            return v;
        }
        // Views that are not a ViewGroup fail the loop condition at once, so leaf views end the
        // recursion.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void clickingASwatchSelectsItsValueAndTellsTheListener() throws Exception {
        loadConfig();
        Activity activity = Robolectric.setupActivity(Activity.class);
        VariantOptionSwatcheSelectorView selector = new VariantOptionSwatcheSelectorView(activity);
        selector.setVariantTitle("Size", "Size");
        selector.setVariantOptions(Arrays.asList(new VariantOption("S", true), new VariantOption("M", true), new VariantOption("L", false)));
        AtomicInteger selected = new AtomicInteger();
        selector.setSelectedRunnable(selected::incrementAndGet);
        TextView value = selector.findViewById(R.id.tv_variant_value);
        // Before any click, nothing is selected and the value label is hidden.
        assertFalse(selector.getSelectedVariantOption().isPresent());
        assertEquals(View.GONE, value.getVisibility());

        withText(selector, "M").performClick();
        assertEquals("M", selector.getSelectedVariantOption().get());
        // The listener ran exactly once for a single click.
        assertEquals(1, selected.get());
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("M", value.getText().toString());
        // Selecting one swatch leaves the other swatches in the view.
        assertTrue(withText(selector, "S") != null && withText(selector, "L") != null);

        // Clearing the selection must hide the value label again, as it was before the click.
        selector.clearSelectedVariantOption();
        assertFalse(selector.getSelectedVariantOption().isPresent());
        assertEquals(View.GONE, value.getVisibility());
    }

    @Test
    public void tappingADimmedScrollSwatchKeepsItAndTitlesIt() throws Exception {
        loadConfig();
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwatchesHorizontalScrollRecyclerview selector = new SwatchesHorizontalScrollRecyclerview(activity);
        // Attaching the view to the activity lets it lay out, which lets tap find its children by
        // text.
        activity.setContentView(selector);
        selector.setVariantTitle("Size: ", "Size");
        selector.setVariantOptions(Arrays.asList(new VariantOption("S", true), new VariantOption("M", true), new VariantOption("L", false)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // L was built with false, yet tapping it must still select it.
        ShopScreens.tap(activity, "L");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("L", selector.getSelectedVariantOption().get());
        // The title joins the prefix given to setVariantTitle with the selected value, so "Size: "
        // plus "L" gives "Size: L".
        assertEquals("Size: L", ((TextView) selector.findViewById(R.id.view_pdp_horizontal_title)).getText().toString());
    }
}
