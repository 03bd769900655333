/*
 * Request body naming a product and its variant group and sub-variant group for a wishlist call.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class WishlistRequest {

    @SerializedName("productId")
    private String productId;

    @SerializedName("variantGroupId")
    private String variantGroupId;

    @SerializedName("subVariantGroupId")
    private String subVariantGroupId;

    /**
     * All three values are stored as given. Under Gson's default settings, null ones are omitted
     * from the JSON.
     */
    public WishlistRequest(String productId, String variantGroupId, String subVariantGroupId) {
        this.productId = productId;
        this.variantGroupId = variantGroupId;
        this.subVariantGroupId = subVariantGroupId;
    }
}
