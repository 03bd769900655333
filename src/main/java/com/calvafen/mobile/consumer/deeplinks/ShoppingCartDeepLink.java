/*
 * Routes the cart deeplink to CartActivity and reports whether the user is already on that screen.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;

public class ShoppingCartDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, CartActivity.class);
    }

    @Override
    public boolean wouldGoTo(Activity context) {
        // This is an exact class comparison, so an activity that only extends CartActivity does
        // not count as already being on the cart.
        return context.getClass() == CartActivity.class;
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_cart_menu;
    }

    @Override
    protected String getUriPart() {
        return "cart";
    }
}
