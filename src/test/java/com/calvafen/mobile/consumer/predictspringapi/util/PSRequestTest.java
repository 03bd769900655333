/*
 * Builds PSRequest objects directly, without sending them, to check the headers they produce and
 * how parseNetworkResponse turns a body into a success or an error. Header values come from the
 * stored backend session, the app locale and PSUtils.psApiKey(). An explicit session argument
 * takes precedence over the stored session, and headers supplied by the caller take precedence
 * over both.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.google.common.base.Optional;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class PSRequestTest {

    /**
     * Every request targets a fixed localhost URL with no body and listeners that do nothing; only
     * needsHeaders, the explicit session and the extra headers vary between cases.
     */
    private static PSRequest<Object> request(boolean needsHeaders, Optional<String> session, Map<String, String> extra) {
        return new PSRequest<>(Request.Method.GET, "http://localhost/x", Optional.absent(), r -> { }, e -> { },
                Object.class, needsHeaders, session, extra);
    }

    @Test
    public void headersCarrySessionLocaleAndKeyAndCallersHeadersWin() throws Exception {
        // Stores session S1 so that requests without their own session pick it up.
        BackendSessionController.setBackendSession("S1", 600);
        Map<String, String> h = request(true, Optional.absent(), null).getHeaders();
        assertEquals("S1", h.get("CalvaFen-SessionId"));
        assertEquals(CalvaFenApplication.getInstance().getLocaleString(), h.get("CalvaFen-Locale"));
        assertEquals(PSUtils.psApiKey(), h.get("CalvaFen-API-Key"));
        assertFalse(PSUtils.psApiKey().isEmpty());

        // An explicit session S2 replaces the stored S1. Extra headers then override both, so S3
        // wins over S2 and xx_YY wins over the app locale.
        assertEquals("S2", request(true, Optional.of("S2"), null).getHeaders().get("CalvaFen-SessionId"));
        Map<String, String> mine = request(true, Optional.of("S2"),
                Map.of("CalvaFen-Locale", "xx_YY", "CalvaFen-SessionId", "S3")).getHeaders();
        assertEquals("xx_YY", mine.get("CalvaFen-Locale"));
        assertEquals("S3", mine.get("CalvaFen-SessionId"));

        // With needsHeaders false the API key is left out, yet the stored session S1 is still
        // sent.
        Map<String, String> bare = request(false, Optional.absent(), null).getHeaders();
        assertFalse(bare.containsKey("CalvaFen-API-Key"));
        assertEquals("S1", bare.get("CalvaFen-SessionId"));
    }

    @Test
    public void errorEnvelopeBecomesPSException() {
        // A body with ErrorCode and ErrorMessage fields parses as a failure whose cause is a
        // PSException carrying those two values.
        Response<Object> r = request(true, Optional.absent(), null).parseNetworkResponse(new NetworkResponse(
                "{\"ErrorCode\":\"SESSION_EXPIRED\",\"ErrorMessage\":\"Sign in again.\"}".getBytes(StandardCharsets.UTF_8),
                Collections.emptyMap()));
        assertFalse(r.isSuccess());
        PSErrorResponse e = ((PSException) r.error.getCause()).getResponse();
        assertEquals("SESSION_EXPIRED", e.getErrorCode());
        assertEquals("Sign in again.", e.getErrorMessage());
        // A body without those fields, such as {"a":1}, parses as a success when the target type
        // is Object.class.
        assertTrue(request(true, Optional.absent(), null).parseNetworkResponse(new NetworkResponse(
                "{\"a\":1}".getBytes(StandardCharsets.UTF_8), Collections.emptyMap())).isSuccess());
    }
}
