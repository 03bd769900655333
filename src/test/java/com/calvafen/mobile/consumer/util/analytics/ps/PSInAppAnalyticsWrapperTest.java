/*
 * Checks that in-app analytics events reach the backend's datastream list. It opens one product
 * page, picks size M and adds to bag, then opens a second product page. The posted bodies are read
 * back through events(), which flattens each body's eventList into "EVENT id" lines. Each wait
 * polls that text until the expected line appears.
 */
package com.calvafen.mobile.consumer.util.analytics.ps;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStart;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.ui.ShopScreens;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class PSInAppAnalyticsWrapperTest {

    /** The stand-in config allows the in-app events: two product pages' views and an add to bag reach the datastream that the start points at. */
    @Test
    public void screenViewsAndAddToBagReachTheDatastream() throws Exception {
        // The list is taken before anything is posted and read again on each poll, so it gathers
        // every body posted during the test.
        List<JsonObject> datastream = AppStart.backend().datastream;
        Screens.loadConfig();
        ProductDetailV2Activity page = ShopScreens.start(ProductDetailV2Activity.class, ProductDetailActivity
                .makeViewProductIntent(CalvaFenApplication.getInstance(), "VG100-BLUE-S", null));
        View addToBag = page.findViewById(R.id.website_button);
        await("add to bag shown", addToBag::isShown);
        // Tapping "M" moves the selection from the -S variant in the intent to VG100-BLUE-M, the
        // id the add-to-bag event must carry.
        ShopScreens.tap(page, "M");
        addToBag.performClick();
        await("add to bag posted", () -> events(datastream).contains("ADD_TO_CART VG100-BLUE-M\n"));
        ShopScreens.start(ProductDetailV2Activity.class, ProductDetailActivity
                .makeViewProductIntent(CalvaFenApplication.getInstance(), "VG102-WHITE-M", null));
        // Only the later page's screen view is awaited; by then the earlier page's view is
        // expected to be posted already, so it is asserted without a wait.
        await("second screen view posted", () -> events(datastream).contains("TRACK_SCREEN PRODUCT_DETAIL:HOME > Cotton Crew Tee\n"));
        assertTrue(events(datastream).contains("TRACK_SCREEN PRODUCT_DETAIL:HOME > Linen Summer Dress\n"));
    }

    /** Each posted event as "EVENT screen-or-product", one a line. */
    private static String events(List<JsonObject> datastream) {
        StringBuilder out = new StringBuilder();
        // toArray takes a snapshot, so bodies posted while the loop runs don't disturb the
        // iteration.
        for (JsonObject body : datastream.toArray(new JsonObject[0])) {
            for (com.google.gson.JsonElement e : body.getAsJsonArray("eventList")) {
                JsonObject event = e.getAsJsonObject();
                JsonObject content = event.getAsJsonObject("eventContent");
                // An event with a non-empty products array is labelled by its first product's id,
                // any other by its screen name; e.g. an add to bag gives "ADD_TO_CART
                // VG100-BLUE-M", a page view "TRACK_SCREEN PRODUCT_DETAIL:HOME > …".
                out.append(event.getAsJsonObject("eventData").get("event").getAsString()).append(' ')
                        .append(content.has("products") && content.getAsJsonArray("products").size() > 0
                                ? content.getAsJsonArray("products").get(0).getAsJsonObject().get("productId").getAsString()
                                : content.getAsJsonObject("screen").get("screenName").getAsString())
                        .append('\n');
            }
        }
        return out.toString();
    }
}
