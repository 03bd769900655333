/*
 * Immutable view of one raffle entry, created only through its nested Builder, plus string
 * constants for entry status values. For scalar fields in the Builder, the last setter call wins.
 * Stores, however, are collected into a list the Builder owns from the start, and build hands that
 * same list to the entry.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A model class defining raffle entry.
 *
 */

public class RaffleEntry {
    /**
     * Values that getEntryStatus may be compared with using equals. The class itself never checks
     * entryStatus against them.
     */
    public static final String ENTRY = "ENTRY";
    public static final String CONFIRMED = "CONFIRMED";
    public static final String NOT_CONFIRMED = "NOT_CONFIRMED";
    public static final String DECLINED = "DECLINED";
    public static final String WINNER = "WINNER";
    public static final String NOT_SELECTED = "NOT_SELECTED";

    private final String id;

    private final String raffleId;

    private final String entryStatus;

    private final String variantGroupId;

    private final String productId;

    private final String pickUpStoreId;

    /**
     * Never null when built through the Builder, which always supplies its own list, though the
     * list may be empty.
     */
    private final List<StoreModel> storeList;

    private RaffleEntry(String id, String raffleId, String entryStatus, String variantGroupId, String productId, String pickUpStoreId, List<StoreModel> storeList) {
        this.id = id;
        this.raffleId = raffleId;
        this.entryStatus = entryStatus;
        this.variantGroupId = variantGroupId;
        this.productId = productId;
        this.pickUpStoreId = pickUpStoreId;
        this.storeList = storeList;
    }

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

    public String pickupStoreId() {
        return pickUpStoreId;
    }

    public List<StoreModel> getStoreList() {
        return storeList;
    }

    public static class Builder {
        private String id;
        private String raffleId;
        private String entryStatus;
        private String variantGroupId;
        private String productId;
        private String pickUpStoreId;
        /**
         * Created empty together with the Builder and never replaced, so both setStoreList
         * overloads append to it.
         */
        private final List<StoreModel> storeList = new ArrayList<>();

        public Builder setId(final String id) {
            this.id = id;
            return this;
        }

        public Builder setRaffleId(final String raffleId) {
            this.raffleId = raffleId;
            return this;
        }

        public Builder setEntryStatus(final String entryStatus) {
            this.entryStatus = entryStatus;
            return this;
        }

        public Builder setVariantGroupId(final String variantGroupId) {
            this.variantGroupId = variantGroupId;
            return this;
        }

        public Builder setProductId(final String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setPickUpStoreId(final String pickUpStoreId) {
            this.pickUpStoreId = pickUpStoreId;
            return this;
        }

        /**
         * Adds one store per call, so calling it twice adds two stores rather than replacing the
         * first.
         */
        public Builder setStoreList(final StoreModel model) {
            this.storeList.add(model);
            return this;
        }

        /**
         * Appends every store in the list, in order. The list must not be null, because addAll
         * throws NullPointerException on null.
         */
        public Builder setStoreList(final List<StoreModel> list) {
            this.storeList.addAll(list);
            return this;
        }

        /**
         * Passes the Builder's own list, not a copy, so stores added to this Builder after build
         * also appear in the built entry.
         */
        public RaffleEntry build() {
            return new RaffleEntry(id, raffleId, entryStatus, variantGroupId, productId, pickUpStoreId, storeList);
        }
    }
}
