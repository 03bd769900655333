/*
 * Holds the body of a request that posts a text message to an existing conversation, with Gson
 * writing each field under the JSON key named in its annotation. Callers either pass all four
 * values to the constructor or set them one by one on the nested Builder and call build, which
 * forwards them in the same order.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import com.google.gson.annotations.SerializedName;

public class AddMessageRequest {

    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("customerEmailId")
    private String customerEmailId;
    @SerializedName("loyalty")
    private String loyalty;
    @SerializedName("text")
    private String text;

    public AddMessageRequest(String conversationId,
                             String customerEmailId,
                             String loyalty,
                             String text) {
        this.conversationId = conversationId;
        this.customerEmailId = customerEmailId;
        this.loyalty = loyalty;
        this.text = text;
    }

    /**
     * Fluent builder whose setters each return the same Builder so calls can be chained; any value
     * not set stays null and reaches the request as null.
     */
    public static class Builder {
        private String conversationId;
        private String customerEmailId;
        private String loyalty;
        private String text;

        public Builder setConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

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

        public AddMessageRequest build() {
            return new AddMessageRequest(
                    conversationId,
                    customerEmailId,
                    loyalty,
                    text
            );
        }
    }
}
