/*
 * Builds a new map from Property keys to the analytics variable names used when reporting, picking
 * one of three default layouts and then changing it by merchant. createPropertyMap always starts
 * from getDefaultPropertyMap, whose layout is set by the analytics-only and tablet flags. Then,
 * matching the merchant id by prefix, it returns that map untouched, adds or removes a few
 * entries, or replaces it with a map from one of the two private merchant generators. Every call
 * builds new HashMaps, so a caller owns the result and can change it without affecting later
 * calls.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * Generates default and merchant-specific {@link Property} maps.
 */
public class PropertyMapFactory {
    private static final String MK_MERCH_ID = "MICHAELKORS585745";

    /**
     * Creates the map of {@link Property} entries to the analytics variable names for a merchant.
     *
     * @param merchantId       the merchant id
     * @param isAnalyticsOnly  a {@link Boolean} used to determine if the app is analytics only
     * @param isTablet         a {@link Boolean} selecting the secondary default mapping
     * @param useSearchTerm    if the merchant uses the search term for the search variable
     * @param selectedLocale   the selected locale country code
     * @return                 a map containing references to the analytics variables
     */
    public static Map<Property, String> createPropertyMap(final String merchantId,
                                                          boolean isAnalyticsOnly,
                                                          boolean isTablet,
                                                          boolean useSearchTerm,
                                                          final String selectedLocale) {
        Map<Property, String> propertyMap;

        // Built before any merchant check, so a null id and any unmatched id both get this map
        // unchanged; only the first prefix branch throws it away.
        propertyMap = getDefaultPropertyMap(isAnalyticsOnly, isTablet, useSearchTerm);

        // A null id returns here, before the startsWith calls below, which would throw
        // NullPointerException on null.
        if (merchantId == null) {
            return propertyMap;
        } else if (merchantId.startsWith("MICHAELKORS")) {
            // replaces the default map entirely
            propertyMap = generateMKPropertyMap(isAnalyticsOnly);
            // These two flags are added after the generator runs, so they appear in both modes;
            // with isAnalyticsOnly false they are the only two entries in the result.
            propertyMap.put(Property.MK_ANALYTICS_ONLY, "true");
            propertyMap.put(Property.VARIANT_IDS_ONLY, "true");
        } else if (merchantId.startsWith("TORRID") || merchantId.startsWith("HOTTOPIC") || merchantId.startsWith("BOXLUNCH")) {
            // The default map never sets these three keys, so they are added alongside whatever it
            // holds; in the layout where both flags are false the default map is empty and the
            // result is exactly these three entries.
            propertyMap.put(Property.CUSTOMERID, "prop33");
            propertyMap.put(Property.PDP_PAGE_CATEGORY, "page_category");
            propertyMap.put(Property.PDP_PAGE_NAME_WITHOUT_PATH, "page_name");
        } else if (merchantId.startsWith("RALPHLAUREN")) {
			// The literal is the receiver of the comparison, so a null selectedLocale falls to the
			// else branch instead of throwing; "gb" in any letter case also matches.
			if("GB".equalsIgnoreCase(selectedLocale)) {
				// Clearing first drops every default entry; with isAnalyticsOnly false the
				// generator returns an empty map, so the returned map is empty.
				propertyMap.clear();
            	propertyMap.putAll(generateRLUKPropertyMap(isAnalyticsOnly));
			} else{
				// EVENTS_TAG is not in the default map, so it is added. In the tablet layout the
				// removals take out prop37, prop38 and prop39. In the empty layout the removals
				// change nothing.
				propertyMap.put(Property.EVENTS_TAG, "&&events");
				propertyMap.remove(Property.CATEGORY_PROP1);
				propertyMap.remove(Property.CATEGORY_PROP2);
				propertyMap.remove(Property.CATEGORY_PROP3);
			}
        }

        // Every path returns a map created during this call.
        return propertyMap;
    }

