/*
 * Loads the mobile config, then searches stores by the city name "Chicago". It expects a non-empty
 * result whose first store has a name.
 */
package com.calvafen.mobile.consumer.v2.data.repo.stores;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.app.Activity;

@RunWith(AppStartRunner.class)
public class StoreFacadeTest {

    @Test
    public void storeSearchByCityFindsStores() {
        Call.mobileConfig();
        StoreFacade stores = Call.injected(new StoreLocatorFragment(), StoreFacade.class);
        // A real Activity is set up because the success callback is wrapped in an
        // ActivityViewListenerWrapper tied to that screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Call<StoreSearchResponse> found = new Call<>();
        // The first argument is false and the third is null, and only the success callback is
        // wrapped.
        stores.callStoreSearchByLocation(false, "Chicago", null,
                new ActivityViewListenerWrapper<>(screen, found.ok), found.err);
        assertFalse(found.get().getStores().isEmpty());
        assertNotNull(found.value.getStores().get(0).getStore().getName());
    }
}
