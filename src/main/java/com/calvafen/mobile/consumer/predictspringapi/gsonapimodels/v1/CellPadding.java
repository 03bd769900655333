/*
 * Holds the four insets of a layout cell as Gson reads them. A side missing from the JSON keeps
 * the int default of 0, so {"left": 8} gives left 8 and top, right and bottom 0.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * A layout cell's "cellPadding" object, in pixels.
 */
public class CellPadding {
    @SerializedName("left")
    private int left;

    @SerializedName("top")
    private int top;

    @SerializedName("right")
    private int right;

    @SerializedName("bottom")
    private int bottom;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
