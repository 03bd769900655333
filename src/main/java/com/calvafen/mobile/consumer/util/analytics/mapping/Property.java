/*
 * Declares property keys as bare constants without values or methods, unlike Action, so each key
 * is known only by its name and ordinal. Some names match Action constants (DIAL_NUMBER, WEB_LINK,
 * PLACE_ORDER) or a DMPVariable constant (PAGE_NAME), but the types are separate and nothing here
 * links them.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

/**
 * List of properties tracked by Mobile app. Used for mapping required properties to set of Analytic partners
 */

public enum Property {


    ACTIONNAME,
    APP_NAME,
    APP_VERSION,
    APP_OS,
    COUNTRY,
    LANGUAGE,
    CURRENCY,
    IS_MOBILE,
    DIAL_NUMBER,
    LAYOUT_UUID,
    SEARCH_KEYWORD,
    WEB_LINK,
    CATEGORY_NAME_HAMBURGER_SUBMENU,
    PRODUCT_NAME_PDP,
    INSTAGRAM_POST_DETAIL,
    INSTAGRAM_ENTITY_DETAIL,
    IOSMORE_OPTION_MENU,
    SEARCH_RESULTS_COUNT,
    CHANGE_TAB,
    SET_OPTION,
    SEARCH_LOCATION,
    BARCODE_SCAN_PROD,
    BARCODE_SCAN_LOCATION,
    PROMO_APPLIED,
    SUC_ASSIGNED,
    NOTIFICATION_VIEWED,
    EMAILID_USER,
    PRODUCTID_RECOMMENDED,
    EMAIL_ATTRIBUTION_URL,
    EMAIL_ATTRIBUTION_CAMPAIGN,
    PIXEL_FIRED,
    DEEPLINK_FIRED,
    FIND_IN_STORE,
    IPV4_ADDRESS,
    ROOT_PAGEVIEW_PROP,
    PREV_PAGEVIEW_PROP,
    PAGE_NAME,
    PAGE_ID,
    PAGE_CATEGORY,
    PAGE_NAME_TYPE,
    PAGE_TYPE,
    /**
     * PAGENAME and PAGE_NAME are distinct constants with different ordinals, and valueOf accepts
     * each only under its exact spelling.
     */
    PAGENAME,
    EVENTS,
    ACTION,
    EVENTS_TAG,
    PRODUCTS_TAG,
    PLACE_ORDER,
    PURCHASE_ID,
    RAW_PRODUCT,
    DISCOUNT,
    GIFT_CARD_TOTAL,
    SHIPPING_TOTAL,
    TAX_TOTAL,
    COUPONS,
    GIFTCARDS,
    GIFT_MESSAGE,
    REWARDS_TOTAL,
    REWARDS,
    EVENTS_ID_BACKUP,
    CUSTOMERID,
    CAMPAIGN_SOURCE,
    CAMPAIGN_VALUE,

    CATEGORY_ID_PROP,
    CATEGORY_PROP1,
    CATEGORY_PROP2,
    CATEGORY_PROP3,
    LINK_LOCATION_PROP,
    PAGE_CATEGORY_VALUE,
    PDP_PROP1,
    PDP_PROP2,
    PDP_PROP3,
    ROOT_PAGE_TABS,
    SEARCH_RESULTS_COUNT_ZERO,
    SEARCH_RESULTS_VIEW,
    STATE,
    STORE_STYLE,
    TRANSACTION_ID,

    ZIP_CODE,
    QUIZ_PROP1,
    QUIZ_PROP2,
    QUIZ_PROP3,
    QUIZ_CHANNEL,
    QUIZ_ANSWERS,

    MK_ANALYTICS_ONLY,
    VARIANT_IDS_ONLY,

    EVENTS_TAG_AMP,

    PDP_PAGE_NAME_WITHOUT_PATH,
    PDP_PAGE_CATEGORY,

    RL_UK_ANALYTICS_ONLY,
    PLP_TO_PDP_CLICK_POSITION,
    /**
     * Adding new keys after this last one leaves existing ordinals unchanged, whereas inserting
     * them earlier shifts every later ordinal.
     */
    PLP_TO_PDP_PRODUCT_ID

}
