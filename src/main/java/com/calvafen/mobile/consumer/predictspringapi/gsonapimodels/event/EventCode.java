/*
 * Holds one promotion code record as Gson fills it from JSON, with read-only getters and no
 * setters or logic. Each field is bound to the JSON key named in its annotation, and a key missing
 * from the JSON leaves its field at the default.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event;

import com.google.gson.annotations.SerializedName;

/**
 * A model class describing information related to a promotion code.
 *
 */

public class EventCode {
    @SerializedName("promotionCode")
    private String promotionCode;

    @SerializedName("codeType")
    private String codeType;

    @SerializedName("message")
    private String message;

    /**
     * validFrom and validTo are boxed Longs, so each stays null when the JSON omits it.
     */
    @SerializedName("validFrom")
    private Long validFrom;

    @SerializedName("validTo")
    private Long validTo;

    /**
     * This is a primitive, so a missing key reads as false rather than null.
     */
    @SerializedName("overSubscribed")
    private boolean overSubscribed;

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getMessage() {
        return message;
    }

    public Long getValidFrom() {
        return validFrom;
    }

    public Long getValidTo() {
        return validTo;
    }

    public boolean isOverSubscribed() {
        return overSubscribed;
    }
}
