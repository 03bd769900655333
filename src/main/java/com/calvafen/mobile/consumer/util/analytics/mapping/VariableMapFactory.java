/*
 * Builds, on each call, a map from each analytics Variable to the field name string used for it,
 * choosing names by platform flags and then adjusting them for the account. createVariableMap
 * first gets a fresh base map from getDefaultVariableMap, keyed on isApp, isWeb and isGa4. It then
 * tests the account id against a fixed list of prefixes in order. The first match edits or
 * replaces the base map, and an id matching no prefix returns the base map unchanged. Two private
 * builders supply account-specific maps: one replaces the defaults entirely, and the other is
 * merged over them. No state is kept between calls, since every map is newly created.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static methods and no fields, so calls are independent of one another.
 */
public class VariableMapFactory {

  /**
   * Returns a mutable HashMap that belongs to the caller. Prefix tests are case-sensitive
   * startsWith checks run from top to bottom, and the first match returns. An empty or unknown id
   * falls through to the unmodified defaults. countryCode is read only by the fifth prefix branch
   * and may be null there, because equalsIgnoreCase on a literal returns false for a null
   * argument.
   */
  public static Map<Variable, String> createVariableMap(String accountId, boolean isApp, boolean isWeb, boolean isGa4, String countryCode) {
    // The base map is built before the null check, so even a null account id gets platform
    // defaults. The branches below mutate this instance; that cannot affect other calls, because
    // getDefaultVariableMap creates a new map every time.
    Map<Variable, String> defaultMap = getDefaultVariableMap(isApp, isWeb, isGa4);

    if (accountId == null) {
      return defaultMap;
    }

    // This branch discards the base map and returns the builder's map instead, so isWeb, isGa4 and
    // countryCode have no effect here, and a call with isApp false gets an empty map.
    if (accountId.startsWith("MICHAELKORS")) {
      return generateMKVariableMap(isApp);
    }

    if (accountId.startsWith("CHARLOTTERUSSE")) {
      // Removing the key, rather than mapping it to null, makes containsKey report false for it.
      // All other defaults are kept.
      defaultMap.remove(Variable.EMAIL_ATTRIBUTION_URL);
      return defaultMap;
    }

    if (accountId.startsWith("BBR2750")) {
      // These puts overwrite any default entry for the same key and add keys the base map lacks;
      // every other default stays as built.
      defaultMap.put(Variable.PRODUCTS_TAG_ENDTAGS, ";;eVar35=##ps-ev35");
      defaultMap.put(Variable.LOGIN_STATUS_LOYALTY_LEVEL, "s.eVar5");
      return defaultMap;
    }

    if (accountId.startsWith("TORRID")) {
      defaultMap.put(Variable.CUSTOMERID, "var33");
      defaultMap.put(Variable.CUSTOMERID2, "cu");
      defaultMap.put(Variable.ORDER_CASH_REWARDS, "torrid_cash_discount");
      return defaultMap;
    }

    if (accountId.startsWith("RALPHLAUREN")) {
      // For GB the defaults are cleared, so only the builder's entries remain. Worked case: isApp
      // false and countryCode "gb" clears the map, the builder returns an empty map, and the
      // caller gets an empty map. For other countries, the builder's entries are laid over the
      // defaults and replace any shared keys.
      if ("GB".equalsIgnoreCase(countryCode)) {
        defaultMap.clear();
      }
      defaultMap.putAll(generateRalphLaurenVariableMap(isApp, countryCode));
      return defaultMap;
    }

    if (accountId.startsWith("CARTERS")){
      defaultMap.put(Variable.PRODUCT_DISCOUNTED_PRICE, "product_discounted_price");
      return defaultMap;
    }

    // Only ids that match none of the prefixes above reach this line, because every prefix branch
    // returns on its own.
    return defaultMap;

  }

