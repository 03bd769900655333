/*
 * Parses a product uri into an action, a product id and an optional variant group id, and turns
 * them into a ProductDetailActivity intent for either saving or viewing.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

import javax.annotation.Nullable;

public class ProductDeepLink extends DeepLink {

    private final String action;
    private final String productID;

    @Nullable
    private String variantGroupId;

    /**
     * Fails fast with IllegalArgumentException when the resource is not product or no id is
     * present, so a built instance always has a non-null productID.
     */
    public ProductDeepLink(Uri uri) {
        if (!getResource(uri).equalsIgnoreCase("product")) {
            throw new IllegalArgumentException("Resource type isn't product");
        }

        action = getAction(uri);

        productID = getResourceID(uri);
        variantGroupId = uri.getQueryParameter("variantGroupId");

        if (productID == null) {
            throw new IllegalArgumentException("No product ID");
        }
    }

    @Override
    public Intent getIntent(Context context) {
        // Only the action save, in any letter case, selects the save intent; every other action
        // views, by variant group when the uri gave one.
        if (action.equalsIgnoreCase("save")) {
            return ProductDetailActivity.makeSaveProductVariantIntent(context, productID);
        } else {
            if (variantGroupId != null) {
                return ProductDetailActivity.makeViewProductByVariantGroupIntent(context, productID, variantGroupId);
            } else {
                return ProductDetailActivity.makeViewProductIntent(context, productID, null);
            }
        }
    }

    public String getAction() {
        return action;
    }

    public String getProductID() {
        return productID;
    }

    @Override
    protected String getUriPart() {
        // Example: id 42 with action view gives product/42#view.
        return "product/" + this.productID + "#" + this.action;
    }
}