    /**
     * The map is filled only in analytics-only mode and is empty otherwise.
     */
    private static Map<Property, String> generateRLUKPropertyMap(boolean isAnalyticsOnly) {
        Map<Property, String> propertyMap;

        propertyMap = new HashMap<>();

        if (isAnalyticsOnly) {
            propertyMap.put(Property.PAGE_TYPE, "s.prop1");
            propertyMap.put(Property.PAGE_NAME, "s.prop7");
            propertyMap.put(Property.PAGENAME, "s.pageName");
            propertyMap.put(Property.COUNTRY, "s.prop8");
            propertyMap.put(Property.SEARCH_KEYWORD, "s.prop9");
            propertyMap.put(Property.SEARCH_RESULTS_COUNT, "s.prop10"); //count of products
            propertyMap.put(Property.PREV_PAGEVIEW_PROP, "s.prop11");
            propertyMap.put(Property.PRODUCT_NAME_PDP, "s.prop18");
            propertyMap.put(Property.EVENTS_TAG_AMP, "&&events");
            propertyMap.put(Property.PRODUCTS_TAG, "&&products");
            // This entry holds a string flag rather than a variable name, kept in the same map as
            // the mappings.
            propertyMap.put(Property.RL_UK_ANALYTICS_ONLY, "true");
            propertyMap.put(Property.DIAL_NUMBER, "s.prop51");
            propertyMap.put(Property.WEB_LINK, "s.prop52");
            propertyMap.put(Property.CATEGORY_NAME_HAMBURGER_SUBMENU, "s.prop6");
            propertyMap.put(Property.INSTAGRAM_POST_DETAIL, "s.prop53");
            propertyMap.put(Property.INSTAGRAM_ENTITY_DETAIL, "s.prop17");
            // SET_OPTION and PRODUCTID_RECOMMENDED further down both map to evar28, so keys are
            // distinct here but values are not.
            propertyMap.put(Property.SET_OPTION, "evar28");
            propertyMap.put(Property.SEARCH_LOCATION, "evar137");
            propertyMap.put(Property.BARCODE_SCAN_LOCATION, "evar157");
            propertyMap.put(Property.NOTIFICATION_VIEWED, "s.prop54");
            propertyMap.put(Property.EMAILID_USER, "evar14");
            propertyMap.put(Property.PRODUCTID_RECOMMENDED, "evar28");
            propertyMap.put(Property.EMAIL_ATTRIBUTION_URL, "s.prop12");
            propertyMap.put(Property.IPV4_ADDRESS, "evar105");
            propertyMap.put(Property.ROOT_PAGEVIEW_PROP, "s.prop2");
            propertyMap.put(Property.PLP_TO_PDP_CLICK_POSITION, "s.prop34");
            propertyMap.put(Property.PLP_TO_PDP_PRODUCT_ID, "s.prop35");
        }

        return propertyMap;
    }

