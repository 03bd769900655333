/*
 * Gson target for one element of a raffle's raffleEntries array. The factory copies each of its
 * fields, store list included, into a RaffleEntry Builder.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;

import java.util.List;

/**
 * A class defining raw raffle entries.
 *
 */

public class RawRaffleEntry {

    /**
     * Every JSON key here matches its field name, unlike in RawRaffle.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("raffleId")
    private String raffleId;

    @SerializedName("entryStatus")
    private String entryStatus;

    @SerializedName("variantGroupId")
    private String variantGroupId;

    @SerializedName("productId")
    private String productId;

    @SerializedName("pickUpStoreId")
    private String pickUpStoreId;

    /**
     * Null when the JSON omits storeList. Otherwise Gson parses each element as a StoreModel.
     */
    @SerializedName("storeList")
    private List<StoreModel> storeList;

    public String getId() {
        return id;
    }

    public String getRaffleId() {
        return raffleId;
    }

    public String getEntryStatus() {
        return entryStatus;
    }

    public String getVariantGroupId() {
        return variantGroupId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPickUpStoreId() {
        return pickUpStoreId;
    }

    public List<StoreModel> getStoreList() {
        return storeList;
    }
}
