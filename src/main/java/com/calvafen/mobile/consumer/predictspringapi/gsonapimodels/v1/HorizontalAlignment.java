/*
 * Maps alignment names to Android Gravity flags; START and END follow the layout direction, so
 * LEFT sits at the right in right-to-left layouts.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.view.Gravity;

/**
 * Horizontal alignment.
 *
 */
public enum HorizontalAlignment {
    LEFT(Gravity.START),
    RIGHT(Gravity.END),
    CENTER(Gravity.CENTER_HORIZONTAL);

    private int horizontalAlignment;

    HorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }
}
