/*
 * Gson model whose response key holds the product list; getResponse returns a new empty
 * Guava-built list when it is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyClosetResponse {
    @SerializedName("response")
    private List<MyClosetProduct> products;

    public List<MyClosetProduct> getResponse() {
        return products != null ? products : Lists.<MyClosetProduct>newArrayList();
    }
}
