package com.aldabex.mobile.fortersdk.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigFetcherTest {

    @Test
    public void signatureTellsPrimarySecondaryOrUndefinedAndFailuresAreRetriedThreeTimes() throws Exception {
        AldabexServerStub server = AldabexServerStub.start(0);
        ConfigFetcher.setConfigUrl(server.configUrl());
        try {
            assertEquals(ConfigFetcher.PRIMARY, new ConfigFetcher().fetchConfig("site1", "user1"));
            server.configMode = ConfigFetcher.SECONDARY;
            assertEquals(ConfigFetcher.SECONDARY, new ConfigFetcher().fetchConfig("site1", "user1"));
            // 5 is neither PRIMARY nor SECONDARY, so the fetch gives UNDEFINED.
            server.configMode = 5;
            assertEquals(ConfigFetcher.UNDEFINED, new ConfigFetcher().fetchConfig("site1", "user1"));

            server.configMode = ConfigFetcher.PRIMARY;
            server.requests.clear();
            // Two failures and then a success make three requests in all.
            server.configFailures = 2;
            assertEquals(ConfigFetcher.PRIMARY, new ConfigFetcher().fetchConfig("site1", "user1"));
            assertEquals(3, server.requests.size());
            // Three failures use up all three tries, giving UNDEFINED and three more requests: 3 +
            // 3 = 6.
            server.configFailures = 3;
            assertEquals(ConfigFetcher.UNDEFINED, new ConfigFetcher().fetchConfig("site1", "user1"));
            assertEquals(6, server.requests.size());
        } finally {
            server.stop();
        }
    }
}
