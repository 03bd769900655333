/*
 * Drives the store locator end to end: after loading config it opens the locator for a city, waits
 * for a store row, taps it, checks that the intent it starts targets the store detail screen, and
 * opens that screen to check the address and today's hours line. It then searches an unknown place
 * on the same locator and waits for the not-found message to replace the list.
 */
package com.calvafen.mobile.consumer.ui.store;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.find;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.next;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SearchView;

import com.calvafen.mobile.consumer.R;

import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class StoresActivityTest {

    @Test
    public void storeLocatorListsTheStoresNearALocationAndOpensOne() throws Exception {
        loadConfig();
        StoresActivity a = start(StoresActivity.class,
                StoresActivity.makeStoreLocatorIntent(RuntimeEnvironment.getApplication(), "San Francisco"));
        await("stores listed", () -> shows(a, "CalvaFen Union Square"));
        tap(a, "CalvaFen Union Square");
        Intent detail = next();
        // The tap must start the detail screen itself, so the started intent's class name is
        // compared, not just its presence.
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        StoreDetailActivity d = start(StoreDetailActivity.class, detail);
        await("store detail", () -> shows(d, "170 Post St"));
        // the store's hours are given for every day, today's shown first
        assertTrue(find(d.getWindow().getDecorView(), "Today: ", false).getText().toString().matches("Today: \\d\\d:00 - \\d\\d:00"));

        ((SearchView) a.findViewById(R.id.search)).setQuery("Atlantis", true);
        // The locator is reused after the detail screen opened, and the wait needs the message and
        // the store row gone, so a stale list still fails it.
        await("no location", () -> shows(a, "We could not find that location.") && !shows(a, "CalvaFen Union Square"));
    }
}
