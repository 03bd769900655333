/*
 * Covers two product searches. A text query is started with delivery and subscription ids,
 * narrowed through SearchRefineActivity, and then a result is tapped. A barcode search first opens
 * the camera screen for a result. In both, the screen started for a result is run by hand from the
 * recorded intent. Its result is then handed back with receiveResult, since each screen is driven
 * separately.
 */
package com.calvafen.mobile.consumer.ui.search;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.next;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.barcodeScan.LivePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppStartRunner.class)
public class ProductInstantSearchActivityTest {

    @Test
    public void queryListsResultsARefineFilterNarrowsThemAndAPickKeepsTheDeliveryAndSubscription() throws Exception {
        loadConfig();
        ProductInstantSearchActivity a = start(ProductInstantSearchActivity.class,
                ProductInstantSearchActivity.makeIntentFromQuery(RuntimeEnvironment.getApplication(), "dress", "DLV1", "SUB1"));
        await("results", () -> shows(a, "Linen Summer Dress") && shows(a, "Wrap Midi Dress"));

        a.findViewById(R.id.filter_button).performClick();
        // The filter button starts the refine screen for a result; its intent is kept so the
        // result can be delivered against it.
        ShadowActivity.IntentForResult refine = shadowOf(a).getNextStartedActivityForResult();
        SearchRefineActivity r = start(SearchRefineActivity.class, refine.intent);
        await("facets", () -> shows(r, "Color"));
        tap(r, "Color");
        await("colors", () -> shows(r, "Green"));
        tap(r, "Green");
        r.findViewById(R.id.apply_button).performClick();
        // Apply must set RESULT_OK on the refine screen itself; delivering it to the search screen
        // is a separate step.
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The refine result is handed back with no data intent.
        shadowOf(a).receiveResult(refine.intent, Activity.RESULT_OK, null);
        // After the Green filter, the green dress must remain and the other dress must drop out.
        await("filtered", () -> shows(a, "Wrap Midi Dress") && !shows(a, "Linen Summer Dress"));

        tap(a, "Wrap Midi Dress");
        Intent product = next();
        // Both ids must still be on the product intent after filtering.
        assertEquals("DLV1", product.getStringExtra("EXTRA_DELIVERY_ID"));
        assertEquals("SUB1", product.getStringExtra("EXTRA_SUBSCRIPTION_ID"));
    }

    @Test
    public void scanningABarcodeOpensTheCameraThenSearchesTheCode() throws Exception {
        loadConfig();
        // CAMERA is granted before start; the assertFalse below checks that the camera screen does
        // not close itself at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ProductInstantSearchActivity a = start(ProductInstantSearchActivity.class,
                ProductInstantSearchActivity.makeScanBarcodeIntent(RuntimeEnvironment.getApplication()));
        // Starting in scan mode opens the camera screen for a result with no tap, so the intent is
        // read straight after start.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        LivePreviewActivity camera = start(LivePreviewActivity.class, scan.intent);
        assertFalse(camera.isFinishing());
        // The scanned code comes back under "BARCODE_RESULT_KEY"; using "dress" means the same
        // results as a text query are expected.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("BARCODE_RESULT_KEY", "dress"));
        await("results", () -> shows(a, "Linen Summer Dress"));
    }
}