    /**
     * When isAnalyticsOnly is false the returned map is empty and only the two flags added by the
     * caller remain.
     */
    private static Map<Property, String> generateMKPropertyMap(boolean isAnalyticsOnly) {
        Map<Property, String> propertyMap = null;

        propertyMap = new HashMap<>();
        if (isAnalyticsOnly) {
            propertyMap.put(Property.ZIP_CODE, "s.zip");
            propertyMap.put(Property.STATE, "s.state");

            propertyMap.put(Property.PREV_PAGEVIEW_PROP, "s.prop6");
            // Unlike the entries around it, this value is a page label rather than an s. variable
            // reference.
            propertyMap.put(Property.SEARCH_RESULTS_VIEW, "Search Results");
            propertyMap.put(Property.STORE_STYLE, "s.prop20");

            propertyMap.put(Property.TRANSACTION_ID, "s.transactionID");
            propertyMap.put(Property.CATEGORY_ID_PROP, "s.prop26");
            propertyMap.put(Property.CATEGORY_PROP1, "s.prop1");
            propertyMap.put(Property.CATEGORY_PROP2, "s.prop2");
            propertyMap.put(Property.CATEGORY_PROP3, "s.prop3");

            // PDP_PROP1 shares s.prop1 with CATEGORY_PROP1. LINK_LOCATION_PROP, ROOT_PAGE_TABS and
            // DEEPLINK_FIRED all share s.prop16.
            propertyMap.put(Property.PDP_PROP1, "s.prop1");
            propertyMap.put(Property.LINK_LOCATION_PROP, "s.prop16");
            propertyMap.put(Property.PAGE_CATEGORY_VALUE, "s.channel");

            propertyMap.put(Property.ROOT_PAGE_TABS, "s.prop16");
            // SEARCH_RESULTS_COUNT_ZERO and SEARCH_RESULTS_COUNT below both resolve to s.prop5.
            propertyMap.put(Property.SEARCH_RESULTS_COUNT_ZERO, "s.prop5");
            propertyMap.put(Property.QUIZ_ANSWERS, "&&products");
            propertyMap.put(Property.DEEPLINK_FIRED, "s.prop16");
            propertyMap.put(Property.EVENTS_ID_BACKUP, "events_backup");
            // Both an s.events variable and an &&events tag are set here, while the default
            // layouts use a bare events key under EVENTS.
            propertyMap.put(Property.EVENTS_TAG, "s.events");
            propertyMap.put(Property.EVENTS_TAG_AMP, "&&events");
            propertyMap.put(Property.PAGENAME, "s.pageName");
            propertyMap.put(Property.PIXEL_FIRED, "s.prop14");
            propertyMap.put(Property.PRODUCTS_TAG, "&&products");
            propertyMap.put(Property.PURCHASE_ID, "s.purchaseID");
            propertyMap.put(Property.SEARCH_KEYWORD, "s.prop4");
            propertyMap.put(Property.SEARCH_LOCATION, "s.prop28");
            propertyMap.put(Property.SEARCH_RESULTS_COUNT, "s.prop5");
            propertyMap.put(Property.WEB_LINK, "s.prop14");
        }

        return propertyMap;
    }

