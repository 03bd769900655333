/*
 * Request body that names one catalog item by its SKU under the Gson key "sku".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class CatalogItemModel {

    @SerializedName("sku")
    private String sku;

    public CatalogItemModel(String sku) {
        this.sku = sku;
    }

}
