package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of social media posts and where the next page starts. selectedIndex is kept on the
 * client only, for the post the user last looked at.
 */
public class RecentMediaResponse {
    /**
     * Starts empty, so a reply without "socialMedia" gives an empty list. An explicit JSON null
     * replaces it with null.
     */
    @SerializedName("socialMedia")
    private List<Media> socialMedia = new ArrayList<>();

    /**
     * A missing key reads as 0.
     */
    @SerializedName("nextStartIndex")
    private int nextStartIndex;

    /**
     * transient keeps Gson from reading or writing this field, so it is lost in any JSON round
     * trip.
     */
    private transient int selectedIndex;

    public List<Media> getSocialMedia() {
        return socialMedia;
    }

    public int getNextStartIndex() {
        return nextStartIndex;
    }

    public void setNextStartIndex(int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
