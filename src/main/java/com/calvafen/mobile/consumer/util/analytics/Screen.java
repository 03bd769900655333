/*
 * Defines the screen identifiers used for analytics, along with two lookup tables built once when
 * the class initializes. screenTypeMap maps a screen identifier to the type string recorded for
 * it. screenMapFactory maps a few identifiers to replacement names. The static block fills both
 * maps with shared defaults first, then reads the merchant id from CalvaFenSettings and overwrites
 * or adds entries for one of two merchant-id substrings. Reading the String constants alone does
 * not run that block, because they are compile-time constants inlined at their use sites; the
 * first access to either map does run it, and later changes to the merchant id are never
 * reflected.
 */
package com.calvafen.mobile.consumer.util.analytics;

import com.calvafen.mobile.consumer.CalvaFenSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Used only through static members; nothing here reads or keeps instance state.
 */
public class Screen {

    /**
     * These display-style paths, down to MANAGE_PAYMENT_METHOD_CLOSE, get screenTypeMap entries
     * that map to themselves, while most of the upper-case tokens further down map to a coarser
     * category string.
     */
    public static final String STORE_LOCATOR = "Store Locator";
    public static final String STORE_LOCATOR_AUTO = "Store Locator > Auto Search";
    public static final String QUIZ_START = "Style Quiz > Start";
    public static final String QUIZ_CLOSE = "Style Quiz > Close";
    public static final String QUIZ_BACK = "Style Quiz > Back";
    public static final String CHAT_LAUNCH = "STYLE_CHAT > LAUNCH";
    public static final String STYLE_CHAT_CANCEL = "Style Chat > Cancel";
    public static final String STYLE_REQUEST = "STYLE_REQUEST > GET_STYLED";
    public static final String STYLE_CHAT_HOME = "STYLE_CHAT > HOME";
    public static final String STYLE_CHAT_NEW = "STYLE_CHAT > NEW_STYLE_REQUEST";
    public static final String STYLE_PAST_CHAT = "STYLE_CHAT > PAST_CHAT";
    public static final String SIGN_IN_SCREEN = "Register:App:Sgn In";
    public static final String SIGN_UP_SCREEN = "Register:App";
    public static final String MANAGE_SHIPPING_ADDRESS = "Checkout:manage_shipping_address";
    public static final String MANAGE_SHIPPING_METHOD_ADDRESS_CLOSE = "checkout:shipping:close";
    public static final String THREE60_VIDEO_VIEW = "Three60 View";
    public static final String MANAGE_BILLING_ADDRESS = "Checkout:manage_billing_address";
    public static final String MANAGE_PAYMENT_METHOD = "Checkout:payment_popup";
    public static final String MANAGE_BILLING_ADDRESS_CLOSE = "Checkout:manage_billing_address:close";
    public static final String MANAGE_PAYMENT_METHOD_CLOSE = "Checkout:manage_payment_method:close";
    public static final String ADDRESS = "ADDRESS";
    public static final String ADS_LOYALTY = "ADS_LOYALTY";
    public static final String BUY_NOW = "BUY_NOW";
    public static final String CART = "CART";
    public static final String CATEGORY_BROWSE = "CATEGORY_BROWSE";
    public static final String CHAT = "CHAT";
    public static final String CHECKOUT = "CHECKOUT";
    public static final String COLLECTIONS = "COLLECTIONS";
    public static final String COLLECTION_DETAIL = "COLLECTION_DETAIL";
    public static final String DELIVERY = "DELIVERY";
    public static final String DELIVERY_CONFIRMATION = "DELIVERY_CONFIRMATION";
    public static final String DELIVERY_DETAIL = "DELIVERY_DETAILS";
    public static final String EVENT_DETAIL = "EVENT_DETAIL";
    public static final String EVENT_USE_NOW = "EVENT_USE_NOW";
    public static final String FEEDFM = "FEEDFM";
    public static final String FORCED_UPDATE = "FORCED_UPDATE";
    public static final String FULL_IMAGE = "FULL_IMAGE";
    public static final String HOME = "HOME";
    public static final String INSTAGRAM_DETAIL = "INSTAGRAM_DETAIL";
    public static final String INSTAGRAM_FEED = "INSTAGRAM_FEED";
    public static final String IN_APP_RATING = "IN_APP_RATING";
    public static final String IN_APP_RATING_FEEDBACK = "IN_APP_RATING_FEEDBACK";
    public static final String IN_APP_RATING_RATE_IT = "IN_APP_RATING_RATE_IT";
    public static final String IN_APP_RATING_THANK_YOU = "IN_APP_RATING_THANK_YOU";
    public static final String LAYOUT = "LAYOUT";
    public static final String LICENSES = "LICENSES";
    public static final String LOGIN_OPTIONS = "LOGIN_OPTIONS";
    public static final String LOYALTY = "LOYALTY";
    public static final String MANAGE_ADDRESSES = "MANAGE_ADDRESSES";
    public static final String MANAGE_PAYMENT_CARDS = "MANAGE_PAYMENT_CARDS";
    public static final String MESSAGEDETAIL = "MESSAGE_DETAIL";
    public static final String MESSAGEINBOX = "MESSAGE_INBOX";
    public static final String NOTIFICATIONS = "NOTIFICATIONS";
    public static final String ORDER_DETAILS = "ORDER_DETAILS";
    public static final String ORDER_HISTORY = "ORDER_HISTORY";
    public static final String ORDER_RECEIPT = "ORDER_RECEIPT";
    /**
     * The map key is the constant's value, not its name, so PAGE_LAYOUT is stored under
     * "LAYOUTTAB" and stays a separate key from LAYOUT, even though both map to "Home".
     */
    public static final String PAGE_LAYOUT = "LAYOUTTAB";
    public static final String PAYMENT_CARD = "PAYMENT_CARD";
    public static final String PREDEFINED_SEARCH = "PREDEFINED_SEARCH";
    public static final String PRODUCT_BUNDLE = "PRODUCT_BUNDLE";
    public static final String PRODUCT_DETAIL = "PRODUCT_DETAIL";
    public static final String PRODUCT_REVIEW = "PRODUCT_REVIEW";
    public static final String PRODUCT_REVIEW_LIST = "PRODUCT_REVIEW_LIST";
    /**
     * Callers looking up by raw string must use the value: this screen is keyed as "SEARCH", and
     * DELIVERY_DETAIL is keyed as "DELIVERY_DETAILS".
     */
    public static final String PRODUCT_SEARCH = "SEARCH";
    public static final String PRODUCT_WEB_VIEW = "PRODUCT_WEB_VIEW";
    public static final String PROMOTION_DETAIL = "PROMOTION_DETAIL";
    public static final String PROMOTION_USE_NOW = "PROMOTION_USE_NOW";
    public static final String REWARD_SELECTION = "REWARD_SELECTION";
    public static final String SAVE_FOR_LATER = "SAVE_FOR_LATER";
    public static final String SEARCH_FILTER = "SEARCH_FILTER";
    public static final String SEARCH_RESULTS = "Search Results";
    public static final String SEARCH_SORT = "SEARCH_SORT";
    public static final String SIGN_IN = "SIGN_IN";
    /**
     * Holds the same string as SIGN_IN_SCREEN, so both constants address a single screenTypeMap
     * entry, which maps "Register:App:Sgn In" to itself.
     */
    public static final String SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER = "Register:App:Sgn In";
    public static final String SIGN_UP = "SIGN_UP";
    public static final String SIZE_GUIDE = "SIZE_GUIDE";
    public static final String STORE_DETAIL = "STORE_DETAIL";
    public static final String STORE_SEARCH = "STORE_SEARCH";
    public static final String STORE_WEB_VIEW = "STORE_WEB_VIEW";
    public static final String SUBSCRIPTION_CONFIRMATION = "SUBSCRIPTION_CONFIRMATION";
    public static final String SUBSCRIPTION_DETAILS = "SUBSCRIPTION_DETAILS";
    public static final String VIDEO = "VIDEO";
    public static final String VIMEO_VIDEO = "VIMEO_VIDEO";
    public static final String WEB = "WEB";
    public static final String WISHLIST = "WISHLIST";

