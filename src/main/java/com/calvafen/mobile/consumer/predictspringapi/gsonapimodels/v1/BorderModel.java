package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * A view's border: corner radius and stroke width in pixels, and stroke colour.
 */
public class BorderModel {
    /**
     * A missing radius or width reads as 0.
     */
    @SerializedName("radius")
    private float radius;

    @SerializedName("width")
    private int width;

    @SerializedName("color")
    private ColorModel color;

    public float getRadius() {
        return radius;
    }

    public int getWidth() {
        return width;
    }

    /**
     * A missing colour gives Optional.absent() instead of null.
     */
    public Optional<ColorModel> getColor() {
        return Optional.fromNullable(color);
    }
}
