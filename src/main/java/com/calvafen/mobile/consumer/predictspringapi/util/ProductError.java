/*
 * Gson model for one entry in the backend's per-product errors list, read through
 * PSErrorResponse.getProductErrors. It holds a product id, an error message and a list of message
 * objects.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductError {

    @SerializedName("productId")
    private String productId;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("messages")
    private List<Message> messages;

    public ProductError(String productId, String errorMessage) {
        this.productId = productId;
        this.errorMessage = errorMessage;
    }

    public String getProductId() {
        return productId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * One element of the messages array; its only field is the message text.
     */
    public static class Message {

        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
