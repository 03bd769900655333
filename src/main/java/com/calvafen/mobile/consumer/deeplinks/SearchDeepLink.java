/*
 * Wraps a search uri and hands it whole to the instant search screen as a category search,
 * together with the ap analytics page name.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class SearchDeepLink extends DeepLink {

    private final Uri uri;
    private String analyticsPageName;

    public SearchDeepLink(Uri uri) {
        this.uri = uri;
        // A null uri throws here; a missing ap parameter becomes an empty string.
        analyticsPageName = (uri.getQueryParameter("ap") != null) ? uri.getQueryParameter("ap") : "";
    }

    @Override
    public Intent getIntent(Context context) {
        // The resource check runs when the intent is built, not in the constructor, so an instance
        // may hold a uri whose resource is not search until getIntent throws.
        if (!getResource(uri).equalsIgnoreCase("search")) {
            throw new IllegalArgumentException("Resource type isn't search");
        }
        return ProductInstantSearchActivity.makeCategorySearchIntent(context, uri, false, null, analyticsPageName);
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
