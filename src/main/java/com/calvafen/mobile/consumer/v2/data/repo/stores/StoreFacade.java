/*
 * Turns caller search arguments into query-parameter maps and hands them to StoreRepo, which makes
 * the request; results and errors come back through the listener objects passed straight through.
 * The city search sends the typed prefix and a result limit. The two store searches share one rule
 * for choosing the endpoint. With no product id they add the merchant id from the application
 * singleton and use "storesearch". With a product id they send it to "v1/store" instead, and no
 * merchant id is added. The only state held is the injected repo.
 */
package com.calvafen.mobile.consumer.v2.data.repo.stores;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CityAutocompleteResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class StoreFacade {

    private final StoreRepo storeRepo;

    @Inject
    public StoreFacade(StoreRepo storeRepo) {
        this.storeRepo = storeRepo;
    }

    /**
     * The count is sent as its decimal string, so count 10 becomes limit "10"; the search text
     * goes out unchanged as "prefix".
     */
    public void callCitySearch(String searchText, int count, ActivityViewListenerWrapper<CityAutocompleteResponse> vl, PSErrorListener el) {
        Map<String, String> params = new HashMap<>();
        params.put("prefix", searchText);
        params.put("limit", Integer.toString(count));
        this.storeRepo.callCitySearch(params, vl, el);
    }

    public void callStoreSearchByLocation(boolean shipToStore, String locationcode, String productId, ActivityViewListenerWrapper<StoreSearchResponse> vl, PSErrorListener el) {
        // Build the params for the store locator search request
        String endpointPath;
        Map<String, String> params = new HashMap<>();
        params.put("location", locationcode);
        // The flag is sent as the literal text "true" or "false", not as a number.
        params.put("shiptostoreonly", shipToStore ? "true" : "false");
        // A null product id is what selects the merchant-wide search; an empty string still counts
        // as a product id and goes to "v1/store".
        if (productId == null) {
            CalvaFenApplication app = CalvaFenApplication.getInstance();

            params.put("merchantID", app.merchantId);
            endpointPath = "storesearch";
        } else {
            params.put("productId", productId);
            endpointPath = "v1/store";
        }
        this.storeRepo.callStoreSearchByLocation(endpointPath, params, vl, el);
    }

    public void callStoreSearchByLatLong(boolean shipToStore, double latitude, double longitude, String productId, ActivityViewListenerWrapper<StoreSearchResponse> vl, PSErrorListener el) {
        String endpointPath;
        Map<String, String> params = new HashMap<>();
        // String.valueOf prints the double in Java's default form, so 37.5 becomes "37.5" and very
        // small values may appear in exponent form such as "1.0E-5".
        params.put("lat", String.valueOf(latitude));
        params.put("long", String.valueOf(longitude));
        params.put("shiptostoreonly", shipToStore ? "true" : "false");
        if (productId == null) {
            CalvaFenApplication app = CalvaFenApplication.getInstance();
            params.put("merchantID", app.merchantId);
            endpointPath = "storesearch";
        } else {
            params.put("productId", productId);
            endpointPath = "v1/store";
        }
        this.storeRepo.callStoreSearchByLatLong(endpointPath, params, vl, el);
    }
}
