/*
 * Sends city autocomplete and store search requests as Gson-parsed GET calls through the shared
 * AsyncNetworkManager. Each call names the response class that the reply body is parsed into. The
 * two store-search methods make identical calls; what tells them apart is the endpoint path and
 * parameters that StoreFacade builds. Nothing is stored between calls.
 */
package com.calvafen.mobile.consumer.v2.data.repo.stores;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CityAutocompleteResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.Map;

import javax.inject.Inject;

/**
 * Repo for city and store searches
 */
public class StoreRepo {

    private final AsyncNetworkManager asyncNetworkManager;

    @Inject
    public StoreRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void callCitySearch(Map<String, String> params, ActivityViewListenerWrapper<CityAutocompleteResponse> vl, PSErrorListener el) {
        // The endpoint is fixed here, and the prefix and limit parameters come from
        // StoreFacade.callCitySearch.
        this.asyncNetworkManager.doGsonGet("cityautocomplete",
                params,
                "cityautocomplete",
                vl, el,
                CityAutocompleteResponse.class,
                true,
                Optional.absent());
    }

    public void callStoreSearchByLocation(String endpointPath, Map<String, String> params, ActivityViewListenerWrapper<StoreSearchResponse> vl, PSErrorListener el) {
        // The endpoint path comes from the caller, either "storesearch" or "v1/store", and is
        // passed both as the first argument and the third.
        this.asyncNetworkManager.doGsonGet(endpointPath,
                params,
                endpointPath,
                vl, el,
                StoreSearchResponse.class,
                true,
                Optional.absent());
    }

    public void callStoreSearchByLatLong(String endpointPath, Map<String, String> params, ActivityViewListenerWrapper<StoreSearchResponse> vl, PSErrorListener el) {
        this.asyncNetworkManager.doGsonGet(endpointPath,
                params,
                endpointPath,
                vl, el,
                StoreSearchResponse.class,
                true,
                Optional.absent());
    }
}
