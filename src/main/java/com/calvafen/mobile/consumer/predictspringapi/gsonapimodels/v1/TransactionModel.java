/*
 * Gson model of one page of loyalty activity, plus the month to start the next request from.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionModel {

    @SerializedName(value = "activity")
    private List<LoyaltyActivityModel> activityList;

    /**
     * Primitive, so a missing key reads as 0.
     */
    @SerializedName(value = "nextStartMonth")
    private int nextStartMonth;

    public int getNextStartMonth() {
        return nextStartMonth;
    }

    public List<LoyaltyActivityModel> getActivityList() {
        // Replaces a missing list with an empty list and keeps it. Later calls return that same
        // list, which callers may then add to.
        if(activityList == null){
            activityList = new ArrayList<>();
        }
        return activityList;
    }
}
