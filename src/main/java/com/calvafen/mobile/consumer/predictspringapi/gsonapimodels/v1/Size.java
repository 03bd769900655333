/*
 * Maps four text size names to sp values, from TINY at 10 up to LARGE at 16 in steps of 2.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum Size {
    TINY(10),
    SMALL(12),
    MEDIUM(14),
    LARGE(16);

    private int mSizeInSp;

    Size(int sizeInSp) {
        mSizeInSp = sizeInSp;
    }

    public int getSizeInSp() {
        return mSizeInSp;
    }
}
