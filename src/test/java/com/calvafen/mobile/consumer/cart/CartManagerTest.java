/*
 * Exercises the static cart through a local product flow and a sign-in merge. The cart is emptied
 * at the start, and again at the end of the merge test, because its state outlives each test. It
 * checks lines kept per store, quantity replacement on re-add, removal at quantity zero,
 * persistence, coupon de-duplication and clearing.
 */
package com.calvafen.mobile.consumer.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.BackendAnswer;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class CartManagerTest {

    /**
     * Builds a minimal product from JSON with only an id and a name.
     */
    private static Product product(String id) throws Exception {
        return new Product(new JSONObject().put("ProductID", id).put("Name", "Tee " + id));
    }

    @Test
    public void addingAndRemovingKeepsLinesPerStoreAndPersistsThem() throws Exception {
        BackendAnswer.loadMobileConfig();
        // The cart is static and persisted, so it is emptied first to isolate the test.
        CartManager.emptyCart();
        CartManager.addProductToLocalCartWithQuantity(product("P1"), 2, null);
        Product atStore = product("P1");
        Product.Store store = new Product.Store();
        store.setStoreId("S1");
        atStore.setStore(store);
        // The same product id at store S1 becomes a separate line: 2 lines with quantities 2 and
        // 1, for a display count of 3.
        CartManager.addProductToLocalCartWithQuantity(atStore, 1, atStore.getStoreId());
        assertEquals(2, CartManager.getProducts().size());
        assertEquals(3, CartManager.getDisplayCount());

        CartManager.addProductToLocalCartWithQuantity(product("P1"), 5, null);
        // Re-adding the store-less P1 with 5 replaces its quantity 2 rather than adding to it: 5 +
        // 1 = 6.
        assertEquals(6, CartManager.getDisplayCount());
        // The saved cart under preference key "Product2016" includes the store line.
        assertTrue(CalvaFenApplication.getPreferences().getString("Product2016", "").contains("S1"));

        // Quantity 0 removes the store-less line and leaves only the S1 line.
        CartManager.addProductToLocalCartWithQuantity(product("P1"), 0, null);
        assertEquals(1, CartManager.getProducts().size());
        assertEquals("S1", CartManager.getProducts().get(0).getStoreId());
        // With the second argument true, no store-less P1 is found any more.
        assertNull(CartManager.getProductInCart(product("P1"), true));

        CartManager.saveCouponCode("SAVE10");
        CartManager.saveCouponCode("SAVE10");
        // Saving the same coupon twice keeps only one copy.
        assertEquals(1, CartManager.getCouponCodes().size());
        CartManager.clearCart();
        assertEquals(0, CartManager.getDisplayCount());
        // clearCart() removes both the lines and the coupons.
        assertTrue(CartManager.getCouponCodes().isEmpty());
    }

    @Test
    public void signingInMergesTheServerCartsQuantityAndOrderItemIntoTheLocalLine() throws Exception {
        BackendAnswer.loadMobileConfig();
        CartManager.emptyCart();
        CartManager.addProductToLocalCartWithQuantity(product("P1"), 1, null);
        Product server = product("P1");
        server.setQuantity(3);
        server.setOrderItemId("OI-1");
        ArrayList<Product> serverCart = new ArrayList<>();
        serverCart.add(server);

        // The server line has the same id as the local one, so the two merge into a single line.
        // The server quantity 3 replaces the local 1 instead of summing to 4, and the server's
        // order item id is carried over.
        CartManager.setProductsFromLoginOrCache(serverCart, true);
        assertEquals(1, CartManager.getProducts().size());
        assertEquals(3, CartManager.getDisplayCount());
        assertEquals("OI-1", CartManager.getProducts().get(0).getOrderItemId());
        CartManager.emptyCart();
    }
}
