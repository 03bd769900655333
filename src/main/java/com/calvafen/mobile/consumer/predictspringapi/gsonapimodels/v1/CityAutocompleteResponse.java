/*
 * Gson model of a city lookup reply; the list comes from the capitalised key "Cities" and is null
 * when absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityAutocompleteResponse {
    @SerializedName("Cities")
    private List<String> cities;

    public List<String> getCities() {
        return cities;
    }
}
