/*
 * Gson reply to a store search. It carries the query location and the store list in one of two
 * JSON shapes: "stores" as wrapped entries, or "Stores" as bare store models. getStores hides the
 * difference by returning wrapped entries in both cases.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class StoreSearchResponse {

    @SerializedName(value = "queryLocation", alternate = {"QueryLocation"})
    private LocationModel queryLocation;

    /**
     * Holds bare StoreModels under the capitalized key, separate from the entry list under
     * "stores".
     */
    @SerializedName("Stores")
    private List<StoreModel> Stores;

    @SerializedName("stores")
    private List<StoreSearchResponseEntry> stores;

    public LocationModel getQueryLocation() {
        return queryLocation;
    }

    /**
     * Prefers the "stores" entries. If there are none, it wraps each bare store in an entry with
     * no inventory code or text. A list of 3 bare stores gives 3 entries, in the same order.
     */
    public List<StoreSearchResponseEntry> getStores() {
        List<StoreSearchResponseEntry> resultStores;

        if (stores != null) {
            resultStores = stores;
        } else if (Stores != null) {
            // Wrap the bare store list into entries and cache the result
            stores = new LinkedList<>();

            for (StoreModel store : Stores) {
                StoreSearchResponseEntry tempWrapper = new StoreSearchResponseEntry();
                tempWrapper.setStore(store);
                stores.add(tempWrapper);
            }

            // The wrapped list is kept in stores, so later calls return that same list. It also
            // changes what equals and hashCode see.
            resultStores = stores;
        } else {
            // With neither list present, each call returns a new empty list that is not stored in
            // the object.
            resultStores = new LinkedList<>();
        }

        return resultStores;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreSearchResponse that = (StoreSearchResponse) o;
        return Objects.equals(queryLocation, that.queryLocation) &&
                Objects.equals(stores, that.stores) &&
                Objects.equals(Stores, that.Stores);
    }

    @Override
    public int hashCode() {
        return Objects.hash(queryLocation, stores, Stores);
    }
}