    /**
     * Returns one of three layouts. In the analytics-only layout the first branch wins, so
     * isTablet is ignored when both flags are true. In the tablet layout variable names have no s.
     * prefix. When both flags are false the map is empty. useSearchTerm is read only in the tablet
     * branch.
     */
    private static Map<Property, String> getDefaultPropertyMap(final boolean isAnalyticsOnly, final boolean isTablet,
                                                               final boolean useSearchTerm) {
        Map<Property, String> propertyMap = null;

        propertyMap = new HashMap<>();
        if (isAnalyticsOnly) {
            propertyMap.put(Property.ACTIONNAME, "Action");
            propertyMap.put(Property.APP_NAME, "app.name");
            propertyMap.put(Property.APP_VERSION, "app.version");
            propertyMap.put(Property.APP_OS, "app.os");
            propertyMap.put(Property.COUNTRY, "locale.country");
            propertyMap.put(Property.LANGUAGE, "locale.language");
            propertyMap.put(Property.CURRENCY, "locale.currency");
            propertyMap.put(Property.IS_MOBILE, "is_mobile");

            // Custom props in this layout carry the s. prefix, for example DIAL_NUMBER is s.prop2
            // here but prop2 in the tablet layout.
            propertyMap.put(Property.DIAL_NUMBER, "s.prop2");
            propertyMap.put(Property.SEARCH_KEYWORD, "s.prop4");
            propertyMap.put(Property.WEB_LINK, "s.prop5");
            propertyMap.put(Property.CATEGORY_NAME_HAMBURGER_SUBMENU, "s.prop7");
            propertyMap.put(Property.PRODUCT_NAME_PDP, "s.prop8");
            propertyMap.put(Property.INSTAGRAM_POST_DETAIL, "s.prop9");
            propertyMap.put(Property.IOSMORE_OPTION_MENU, "s.prop11");
            propertyMap.put(Property.SEARCH_RESULTS_COUNT, "s.prop15");
            propertyMap.put(Property.CHANGE_TAB, "s.prop16");
            propertyMap.put(Property.SET_OPTION, "s.prop17");
            propertyMap.put(Property.BARCODE_SCAN_PROD, "s.prop19");
            propertyMap.put(Property.BARCODE_SCAN_LOCATION, "s.prop20");
            propertyMap.put(Property.PROMO_APPLIED, "s.prop23");
            propertyMap.put(Property.SUC_ASSIGNED, "s.prop24");
            propertyMap.put(Property.NOTIFICATION_VIEWED, "s.prop25");
            propertyMap.put(Property.EMAILID_USER, "s.prop26");
            propertyMap.put(Property.PRODUCTID_RECOMMENDED, "s.prop27");
            propertyMap.put(Property.EMAIL_ATTRIBUTION_URL, "s.prop28");
            // EMAIL_ATTRIBUTION_URL and EMAIL_ATTRIBUTION_CAMPAIGN both resolve to s.prop28.
            propertyMap.put(Property.EMAIL_ATTRIBUTION_CAMPAIGN, "s.prop28");
            propertyMap.put(Property.PIXEL_FIRED, "s.prop29");
            propertyMap.put(Property.DEEPLINK_FIRED, "s.prop30");
            propertyMap.put(Property.IPV4_ADDRESS, "s.prop32");
            propertyMap.put(Property.PAGE_NAME, "s.page_name");
            propertyMap.put(Property.PAGE_ID, "s.page_id");
            propertyMap.put(Property.PAGE_CATEGORY, "s.page_category");
            propertyMap.put(Property.PAGE_NAME_TYPE, "s.page_name_type");
            propertyMap.put(Property.PAGE_TYPE, "page_type");
            propertyMap.put(Property.PAGENAME, "s.pageName");
            // PRODUCTS_TAG uses the && form here but plain products in the tablet layout.
            propertyMap.put(Property.PRODUCTS_TAG, "&&products");
            propertyMap.put(Property.PLACE_ORDER, "m.purchase");
            propertyMap.put(Property.PURCHASE_ID, "m.purchaseid");
            propertyMap.put(Property.RAW_PRODUCT, "rawProducts");
            propertyMap.put(Property.DISCOUNT, "discount");
            propertyMap.put(Property.GIFT_CARD_TOTAL, "giftcardTotal");
            propertyMap.put(Property.SHIPPING_TOTAL, "shipping");
            propertyMap.put(Property.TAX_TOTAL, "tax");
            propertyMap.put(Property.COUPONS, "coupons");
            propertyMap.put(Property.GIFTCARDS, "giftcards");
            propertyMap.put(Property.GIFT_MESSAGE, "giftmessage");
            propertyMap.put(Property.REWARDS_TOTAL, "rewardTotal");
            propertyMap.put(Property.REWARDS, "rewards");
            propertyMap.put(Property.EVENTS_ID_BACKUP, "event_backup");
            propertyMap.put(Property.EVENTS, "events");
            propertyMap.put(Property.ACTION, "Action");

            propertyMap.put(Property.LAYOUT_UUID, "s.prop3");
            propertyMap.put(Property.INSTAGRAM_ENTITY_DETAIL, "s.prop10");
            propertyMap.put(Property.SEARCH_LOCATION, "s.prop18");
            propertyMap.put(Property.FIND_IN_STORE, "s.prop31");

            propertyMap.put(Property.ROOT_PAGEVIEW_PROP, "s.prop33");
            propertyMap.put(Property.PREV_PAGEVIEW_PROP, "s.prop34");
            // These three category props are the ones the non-GB merchant branch removes; in this
            // layout they are s.prop37 to s.prop39.
            propertyMap.put(Property.CATEGORY_PROP1, "s.prop37");
            propertyMap.put(Property.CATEGORY_PROP2, "s.prop38");
            propertyMap.put(Property.CATEGORY_PROP3, "s.prop39");
            propertyMap.put(Property.QUIZ_ANSWERS, "s.prop40");
            propertyMap.put(Property.CAMPAIGN_SOURCE, "s.prop47");
            propertyMap.put(Property.CAMPAIGN_VALUE, "s.prop48");


        } else if (isTablet) {
            // Example: isAnalyticsOnly false, isTablet true, useSearchTerm true gives
            // SEARCH_KEYWORD the value search_term; with useSearchTerm false it is prop4, matching
            // the s.prop4 slot of the analytics-only layout.
            if (useSearchTerm) {
                propertyMap.put(Property.SEARCH_KEYWORD, "search_term");
            } else {
                propertyMap.put(Property.SEARCH_KEYWORD, "prop4");
            }
            propertyMap.put(Property.ACTIONNAME, "Action");
            propertyMap.put(Property.APP_NAME, "app.name");
            propertyMap.put(Property.APP_VERSION, "app.version");
            propertyMap.put(Property.APP_OS, "app.os");
            propertyMap.put(Property.COUNTRY, "locale.country");
            propertyMap.put(Property.LANGUAGE, "locale.language");
            propertyMap.put(Property.CURRENCY, "locale.currency");
            propertyMap.put(Property.IS_MOBILE, "is_mobile");
            // In the analytics-only layout IPV4_ADDRESS is s.prop32; here it is a named key
            // instead of a prop slot.
            propertyMap.put(Property.IPV4_ADDRESS, "customer_ip_address");
            propertyMap.put(Property.DIAL_NUMBER, "prop2");
            propertyMap.put(Property.WEB_LINK, "prop5");
            propertyMap.put(Property.CATEGORY_NAME_HAMBURGER_SUBMENU, "prop7");
            propertyMap.put(Property.PRODUCT_NAME_PDP, "prop8");
            propertyMap.put(Property.INSTAGRAM_POST_DETAIL, "prop9");
            propertyMap.put(Property.IOSMORE_OPTION_MENU, "prop11");
            propertyMap.put(Property.SEARCH_RESULTS_COUNT, "prop15");
            propertyMap.put(Property.CHANGE_TAB, "prop16");
            propertyMap.put(Property.SET_OPTION, "prop17");
            propertyMap.put(Property.BARCODE_SCAN_PROD, "prop19");
            propertyMap.put(Property.BARCODE_SCAN_LOCATION, "prop20");
            propertyMap.put(Property.PROMO_APPLIED, "prop23");
            propertyMap.put(Property.SUC_ASSIGNED, "prop24");
            propertyMap.put(Property.NOTIFICATION_VIEWED, "prop25");
            propertyMap.put(Property.EMAILID_USER, "prop26");
            propertyMap.put(Property.PIXEL_FIRED, "prop29");
            propertyMap.put(Property.DEEPLINK_FIRED, "prop30");
            // The non-GB merchant branch removes these three entries, leaving the tablet map
            // without category props.
            propertyMap.put(Property.CATEGORY_PROP1, "prop37");
            propertyMap.put(Property.CATEGORY_PROP2, "prop38");
            propertyMap.put(Property.CATEGORY_PROP3, "prop39");
            propertyMap.put(Property.QUIZ_ANSWERS, "prop40");
            propertyMap.put(Property.PAGE_NAME, "page_name");
            propertyMap.put(Property.PAGE_ID, "page_id");
            propertyMap.put(Property.PAGE_CATEGORY, "page_category");
            propertyMap.put(Property.PAGE_NAME_TYPE, "page_name_type");
            propertyMap.put(Property.PAGE_TYPE, "page_type");
            propertyMap.put(Property.PAGENAME, "pageName");
            propertyMap.put(Property.EVENTS, "events");
            propertyMap.put(Property.PRODUCTS_TAG, "products");
            propertyMap.put(Property.ACTION, "Action");
            propertyMap.put(Property.CAMPAIGN_SOURCE, "prop47");
            propertyMap.put(Property.CAMPAIGN_VALUE, "prop48");


            propertyMap.put(Property.LAYOUT_UUID, "prop3");
            propertyMap.put(Property.INSTAGRAM_ENTITY_DETAIL, "prop10");
            propertyMap.put(Property.SEARCH_LOCATION, "prop18");

        }
        // When both flags are false no branch runs, and this returns an empty, mutable map that a
        // merchant branch may still fill.
        return propertyMap;
    }

}
