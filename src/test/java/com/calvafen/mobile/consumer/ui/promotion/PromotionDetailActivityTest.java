/*
 * Loads a promotion by id and checks its title and labelled sections. It then follows Get Code to
 * the use-now screen and checks that the code and a visible barcode image are shown.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.next;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class PromotionDetailActivityTest {

    @Test
    public void promotionLoadsByIdAndGetCodeShowsItsCode() throws Exception {
        loadConfig();
        PromotionDetailActivity a = start(PromotionDetailActivity.class,
                PromotionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "P10", false));
        await("promotion shown", () -> shows(a, "10% off everything"));
        // These labels are checked once, with no wait, since the title wait above already covers
        // loading.
        assertTrue(shows(a, "Expires") && shows(a, "Terms") && shows(a, "Channels"));
        a.findViewById(R.id.get_code).performClick();
        Intent useNow = next();
        // The tap only records the intent; its component is checked first, then start runs
        // UseNowActivity from it.
        assertEquals(UseNowActivity.class.getName(), useNow.getComponent().getClassName());
        UseNowActivity u = start(UseNowActivity.class, useNow);
        ImageView barcode = u.findViewById(R.id.barcode_image);
        // A barcode image that is visible but has no drawable fails this wait, as does one that
        // has a drawable but is hidden.
        await("code shown", () -> shows(u, "SAVE10") && barcode.getVisibility() == View.VISIBLE && barcode.getDrawable() != null);
    }
}