  /**
   * Returns a new map that the caller merges, and it is empty when isApp is false. With isApp
   * true, GB gets the long list below, and any other country, null included, gets the eight
   * entries of the else branch. Several keys share one name; for example, CUSTOMER_ID, USER_ID,
   * CLIENTID and CUSTOMERID all map to "evar8", so a lookup by name alone cannot tell them apart.
   */
  private static Map<Variable, String> generateRalphLaurenVariableMap(boolean isApp, String countryCode) {
    Map<Variable, String> map = new HashMap<>();
    if (isApp) {
      if ("GB".equalsIgnoreCase(countryCode)) {
        map.put(Variable.LOGIN_STATE, "evar1");
        map.put(Variable.CUSTOMER_COUNTRY, "evar2");
        map.put(Variable.CUSTOMER_ID, "evar8");
        map.put(Variable.USER_ID, "evar8");
        map.put(Variable.PAGENAME_VAR, "evar10");
        map.put(Variable.FIND_IN_STORE_ZIPCODE, "evar65");
        map.put(Variable.CATEGORY_REPEAT, "evar101");
        map.put(Variable.SEARCH_KEYWORD, "evar86");
        map.put(Variable.ORDER_ID_VALUE, "evar35");
        map.put(Variable.ORDER_ID, "evar35");
        map.put(Variable.CLIENTID, "evar8");
        map.put(Variable.INAPP_RATING_FEEDBACK_SUBMIT, "evar156");
        map.put(Variable.FILTER_SELECT, "evar72");
        map.put(Variable.SORT_SELECT, "evar76");
        map.put(Variable.PAYMENT_MODE, "evar41");
        map.put(Variable.BARCODE_LAT_LONG, "evar157");
        map.put(Variable.BARCODE_SCAN_ID, "evar158");
        map.put(Variable.COUPONS, "evar39");
        map.put(Variable.NOTIFICATION_TITLE, "evar159");
        map.put(Variable.EMAIL_ATTRIBUTION_URL, "evar21");
        map.put(Variable.SUC_CODE, "evar18");
        map.put(Variable.BARCODE_SCAN, "evar19");
        map.put(Variable.CONTENT_SPOTS, "evar97");
        map.put(Variable.PREV_PAGEVIEW_VAR, "prop11");
        map.put(Variable.ADOBE_VISITOR_ID, "evar117");
        map.put(Variable.STORE_ID, "evar160");
        map.put(Variable.COUPON_CODE_APPLIED, "evar39");
        map.put(Variable.LOCATION_ENABLED, "evar164");
        map.put(Variable.PUSH_NOTIFICATION_ENABLED, "evar163");
        map.put(Variable.GEOFENCE_ENABLED, "evar162");
        map.put(Variable.STYLE_REQUEST, "evar161");
        map.put(Variable.CUSTOMERID, "evar8");
        map.put(Variable.NEW_REPEAT_USER, "evar101");
        map.put(Variable.PRODUCT_SKU, "evar28");
        map.put(Variable.PRODUCT_NAME, "evar22");
        map.put(Variable.ORDER_PAYMENT_TYPE, "evar42");
        map.put(Variable.ORDER_SHIPPING_METHOD, "evar43");
        map.put(Variable.PRODUCT_NAME_PDP, "evar22");
        map.put(Variable.APP_VERSION, "evar150");
        map.put(Variable.PAGE_TYPE, "evar12");
        map.put(Variable.COUNTRY, "evar11");
        map.put(Variable.PRODUCT_PRICE_TYPE, "evar24");
        map.put(Variable.SELECTED_PRODUCT_SIZE, "evar70");
        map.put(Variable.SELECTED_PRODUCT_COLOR, "evar71");
        map.put(Variable.PRODUCT_ID_NAME, "evar81");
        map.put(Variable.PRODUCT_GENDER, "evar15");
      } else {
        map.put(Variable.TOP_NAV_LINK_NAME, "eVar34");
        map.put(Variable.SEARCH_KEYWORD, "evar1");
        map.put(Variable.SOCIAL_NETWORK_SHARED_WITH, "evar35");
        map.put(Variable.LOGIN_STATE, "evar36");
        map.put(Variable.MINI_NAV_LINK_NAME, "evar37");
        map.put(Variable.PROFILE_PAGE_LINK_NAME, "evar38");
        map.put(Variable.FOOTER_LINK_NAME, "evar39");
        map.put(Variable.VOTING_ACTION_NAME, "evar40");
      }
    }
    return map;
  }

