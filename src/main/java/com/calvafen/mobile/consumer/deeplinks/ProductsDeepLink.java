/*
 * Holds a comma-joined list of product ids, with optional variant group ids and an analytics page
 * name, and opens MultipleProductsActivity for them. It can be built from a products uri or from a
 * list of ids. Getters split the stored strings back into lists with Guava's Splitter.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Splitter;
import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;

import java.util.List;

import javax.annotation.Nullable;

public class ProductsDeepLink extends DeepLink {

    /**
     * Kept as one comma-separated string so getUriPart can embed it directly.
     */
    private final String productIDs;
    private final String analyticsPageName;
    /**
     * Stays null when built from a list, so getIntent then passes null variant group ids.
     */
    private String variantGroupIds;


    public ProductsDeepLink(Uri uri) {
        if (!getResource(uri).equalsIgnoreCase("products")) {
            throw new IllegalArgumentException("Resource type isn't products");
        }

        productIDs = getResourceID(uri);
        variantGroupIds = uri.getQueryParameter("variantGroupIds");
        // A missing ap parameter becomes an empty string rather than null.
        analyticsPageName = (uri.getQueryParameter("ap") != null) ? uri.getQueryParameter("ap") : "";

        if (productIDs == null) {
            throw new IllegalArgumentException("No product IDs");
        }
    }

    /**
     * Example: [a, b] builds a,b, after which the trailing comma is cut; an empty list leaves an
     * empty string, which getProductIdsList splits into one empty id.
     */
    public ProductsDeepLink(List<String> productIDs) {
        StringBuilder builder = new StringBuilder();
        for (String productID : productIDs) {
            builder.append(productID);
            builder.append(",");
        }

        String ids = builder.toString();
        if (!ids.isEmpty()) {
            ids = ids.substring(0, ids.length() - 1);
        }
        this.productIDs = ids;
        analyticsPageName = "";
    }

    @Override
    public Intent getIntent(Context context) {
        return MultipleProductsActivity.makeViewProductsIntent(context,
                getProductIdsList(),
                TextUtils.isEmpty(variantGroupIds) ? null : getVariantGroupIdsList(), analyticsPageName);
    }

    @Override
    protected String getUriPart() {
        return "products/" + this.productIDs;
    }

    public List<String> getProductIdsList() {
        // Splitter keeps empty parts, so a,,b gives three entries.
        return Splitter.on(',').splitToList(productIDs);
    }

    @Nullable
    public List<String> getVariantGroupIdsList() {
        // Returns null rather than an empty list when no variant group ids were given.
        return TextUtils.isEmpty(variantGroupIds) ? null : Splitter.on(',').splitToList(variantGroupIds);
    }


    public String getProductIDs() {
        return productIDs;
    }


    public String getAnalyticsPageName() {
        return analyticsPageName;
    }
}
