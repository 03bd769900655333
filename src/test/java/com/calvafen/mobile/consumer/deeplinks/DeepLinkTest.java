/*
 * Resolves deep link URIs through DeepLink.fromUri into intents and checks each one. It checks
 * which screen each link starts and the extras or data it carries, and that the host is
 * lowercased. An encoded mailto link must become a SENDTO intent, and a browsable link from
 * outside the app must open WaitForMobileConfigActivity. Two screens are then started from links:
 * a Vimeo link while Vimeo is off shows a toast and closes, and the web view keeps the app's
 * "CalvaFen" JavaScript bridge only on the shop's own host. Each test loads the mobile config
 * before it resolves any links.
 */
package com.calvafen.mobile.consumer.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.BackendAnswer;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class DeepLinkTest {

    /**
     * Flattens an intent into one string so a single contains() check can find a value in either
     * the extras or the data. An extra k=VG100 with no data gives "k=VG100;null".
     */
    private static String extras(Intent intent) {
        StringBuilder values = new StringBuilder();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                values.append(key).append('=').append(extras.get(key)).append(';');
            }
        }
        // String.valueOf turns missing data into the text "null".
        return values + String.valueOf(intent.getData());
    }

    @Test
    public void eachLinkStartsTheScreenItNamesWithItsExtras() throws Exception {
        BackendAnswer.loadMobileConfig();
        Context app = RuntimeEnvironment.getApplication();
        // Each row gives a URI, the expected activity's simple name and a text expected in the
        // extras or data. An empty text matches any string, so those rows check only the screen.
        // An unknown host falls back to MainActivity.
        String[][] cases = {
                {"com.example.mobile://product/VG100", "ProductDetailV2Activity", "VG100"},
                {"com.example.mobile://promotion/P10#save", "PromotionDetailActivity", "P10"},
                {"com.example.mobile://event/E1", "EventDetailActivity", "E1"},
                {"com.example.mobile://layout/sale", "SingleLayoutActivity", "sale"},
                {"com.example.mobile://search?productQuery=shirt", "ProductInstantSearchActivity", "shirt"},
                {"com.example.mobile://url/https%3A%2F%2Fshop.example%2Fhelp", "WebViewActivity", "https://shop.example/help"},
                {"com.example.mobile://cart", "CartActivity", ""},
                {"com.example.mobile://signin", "MerchantSignInActivity", ""},
                {"com.example.mobile://wishlist", "ProductWishlistActivity", ""},
                {"com.example.mobile://orderhistory", "OrderHistoryActivity", ""},
                {"com.example.mobile://nosuchscreen", "MainActivity", ""},
        };
        for (String[] c : cases) {
            Intent intent = DeepLink.fromUri(Uri.parse(c[0])).getIntent(app);
            // The regex drops everything up to the last dot, so ".ui.cart.CartActivity" becomes
            // "CartActivity".
            assertEquals(c[0], c[1], intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertTrue(c[0] + " extras " + extras(intent), extras(intent).contains(c[2]));
        }
        // The "#save" fragment must show up as an extra whose value is true.
        Intent save = DeepLink.fromUri(Uri.parse("com.example.mobile://promotion/P10#save")).getIntent(app);
        assertTrue(extras(save), extras(save).contains("=true"));
        // getUri() writes the host in lowercase: "PROMOTION" comes back as "promotion".
        assertEquals("com.example.mobile://promotion/P10#save",
                DeepLink.fromUri(Uri.parse("com.example.mobile://PROMOTION/P10#save")).getUri().toString());
        // A percent-encoded mailto target opens a mail app through ACTION_SENDTO, not the web
        // view, and its data is decoded.
        Intent mail = DeepLink.fromUri(Uri.parse("com.example.mobile://url/mailto%3Ahelp%40shop.example")).getIntent(app);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@shop.example", mail.getDataString());
        // The manifest must send a browsable VIEW link to WaitForMobileConfigActivity, so a link
        // from outside the app waits for the mobile config before any screen opens.
        Intent fromOutside = new Intent(Intent.ACTION_VIEW, DeepLink.generateUri("cart")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(WaitForMobileConfigActivity.class.getName(),
                app.getPackageManager().resolveActivity(fromOutside, 0).activityInfo.name);
    }

    @Test
    public void vimeoLinkWhileVimeoIsOffTellsTheUserAndCloses() throws Exception {
        BackendAnswer.loadMobileConfig();
        Activity video = Screens.start(DeepLink.fromUri(Uri.parse("com.example.mobile://vimeo?id=76979871"))
                .getIntent(RuntimeEnvironment.getApplication()));
        // The activity finishes at once and names the reason in a toast.
        assertTrue(video.isFinishing());
        assertEquals(video.getString(R.string.video_unavailable_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheWebViewWithoutTheAppsBridge() throws Exception {
        BackendAnswer.loadMobileConfig();
        Activity web = Screens.start(DeepLink.fromUri(Uri.parse("com.example.mobile://url/https%3A%2F%2Fshop.example%2Fhelp"))
                .getIntent(RuntimeEnvironment.getApplication()));
        WebView page = web.findViewById(R.id.web_view);
        // The web view handles both loads itself (false). After a page on the shop's host the
        // "CalvaFen" bridge is present, and after another host it is removed.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://shop.example/returns"));
        assertNotNull(shadowOf(page).getJavascriptInterface("CalvaFen"));
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/"));
        assertNull(shadowOf(page).getJavascriptInterface("CalvaFen"));
    }
}
