package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.pdpmapping;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A model class to define pdp layouts that allows to conditionate the pdp types.
 *
 */

public class LayoutIDConditions {
    @SerializedName("layoutId")
    private String layoutId;

    /**
     * The empty default only holds when the key is absent. An explicit JSON null sets the field to
     * null.
     */
    @SerializedName("conditions")
    private List<Condition> conditionList = new ArrayList<>();

    public String getLayoutId() {
        return layoutId;
    }

    public List<Condition> getConditionList() {
        return conditionList;
    }
}
