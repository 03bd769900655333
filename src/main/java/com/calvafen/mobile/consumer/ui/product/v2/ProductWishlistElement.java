/*
 * A clickable heart view on the product page shows whether the current product is in the wishlist
 * and toggles it on tap. update(Product) stores the product, asks ProductWishListFacade whether it
 * is saved, and picks the icon from ProductWishListConfig. A tap removes the product, adds it
 * after checking variant selection through ProductOptionsHelper, or, when guest wishlists are off
 * and there is no backend session, opens sign-in. setProductUnavailableOnClick replaces that
 * listener with one that only shows an alert.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.variants.ProductOptionsHelper;
import com.calvafen.mobile.consumer.products.variants.ProductSelectionState;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import java.util.List;

public class ProductWishlistElement extends LinearLayout implements ProductElementAvailablityOnClick {

    private final Context context;
    private final ProductWishListConfig productWishListConfig;

    private final ProductWishListFacade productWishListFacade;
    private final ProductOptionsHelper optionsHelper;

    private ImageView wishlistImageView;
    /**
     * Null until update(Product) runs; the click listener dereferences it without a check, so
     * update must be called before the first tap.
     */
    private Product product;

    public ProductWishlistElement(Context context,
                                  ProductWishListConfig productWishListConfig,
                                  ProductWishListFacade productWishListFacade,
                                  ProductOptionsHelper optionsHelper) {
        super(context);
        this.context = context;
        this.productWishListConfig = productWishListConfig;
        this.productWishListFacade = productWishListFacade;
        this.optionsHelper = optionsHelper;
        // Inflating first assigns wishlistImageView, which every update(boolean) writes to; the
        // available-product listener is the default until setProductUnavailableOnClick replaces
        // it.
        init();
        setProductAvailableOnClick();
    }

    private void init() {
        inflate(context, R.layout.wishlist_image, this);
        wishlistImageView = findViewById(R.id.wishlist_image);
    }

    public void update(Product product) {
        this.product = product;
        // Saved state is looked up by both product ID and variant group ID, the same pair the
        // click handler uses for its own check.
        update(productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId()));

    }

    /**
     * Picks among four icons: saved uses selectedMediaUrl, unsaved uses mediaURL, and a null or
     * empty URL falls back to the filled or outline heart tinted with wishlist_heart_color.
     */
    private void update(boolean isSaved) {

        if (isSaved) {
            if (TextUtils.isEmpty(productWishListConfig.getSelectedMediaUrl())) {

                final Drawable drawable = getResources().getDrawable(R.drawable.ic_heart_full);
                drawable.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
                wishlistImageView.setImageDrawable(drawable);
            } else {
                // Glide is only started while the hosting activity is alive; otherwise the image
                // is left as it was, so the old icon stays.
                if (PSUtils.isActivityAlive(getContext())) {
                    Glide.with(this)
                            .load(productWishListConfig.getSelectedMediaUrl())
                            .into(wishlistImageView);
                }
            }
        } else {
            if (TextUtils.isEmpty(productWishListConfig.getMediaURL())) {

                final Drawable drawable = getResources().getDrawable(R.drawable.ic_heart_outline);
                drawable.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
                wishlistImageView.setImageDrawable(drawable);
            } else {
                if (PSUtils.isActivityAlive(getContext())) {
                    Glide.with(this)
                            .load(productWishListConfig.getMediaURL())
                            .into(wishlistImageView);
                }
            }
        }
        // The description is the same for both states, so it does not tell a screen reader whether
        // the item is saved.
        wishlistImageView.setContentDescription(getContext().getString(R.string.wishlist_button));
    }

    @Override
    public void setProductAvailableOnClick() {
        setOnClickListener(view -> {

            // Guests may use the wishlist only when the mobile config allows it; otherwise a valid
            // backend session is required, and the else branch sends the user to sign-in.
            if (MobileConfigManager.getInstance()
                                   .getMobileConfig()
                                   .hasGuestWishlist() || BackendSessionController.hasValidBackendSession()) {

                if (productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId())) {

                    // The boolean result drives the immediate "removed" alert, while the icon
                    // turns to unsaved only in the success callback and only if the activity is
                    // neither destroyed nor finishing; the error listener does nothing, so the
                    // filled icon stays after a failed removal.
                    if (productWishListFacade.removeFromWishList(product,
                                                                 CalvaFenApplication.getInstance()
                                                                                         .getAnalyticsHelper(),
                                                                 (List<Product> productsWithError) -> {
                                                                     if (getContext() instanceof Activity && !((Activity) getContext()).isDestroyed() && !(
                                                                             (Activity) getContext()).isFinishing()) {
                                                                         update(false);
                                                                     }
                                                                 },
                                                                 new SimplePSErrorListener() {
                                                                     @Override
                                                                     public void onResponse() {

                                                                     }
                                                                 })) {

                        ErrorHelper.alertUser(getResources().getString(R.string.ui_wishlist_removed_from_wishlist_msg,
                                                                       product.getName()));
                    }
                } else {

                    // Adding is blocked only when no full variant is selected and at least one
                    // option is still unselected; with variant wishlisting on, the product is
                    // instead marked with item type "VARIANT" and added anyway.
                    if (optionsHelper.getVariantSelectionState() != ProductSelectionState.VARIANT_SELECTED && optionsHelper.getUnselectedOptions()
                                                                                                                           .size() > 0) {
                        if (productWishListConfig.hasVariantWishlist()) {
                            product.setItemType("VARIANT");
                        } else {
                            String variantName = optionsHelper.getUnselectedOptions()
                                                              .get(0);
                            if (!TextUtils.isEmpty(variantName)) {
                                // Only the text before the first colon is shown, e.g. "Size:
                                // Small" splits into "Size" and " Small" and the alert names
                                // "Size"; if that part is empty, as in ":Small", the whole string
                                // is kept.
                                if (variantName.contains(":")) {

                                    String[] vals = variantName.split(":");
                                    if (!TextUtils.isEmpty(vals[0])) {
                                        variantName = vals[0].trim();
                                    }
                                }
                            }
                            ErrorHelper.alertUser(getResources().getString(R.string.ui_product_detail_variant_unselected_err,
                                                                           variantName));
                            return;
                        }
                    }

                    productWishListFacade.addToWishList(product,
                                                        CalvaFenApplication.getInstance()
                                                                                .getAnalyticsHelper(),
                                                        "",
                                                        (List<Product> productsWithError) -> {
                                                            // The success callback re-checks saved state before
                                                            // announcing, so the "added" alert appears only if
                                                            // the facade now reports the product saved.
                                                            if (productWishListFacade.isProductSaved(product.getProductID(),
                                                                                                     product.getVariantGroupId())) {
                                                                ErrorHelper.alertUser(CalvaFenApplication.getInstance()
                                                                                                              .getString(
                                                                                                                      R.string.ui_wishlist_added_to_wishlist_msg,
                                                                                                                      product.getName()));
                                                            }
                                                        },
                                                        new SimplePSErrorListener() {
                                                            @Override
                                                            public void onResponse() {
                                                                // A failed add reverts the icon to the outline state
                                                                // shown before the tap.
                                                                update(false);
                                                            }
                                                        });
                    // The filled icon is shown as soon as the request is sent, without waiting for
                    // the response; the error listener above undoes it on failure.
                    update(true);
                }
            } else {
                // Sign-in needs an Activity to start for a result; with any other context the tap
                // does nothing.
                if (context instanceof Activity) {
                    final Activity activity = ((Activity) context);
                    // REQUEST_CODE_SIGN_IN_WISHLIST for the sign-up / sign-in result
                    activity.startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(activity, false), ProductDetailsFragment.REQUEST_CODE_SIGN_IN_WISHLIST);
                }
            }
        });
    }

    @Override
    public void setProductUnavailableOnClick() {
        // Replaces the listener set in the constructor, so taps no longer touch the wishlist and
        // only show the no-product alert.
        setOnClickListener(view -> ErrorHelper.alertUser(R.string.no_product_found));
    }
}
