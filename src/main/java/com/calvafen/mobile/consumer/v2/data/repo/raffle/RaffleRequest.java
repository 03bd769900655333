/*
 * Describes the JSON body for raffle entry and status calls. Gson writes each field under its
 * @SerializedName, and stores are nested as a storeList array of objects that each hold a storeId.
 * Fields are final once constructed. Instances are normally built with the nested Builder, whose
 * setters may be called in any order and whose addStore calls accumulate.
 */
package com.calvafen.mobile.consumer.v2.data.repo.raffle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RaffleRequest {

    @SerializedName("raffleId")
    private final String raffleId;

    @SerializedName("variantGroupId")
    private final String variantGroupId;

    @SerializedName("productId")
    private final String productId;

    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("entryStatus")
    private final String entryStatus;

    /**
     * Holds the same list object that was passed to the constructor; the list is not copied.
     */
    @SerializedName("storeList")
    private final List<StoreRaffleRequest> storeRaffleRequestList;

    public RaffleRequest(
            String raffleId,
            String variantGroupId,
            String productId,
            String firstname,
            String lastname,
            String entryStatus,
            List<StoreRaffleRequest> storeRaffleRequestList) {
        this.raffleId = raffleId;
        this.variantGroupId = variantGroupId;
        this.productId = productId;
        this.firstName = firstname;
        this.lastName = lastname;
        this.entryStatus = entryStatus;
        this.storeRaffleRequestList = storeRaffleRequestList;
    }

    public static class Builder {
        private String raffleId;
        private String variantGroupId;
        private String productId;
        private String firstName;
        private String lastName;
        private String entryStatus;
        /**
         * Starts empty, so a request built without any addStore call sends an empty storeList
         * rather than leaving it out.
         */
        private List<StoreRaffleRequest> storeRaffleRequestList = new ArrayList<>();

        public Builder setRaffleId(String raffleId) {
            this.raffleId = raffleId;
            return this;
        }

        public Builder setVariantGroupId(String variantGroupId) {
            this.variantGroupId = variantGroupId;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setEntryStatus(String entryStatus) {
            this.entryStatus = entryStatus;
            return this;
        }

        /**
         * Each call appends a new entry, so adding the same id twice gives two entries.
         */
        public Builder addStore(String storeId) {
            this.storeRaffleRequestList.add(new StoreRaffleRequest(storeId));
            return this;
        }

        /**
         * The builder's own list is handed over, so calling addStore on this builder after build
         * also changes the store list of the request already built.
         */
        public RaffleRequest build() {
            return new RaffleRequest(this.raffleId,
                    this.variantGroupId,
                    this.productId,
                    this.firstName,
                    this.lastName,
                    this.entryStatus,
                    this.storeRaffleRequestList);
        }
    }

    /**
     * Being private, this class can only be created through Builder.addStore.
     */
    private static class StoreRaffleRequest {
        @SerializedName("storeId")
        private final String storeId;

        public StoreRaffleRequest(String storeId) {
            this.storeId = storeId;
        }
    }
}
