/*
 * Maps banner alignment values to Android Gravity flags; START and END follow layout direction, so
 * LEFT and RIGHT swap sides in right-to-left locales.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.view.Gravity;

public enum BannerVGravity {
    LEFT(Gravity.START),
    RIGHT(Gravity.END),
    CENTER(Gravity.CENTER_HORIZONTAL);

    int gravity;

    BannerVGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
