/*
 * Reports cart changes to the shared AnalyticsHelper as PRODUCT events. An add sends the product
 * with a data map; only one merchant ID prefix fills that map with a pipe-separated product string
 * and blank page and category fields. A quantity change sends a copy of the product that carries
 * both the old and the new quantity. The store ID is written onto the product itself before
 * sending.
 */
package com.calvafen.mobile.consumer.util.analytics;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsProductHelper {

    public void sendAddProduct(Product product, int quantity, String storeId, boolean isStylist, String screenName, String look) {
        Map<Object, Object> analyticsData = new HashMap<>();
        String merchantId = CalvaFenSettings.getString(CalvaFenSettings.Setting.MERCHANT_ID);
        // Other merchants get an empty map, so only the event and the product object carry the
        // details.
        if (merchantId.startsWith("MICHAELKORS")) {
            analyticsData.put(Property.PRODUCTS_TAG, getProductString(product, quantity, storeId, isStylist, look));
            analyticsData.put(Variable.PAGENAME_VAR, "");
            analyticsData.put(Property.CATEGORY_PROP1, "");
            analyticsData.put(Property.CATEGORY_PROP2, "");
            analyticsData.put(Property.CATEGORY_PROP3, "");
            analyticsData.put(Variable.APP_TYPE_ORDER_CONFIRM, "app:ecommerce");
        }

        // This mutates the caller's product, so its store ID stays set after the call.
        product.setStoreIdForAnalytics(storeId);
        AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
        analyticsHelper.sendProductEventWithData(new AnalyticsEvent(screenName, Category.PRODUCT, Action.ADD_TO_CART, product.getProductID(), 0), analyticsData, product, null);
    }

    public void sendProductQuantityAnalytics(Product product, int quantity, String storeId) {
        // Zero means the line was removed; any other quantity, including an increase, is reported
        // as a quantity change.
        Action action = (quantity == 0) ? Action.REMOVE_FROM_CART : Action.CART_QUANTITY;
        if (product.getJson() != null) {
            // Rebuilding from JSON gives a separate object, so setting quantities leaves the
            // cart's product untouched; a product with no JSON sends nothing.
            Product oldProduct = new Product(product.getJson());
            oldProduct.setOldQuantity(product.getQuantity());
            oldProduct.setQuantity(quantity);
            AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
            Map<Object, Object> analyticsData = new HashMap<>();
            analyticsData.put(Variable.PAGENAME_VAR, "");
            analyticsData.put(Property.CATEGORY_PROP1, "");
            analyticsData.put(Property.CATEGORY_PROP2, "");
            analyticsData.put(Property.CATEGORY_PROP3, "");
            oldProduct.setStoreIdForAnalytics(storeId);
            analyticsHelper.sendProductEventWithData(new AnalyticsEvent("CART", Category.PRODUCT, action, oldProduct.getProductID(), 0), analyticsData, oldProduct, null);
        }
    }

    public String getProductString(Product product, int quantity, String storeId, boolean isStylist, String look) {
        // Example: ID P1, quantity 2, store S9, discounted, and no stylist or look give
        // ;P1;2;<rounded price>;;eVar56=pick up in store|eVar57=S9|eVar63=marked down.
        String productString = ";";// product category
        productString += product.getProductID() + ";";//product id
        productString += quantity + ";";//product quantity
        productString += GoogleAnalyticsService.round(new BigDecimal(product.getCartPriceDouble()), 2) + ";;";//round to 2 decimal places
        // A null or empty store ID counts as shipping to an address.
        if (storeId != null && !storeId.isEmpty()) {
            productString += "eVar56=pick up in store|eVar57=" + storeId;
        } else {
            productString += "eVar56=ship to address";
        }
        if (product.hasDiscount()) {
            productString += "|eVar63=marked down";
        } else {
            productString += "|eVar63=full price";
        }
        // Stylist wins over any look; a null or empty look adds no look fields.
        if (isStylist) {
            productString += "|eVar66=chat_outfit";
            productString += "|eVar220=Stylist Look";
        } else if (look != null && !look.isEmpty()) {
            productString += "|eVar66=" + look;
            productString += "|eVar220=MK Look";
        }
        return productString;
    }
}
