package com.calvafen.mobile.consumer.products.search;

import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.JSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facet names are matched case-insensitively; only the first matching entry is used.
 */
public class FacetMetadata {

    private final List<JSONObject> facetInfoList = new ArrayList<>();

    public FacetMetadata(JSONArray facetsInfoJson) throws JSONException {
        if(facetsInfoJson != null) {
            facetInfoList.addAll(JSONHelper.toList(facetsInfoJson));
        }
    }

    /**
     * Gets the null-safe ordering value for a given facet.
     *
     * If the ordering was not provided, then the default is 0.
     * @return the ordering if present, or 0 if unspecified.
     */
    public int getOrdering(String name) {
        for(JSONObject facet : facetInfoList) {
            if (facet.optString("Name").equalsIgnoreCase(name)) {
                // A matching facet without a numeric "Order" yields 0, the same as an unknown
                // facet.
                return facet.optInt("Order", 0);
            }
        }

        return 0;
    }


    public String getAlias(String name) {
        for (JSONObject facet : facetInfoList) {
            if (facet.optString("Name").equalsIgnoreCase(name)) {
                String facetName = facet.optString("Alias", name);
                // An empty "Alias" falls back to the name given rather than returning an empty
                // string.
                if (!TextUtils.isEmpty(facetName)) {
                    return facetName;
                }
                break;
            }
        }
        return name;
    }
}
