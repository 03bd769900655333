package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * Where a text overlay sits in its cell: height, x and y as sizes such as "40px", width as a
 * percentage such as "50%".
 */
public class OverlayCellPropertiesModel {
    @SerializedName("height")
    private String height;

    @SerializedName("width")
    private String width;

    @SerializedName("x")
    private String x;

    @SerializedName("y")
    private String y;

    /**
     * Raw strings such as "40px" or "50%". The caller parses the units, and a missing key gives
     * null.
     */
    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
