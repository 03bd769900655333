/*
 * Describes how a product variant's swatches are drawn, defaulting to an empty variant name and
 * the "rectangle" swatch type when the JSON omits them.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class PDPSwatchTypeModel {

    @SerializedName("variantName")
    private String variantName;
    @SerializedName("swatchType")
    private String swatchType;

    public String getVariantName() {
        return variantName == null ? "" : variantName;
    }
    public String getSwatchType() {
        return swatchType == null ? "rectangle" : swatchType;
    }
}
