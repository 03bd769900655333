/*
 * Gson model of one locale entry; its fields are public and stay null when their keys are absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * Language model from the API.
 *
 */
public class LanguageModel {
    @SerializedName("locale")
    public String locale;
    @SerializedName("localeKey")
    public String localeKey;
    @SerializedName("localeText")
    public String localeText;
}
