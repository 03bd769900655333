/*
 * Hosts WishlistFragment in a fragment container and answers its Host callbacks. A cart-badge
 * change rebuilds the options menu, and a product tap opens the product detail screen for that
 * product. Injection runs before super.onCreate, so the facade field is set before the base
 * class's onCreate.
 */
package com.calvafen.mobile.consumer.ui.wishlist;

import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Shows the wishlist on its own screen when no tab holds it (opened by WishlistDeepLink).
 */
public class ProductWishlistActivity extends AbstractStyledActivity implements WishlistFragment.Host {

    @Inject
    ProductWishListFacade productWishListFacade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setUpMenu = true;
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, and adding it again would put a second wishlist in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, WishlistFragment.createInstance())
                    .commit();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "WISHLIST";
    }

    @Override
    public void updateCartBadge() {
        // Invalidating makes the system rebuild the options menu, which is how the badge gets
        // refreshed.
        invalidateOptionsMenu();
    }

    @Override
    public void navigateToProductDetailsScreen(Product product) {
        startActivity(ProductDetailActivity.makeViewProductVariantIntent(this, product));
    }
}
