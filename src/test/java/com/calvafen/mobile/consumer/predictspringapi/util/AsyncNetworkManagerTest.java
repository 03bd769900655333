/*
 * Checks how AsyncNetworkManager builds backend URLs from the url_backend setting that the test
 * start writes into the app's settings. Relative paths are appended to that base, paths under
 * /service/ replace its trailing /search/ segment, and query parameters are encoded onto the end.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class AsyncNetworkManagerTest {

    @Test
    public void backendUrlAppendsPathsAndDropsSearchForServicePaths() {
        // the url_backend override that the start wrote into the app's settings
        String base = CalvaFenApplication.getInstance().getSharedPreferences("CalvaFenResources", Context.MODE_PRIVATE)
                .getString("url_backend", null);
        String host = base.substring(0, base.length() - "/search/".length());
        assertEquals(base + "v1/cart", AsyncNetworkManager.getBackendUrl("v1/cart"));
        assertEquals(host + "/service/v1/customer/c1/deliveries",
                AsyncNetworkManager.getBackendUrl("/service/v1/customer/c1/deliveries"));
        assertEquals(host + "/service/v2/customers/c1/raffles",
                AsyncNetworkManager.getBackendUrl("/service/v2/customers/c1/raffles"));
        // A TreeMap fixes the parameter order (merchantID before productQuery), and the space in
        // "red shoe" is expected to come out as "+", as form encoding writes it.
        assertEquals(base + "productsearch?merchantID=m1&productQuery=red+shoe",
                CalvaFenApplication.getInstance().getAsyncNetworkManager().buildUrlWithParams("productsearch",
                        new java.util.TreeMap<>(java.util.Map.of("merchantID", "m1", "productQuery", "red shoe"))));
    }
}
