/*
 * Maps three vertical positions to Android Gravity flags.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.view.Gravity;

public enum VerticalAlignment {
    /**
     * getVerticalAlignment returns these Gravity values, which can be passed to Android gravity
     * setters.
     */
    BOTTOM(Gravity.BOTTOM), MIDDLE(Gravity.CENTER_VERTICAL), TOP(Gravity.TOP);

    private int verticalAlignment;

    VerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }
}
