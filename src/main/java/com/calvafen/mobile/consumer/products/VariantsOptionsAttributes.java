/*
 * Gson model for one attribute of a variant group, mapping the capitalised JSON keys onto fields.
 * The options array can be null when the key is missing.
 */
package com.calvafen.mobile.consumer.products;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VariantsOptionsAttributes {

    @SerializedName(value = "Name")
    private String name;

    @SerializedName(value = "DisplayName")
    private String displayName;

    @SerializedName(value = "Options")
    private String[] options;

    @SerializedName(value = "ColorSwatches")
    private List<ColorSwatch> colorSwatches;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String[] getOptions() {
        return options;
    }

    public List<ColorSwatch> getColorSwatches() {
        // Never returns null; a missing swatch list yields a new empty list.
        return colorSwatches != null ? colorSwatches : new ArrayList<ColorSwatch>();
    }
}
