/*
 * Runs product searches through the application's ProductSearchFacade against the test backend.
 * Results are read back with ProductSearchHelper, the same parser the search screens use. The
 * tests check a plain text search, a details lookup by variant group, link filters where one is
 * malformed, and how refinements built from links are compared.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.search.ProductSearchHelper;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class ProductSearchFacadeTest {

    @Test
    public void searchFindsProductsAndDetailsLoadOneGroup() throws Exception {
        ProductSearchFacade facade = CalvaFenApplication.getInstance().getProductSearchFacade();
        Call<JSONObject> search = new Call<>();
        // Call supplies the ok and err callbacks, and get reads back what the search delivered.
        facade.productSearch("dress", 0, false, null, null, search.ok, search.err,
                new com.calvafen.mobile.consumer.products.search.SearchRefinements());
        // read as the search screens read it
        List<Product> products = ProductSearchHelper.parseProductsJson(
                search.get().getJSONObject("response").getJSONArray("docs"));
        assertTrue(products.stream().anyMatch(p -> "Linen Summer Dress".equals(p.getName())));

        Call<Product> details = new Call<>();
        // Looks up one product by its variant group id and expects the same dress the search
        // found.
        facade.getProductByVariantGroupId("VG100", null, details.ok, details.err);
        assertEquals("Linen Summer Dress", details.get().getName());
    }

    @Test
    public void aLinkFilterWithoutAColonIsSkippedAndTheOthersStillApply() throws Exception {
        Call<JSONObject> search = new Call<>();
        CalvaFenApplication.getInstance().getProductSearchFacade().productSearch("dress", 0, false, null, null, search.ok, search.err,
                new SearchRefinements(Uri.parse("com.example.mobile://search?filter=Green&filter=Color:Green")));
        List<Product> products = ProductSearchHelper.parseProductsJson(
                search.get().getJSONObject("response").getJSONArray("docs"));
        assertTrue(products.stream().anyMatch(p -> "Wrap Midi Dress".equals(p.getName())));
        // The linen dress missing from the results shows the colour filter still applied after the
        // malformed one was skipped.
        assertTrue(products.stream().noneMatch(p -> "Linen Summer Dress".equals(p.getName())));
    }

    @Test
    public void comparingRefinementsLeavesTheirCategoryFilterInPlace() {
        SearchRefinements link = new SearchRefinements(Uri.parse("com.example.mobile://search?filter=MerchantCategoryComponents:Women"));
        // Links that name the category with MerchantCategoryComponents and with MerchantCategory,
        // for the same value, count as equal filters.
        assertTrue(link.areFiltersEqual(new SearchRefinements(Uri.parse("com.example.mobile://search?filter=MerchantCategory:Women"))));
        // Running the comparison must not remove the category filter from the refinements it was
        // called on.
        assertTrue(link.hasCategoryFilter());
    }
}
