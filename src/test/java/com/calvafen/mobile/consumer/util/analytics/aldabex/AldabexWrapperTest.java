package com.calvafen.mobile.consumer.util.analytics.aldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldabex.mobile.fortersdk.network.AldabexServerStub;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.start.AppStartRunner;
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

    @Test
    public void initAndActionsReachTheServerWithIdsAndPassInterceptorsAndListeners() throws Exception {
        AldabexServerStub server = AldabexServerStub.start(0);
        try {
            RegistrationHelper.storeInstallationId("inst-1");
            // as MasterDMPWrapper does (the stand-in backend's config names no analytics tracker)
            AldabexWrapper wrapper = new AldabexWrapper().initialize(CalvaFenApplication.getInstance(), "site-test", true, null);
            wrapper.setAccountId("acct-9");
            wrapper.sendEvent(Action.ADD_TO_CART.name(), Collections.singletonMap(DMPVariable.PRODUCT_ID, "p1"));
            wrapper.sendEvent("unmapped", Collections.singletonMap(DMPVariable.PRODUCT_ID, "p2"));
            wrapper.sendEvent(Action.SUCCESSFUL_SEARCH.name(), Collections.singletonMap(DMPVariable.SEARCH_QUERY_VALUE, "shoes"));

            JSONObject connect = awaitEvent(server, "POST /v1/connect ", null);
            assertEquals("inst-1", connect.getString("mobileUID"));
            assertTrue(connect.has("localTime"));
            awaitEvent(server, "POST /v1/data ", "app_active");
            JSONObject cart = awaitEvent(server, "POST /v1/data ", "add_to_cart");
            assertEquals("p1", cart.getString("value"));
            assertEquals("inst-1", cart.getString("mobileUID"));
            assertEquals("acct-9", cart.getString("accountID"));
            assertTrue(Long.parseLong(cart.getString("sentTS")) >= Long.parseLong(cart.getString("timestamp")));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /prop.json?site=site-test&mobile=inst-1")));
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("p2")));
            assertEquals("shoes", awaitEvent(server, "POST /v1/data ", "search_query").getString("value"));
            wrapper.initialize(CalvaFenApplication.getInstance(), "site-test", true, null);
            wrapper.sendEvent(Action.SOCIAL_SHARES.name(), null);
            awaitEvent(server, "POST /v1/data ", "share");
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("POST /v1/connect ")).count());

            // a new site re-inits; an id that can't stand in a host name is replaced in the prop host
            RegistrationHelper.storeInstallationId("inst 2");
            wrapper.initialize(CalvaFenApplication.getInstance(), "site-two", true, null);
            long end = System.currentTimeMillis() + 10_000;
            while (server.requests.stream().noneMatch(r -> r.startsWith("GET /prop.json?site=site-two&mobile=")) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /prop.json?site=site-two&mobile=")
                    && !r.contains("inst") && !r.contains("error-")));

            long t = System.currentTimeMillis() + 10_000;
            while (ShadowLog.getLogsForTag("LoggingResponseListener").size() < 3 && System.currentTimeMillis() < t) {
                Thread.sleep(50);
            }
            assertTrue(ShadowLog.getLogsForTag("AldabexAPIClient").stream().anyMatch(l -> l.msg.contains("/v1/data")));
            assertTrue(ShadowLog.getLogsForTag("LoggingResponseListener").stream().anyMatch(l -> l.msg.contains("response code from the server: 200")));
        } finally {
            server.stop();
        }
    }

    private static JSONObject awaitEvent(AldabexServerStub server, String prefix, String action) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (String r : server.requests.toArray(new String[0])) {
                if (r.startsWith(prefix)) {
                    JSONObject json = new JSONObject(r.substring(prefix.length()));
                    if (action == null || action.equals(json.optString("action"))) {
                        return json;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + prefix + action + " in " + server.requests);
    }
}
