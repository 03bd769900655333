/*
 * One store search result: a store plus an optional stock code and text. getInventoryCode turns
 * the raw code into a StoreStockType. isValid requires a store and expects the code and text to
 * appear together.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

public class StoreSearchResponseEntry extends AbstractValidatedModel {

    @SerializedName(value = "store", alternate = {"Store"})
    private StoreModel store;

    @SerializedName("inventoryCode")
    private String inventoryCode;

    @SerializedName("inventoryText")
    private String inventoryText;

    public StoreModel getStore() {
        return store;
    }

    public void setStore(StoreModel store) {
        this.store = store;
    }

    /**
     * Matches the exact constant name, including case. "IN_STOCK" maps to IN_STOCK, while
     * "in_stock", an unknown name or a missing code gives absent.
     */
    public Optional<StoreStockType> getInventoryCode() {
        if (inventoryCode == null) {
            return Optional.absent();
        }
        try {
            return Optional.of(StoreStockType.valueOf(inventoryCode));
        } catch (IllegalArgumentException e) {
            return Optional.absent();
        }
    }

    public Optional<String> getInventoryText() {
        return Optional.fromNullable(inventoryText);
    }

    @Override
    public boolean isValid() {
        // Both inventory fields null passes, and both set passes. Exactly one of them set fails,
        // even when a store is present.
        return store != null && (inventoryCode == null) == (inventoryText == null);
    }

}
