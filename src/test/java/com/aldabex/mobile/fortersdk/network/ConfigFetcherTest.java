/*
 * Runs the Aldabex SDK's network classes against a local server from AldabexServerStub and checks
 * three things: which answer ConfigFetcher gives for each server mode and how often it retries,
 * that a gzip POST body reaches the server whole, and that an event is refused when no
 * configuration is set. The tests share static state: the config URL in ConfigFetcher and the
 * configuration in the AldabexClient singleton. For that reason the second test sets the
 * configuration back to null in its finally block.
 */
package com.aldabex.mobile.fortersdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.aldabex.mobile.fortersdk.api.AldabexClient;
import com.aldabex.mobile.fortersdk.models.AldabexSDKConfiguration;
import com.aldabex.mobile.fortersdk.models.AnalyticsEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigFetcherTest {

    @Test
    public void signatureTellsPrimarySecondaryOrUndefinedAndFailuresAreRetriedThreeTimes() throws Exception {
        // The test reads the server's URLs back through configUrl() and eventsUrl() and never
        // builds them from the 0 passed here.
        AldabexServerStub server = AldabexServerStub.start(0);
        // The URL is static, so each new ConfigFetcher below asks this server. It is still set
        // after the test ends.
        ConfigFetcher.setConfigUrl(server.configUrl());
        try {
            assertEquals(ConfigFetcher.PRIMARY, new ConfigFetcher().fetchConfig("site1", "user1"));
            server.configMode = ConfigFetcher.SECONDARY;
            assertEquals(ConfigFetcher.SECONDARY, new ConfigFetcher().fetchConfig("site1", "user1"));
            // A mode that the signature names as neither PRIMARY nor SECONDARY is expected to map
            // to UNDEFINED.
            server.configMode = 5;
            assertEquals(ConfigFetcher.UNDEFINED, new ConfigFetcher().fetchConfig("site1", "user1"));

            server.configMode = ConfigFetcher.PRIMARY;
            // The request log is cleared once here, so the counts below add up across both
            // fetches.
            server.requests.clear();
            server.configFailures = 2;
            // Two failures followed by one success take 3 requests and still give PRIMARY.
            assertEquals(ConfigFetcher.PRIMARY, new ConfigFetcher().fetchConfig("site1", "user1"));
            assertEquals(3, server.requests.size());
            // With 3 failures every attempt fails and the result is UNDEFINED. The log was not
            // cleared again, so it holds 3 + 3 = 6.
            server.configFailures = 3;
            assertEquals(ConfigFetcher.UNDEFINED, new ConfigFetcher().fetchConfig("site1", "user1"));
            assertEquals(6, server.requests.size());
        } finally {
            server.stop();
        }
    }

    /** With the SDK's configuration (gzip on), a body written to a POST exchange reaches the server whole when the exchange closes. */
    @Test
    public void gzipPostBodyArrivesWholeWhenTheExchangeCloses() throws Exception {
        AldabexServerStub server = AldabexServerStub.start(0);
        // The body is gzip-compressed only when the SDK has a configuration, so one is installed
        // before the exchange opens.
        AldabexClient.getInstance().setCurrentConfiguration(new AldabexSDKConfiguration("site1", "user1", "AldabexSDK"));
        try {
            HttpRequestHelper.HttpExchange exchange = new HttpRequestHelper(new ConnectionFactory()).post(server.eventsUrl() + "/v1/data", null);
            exchange.outputStream.write("{\"action\":\"resumed\"}".getBytes("UTF-8"));
            // Nothing reaches the server until the exchange closes. Each log entry has the form
            // "METHOD path body", with the body already decompressed.
            exchange.close();
            assertEquals("POST /v1/data {\"action\":\"resumed\"}", server.requests.get(0));
        } finally {
            // This resets the singleton so that eventBeforeTheSdkHasAConfigurationIsRefused finds
            // no configuration.
            AldabexClient.getInstance().setCurrentConfiguration(null);
            server.stop();
        }
    }

    /** An event sent before the SDK has a configuration is refused with false, as a request that can't be queued is. */
    @Test
    public void eventBeforeTheSdkHasAConfigurationIsRefused() {
        // This only holds while no earlier step has left a configuration on AldabexClient.
        assertFalse(new AldabexApiClient().sendDataEvent(new AnalyticsEvent("app", "resumed", "MainActivity")));
    }
}
