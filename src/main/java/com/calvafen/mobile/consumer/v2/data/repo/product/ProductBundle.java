/*
 * Exposes a product bundle by reading a wrapped JSON object on every getter call. Prices come back
 * as BigDecimal, text fields fall back to an empty string, and products are rebuilt into a fresh
 * list each time.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.products.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductBundle {

    @SerializedName("variantMinPrice")
    private BigDecimal minVariantPrice;

    @SerializedName("variantMaxPrice")
    private BigDecimal maxVariantPrice;

    @SerializedName("bundleId")
    private String bundleId;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("products")
    private List<Product> products;

    /**
     * Public and final; callers share the object the getters read, so changes made to it show up
     * in later getter calls.
     */
    public final JSONObject json;

    public ProductBundle(final JSONObject json) {
        this.json = json;
    }

    public BigDecimal getMaxVariantPrice() {
        // Missing or non-numeric values give zero. Building from the double's decimal form drops
        // binary error, so 19.99 comes out as exactly 19.99.
        return BigDecimal.valueOf(json.optDouble("variantMaxPrice", 0D));
    }

    public BigDecimal getMinVariantPrice() {
        return BigDecimal.valueOf(json.optDouble("variantMinPrice", 0D));
    }

    public String getBundleId() {
        // A missing key gives an empty string, not null; the other text getters follow the same
        // rule.
        return json.optString("bundleId", "");
    }

    public String getImageUrl() {
        return json.optString("imageUrl", "");
    }

    public String getTitle() {
        return json.optString("title", "");
    }

    public String getDescription() {
        return json.optString("description", "");
    }

    /**
     * Parses again on every call, so repeated calls return separate lists of new Product objects.
     */
    public List<Product> getProducts() {
        final JSONArray productsArray = json.optJSONArray("products");

        final List<Product> productList = new ArrayList<>();

        // A missing products key, or one whose value is not an array, gives an empty list rather
        // than null.
        if (productsArray == null) {
            return productList;
        }

        for (int i = 0; i < productsArray.length(); i++) {
            final JSONObject productJson = productsArray.optJSONObject(i);

            // Entries that are not JSON objects, nulls included, are skipped, so an array of
            // object, number, object yields two products.
            if (productJson != null ) {
                productList.add(new Product(productJson));
            }
        }

        return productList;
    }
}
