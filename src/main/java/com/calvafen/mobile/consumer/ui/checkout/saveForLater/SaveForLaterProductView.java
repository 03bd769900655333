/*
 * Renders one saved-for-later product row and connects its two buttons to the save-for-later and
 * checkout facades. The constructor inflates and styles the layout once. renderProductView then
 * fills in the text, promotion and image from a Product and sets the click handlers. Each network
 * step reports back through the Host: showProgress before a call, hideProgress when it ends or
 * fails, and removedProduct once the product has left the saved list.
 */
package com.calvafen.mobile.consumer.ui.checkout.saveForLater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;

/**
 * One saved-for-later product: picture, name, variant and price, with "move to bag" (added to the
 * cart, then dropped from the saved list) and "remove".
 */
public class SaveForLaterProductView extends FrameLayout {

    /**
     * Callbacks into the screen that holds the row; the view does no progress or list handling of
     * its own.
     */
    public interface Host {
        void showProgress();

        void hideProgress();

        void onCartResponseSuccess(CartResponse cartResponse, boolean isUpdateOrderCall);

        void removedProduct(Product product, View view);
    }

    public SaveForLaterProductView(Context context) {
        super(context);
        inflate(context, R.layout.list_item_product_save_for_later, this);
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(this);
    }

    public void renderProductView(boolean showProductPromotionInApp, boolean hasPromotionCodes, int maxPromoLines,
                                  int maxPromotions, boolean showBrandNameInCart, SaveForLaterFacade saveForLaterFacade,
                                  CheckoutFacade checkoutFacade, MobileConfig mobileConfig, Host host, Product product) {
        ((TextView) findViewById(R.id.title)).setText(product.getName());
        ((TextView) findViewById(R.id.price)).setText(product.getFormattedPrice());
        // The brand is shown only when the config flag is on and the product has one; passing null
        // hides the field through setText.
        setText(R.id.brand_name, showBrandNameInCart && product.getBrand() != null ? product.getBrand().orNull() : null);
        setText(R.id.variant_info_color, product.getColor());
        setText(R.id.variant_info_size, product.getSize());
        String promo = null;
        // A promotion line needs the in-app flag, promotion codes and a current promotion text.
        // With maxPromotions of 3, up to three promotions are joined by PSUtils; with 1 or less,
        // only the current text is shown.
        if (showProductPromotionInApp && hasPromotionCodes && product.getCurrentPromotionText().isPresent()) {
            promo = maxPromotions > 1 ? PSUtils.getPromotionString(product.getCurrentPromotions(), maxPromotions)
                    : product.getCurrentPromotionText().get();
        }
        setText(R.id.promo_title, promo);
        // A value of 1 or less leaves the TextView's own line limit in place.
        if (maxPromoLines > 1) {
            ((TextView) findViewById(R.id.promo_title)).setMaxLines(maxPromoLines);
        }
        ImageView image = findViewById(R.id.image);
        image.setContentDescription(product.getName());
        // The image load starts only while the hosting activity is alive.
        if (PSUtils.isActivityAlive(getContext())) {
            Glide.with(image).load(product.getImageUrl()).into(image);
        }

        String customerId = UserAccountController.getUserCustomerIdOrBlank();
        // Shared by both buttons: a failed call only clears the progress indicator and leaves the
        // row in place.
        SimplePSErrorListener errorListener = new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                host.hideProgress();
            }
        };
        findViewById(R.id.save_for_later_remove).setOnClickListener(v -> {
            host.showProgress();
            saveForLaterFacade.removeSaveForLaterProduct(product, customerId, response -> {
                host.hideProgress();
                host.removedProduct(product, this);
            }, errorListener);
        });
        findViewById(R.id.save_for_later_move_to_cart).setOnClickListener(v -> {
            host.showProgress();
            // A product without a store passes a null store id to the cart call.
            String storeId = product.getStore() != null ? product.getStore().getStoreId() : null;
            // Quantity is clamped to at least 1, so a saved quantity of 0 adds one item. The
            // product is removed from the saved list only after the cart call succeeds.
            checkoutFacade.addProductToCart(mobileConfig, customerId, product, Math.max(1, product.getQuantity()), storeId,
                    cartResponse -> saveForLaterFacade.removeSaveForLaterProduct(product, customerId, response -> {
                        host.hideProgress();
                        // A null cart response skips the cart update, but the row is still removed
                        // and the user is still told.
                        if (cartResponse != null) {
                            host.onCartResponseSuccess(cartResponse, true);
                        }
                        host.removedProduct(product, this);
                        ErrorHelper.alertUser(R.string.save_for_later_moved_to_cart);
                    }, errorListener), errorListener);
        });
    }

    /**
     * Sets the text and hides the view when the text is null or empty, so optional fields take no
     * space.
     */
    private void setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
