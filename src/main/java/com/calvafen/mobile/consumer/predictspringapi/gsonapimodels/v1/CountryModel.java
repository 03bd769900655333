/*
 * Public Gson-bound fields for one region: its region value, display text, image URL and supported
 * locales, each null when its key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryModel {
    @SerializedName("region")
    public String region;

    @SerializedName("regionText")
    public String regionText;

    @SerializedName("localesSupported")
    public List<LanguageModel> localesSupported;

    @SerializedName("imageUrl")
    public String imageUrl;
}
