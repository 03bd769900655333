package com.calvafen.mobile.consumer.util.analytics.aldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldabex.mobile.fortersdk.network.AldabexServerStub;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.start.AppStart;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.ui.ShopScreens;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(AppStartRunner.class)
public class AldabexWrapperTest {

    /**
     * The launch registers the device, which starts Aldabex (the stand-in config enables it): it
     * connects, checks its config's signature, and sends the signed-in customer's add to bag.
     */
    @Test
    public void startedOnRegistrationItChecksItsConfigAndSendsSignInAndAddToBag() throws Exception {
        AldabexServerStub server = AppStart.aldabexServer();
        Screens.signInDemo();
        // the installation id that the registration answered
        String mobileUid = awaitEvent(server, "POST /v1/connect ", null).getString("mobileUID");
        // a first launch registers once: Aldabex runs under the id that the app keeps and sends at checkout
        assertEquals(RegistrationHelper.getInstallationID(), mobileUid);
        // The config check result is only visible in the SDK's log, so the test polls that tag for
        // the expected line.
        ShopScreens.await("config checked", () -> ShadowLog.getLogsForTag("AldabexSDK").stream()
                .anyMatch(l -> l.msg.equals("Remote config check result: 8")));
        // The surrounding "&" pins the id as a whole query parameter, not as part of another
        // value.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /sn/calvafen-site/prop.json?")
                && r.contains("&u=" + mobileUid + "&")));
        // The sign-in screen's resume is sent as an event.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /v1/data ")
                && r.contains("\"action\":\"resumed\",\"value\":\"MerchantSignInActivity\"")));

        // The product intent is started as the V2 activity.
        ProductDetailV2Activity page = ShopScreens.start(ProductDetailV2Activity.class, ProductDetailActivity
                .makeViewProductIntent(CalvaFenApplication.getInstance(), "VG100-BLUE-S", null));
        View addToBag = page.findViewById(R.id.website_button);
        ShopScreens.await("add to bag shown", addToBag::isShown);
        // M is picked before the add to bag, so the event must name VG100-BLUE-M and not the S
        // that was opened.
        ShopScreens.tap(page, "M");
        addToBag.performClick();
        JSONObject added = awaitEvent(server, "POST /v1/data ", "add_to_cart");
        assertEquals("VG100-BLUE-M", added.getString("value"));
        // The event carries the signed-in customer's account id.
        assertEquals(UserAccountController.getUserCustomerIdString(), added.getString("accountID"));

        // a search is sent with its term; events Aldabex has no name for are not sent
        CalvaFenApplication.getInstance().getAnalyticsHelper().getMasterDMPWrapper().sendEvent("unmapped",
                Collections.singletonMap(DMPVariable.PRODUCT_ID, "p2"));
        // The unmapped event is sent before the search. Waiting for the search therefore also
        // gives a wrongly sent p2 time to show up.
        CalvaFenApplication.getInstance().getAnalyticsHelper().getMasterDMPWrapper().sendEvent(
                Action.SUCCESSFUL_SEARCH.name(), Collections.singletonMap(DMPVariable.SEARCH_QUERY_VALUE, "shoes"));
        assertEquals("shoes", awaitEvent(server, "POST /v1/data ", "search_query").getString("value"));
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("p2")));
    }

    /** The body of the first request to the stand-in that starts with prefix and names the action (any when null). */
    private static JSONObject awaitEvent(AldabexServerStub server, String prefix, String action) throws Exception {
        // A one-element array lets the lambda pass the matched body back out.
        String[] found = new String[1];
        ShopScreens.await("Aldabex " + prefix + action, () -> {
            // The list is copied on each pass because the server may add requests while it is
            // scanned.
            for (String r : server.requests.toArray(new String[0])) {
                if (r.startsWith(prefix) && (action == null || r.contains("\"action\":\"" + action + "\""))) {
                    // Every prefix used here ends with a space after the path, so what follows it
                    // is the JSON body.
                    found[0] = r.substring(prefix.length());
                    return true;
                }
            }
            return false;
        });
        return new JSONObject(found[0]);
    }
}
