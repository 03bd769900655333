/*
 * Downloads the mobile config and checks what it provides: its id, the tab labels and their order,
 * the wishlist tab's deep link, the feature flags, and the fact that the config is cached after
 * the download.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.start.AppStartRunner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class MobileConfigManagerTest {

    @Test
    public void configFromTheBackendAnswersTabsAndFlags() throws Exception {
        MobileConfigManager manager = MobileConfigManager.getInstance();
        Object result = BackendAnswer.loadMobileConfig();
        // The download answers with a JSONObject on success. An error object or null fails the
        // test with its value in the message.
        assertTrue("no config: " + result, result instanceof JSONObject);

        MobileConfig config = manager.getMobileConfig();
        assertEquals("MC-CALVAFEN-1", config.getId());
        List<String> labels = new ArrayList<>();
        for (Tab tab : config.getTabs()) {
            labels.add(tab.getLabel());
        }
        assertEquals("Home", labels.get(0));
        // Positions are fixed: "Home" is the first tab and "Stores" the fourth.
        assertEquals("Stores", labels.get(3));
        assertTrue(labels.contains("Sign In") && labels.contains("Rewards"));
        // The third tab's deep link is an Optional that must be present.
        assertEquals("com.example.mobile://wishlist", config.getTabs().get(2).getDeepLink().get());
        assertTrue(config.hasWishlist());
        assertFalse(config.hasAutoLogin());
        assertFalse(config.isBrandInCart());
        // A successful download leaves a cached config behind.
        assertTrue(manager.hasCachedMobileConfig());
    }
}
