/*
 * Routes the wishlist deeplink straight to ProductWishlistActivity and shows a bookmark icon in
 * menus; nothing is read from the link.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;

public class WishlistDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, ProductWishlistActivity.class);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_bookmark;
    }

    @Override
    protected String getUriPart() {
        return "wishlist";
    }
}
