/*
 * Holds the number of reviews at each star level, one to five, read by Gson into primitive ints
 * and exposed through getters. Nothing here sums the counts or works out an average, so any total
 * is the caller's: counts of 2, 0, 1, 3 and 4 make ten reviews.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * How many reviews gave each star rating; a missing count reads as 0.
 */
public class ProductRatingsDistributionModel {
    @SerializedName("oneStarCount")
    private int oneStarCount;

    @SerializedName("twoStarCount")
    private int twoStarCount;

    @SerializedName("threeStarCount")
    private int threeStarCount;

    @SerializedName("fourStarCount")
    private int fourStarCount;

    @SerializedName("fiveStarCount")
    private int fiveStarCount;

    public int getOneStarCount() {
        return oneStarCount;
    }

    public int getTwoStarCount() {
        return twoStarCount;
    }

    public int getThreeStarCount() {
        return threeStarCount;
    }

    public int getFourStarCount() {
        return fourStarCount;
    }

    public int getFiveStarCount() {
        return fiveStarCount;
    }
}
