/*
 * Lists page, product, order, login, install, customer, device and search-query fields as bare
 * constants with no stored values or methods, so each constant carries only its name and ordinal.
 * Inserting or reordering constants changes ordinals, which matters to any code that stores or
 * compares them.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

public enum DMPVariable {
    PAGE_NAME,
    PRODUCT_BRAND,
    PRODUCT_CATEGORY,
    PRODUCT_COLOR,
    PRODUCT_VARIANT_GROUP_ID,
    PRODUCT_NAME,
    PRODUCT_SIZE,
    PRODUCT_ID,
    PRODUCT_QUANTITY,
    PRODUCT_PRICE,
    PRODUCT_IMAGE,
    PRODUCT_STORE,
    ORDER_COUPONS,
    ORDER_CURRENCY,
    ORDER_DISCOUNT,
    ORDER_ID,
    ORDER_PAYMENT_TYPE,
    ORDER_REWARD_TOTAL,
    ORDER_TOTAL,
    ORDER_SHIPPING,
    ORDER_SHIPPING_ADDRESS,
    ORDER_SHIPPING_ADDRESS_CITY,
    ORDER_SHIPPING_ADDRESS_STATE,
    ORDER_SHIPPING_ADDRESS_COUNTRY,
    ORDER_SHIPPING_ADDRESS_POSTAL_CODE,
    ORDER_TAX,
    LOGIN_ID,
    INSTALL_ID,
    CUSTOMER_ID,
    CUSTOMER_NAME,
    DEVICE_BRAND,
    DEVICE_OS,
    DEVICE_OS_VERSION,
    DEVICE_LANGUAGE,
    DEVICE_IP,
    DEVICE_APP_VERSION,
    DEVICE_MODEL,
    DEVICE_SCREEN_HEIGHT,
    DEVICE_SCREEN_WIDTH,
    DEVICE_ID,
    SEARCH_QUERY_VALUE
}
