/*
 * Tests the cart screen, opened by its deep link's intent. Two helpers look products up by variant
 * id through the product search facade. One places the product straight in the local cart and
 * opens the cart; PlaceOrderActivityTest uses it to reach checkout. The other adds the product
 * through the checkout facade. Tests check names, unit and line prices and totals for three
 * products, coupon validation and a backend rejection, and that a typed gift message is still
 * there when the cart is opened again.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.ShoppingCartDeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class CartActivityTest {

    /** Puts the variant in the local cart as the product screen's add-to-bag does, then opens the cart. */
    static CartActivity openCartWith(String variantId, int quantity) throws Exception {
        // Config is loaded before the product lookup and before the cart screen starts.
        Screens.loadConfig();
        // The AtomicReference carries the callback's list out of the lambda, and the wait holds
        // until the facade has answered. get(0) then requires at least one product for the id.
        AtomicReference<List<Product>> found = new AtomicReference<>();
        CalvaFenApplication.getInstance().getProductSearchFacade()
                .retrieveProducts(Collections.singletonList(variantId), found::set, new PSErrorListener());
        await(() -> found.get() != null);
        // Clearing first leaves only this variant, at this quantity, in the cart, whatever earlier
        // tests added.
        CartManager.clearCart();
        CartManager.addProductToLocalCartWithQuantity(found.get().get(0), quantity, null);
        CartActivity cart = Screens.start(new ShoppingCartDeepLink().getIntent(CalvaFenApplication.getInstance()));
        await(() -> !cart.isProgressViewShowing());
        return cart;
    }

    /** Adds the variant to the bag as the product screen's add-to-bag does, through CheckoutFacade. */
    static void addToBag(String variantId, int quantity) throws Exception {
        // Loads no config itself: the caller must have loaded it, because getMobileConfig() is
        // passed straight to addProductToCart.
        AtomicReference<List<Product>> found = new AtomicReference<>();
        CalvaFenApplication.getInstance().getProductSearchFacade()
                .retrieveProducts(Collections.singletonList(variantId), found::set, new PSErrorListener());
        await(() -> found.get() != null);
        // The add is finished only when the facade's callback has given a CartResponse, so the
        // next add or the cart screen sees it.
        AtomicReference<CartResponse> added = new AtomicReference<>();
        CalvaFenApplication.getInstance().getCheckoutFacade().addProductToCart(MobileConfigManager.getInstance().getMobileConfig(),
                UserAccountController.getUserCustomerIdOrBlank(), found.get().get(0), quantity, null, added::set, new PSErrorListener());
        await(() -> added.get() != null);
    }

    @Test
    public void showsEachAddedProductWithTotals() throws Exception {
        Screens.loadConfig();
        // Cleared before the three adds, so the totals below count only them.
        CartManager.clearCart();
        addToBag("VG203-INDIGO-32", 1);
        addToBag("VG302-GREY-ONESIZE", 2);
        addToBag("VG303-GOLD-ONESIZE", 1);
        // Waiting for the progress view to go away lets the cart finish loading before its texts
        // are read.
        CartActivity cart = Screens.start(new ShoppingCartDeepLink().getIntent(CalvaFenApplication.getInstance()));
        await(() -> !cart.isProgressViewShowing());
        String shown = Screens.texts(cart);
        assertTrue(shown, shown.contains("Selvedge Denim Jean") && shown.contains("Wool Beanie") && shown.contains("Gold Hoop Earrings"));
        assertTrue(shown, shown.contains("$22.00 each") && shown.contains("$44.00"));
        // The beanie's line is 2 × $22.00 = $44.00, and $218.00 is the sum of all three lines. The
        // grand total adds 8% of it, $17.44, with no shipping because $218.00 is over $75, for
        // $235.44.
        assertEquals("$218.00", ((TextView) cart.findViewById(R.id.products_total)).getText().toString());
        // 218.00 plus the backend's 8% tax (reckoned on goods and standard shipping, free over $75)
        assertEquals("$235.44", ((TextView) cart.findViewById(R.id.grand_total)).getText().toString());
    }

    @Test
    public void couponRulesAndBackendErrorAreShown() throws Exception {
        CartActivity cart = openCartWith("VG102-WHITE-M", 1);
        EditText code = cart.findViewById(R.id.et_coupon);
        // Applying with an empty field is checked without waiting, so the empty-code toast is
        // expected at once, before any backend call.
        cart.findViewById(R.id.btn_apply_coupon).performClick();
        assertEquals(cart.getString(R.string.ui_checkout_coupon_code_empty), ShadowToast.getTextOfLatestToast());
        code.setText("BOGUS");
        cart.findViewById(R.id.btn_apply_coupon).performClick();
        // The backend's rejection is awaited as exact text. After it, CartManager must keep no
        // coupon and the screen must not show the code.
        await(() -> "The code BOGUS is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CartManager.getCouponCodes().isEmpty());
        assertFalse(Screens.texts(cart).contains("BOGUS"));
    }

    @Test
    public void giftMessageIsKeptOnTheCart() throws Exception {
        CartActivity cart = openCartWith("VG102-WHITE-M", 1);
        View gift = cart.findViewById(R.id.cart_gift_message_view);
        // The gift message view must be shown for this cart before it is used.
        assertEquals(View.VISIBLE, gift.getVisibility());
        // The check image is clicked to turn the gift message on before text is typed into its
        // area.
        gift.findViewById(R.id.gift_check_image).performClick();
        ((EditText) gift.findViewById(R.id.message_area)).setText("Happy birthday!");

        // opened again, the cart shows the message and sends it; the backend keeps it on the cart
        CartActivity again = Screens.start(new ShoppingCartDeepLink().getIntent(CalvaFenApplication.getInstance()));
        await(() -> !again.isProgressViewShowing());
        // The message is read from CartManager's cart model after the reload, then from the new
        // screen's own field.
        assertEquals("Happy birthday!", CartManager.getCartModel().getGiftMessage());
        View shown = again.findViewById(R.id.cart_gift_message_view).findViewById(R.id.message_area);
        assertEquals("Happy birthday!", ((EditText) shown).getText().toString());
    }
}
