/*
 * Turns the flat analytics maps that callers pass in into the parts of a datastream payload.
 * createEventSet builds a lookup from every string a caller may use for an action to a fixed event
 * type name. The other builders each read the same DMPVariable map. Product fields arrive as
 * comma-separated strings and are joined by position into Product objects, while order, device and
 * customer are each built from single values. All methods are static and keep no state between
 * calls.
 */
package com.calvafen.mobile.consumer.util.analytics.ps;

import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Customer;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Device;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Order;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSAnalyticsFactory {

    /**
     * Public because the wrapper sends it directly for screen views, which never go through the
     * action lookup.
     */
    public static final String TRACK_SCREEN_EVENT = "TRACK_SCREEN";
    private static final String WISHLIST_ADD_EVENT = "WISHLIST_ADD";
    private static final String ADD_TO_CART_EVENT = "ADD_TO_CART";
    private static final String REMOVE_ITEM_EVENT = "REMOVE_ITEM";
    private static final String VIEW_CART_EVENT = "CART_VIEW";
    private static final String PURCHASE_EVENT = "PURCHASE";
    private static final String VIEW_PRODUCT_EVENT = "VIEW_PRODUCT";
    private static final String SHARE_ITEM = "SHARE_ITEM";

    /**
     * Each of the seven actions adds up to three keys that map to the same event type: the
     * caller's configured value if non-empty, its getValue() string and its name(). Later puts
     * overwrite earlier ones with an equal key, so a string shared by two actions maps to
     * whichever is handled further down. For example, a configured value for ADD_TO_WISHLIST equal
     * to "DETAIL" ends up mapped to VIEW_PRODUCT_EVENT. actionValues must not be null, since get
     * is called on it directly.
     */
    static Map<String, String> createEventSet(Map<Action, String> actionValues) {
        Map<String, String> eventSet = new HashMap<String, String>();

        String value = actionValues.get(Action.ADD_TO_WISHLIST);
        // TextUtils.isEmpty treats null and "" alike, so an unconfigured action adds only its two
        // fixed keys.
        if (!TextUtils.isEmpty(value)) {
            eventSet.put(value, WISHLIST_ADD_EVENT);
        }
        eventSet.put(Action.ADD_TO_WISHLIST.getValue(), WISHLIST_ADD_EVENT);
        eventSet.put(Action.ADD_TO_WISHLIST.name(), WISHLIST_ADD_EVENT);

        value = actionValues.get(Action.ADD_TO_CART);
        if (!TextUtils.isEmpty(value)) {
            eventSet.put(value, ADD_TO_CART_EVENT);
        }
        eventSet.put(Action.ADD_TO_CART.getValue(), ADD_TO_CART_EVENT);
        eventSet.put(Action.ADD_TO_CART.name(), ADD_TO_CART_EVENT);

        value = actionValues.get(Action.REMOVE_FROM_CART);
        if (!TextUtils.isEmpty(value)) {
            eventSet.put(value, REMOVE_ITEM_EVENT);
        }
        eventSet.put(Action.REMOVE_FROM_CART.name(), REMOVE_ITEM_EVENT);
        eventSet.put(Action.REMOVE_FROM_CART.getValue(), REMOVE_ITEM_EVENT);

        value = actionValues.get(Action.VIEW_CART);
        if (!TextUtils.isEmpty(value)) {
            eventSet.put(value, VIEW_CART_EVENT);
        }
        eventSet.put(Action.VIEW_CART.name(), VIEW_CART_EVENT);
        eventSet.put(Action.VIEW_CART.getValue(), VIEW_CART_EVENT);

        value = actionValues.get(Action.PLACE_ORDER);
        if (!TextUtils.isEmpty(value)) {
            eventSet.put(value, PURCHASE_EVENT);
        }
        eventSet.put(Action.PLACE_ORDER.getValue(), PURCHASE_EVENT);
        eventSet.put(Action.PLACE_ORDER.name(), PURCHASE_EVENT);

        value = actionValues.get(Action.DETAIL);
        if (!TextUtils.isEmpty(value)) {
            eventSet.put(value, VIEW_PRODUCT_EVENT);
        }
        eventSet.put(Action.DETAIL.getValue(), VIEW_PRODUCT_EVENT);
        eventSet.put(Action.DETAIL.name(), VIEW_PRODUCT_EVENT);

        value = actionValues.get(Action.SOCIAL_SHARES);
        if (!TextUtils.isEmpty(value)) {
            eventSet.put(value, SHARE_ITEM);
        }
        eventSet.put(Action.SOCIAL_SHARES.getValue(), SHARE_ITEM);
        eventSet.put(Action.SOCIAL_SHARES.name(), SHARE_ITEM);

        return eventSet;
    }

    /**
     * The i-th element of each comma-separated PRODUCT_* value describes the i-th product, and the
     * name list alone sets how many products are built. With no PRODUCT_NAME the result is empty,
     * but an empty name string still splits into one "" element and yields one product. Elements
     * are not trimmed, and String.split drops trailing empty entries. Example: names "a,b,c" and
     * prices "10,20" give three products priced 10, 20 and null.
     */
    static List<Product> createProductList(Map<DMPVariable, String> dmpValues) {

        List<Product> productList = new ArrayList<Product>();

        String productBrands = dmpValues.get(DMPVariable.PRODUCT_BRAND);
        String productCategory = dmpValues.get(DMPVariable.PRODUCT_CATEGORY);
        String productColor = dmpValues.get(DMPVariable.PRODUCT_COLOR);
        String productVariantGroupId = dmpValues.get(DMPVariable.PRODUCT_VARIANT_GROUP_ID);
        String productNames = dmpValues.get(DMPVariable.PRODUCT_NAME);
        String productSize = dmpValues.get(DMPVariable.PRODUCT_SIZE);
        String productIds = dmpValues.get(DMPVariable.PRODUCT_ID);
        String productQuantity = dmpValues.get(DMPVariable.PRODUCT_QUANTITY);
        String productPrice = dmpValues.get(DMPVariable.PRODUCT_PRICE);
        String productImageUrl = dmpValues.get(DMPVariable.PRODUCT_IMAGE);

        // An absent value becomes an empty array, so each lookup below takes its null branch
        // instead of indexing.
        String[] productBrandArr = productBrands != null ? productBrands.split(",") : new String[0];
        String[] productCategoryArr = productCategory != null ? productCategory.split(",") : new String[0];
        String[] productColorArr = productColor != null ? productColor.split(",") : new String[0];
        String[] productVariantGroupIdArr = productVariantGroupId != null ? productVariantGroupId.split(",") : new String[0];
        String[] productNameArr = productNames != null ? productNames.split(",") : new String[0];
        String[] productSizeArr = productSize != null ? productSize.split(",") : new String[0];
        String[] productIdArr = productIds != null ? productIds.split(",") : new String[0];
        String[] productQuantityArr = productQuantity != null ? productQuantity.split(",") : new String[0];
        String[] productPriceArr = productPrice != null ? productPrice.split(",") : new String[0];
        String[] productImageUrlsArr = productImageUrl != null ? productImageUrl.split(",") : new String[0];

        for (int i = 0; i < productNameArr.length; i++) {

            Product product;
            Product.Builder builder = new Product.Builder();

            String productName = productNameArr[i];
            // Each attribute is null when its list is absent or has fewer entries than index i.
            String productBrand = productBrandArr.length > 0 ? (i > productBrandArr.length - 1) ? null : productBrandArr[i] : null;
            String category = productCategoryArr.length > 0 ? (i > productCategoryArr.length - 1) ? null : productCategoryArr[i] : null;
            String color = productColorArr.length > 0 ? (i > productColorArr.length - 1) ? null : productColorArr[i] : null;
            String variantGroupId = productVariantGroupIdArr.length > 0 ? (i > productVariantGroupIdArr.length - 1) ? null : productVariantGroupIdArr[i] : null;
            String size = productSizeArr.length > 0 ? (i > productSizeArr.length - 1) ? null : productSizeArr[i] : null;
            String id = productIdArr.length > 0 ? (i > productIdArr.length - 1) ? null : productIdArr[i] : null;
            String quantity = productQuantityArr.length > 0 ? (i > productQuantityArr.length - 1) ? null : productQuantityArr[i] : null;
            String price = productPriceArr.length > 0 ? (i > productPriceArr.length - 1) ? null : productPriceArr[i] : null;
            String imageUrl = productImageUrlsArr.length > 0 ? (i > productImageUrlsArr.length - 1) ? null : productImageUrlsArr[i] : null;

            builder.setProductId(id).setProductName(productName).setBrand(productBrand).setCategory(category);
            // new BigDecimal throws NumberFormatException, which reaches the caller, for an entry
            // that is not a plain decimal. Examples are "" from "10,,20" and " 20" from "10, 20".
            builder.setColor(color).setSize(size).setImageUrl(imageUrl).setPrice((price != null) ? new BigDecimal(price) : null);
            // Only an all-digit quantity is parsed, so "2" gives 2 while "-1", "2.0" or " 2" give
            // null. A digit string beyond the int range still makes parseInt throw.
            builder.setQuantity((!TextUtils.isEmpty(quantity) && TextUtils.isDigitsOnly(quantity)) ? Integer.parseInt(quantity) : null);

            product = builder.build();
            productList.add(product);
        }

        return productList;
    }

    /**
     * Returns null when ORDER_ID is null or empty, so the event carries no order. Total and
     * currency are passed through as raw strings and may be null.
     */
    static Order createOrder(Map<DMPVariable, String> dmpValues) {
        Order order = null;
        Order.Builder builder = new Order.Builder();

        String orderGrandTotal = dmpValues.get(DMPVariable.ORDER_TOTAL);
        String currency = dmpValues.get(DMPVariable.ORDER_CURRENCY);
        String orderId = dmpValues.get(DMPVariable.ORDER_ID);

        if (TextUtils.isEmpty(orderId)) {
            return null;
        }

        order = builder.setOrderId(orderId).setCurrency(currency).setOrderGrandTotal(orderGrandTotal).build();

        return order;
    }

    /**
     * Returns null only for a null map. Otherwise each device field is copied as a string, and
     * keys that are absent stay null in the builder.
     */
    static Device createDeviceFromPropertyMap(Map<DMPVariable, String> dmpValues) {
        if (dmpValues == null) {
            return null;
        }
        Device.Builder builder = new Device.Builder();

        String installationId = dmpValues.get(DMPVariable.INSTALL_ID);
        String brand = dmpValues.get(DMPVariable.DEVICE_BRAND);
        String deviceOs = dmpValues.get(DMPVariable.DEVICE_OS);
        String deviceOsVersion = dmpValues.get(DMPVariable.DEVICE_OS_VERSION);
        String deviceLanguage = dmpValues.get(DMPVariable.DEVICE_LANGUAGE);
        String deviceIp = dmpValues.get(DMPVariable.DEVICE_IP);
        String deviceAppVersion = dmpValues.get(DMPVariable.DEVICE_APP_VERSION);
        String deviceModel = dmpValues.get(DMPVariable.DEVICE_MODEL);
        String deviceScreenWidth = dmpValues.get(DMPVariable.DEVICE_SCREEN_WIDTH);
        String deviceScreenHeight = dmpValues.get(DMPVariable.DEVICE_SCREEN_HEIGHT);
        String deviceId = dmpValues.get(DMPVariable.DEVICE_ID);

        Device device = builder.setInstallationID(installationId).setBrand(brand).setDeviceOS(deviceOs).setDeviceOSVersion(deviceOsVersion).
                setLanguage(deviceLanguage).setIp(deviceIp).setAppVersion(deviceAppVersion).setModel(deviceModel).
                setScreenWidth(deviceScreenWidth).setScreenHeight(deviceScreenHeight).setDeviceId(deviceId).build();

        return device;
    }

    /**
     * Only CUSTOMER_ID is read, and a null map gives a null customer rather than an empty one.
     */
    static Customer createCustomerFromPropertyMap(Map<DMPVariable, String> dmpValues) {

        if (dmpValues == null) {
            return null;
        }
        Customer.Builder builder = new Customer.Builder();

        String customerId = dmpValues.get(DMPVariable.CUSTOMER_ID);

        Customer customer = builder.setCustomerId(customerId).build();

        return customer;
    }
}
