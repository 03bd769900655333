/*
 * Gson model of a color swatch, mapping the JSON keys Url and Name to read-only fields.
 */
package com.calvafen.mobile.consumer.products;

import com.google.gson.annotations.SerializedName;

public class ColorSwatch {
    @SerializedName("Url")
    private String url;

    @SerializedName("Name")
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
