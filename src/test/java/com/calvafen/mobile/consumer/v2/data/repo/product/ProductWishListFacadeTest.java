/*
 * Adds one product to a signed-in customer's wish list and removes it again. After each step the
 * test checks the list the facade returns and isProductSaved, which is looked up by product id and
 * variant group id.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class ProductWishListFacadeTest {

    @Test
    public void signedInCustomerAddsAndRemovesAProduct() {
        // A new member starts with an empty wish list, which is why the add must return exactly
        // one product.
        Call.signUp(Call.newEmail(), "secret1");
        CalvaFenApplication app = CalvaFenApplication.getInstance();
        Call<Product> details = new Call<>();
        // The product is loaded from the server so that it has real ids for the wish-list lookups.
        app.getProductSearchFacade().getProductByVariantGroupId("VG100", null, details.ok, details.err);
        Product product = details.get();

        ProductWishListFacade wishlist = app.getProductWishListFacade();
        Call<List<Product>> added = new Call<>();
        wishlist.addToWishList(product, app.getAnalyticsHelper(), "test", added.ok, added.err);
        assertEquals(1, added.get().size());
        assertTrue(wishlist.isProductSaved(product.getProductID(), product.getVariantGroupId()));

        Call<List<Product>> removed = new Call<>();
        wishlist.removeFromWishList(product, app.getAnalyticsHelper(), removed.ok, removed.err);
        // After the removal the returned list must be empty, and the saved check must turn false.
        assertTrue(removed.get().isEmpty());
        assertFalse(wishlist.isProductSaved(product.getProductID(), product.getVariantGroupId()));
    }
}
