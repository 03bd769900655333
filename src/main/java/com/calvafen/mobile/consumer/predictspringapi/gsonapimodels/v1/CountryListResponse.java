/*
 * Gson model of a region list; getCountries reads the "regions" key and returns a new empty Guava
 * list when it is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryListResponse {
    @SerializedName("regions")
    private List<CountryModel> regions;

    public List<CountryModel> getCountries() {
        return regions == null ? Lists.newArrayList() : regions;
    }
}
