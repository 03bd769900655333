package com.calvafen.mobile.consumer.ui.product.v2;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.next;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class ProductDetailV2ActivityTest {

    @Test
    public void productPageShowsProductVariantsAndAddsToCart() throws Exception {
        loadConfig();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG100-BLUE-S", null));
        await("product shown", () -> shows(a, "Linen Summer Dress"));
        ProductDetailsFragment f = (ProductDetailsFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.product_details_v2_container);
        View addToCart = a.findViewById(R.id.website_button);
        await("add to cart shown", () -> addToCart.isShown());
        tap(a, "M");
        addToCart.performClick();
        await("in cart", () -> CartManager.getProductInCart(f.getProduct(), true) != null);
    }

    @Test
    public void selectingASoldOutVariantOffersNotifyMeInsteadOfAddToCart() throws Exception {
        loadConfig();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG100-WHITE-S", null));
        View addToCart = a.findViewById(R.id.website_button);
        await("add to cart shown", () -> addToCart.isShown());
        tap(a, "L");
        await("notify me", () -> !addToCart.isShown() && a.findViewById(R.id.notify_me_btn).isShown());
    }

    @Test
    public void aRecommendationPickedOnADeliveryPageOpensForThatDeliveryOnly() throws Exception {
        loadConfig();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class, ProductDetailActivity.makeViewProductIntent(
                RuntimeEnvironment.getApplication(), "VG100-BLUE-S", null, "DLV1", null));
        await("recommendation shown", () -> shows(a, "Wrap Midi Dress"));
        tap(a, "Wrap Midi Dress");
        Intent next = next();
        assertEquals("DLV1", next.getStringExtra("EXTRA_DELIVERY_ID"));
        assertNull(next.getStringExtra("EXTRA_SUBSCRIPTION_ID"));
    }
}
