/*
 * Deep link for the "newproductsearch" host. It always opens instant product search and uses the
 * white search icon for menus.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class EmptyProductSearchDeepLink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, ProductInstantSearchActivity.class);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_search_white;
    }

    @Override
    protected String getUriPart() {
        return "newproductsearch";
    }
}
