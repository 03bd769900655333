/*
 * Holds an error reply from the backend. Gson fills it from the ErrorCode and ErrorMessage JSON
 * keys, or code builds it locally from a code and message. Besides the code and message, it can
 * carry cart items and per-product errors returned with the failure. PSRequest parses every
 * response body into this type first and treats it as a failure when isError is true. A
 * PSException then carries it to the error listeners.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.products.Product;

import java.util.List;

public final class PSErrorResponse {

    public static final String INVALID_LOGIN_ERROR_CODE = "INVALID_LOGIN";
    public static final String DISTURBED_BASKET_ERROR_CODE = "GO_TO_CART";
    public static final String INVALID_COUPON_ERROR_CODE = "INVALID_COUPON";
    public static final String INVALID_MODEL_ERROR_CODE = "CLIENT_INVALID_MODEL"; // converted local json failure
    public static final String PRODUCT_UNAVAILABLE_ERROR_CODE = "PRODUCT_UNAVAILABLE";

    @com.google.gson.annotations.SerializedName("ErrorCode")
    private String errorCode = null;

    @com.google.gson.annotations.SerializedName("ErrorMessage")
    private String errorMessage = null;

    @com.google.gson.annotations.SerializedName("calculateDefaultTax")
    private boolean calculateDefaultTax = true;

    @com.google.gson.annotations.SerializedName("cartItemList")
    private List<Product> cartItemList;

    @com.google.gson.annotations.SerializedName("errors")
    private List<ProductError> productErrors;

    public PSErrorResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
    public List<Product> getCartItemList() {
        return cartItemList;
    }

    /**
     * Builds a local error for JSON that could not be turned into a valid model; the message is
     * prefixed so it can be told apart from backend text.
     */
    public static PSErrorResponse invalidModel(String message) {
        return new PSErrorResponse(INVALID_MODEL_ERROR_CODE, "Model json is invalid: " + message);
    }

    /**
     * Same as above, but the message embeds the model's toString.
     */
    public static PSErrorResponse invalidModel(AbstractValidatedModel model) {
        return new PSErrorResponse(INVALID_MODEL_ERROR_CODE, "Model is invalid: " + model);
    }

    /**
     * Counts as an error when either key is present, even if empty. For example,
     * {"ErrorMessage":""} is an error, while a normal success body without both keys is not.
     */
    public boolean isError() {
        return errorCode != null || errorMessage != null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<ProductError> getProductErrors() {
        return productErrors;
    }



    @Override
    public String toString() {
        // A missing field prints as null; for example, a code of SESSION_EXPIRED with no message
        // gives "(SESSION_EXPIRED) null".
        return String.format("(%s) %s", getErrorCode(), getErrorMessage());
    }
}
