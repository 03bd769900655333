/*
 * Shows a product's like count with a heart icon and lets a tap add the product to the wish list.
 * update stores the product and renders the count, which is the larger of the count cached in the
 * wish-list facade and the count from the product or from the last add response; each render
 * writes that value back into the facade's cache. The constructor installs the available-state
 * click handler, which ignores saved products, adds when guest wish lists are enabled or a backend
 * session is valid, and otherwise starts sign-in. update must run before any tap, since the
 * handler reads the stored product.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

public class ProductLikeCountElement extends LinearLayout implements ProductElementAvailablityOnClick {


    private final ProductLikeCountConfig productLikeCountConfig;
    private final Context context;

    private Product product;

    private final ProductWishListFacade productWishListFacade;
    private LinearLayout likeCountContainer;
    private ImageView likeCountImage;
    private TextView likeCountText;
    /**
     * Like count from the add-to-wish-list response for this product's variant group; once set it
     * replaces the product's own count in getLikeCount.
     */
    private Integer overrideLikeCount;

    public ProductLikeCountElement(Context context, ProductLikeCountConfig productLikeCountConfig, ProductWishListFacade productWishListFacade) {
        super(context);

        this.context = context;
        this.productLikeCountConfig = productLikeCountConfig;
        this.productWishListFacade = productWishListFacade;
        init();

        setProductAvailableOnClick();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_like_count, this);

        likeCountContainer = findViewById(R.id.like_count_container);
        likeCountContainer.setVisibility(View.VISIBLE);
        likeCountImage = findViewById(R.id.like_count_image);
        likeCountText = findViewById(R.id.like_count_text);

    }

    /**
     * Stores the product for later renders and taps, then renders using the facade's saved state
     * for the product id and variant group id.
     */
    public void update(final Product product) {
        this.product = product;
        updateLikeCount(productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId()));
    }

    /**
     * The full heart is set only when the product is saved, so an unsaved render leaves the
     * image's current background as it is. The resolved count is then stored under the variant
     * group id, so later reads of that cache return at least this value.
     */
    private void updateLikeCount(boolean productSaved) {
        Integer likeCount = getLikeCount();
        if (likeCount != null) {
            likeCountText.setText(PSUtils.numberWithSuffix(likeCount));
        }

        final Drawable heartFull = getResources().getDrawable(R.drawable.ic_heart_full);
        heartFull.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
        if (productSaved) {
            likeCountImage.setBackground(heartFull);
        }
        likeCountImage.setContentDescription(getContext().getString(R.string.wishlist_button));
        productWishListFacade.setLikeCountInSavedProducts(product.getVariantGroupId(), likeCount);
    }

    /**
     * Keeps the larger of the cached and response counts, so a count raised locally after an add
     * is not lowered by a stale product count. Example: cached 12, product 10, no override gives
     * 12; cached null, product null, no override gives 0.
     */
    private Integer getLikeCount() {
        Integer updatedLikeCount = productWishListFacade.getLikeCountInSavedProducts(product.getVariantGroupId());
        Integer responseLikeCount = (overrideLikeCount == null) ? (product.getLikeCount() == null ? 0 : product.getLikeCount()) : overrideLikeCount;
        return updatedLikeCount != null && updatedLikeCount > responseLikeCount ? updatedLikeCount : responseLikeCount;
    }

    @Override
    public void setProductAvailableOnClick() {
        setOnClickListener((View v) -> {
            // A product that is already saved ignores the tap; tapping never removes it.
            if (productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId())) {
                return;
            }
            // Guests may add only when the mobile config enables guest wish lists; otherwise a
            // valid backend session is required.
            if (MobileConfigManager.getInstance().getMobileConfig().hasGuestWishlist() ||
                    BackendSessionController.hasValidBackendSession()) {
                product.setItemType("VARIANT");
                productWishListFacade.addToWishList(product,
                        CalvaFenApplication.getInstance().getAnalyticsHelper(),
                        "",
                        likeCountResponse -> {
                            // The response may hold several products; only the one whose variant
                            // group matches updates the override and re-renders as saved. product
                            // is read when the response arrives, so it is whatever update stored
                            // last.
                            for (Product productResponse : likeCountResponse) {
                                if (product != null && product.getVariantGroupId() != null && product.getVariantGroupId().equals(productResponse.getVariantGroupId())) {
                                    overrideLikeCount = productResponse.getLikeCount();
                                    updateLikeCount(true);
                                }
                            }
                        },
                        new SimplePSErrorListener() {
                            @Override
                            public void onResponse() {
                                // do nothing
                            }
                        });
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Only an Activity context can start the sign-in screen; other contexts ignore
                    // the tap. REQUEST_CODE_LIKE_COUNT is what the result handler matches.
                    activity.startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(activity, false), ProductDetailsFragment.REQUEST_CODE_LIKE_COUNT);
                }
            }


        });
    }

    /**
     * Replaces the add handler with one that only shows the no-product alert; the constructor
     * installs the available handler, so this must be called to switch.
     */
    @Override
    public void setProductUnavailableOnClick() {
        setOnClickListener((View v) -> {
            ErrorHelper.alertUser(R.string.no_product_found);
        });
    }
}
