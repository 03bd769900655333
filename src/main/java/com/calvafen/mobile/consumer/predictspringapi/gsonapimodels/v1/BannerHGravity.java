/*
 * Maps two banner placements to Android Gravity constants; Gravity.TOP and Gravity.BOTTOM place a
 * view vertically within its parent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.view.Gravity;

public enum BannerHGravity {
    TOP(Gravity.TOP),
    BOTTOM(Gravity.BOTTOM);

    int gravity;

    BannerHGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
