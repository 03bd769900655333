package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a colour: alpha as a fraction from 0 to 1, red, green and blue from 0 to 255.
 * The no-arg form is fully transparent black.
 */
public class ColorModel {
    @SerializedName("a")
    private double a;

    @SerializedName("r")
    private int r;

    @SerializedName("g")
    private int g;

    @SerializedName("b")
    private int b;

    public ColorModel() {
    }

    public ColorModel(double a, int r, int g, int b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Splits an Android colour int into its parts.
     */
    public ColorModel(int androidColor) {
        // An alpha byte of 128 becomes 128 / 255.0, about 0.502.
        this(Color.alpha(androidColor) / 255.0, Color.red(androidColor), Color.green(androidColor), Color.blue(androidColor));
    }

    public double getA() {
        return a;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public int toAndroidColor() {
        // The cast truncates instead of rounding. For example, a = 0.5 gives 127.5, stored as 127.
        return Color.argb((int) (255 * a), r, g, b);
    }
}