  /**
   * Builds a standalone map for the first prefix branch, used without any defaults; it stays empty
   * when isApp is false. Most names carry an "s." prefix, but PRODUCTID_VALUE,
   * RR_PRODUCT_IMPRESSIONS and RR_PRODUCT_PLACEMENT do not. Some keys share a name, such as
   * IMAGE_VIEW and SELECTED_PRODUCT_SIZE_COLOR with "s.eVar25".
   */
  private static Map<Variable, String> generateMKVariableMap(boolean isApp) {
    Map<Variable, String> map = new HashMap<>();
    if(isApp){
      map.put(Variable.ADD_TO_CART_LOCATION, "s.eVar9");
      map.put(Variable.ADD_TO_CART_TYPE, "s.eVar19");
      map.put(Variable.APP_TYPE, "s.eVar28");
      map.put(Variable.APP_TYPE_ORDER_CONFIRM, "s.eVar36");
      map.put(Variable.LOGGED_STATE_VAR, "s.eVar30");
      map.put(Variable.LOYALTY_TIER, "s.eVar71");
      map.put(Variable.MKTG_CLOUD_ID, "s.eVar54");
      map.put(Variable.PRODUCTID_VALUE, "productid");
      map.put(Variable.BUNDLE_ID, "s.eVar66");
      map.put(Variable.SELECTED_PRODUCT_SIZE_COLOR, "s.eVar25");
      map.put(Variable.USER_ID, "s.eVar21");
      map.put(Variable.SHIPPING_OPTION, "s.eVar13");
      map.put(Variable.STATE, "s.eVar16");
      map.put(Variable.ZIP_CODE, "s.eVar17");
      map.put(Variable.PAGENAME_VAR, "s.eVar67");
      map.put(Variable.IMAGE_VIEW, "s.eVar25");
      map.put(Variable.CATEGORY_ID_VAR, "s.eVar43");
      map.put(Variable.CATEGORY_L1_VAR, "s.eVar4");
      map.put(Variable.CATEGORY_L2_VAR, "s.eVar5");
      map.put(Variable.CATEGORY_L3_VAR, "s.eVar6");
      map.put(Variable.PRODUCT_BROWSE, "s.eVar1");
      map.put(Variable.CATEGORY_REPEAT, "s.eVar10");
      map.put(Variable.SORT_SELECT_WITH_PREFIX, "s.eVar23");
      map.put(Variable.CUSTOM_QUIZ_ANSWERS, "s.eVar202");
      map.put(Variable.SHIP_TO_ADDRESS_TAG_CART, "s.eVar56");
      map.put(Variable.FIND_IN_STORE_ZIPCODE, "s.eVar38");
      map.put(Variable.NEAREST_STORE, "s.eVar33");
      map.put(Variable.RR_PRODUCT_IMPRESSIONS, "eVar100");
      map.put(Variable.RR_PRODUCT_PLACEMENT, "eVar99");
      map.put(Variable.CONTENT_SPOTS, "s.eVar3");
      map.put(Variable.ORDER_ID, "s.eVar11");
      map.put(Variable.PAYMENT_MODE, "s.eVar12");
      map.put(Variable.STORE_ID, "s.eVar57");
      map.put(Variable.SEARCH_KEYWORD, "s.eVar2");
      map.put(Variable.STYLE_REQUEST, "s.eVar212");
      map.put(Variable.NEW_REPEAT_USER, "s.eVar10");
      map.put(Variable.PUSH_NOTIFICATION_ENABLED, "s.eVar204");
      map.put(Variable.LOCATION_ENABLED, "s.eVar203");
      map.put(Variable.GEOFENCE_ENABLED, "s.eVar205");
    }
    return map;
  }