    /**
     * Screen identifier to reported type. Identifiers given no entry by the static block, such as
     * VIDEO, VIMEO_VIDEO, BUY_NOW, MESSAGEINBOX or COLLECTIONS, return null from get. The map is
     * final but not read-only, and nothing here guards later writes from other threads.
     */
    public static final Map<String, String> screenTypeMap = new HashMap<>();

    /**
     * Holds only the five keys written by createDefaultScreenMapFactory, some of them possibly
     * overridden by a merchant branch, so a lookup of any other screen returns null.
     */
    public static final Map<String, String> screenMapFactory = new HashMap<>();

    static {
        // Many screens collapse onto one category here: for example, ORDER_HISTORY, SIGN_IN and
        // PAYMENT_CARD all yield "Myaccount", and the three search sub-screens yield "Search".
        screenTypeMap.put(WEB, "URL");
        screenTypeMap.put(PRODUCT_DETAIL, "Product");
        screenTypeMap.put(PRODUCT_BUNDLE, "PRODUCT_BUNDLE");
        screenTypeMap.put(PROMOTION_DETAIL, "Promotion");
        screenTypeMap.put(PROMOTION_USE_NOW, "Promotion");
        screenTypeMap.put(LOGIN_OPTIONS, "Myaccount");
        screenTypeMap.put(CART, "CART");
        screenTypeMap.put(CHECKOUT, "Checkout");
        screenTypeMap.put(ORDER_HISTORY, "Myaccount");
        screenTypeMap.put(ORDER_DETAILS, "Myaccount");
        screenTypeMap.put(NOTIFICATIONS, "Myaccount");
        // "MAIN", "SETTINGS" and "BARCODE_SCAN" are bare literals with no matching constant, so a
        // caller must pass exactly these strings to hit these entries.
        screenTypeMap.put("MAIN", "Home");
        screenTypeMap.put(FEEDFM, "Home");
        screenTypeMap.put(STORE_SEARCH, "Store Locator");
        screenTypeMap.put(MANAGE_ADDRESSES, "Myaccount");
        screenTypeMap.put(MANAGE_PAYMENT_CARDS, "Myaccount");
        screenTypeMap.put(HOME, "Home");
        screenTypeMap.put(ADDRESS, "Myaccount");
        screenTypeMap.put(SIGN_UP, "Myaccount");
        screenTypeMap.put(SIGN_IN, "Myaccount");
        screenTypeMap.put(WISHLIST, "Wishlist");
        screenTypeMap.put(PAYMENT_CARD, "Myaccount");
        screenTypeMap.put(LAYOUT, "Home");
        screenTypeMap.put(PAGE_LAYOUT, "Home");
        screenTypeMap.put("SETTINGS", "Home");
        screenTypeMap.put(PRODUCT_SEARCH, "Search");
        screenTypeMap.put(STORE_DETAIL, "Store Locator");
        screenTypeMap.put(PRODUCT_WEB_VIEW, "Product");
        screenTypeMap.put(LICENSES, "Home");
        screenTypeMap.put(ORDER_RECEIPT, "Receipt");
        screenTypeMap.put("BARCODE_SCAN", "Search");
        screenTypeMap.put(PREDEFINED_SEARCH, "Search");
        screenTypeMap.put(SEARCH_SORT, "Search");
        screenTypeMap.put(SEARCH_FILTER, "Search");
        screenTypeMap.put(STORE_WEB_VIEW, "Store Locator");
        screenTypeMap.put(FULL_IMAGE, "Product");
        screenTypeMap.put(SIZE_GUIDE, "Product");
        screenTypeMap.put(PRODUCT_REVIEW, "Product");
        screenTypeMap.put(PRODUCT_REVIEW_LIST, "Product");
        screenTypeMap.put(CATEGORY_BROWSE, "Category");
        screenTypeMap.put(INSTAGRAM_DETAIL, "Shopthelook");
        screenTypeMap.put(IN_APP_RATING, "Home");
        screenTypeMap.put(IN_APP_RATING_FEEDBACK, "Home");
        screenTypeMap.put(IN_APP_RATING_THANK_YOU, "Home");
        screenTypeMap.put(IN_APP_RATING_RATE_IT, "Home");
        screenTypeMap.put(LOYALTY, "Myaccount");
        screenTypeMap.put(INSTAGRAM_FEED, "Shopthelook");
        screenTypeMap.put(SIZE_GUIDE, "Product");
        screenTypeMap.put(REWARD_SELECTION, "Checkout");
        screenTypeMap.put(ADS_LOYALTY, "Myaccount");
        screenTypeMap.put(EVENT_DETAIL, "Event");
        screenTypeMap.put(EVENT_USE_NOW, "Event");
        screenTypeMap.put(CHAT, "HOME");
        screenTypeMap.put(FORCED_UPDATE, "Home");

        // From here on each key maps to itself, so the reported type equals the identifier; for
        // example, get(QUIZ_START) returns "Style Quiz > Start".
        screenTypeMap.put(SIGN_IN_SCREEN, SIGN_IN_SCREEN);
        screenTypeMap.put(QUIZ_START, QUIZ_START);
        screenTypeMap.put(QUIZ_CLOSE, QUIZ_CLOSE);
        screenTypeMap.put(QUIZ_BACK, QUIZ_BACK);
        screenTypeMap.put(CHAT_LAUNCH, CHAT_LAUNCH);
        screenTypeMap.put(STYLE_CHAT_CANCEL, STYLE_CHAT_CANCEL);
        screenTypeMap.put(STYLE_CHAT_HOME, STYLE_CHAT_HOME);
        screenTypeMap.put(STORE_LOCATOR_AUTO, STORE_LOCATOR_AUTO);
        screenTypeMap.put(STORE_LOCATOR, STORE_LOCATOR);
        screenTypeMap.put(MANAGE_SHIPPING_ADDRESS, MANAGE_SHIPPING_ADDRESS);
        screenTypeMap.put(SIGN_IN_SCREEN, SIGN_IN_SCREEN);
        screenTypeMap.put(SIGN_UP_SCREEN, SIGN_UP_SCREEN);
        screenTypeMap.put(MANAGE_SHIPPING_METHOD_ADDRESS_CLOSE, MANAGE_SHIPPING_METHOD_ADDRESS_CLOSE);
        screenTypeMap.put(THREE60_VIDEO_VIEW, THREE60_VIDEO_VIEW);
        screenTypeMap.put(MANAGE_BILLING_ADDRESS, MANAGE_BILLING_ADDRESS);
        screenTypeMap.put(MANAGE_PAYMENT_METHOD, MANAGE_PAYMENT_METHOD);
        screenTypeMap.put(MANAGE_BILLING_ADDRESS_CLOSE, MANAGE_BILLING_ADDRESS_CLOSE);
        screenTypeMap.put(MANAGE_PAYMENT_METHOD_CLOSE, MANAGE_PAYMENT_METHOD_CLOSE);
        screenTypeMap.put(DELIVERY, DELIVERY);
        screenTypeMap.put(DELIVERY_DETAIL, DELIVERY_DETAIL);
        screenTypeMap.put(DELIVERY_CONFIRMATION, DELIVERY_CONFIRMATION);
        screenTypeMap.put(SUBSCRIPTION_DETAILS, SUBSCRIPTION_DETAILS);
        screenTypeMap.put(SUBSCRIPTION_CONFIRMATION, SUBSCRIPTION_CONFIRMATION);
        screenTypeMap.put(SAVE_FOR_LATER, SAVE_FOR_LATER);
        
        // defaults go in first so the merchant specific settings below can override them
        createDefaultScreenMapFactory();

        // Uses a case-sensitive substring test, checked in order, so an id containing both
        // substrings takes only this first branch. The id must be non-null when the class
        // initializes, since contains is called on it directly; otherwise initialization itself
        // fails.
        if (CalvaFenSettings.getString(CalvaFenSettings.Setting.MERCHANT_ID).contains("MICHAELKOR")) {
            // Most puts in this branch replace the category default with the identifier itself;
            // for example, WISHLIST now yields "WISHLIST" instead of "Wishlist", and LOGIN_OPTIONS
            // yields "LOGIN_OPTIONS" instead of "Myaccount".
            screenTypeMap.put(FULL_IMAGE, FULL_IMAGE);
            screenTypeMap.put(LOGIN_OPTIONS, LOGIN_OPTIONS);
            screenTypeMap.put(WISHLIST, WISHLIST);
            screenTypeMap.put(LOYALTY, LOYALTY);
            screenTypeMap.put(MANAGE_ADDRESSES, MANAGE_ADDRESSES);
            screenTypeMap.put(ADDRESS, ADDRESS);
            // Unlike its neighbours, MANAGE_PAYMENT_CARDS takes PAYMENT_CARD's value, so
            // get(MANAGE_PAYMENT_CARDS) returns "PAYMENT_CARD".
            screenTypeMap.put(MANAGE_PAYMENT_CARDS, PAYMENT_CARD);
            screenTypeMap.put(ORDER_DETAILS, ORDER_DETAILS);
            screenTypeMap.put(ORDER_HISTORY, ORDER_HISTORY);
            screenTypeMap.put(NOTIFICATIONS, "NOTIFICATION_HISTORY");
            screenTypeMap.put(CHAT, CHAT);
            screenTypeMap.put(SEARCH_FILTER, SEARCH_FILTER);
            screenTypeMap.put(SEARCH_SORT, SEARCH_SORT);
            // Since HashMap.put replaces an existing value anyway, these remove and put pairs end
            // with CART mapped to "Shopping Cart", ORDER_RECEIPT to "checkout:confirmation" and
            // HOME to "HOME". CART is absent only until its put further down, and nothing reads
            // the map in between.
            screenTypeMap.remove(CART);
            screenTypeMap.remove(ORDER_RECEIPT);
            screenTypeMap.put(ORDER_RECEIPT, "checkout:confirmation");
            screenTypeMap.remove(HOME);
            screenTypeMap.put(HOME, HOME);
            // This literal key is the same string that screenMapFactory gives PRODUCT_BUNDLE in
            // this branch, and it maps to itself.
            screenTypeMap.put("KORS STYLE", "KORS STYLE");
            // Replaces the shared default "Product", while PRODUCT_WEB_VIEW, FULL_IMAGE's
            // neighbours and the review screens keep "Product" unless reassigned here.
            screenTypeMap.put(PRODUCT_DETAIL, "Product Detail");
            screenTypeMap.put(CART, "Shopping Cart");
            // These two override defaults that are already present: CART changes from "CART" to
            // "Shopping Cart", and PRODUCT_BUNDLE from "PRODUCT_BUNDLE" to the literal added to
            // screenTypeMap above.
            screenMapFactory.put(CART, "Shopping Cart");
            screenMapFactory.put(PRODUCT_BUNDLE, "KORS STYLE");
        } else if (CalvaFenSettings.getString(CalvaFenSettings.Setting.MERCHANT_ID).contains("LULUS")) {
            // Adds a bare literal key with no matching constant; existing category entries for
            // this merchant stay at their shared defaults.
            screenTypeMap.put("Loves", "Loves");

            // Overrides three of the five defaults, so for this merchant get(WISHLIST) returns
            // "LOVES", while PRODUCT_BUNDLE and CART keep their identity mappings.
            screenMapFactory.put(COLLECTIONS, "WISHLISTS");
            screenMapFactory.put(COLLECTION_DETAIL, "WISHLIST_DETAIL");
            screenMapFactory.put(WISHLIST, "LOVES");
        }
    }

    /**
     * Writes an identity entry for each of five keys, so without a merchant override get(CART)
     * returns "CART". Because put replaces values, any merchant branch that runs afterwards wins
     * for the keys it touches.
     */
    private static void createDefaultScreenMapFactory() {
        screenMapFactory.put(WISHLIST, WISHLIST);
        screenMapFactory.put(COLLECTIONS, COLLECTIONS);
        screenMapFactory.put(COLLECTION_DETAIL, COLLECTION_DETAIL);
        screenMapFactory.put(PRODUCT_BUNDLE, PRODUCT_BUNDLE);
        screenMapFactory.put(CART, CART);
    }

}
