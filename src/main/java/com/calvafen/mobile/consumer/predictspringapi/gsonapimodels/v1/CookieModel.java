/*
 * Carries one cookie's key, value and domain as three plain strings, read and written through
 * getters and setters and mapped by Gson to JSON keys of the same names. No field is checked, so
 * any of them may be null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * One cookie passed between the backend and the web views.
 */
public class CookieModel {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    @SerializedName("domain")
    private String domain;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
