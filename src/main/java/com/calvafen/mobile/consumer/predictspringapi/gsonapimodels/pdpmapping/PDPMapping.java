package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.pdpmapping;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A model class to define the pdp mappings for the various pdp types.
 *
 */

public class PDPMapping {

    /**
     * The wire key starts with a capital P, so it must match exactly.
     */
    @SerializedName("PdpMappings")
    private List<LayoutIDConditions> layoutIDConditionsList = new ArrayList<>();

    public List<LayoutIDConditions> getLayoutIDConditionsList() {
        return layoutIDConditionsList;
    }
}
