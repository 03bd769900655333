/*
 * One promotion entry read by Gson: its code, its display and error messages, and a visibility
 * flag.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class Promotions {

    @SerializedName("code")
    private String code;

    @SerializedName("displayMessage")
    private String displayMessage;

    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * Primitive, so it reads false when the key is absent.
     */
    @SerializedName("visible")
    private boolean visible;

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
