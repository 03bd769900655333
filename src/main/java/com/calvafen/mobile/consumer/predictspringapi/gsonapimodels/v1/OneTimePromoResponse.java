/*
 * Holds a one-time promotion from the server: Gson fills the promotion code, its code type and a
 * store promotion code, and the getters return them unchanged, possibly null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class OneTimePromoResponse {

    @SerializedName("promotionCode")
    private String promotionCode;
    @SerializedName("codeType")
    private String codeType;
    @SerializedName("storePromotionCode")
    private String storePromotionCode;

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getStorePromotionCode() {
        return storePromotionCode;
    }
}