  /**
   * Chooses one of three base tables. isApp wins over the other flags, and isGa4 wins over isWeb
   * for the names that differ between those two. With all three flags false, the result is an
   * empty map. A new HashMap is built on every call, so createVariableMap can edit the result
   * freely.
   */
  private static Map<Variable, String> getDefaultVariableMap(boolean isApp, boolean isWeb, boolean isGa4) {
    Map<Variable, String> map = new HashMap<>();
    // When a key is put twice, the later value replaces the earlier one. STYLE_REQUEST is set at
    // two places in this block and ends as "evar45".
    if (isApp) {
      map.put(Variable.SEARCH_KEYWORD, "evar1");
      map.put(Variable.ORDER_ID, "evar2");
      map.put(Variable.CLIENTID, "evar3");
      map.put(Variable.FILTER_SELECT, "evar5");
      map.put(Variable.SORT_SELECT, "evar6");
      map.put(Variable.PAYMENT_MODE, "evar7");
      map.put(Variable.BARCODE_LAT_LONG, "evar8");
      map.put(Variable.BARCODE_SCAN_ID, "evar9");
      map.put(Variable.MUSIC_PLAYER_CLIENT_ID, "evar11");
      map.put(Variable.MUSIC_PLAYER_STATE, "evar12");
      map.put(Variable.SHARE_CART, "evar13");
      map.put(Variable.CHAT_VISTOR_ID, "evar14");
      map.put(Variable.NOTIFICATION_TITLE, "evar15");
      map.put(Variable.STATION_NAME_FEEDFM, "evar16");
      map.put(Variable.EMAIL_ATTRIBUTION_URL, "evar17");
      map.put(Variable.EMAIL_ATTRIBUTION_CAMPAIGN, "evar17");
      map.put(Variable.SUC_CODE, "evar18");
      map.put(Variable.CONTENT_SPOTS, "evar20");
      map.put(Variable.PROMO_CODE, "evar21");
      map.put(Variable.ROOT_PAGEVIEW_VAR, "eVar22");
      map.put(Variable.PREV_PAGEVIEW_VAR, "eVar23");
      map.put(Variable.STORE_ID, "evar25");
      map.put(Variable.ADOBE_VISITOR_ID, "eVar24");
      map.put(Variable.STYLE_REQUEST, "evar25");
      map.put(Variable.GEOFENCE_ENABLED, "evar28");
      map.put(Variable.PUSH_NOTIFICATION_ENABLED, "evar29");
      map.put(Variable.LOCATION_ENABLED, "evar30");
      map.put(Variable.COUPON_CODE_APPLIED, "evar31");
      map.put(Variable.COUPON_CODE_DISCARDED, "evar32");
      map.put(Variable.USER_AUTHENTICATED, "app.user_authenticated");
      map.put(Variable.USER_REGISTERED, "app.user_registered");
      map.put(Variable.USER_ANONYMOUS, "app.user_anonymous");
      map.put(Variable.QUIZ_ANSWERS, "evar46");
      map.put(Variable.STYLE_REQUEST, "evar45");
      map.put(Variable.CUSTOM_QUIZ_ANSWERS, "var44");
      map.put(Variable.CAMPAIGN_SOURCE, "evar50");
      map.put(Variable.CAMPAIGN_VALUE, "evar51");
      map.put(Variable.INAPP_RATING_FEEDBACK_SUBMIT, "evar4");
      map.put(Variable.BARCODE_SCAN, "evar19");
    } else if (isWeb || isGa4) {
      // Only these twelve keys differ between the two web-style tables; the entries after this
      // if/else are the same whether isGa4 or only isWeb is set.
      if (isGa4) {
        map.put(Variable.SEARCH_KEYWORD, "search_term");
        map.put(Variable.COUPONS, "coupon");
        map.put(Variable.ORDER_COUPONS, "coupon");
        map.put(Variable.ORDER_ID, "transaction_id");
        map.put(Variable.PRODUCT_BRAND, "item_brand");
        map.put(Variable.PRODUCT_ID, "item_id");
        map.put(Variable.PRODUCT_NAME, "item_name");
        map.put(Variable.PRODUCT_CATEGORY, "item_category");
        map.put(Variable.ORDER_SHIPPING, "shipping");
        map.put(Variable.ORDER_TAX, "tax");
        map.put(Variable.ORDER_TOTAL, "value");
        map.put(Variable.ORDER_CURRENCY, "currency");
      } else {
        map.put(Variable.SEARCH_KEYWORD, "var1");
        map.put(Variable.COUPONS, "var10");
        map.put(Variable.ORDER_COUPONS, "order_coupons");
        map.put(Variable.ORDER_ID, "order_id");
        map.put(Variable.PRODUCT_BRAND, "product_brand");
        map.put(Variable.PRODUCT_ID, "product_id");
        map.put(Variable.PRODUCT_NAME, "product_name");
        map.put(Variable.PRODUCT_CATEGORY, "product_category");
        map.put(Variable.ORDER_SHIPPING, "order_shipping");
        map.put(Variable.ORDER_TAX, "order_tax");
        map.put(Variable.ORDER_TOTAL, "order_total");
        map.put(Variable.ORDER_CURRENCY, "order_currency");
      }
      // These are the names shared by the web and isGa4 tables. EMAIL_ATTRIBUTION_URL here is the
      // entry that the second prefix branch removes. Some names serve two keys; for example,
      // PROMO_CODE and ROOT_PAGEVIEW_VAR both map to "var21".
      map.put(Variable.ORDER_ID_VALUE, "var2");
      map.put(Variable.CLIENTID, "var3");
      map.put(Variable.FILTER_SELECT, "var5");
      map.put(Variable.SORT_SELECT, "var6");
      map.put(Variable.PAYMENT_MODE, "var7");
      map.put(Variable.BARCODE_LAT_LONG, "var8");
      map.put(Variable.BARCODE_SCAN_ID, "var9");
      map.put(Variable.MUSIC_PLAYER_CLIENT_ID, "var11");
      map.put(Variable.MUSIC_PLAYER_STATE, "var12");
      map.put(Variable.NOTIFICATION_TITLE, "var15");
      map.put(Variable.EMAIL_ATTRIBUTION_URL, "ps_email_attributions");
      map.put(Variable.ORDER_PAYMENT_TYPE, "order_payment_type");
      map.put(Variable.ORDER_DISCOUNT, "order_discount");
      map.put(Variable.ORDER_REWARD_TOTAL, "order_reward_total");
      map.put(Variable.ORDER_CASH_REWARDS, "order_cash_rewards");
      map.put(Variable.ORDER_GIFTCARD_APPLIED, "order_giftcard");
      map.put(Variable.ORDER_SHIPPING_METHOD, "order_shipping_method");
      map.put(Variable.ORDER_REWARDS, "order_rewards");
      map.put(Variable.ORDER_GIFTCARDS, "order_giftcards");
      map.put(Variable.ORDER_GIFTMESSAGE, "order_giftmesssage");
      map.put(Variable.ORDER_SUBTOTAL, "order_subtotal");
      map.put(Variable.CUSTOMER_CITY, "customer_city");
      map.put(Variable.CUSTOMER_COUNTRY, "customer_country");
      map.put(Variable.CUSTOMER_ID, "customer_id");
      map.put(Variable.EMAILID_USER, "customer_email");
      map.put(Variable.CUSTOMER_POSTAL_CODE, "customer_postal_code");
      map.put(Variable.CUSTOMER_STATE, "customer_state");
      map.put(Variable.ORDER_SHIPPING_DESTINATION, "order_shipping_destination");
      map.put(Variable.PRODUCT_SKU, "product_sku");
      map.put(Variable.PRODUCT_SIZE, "product_size");
      map.put(Variable.PRODUCT_COLOR, "product_color");
      map.put(Variable.PRODUCT_UNIT_PRICE, "product_unit_price");
      map.put(Variable.PRODUCT_QUANTITY, "product_quantity");
      map.put(Variable.PRODUCT_FINAL_PRICE, "product_final_price");
      map.put(Variable.PRODUCT_STORE, "product_store");
      map.put(Variable.GEOFENCE_ENABLED, "var28");
      map.put(Variable.PUSH_NOTIFICATION_ENABLED, "var29");
      map.put(Variable.LOCATION_ENABLED, "var30");
      map.put(Variable.COUPON_CODE_APPLIED, "var31");
      map.put(Variable.COUPON_CODE_DISCARDED, "var32");
      map.put(Variable.CUSTOM_QUIZ_ANSWERS, "var44");
      map.put(Variable.STYLE_REQUEST, "var45");
      map.put(Variable.QUIZ_ANSWERS, "var46");
      map.put(Variable.CAMPAIGN_SOURCE, "evar50");
      map.put(Variable.CAMPAIGN_VALUE, "evar51");
      map.put(Variable.STORE_ID_BOPIS, "var52");
      map.put(Variable.STORE_ID, "var25");
      map.put(Variable.INAPP_RATING_FEEDBACK_SUBMIT, "var4");
      map.put(Variable.SHARE_CART, "var13");
      map.put(Variable.PROMO_CODE, "var21");
      map.put(Variable.ROOT_PAGEVIEW_VAR, "var21");
      map.put(Variable.PREV_PAGEVIEW_VAR, "var22");
      map.put(Variable.PRODUCT_SOURCE_SKU, "source_sku");
      map.put(Variable.PRODUCT_ORIGINAL_PRICE, "product_original_price");
      map.put(Variable.USER_AUTHENTICATED, "user_authenticated");
      map.put(Variable.USER_REGISTERED, "user_registered");
      map.put(Variable.USER_ANONYMOUS, "user_anonymous");
      map.put(Variable.IPV4_ADDRESS, "customer_ip_address");
      map.put(Variable.IS_MOBILE, "is_mobile");
      map.put(Variable.CHAT_VISTOR_ID, "var14");
    }
    // The returned map is mutable and unshared. When no platform flag is set it is empty, and it
    // stays empty unless a prefix branch in createVariableMap adds entries.
    return map;
  }
}
