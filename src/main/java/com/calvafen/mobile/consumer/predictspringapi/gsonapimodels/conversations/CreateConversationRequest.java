/*
 * Holds the body of a request that starts a new conversation, carrying the customer's email,
 * loyalty value, opening text, a gift flag and an array of outfit identifiers, which Gson writes
 * under the JSON keys named in the annotations. Values come either straight from the constructor
 * or from the nested Builder, whose build passes them through in the same order.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import com.google.gson.annotations.SerializedName;

public class CreateConversationRequest {

    @SerializedName("customerEmailId")
    private String customerEmailId;
    @SerializedName("loyalty")
    private String loyalty;
    @SerializedName("text")
    private String text;
    @SerializedName("isGift")
    private boolean isGift;
    @SerializedName("outfits")
    private String[] outfits;

    public CreateConversationRequest(String customerEmailId,
                                     String loyalty,
                                     String text,
                                     boolean isGift,
                                     String[] outfits) {
        this.customerEmailId = customerEmailId;
        this.loyalty = loyalty;
        this.text = text;
        this.isGift = isGift;
        // The array is stored as given, not copied, so changes the caller makes to it afterwards
        // are seen in the request.
        this.outfits = outfits;
    }

    public static class Builder {
        private String customerEmailId;
        private String loyalty;
        private String text;
        /**
         * Defaults to false, so a request built without calling setGift is sent as not a gift.
         */
        private boolean isGift;
        private String[] outfits;

        public Builder setCustomerEmailId(String customerEmailId) {
            this.customerEmailId = customerEmailId;
            return this;
        }

        public Builder setLoyalty(String loyalty) {
            this.loyalty = loyalty;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGift(boolean isGift) {
            this.isGift = isGift;
            return this;
        }

        public Builder setOutfits(String[] outfits) {
            this.outfits = outfits;
            return this;
        }

        public CreateConversationRequest build() {
            return new CreateConversationRequest(
                    customerEmailId,
                    loyalty,
                    text,
                    isGift,
                    outfits
            );
        }
    }
}
