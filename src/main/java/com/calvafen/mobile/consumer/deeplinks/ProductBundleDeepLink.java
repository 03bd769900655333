/*
 * Turns a bundles uri into a product screen: a single bundle id opens ProductBundleActivity, while
 * zero ids, several ids, or a DISPLAY or PG type open the instant search screen in bundle mode.
 * The constructor only stores the uri and its type query parameter; validation waits until
 * getIntent.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class ProductBundleDeepLink extends DeepLink {

    public static final String DISPLAY_BUNDLE_TYPE = "DISPLAY";
    public static final String PAGINATION_BUNDLE_TYPE = "PG";

    private final Uri uri;
    private final String productBundleType;

    public ProductBundleDeepLink(Uri uri) {
        this.uri = uri;
        // A null uri throws here; type may be null, which matches neither bundle type constant.
        productBundleType = uri.getQueryParameter("type");
    }

    @Override
    public Intent getIntent(Context context) {
        // Rejects any uri whose resource is not bundles, compared case-insensitively.
        if (!getResource(uri).equalsIgnoreCase("bundles")) {
            throw new IllegalArgumentException("Resource type isn't search");
        }
        String query = uri.getLastPathSegment();
        // Zero tokens occur only for a missing segment or one made only of commas, since split
        // drops trailing empty strings; an empty segment gives one empty token.
        String[] tokenizedQuery = query != null ? query.split(",") : new String[0];
        int resultSize = tokenizedQuery.length;
        if (resultSize == 0) {
            return ProductInstantSearchActivity.makeIntentForProductBundles(context, null, "");
        } else if (resultSize == 1) {
            // Example: segment 12,34 goes to instant search with the raw string 12,34; segment 12
            // opens ProductBundleActivity for 12 unless type is DISPLAY or PG.
            if (DISPLAY_BUNDLE_TYPE.equalsIgnoreCase(productBundleType) || PAGINATION_BUNDLE_TYPE.equalsIgnoreCase(productBundleType)) {
                return ProductInstantSearchActivity.makeIntentForProductBundles(context, query, productBundleType);
            }
            return ProductBundleActivity.createProductBundleIntent(context, tokenizedQuery[0]);
        }
        return ProductInstantSearchActivity.makeIntentForProductBundles(context, query, productBundleType);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    protected String getUriPart() {
        throw new UnsupportedOperationException("Unimplemented");
    }
}
