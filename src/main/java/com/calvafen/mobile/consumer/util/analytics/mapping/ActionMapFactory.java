/*
 * Builds the table that turns each analytics Action into the event name or code sent for a given
 * merchant and country. createActionMap is the only entry point. The merchant id in MK_MERCH_ID
 * gets a fixed map of its own. A second merchant id gets the shared default map, either with a few
 * codes laid over it or, for country GB, replaced by its own full table. Every other id gets the
 * default map alone, and the default map's names depend on two flags. Every call builds fresh
 * HashMaps and the class keeps no mutable state, so callers may change the result freely.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Factory for creating Analytic Action maps based on merchant
 */
public class ActionMapFactory {

    /**
     * Merchant id whose map depends on the country code; it is matched with String.equals, so case
     * and whitespace must match exactly.
     */
    private final static String RALPH_LAUREN_MERCH_ID = "RALPHLAUREN178933";
    /**
     * Merchant id whose map is built without the default map; createActionMap tests it first.
     */
    private final static String MK_MERCH_ID = "MICHAELKORS585745";

    /**
     * Returns a new mutable map. For MK_MERCH_ID the other arguments are not read. Example:
     * merchId "X", useCustomName true, countryCode "US" gives the default map, with ADD_TO_CART
     * mapped to "add_to_cart" and ADD_ADDRESS mapped to "ADD_ADDRESS".
     */
    public static Map<Action, String> createActionMap(String merchId, boolean useCustomName,
                                                      boolean onlyCrashlytics, boolean useFabricLogger,
                                                      String countryCode) {
        // equals is called on the constant, so a null merchId fails the test and falls to the
        // default path instead of throwing.
        if (MK_MERCH_ID.equals(merchId)) {
            // This map has no default entries, so actions it does not list, such as SEARCH or
            // LOG_OUT, are absent and Map.get returns null for them.
            return generateMKActionMap();
        } else {
            // The default map is copied into its own HashMap before any merchant entries are
            // applied.
            Map<Action, String> actionMap = new HashMap<>(
                    getDefaultActionMap(useCustomName, onlyCrashlytics, useFabricLogger)
            );

            // For any other merchant id, including null, the default map is returned unchanged.
            if (RALPH_LAUREN_MERCH_ID.equals(merchId)) {
                // This merchant has different action IDs only for GB
                // So for GB, ditch the basic action map and only use their custom events
                if ("GB".equalsIgnoreCase(countryCode)) {
                    // Clearing must come before putAll, because the reverse order would wipe the
                    // merchant entries too. With "gb" or "GB" the result holds only the GB table,
                    // so the flags have no effect: ADD_TO_CART ends as "scAdd" whatever
                    // useCustomName is.
                    actionMap.clear();
                }
                // Outside GB this lays eleven entries over the default map, replacing keys it
                // shares. With useCustomName true, SEARCH changes from "search" to "event26" and
                // CHANGE_TAB from "CHANGE_TAB" to "event5", while ADD_TO_CART keeps "add_to_cart".
                actionMap.putAll(generateRalphLaurenActionMap(countryCode));
            }
            return actionMap;
        }
    }

    /**
     * A null countryCode fails equalsIgnoreCase and takes the short non-GB branch, so only the
     * eleven overlay entries are returned.
     */
    private static Map<Action,String> generateRalphLaurenActionMap(String countryCode) {
        Map<Action,String> actionMap = new HashMap<>();
        // Different action IDs for GB
        if ("GB".equalsIgnoreCase(countryCode)) {
            // Each key maps to its own code, but several actions share one. NAV_MENU and TAB_0 to
            // TAB_3 all map to "event12", so the map cannot be reversed from a code back to a
            // single action.
            actionMap.put(Action.ADD_ADDRESS, "event329");
            actionMap.put(Action.ADD_PAYMENT_CARD, "event330");
            actionMap.put(Action.ADD_REVIEW, "event385");
            actionMap.put(Action.ADD_TO_CART, "scAdd");
            actionMap.put(Action.ADD_TO_COLLECTION, "event390");
            actionMap.put(Action.ADD_TO_WISHLIST, "event120");
            actionMap.put(Action.BAD_PROMO_CODE, "event337");
            actionMap.put(Action.BARCODE_SCAN, "event338");
            actionMap.put(Action.CANCEL_CHECKOUT, "event381");
            // An empty string keeps the key present with a blank value. This differs from an
            // absent key, for which Map.get returns null; containsKey tells the two cases apart.
            actionMap.put(Action.CART_QUANTITY, "");  // None Defined by client
            actionMap.put(Action.CATEGORY_PRODUCTS, "event358");
            actionMap.put(Action.CATEGORY_SELECTED, "event357");
            actionMap.put(Action.CHANGE_TAB, "event29");
            actionMap.put(Action.CHAT_FAILED, "");   // None Defined by client
            actionMap.put(Action.CHAT_FINISHED, "event53");
            actionMap.put(Action.CHAT_STARTED, "event52");
            actionMap.put(Action.CLEAR_ALL, "");   // None Defined by client
            actionMap.put(Action.CONFIG_DOWNLOAD_ERROR_WITH_TI, "event397");

            actionMap.put(Action.COUPON_APPLIED, "event382");
            actionMap.put(Action.COUPON_DISCARDED, "event383");
            actionMap.put(Action.CREATE_COLLECTION, "event392");
            actionMap.put(Action.CURRENT_LOCATION, "event346");
            actionMap.put(Action.DEBUG_MODE, "event399");
            actionMap.put(Action.DELETE_ADDRESS, "event331");
            actionMap.put(Action.DELETE_PAYMENT_CARD, "event332");
            actionMap.put(Action.DETAIL, "event335");
            actionMap.put(Action.DIAL_NUMBER, "event336");
            actionMap.put(Action.EDIT_ADDRESS, "event333");
            actionMap.put(Action.EDIT_PAYMENT_CARD, "event334");
            actionMap.put(Action.EDIT_REVIEW, "event387");
            actionMap.put(Action.FACEBOOK_LOGIN, "");   // None Defined by client
            actionMap.put(Action.FEEDFM_STATION_PLAYED, ""); // None Defined by client
            actionMap.put(Action.FILTER_BUTTON, "event2");
            actionMap.put(Action.FILTER_SELECT,  "event350");
            actionMap.put(Action.FIND_IN_STORE, "event348");
            actionMap.put(Action.GET_DIRECTIONS, "event347");
            actionMap.put(Action.GRID_VIEW, "event351");
            actionMap.put(Action.HAMBURGER_OPTION, "event356");
            actionMap.put(Action.HAMBURGER_SUBMENU, "event359");
            actionMap.put(Action.INAPP_RATING_DISMISS, "event370");
            actionMap.put(Action.INAPP_RATING_FEEDBACK_DISMISS, "event371");
            actionMap.put(Action.INAPP_RATING_FEEDBACK_SUBMIT, "event372");
            actionMap.put(Action.INAPP_RATING_SHOWN, "event373");
            actionMap.put(Action.INAPP_RATING_SHOWN_ON_ORDERS, "event367");
            actionMap.put(Action.INAPP_RATING_SHOWN_ON_USAGE, "event368");
            actionMap.put(Action.INSTAGRAM_DEEPLINK, "event366");
            actionMap.put(Action.INSTAGRAM_ENTITY_DETAIL, "event365");
            actionMap.put(Action.INSTAGRAM_POST_DETAIL, "event361");
            actionMap.put(Action.INSTAGRAM_POST_DETAIL_NEXT, "event362");
            actionMap.put(Action.INSTAGRAM_POST_DETAIL_PREV, "event363");
            actionMap.put(Action.INSTAGRAM_PRODUCT_DETAIL, "event364");
            actionMap.put(Action.LAYOUT,  "event352");
            actionMap.put(Action.LIST_VIEW,  "event353");
            actionMap.put(Action.LOG_OUT, "");   // None Defined by client
            actionMap.put(Action.LOW_MEMORY_WARNING_OCCURED, "event398");
            actionMap.put(Action.MAP_VIEW, "event354");
            actionMap.put(Action.NAV_MENU, "event12");
            actionMap.put(Action.NEW_INSTALL, "event400");
            actionMap.put(Action.NOTIFICATION_RECEIVED,  "event395");
            actionMap.put(Action.NOTIFICATION_VIEWED, "event374");
            actionMap.put(Action.NOTIFY_ME_ENGAGEMENT, "event99");

            // The four unsubscribe actions map to the Action's own value field rather than to an
            // event code. They are the only entries in this table that read from the enum.
            actionMap.put(Action.UNSUBSCRIBE_NOTIFY_ME_ENGAGEMENT,
                    Action.UNSUBSCRIBE_NOTIFY_ME_ENGAGEMENT.value);
            actionMap.put(Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG,
                    Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG.value);
            actionMap.put(Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_CLOSE,
                    Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_CLOSE.value);
            actionMap.put(Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_ACCEPT,
                    Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_ACCEPT.value);
            actionMap.put(Action.NO_FEEDBACK, "event369");
            // Some values hold two codes separated by a comma and a space. The MK_MERCH_ID map
            // writes such values with a bare comma, as in "event22,event57".
            actionMap.put(Action.NULL_SEARCH, "event75, event94");
            actionMap.put(Action.ORDER_DETAIL, "");  // None Defined by client
            actionMap.put(Action.PIXEL_FIRED,  "");  // None Defined by client
            actionMap.put(Action.PLACED_ORDER_THANK_YOU,  ""); // None Defined by client
            actionMap.put(Action.PLACE_ORDER, "purchase");
            actionMap.put(Action.POLL_QUIZ_SUBMIT, "event394");
            actionMap.put(Action.PROCEED_TO_CHECKOUT, "event14, scCheckout");
            actionMap.put(Action.PRODUCT_SHARE_PDP, "event386");
            actionMap.put(Action.PROMO_APPLIED, "event16");
            actionMap.put(Action.REGISTER_GEOFENCES_OFFLINE, "event396");
            actionMap.put(Action.REMOVE_COLLECTION, "event391");
            actionMap.put(Action.REMOVE_FACET, "");  // None Defined by client
            actionMap.put(Action.REMOVE_FROM_CART, "scRemove");
            actionMap.put(Action.REMOVE_FROM_COLLECTION, "event389");
            actionMap.put(Action.REMOVE_FROM_WISHLIST, "event119");
            // REMOVE_SORT and SORT_SELECT share "event1" in this table.
            actionMap.put(Action.REMOVE_SORT, "event1");
            actionMap.put(Action.SCAN_CARD, ""); // None Defined by client
            actionMap.put(Action.SEARCH, "event76");
            actionMap.put(Action.SELECT_ADDRESSES,  "event375");
            actionMap.put(Action.SELECT_CARDS,  "event376");
            actionMap.put(Action.SELECT_LOGIN, "event378");
            actionMap.put(Action.SELECT_LOGOUT,  "event379");
            actionMap.put(Action.SELECT_ORDERS,  "event377");
            actionMap.put(Action.SET_OPTION_COLOR, "");  // None Defined by client
            actionMap.put(Action.SHARE_COLLECTION, "event393");
            actionMap.put(Action.SIGN_IN, "event9");
            actionMap.put(Action.SIGN_UP, "event5");
            actionMap.put(Action.SIGN_UP_COMPLETE, "event6");
            actionMap.put(Action.SKIP_LOGIN,  "");   // None Defined by client
            actionMap.put(Action.SORT_SELECT, "event1");
            actionMap.put(Action.STORE_LOCATOR, "event21");
            actionMap.put(Action.SUBMIT_REVIEW, "event388");
            actionMap.put(Action.TOP_NAV_LINK_CLICK, "event384");
            actionMap.put(Action.SUCCESSFUL_SEARCH, "event76, event94");
            actionMap.put(Action.SUC_ASSIGNED, "event339");
            actionMap.put(Action.VIEW_CART, "scView");
            actionMap.put(Action.VIEW_CODE, "event355");
            actionMap.put(Action.WEB_LINK,  "event360");
            actionMap.put(Action.WEB_ORDER,  ""); // None Defined by client
            actionMap.put(Action.WISHLIST_DEEPLINK, ""); // None Defined by client
            actionMap.put(Action.ZIPCODE_LOOKUP, "event380");
            // Only TAB_0 to TAB_3 are listed, so TAB_4, which the MK_MERCH_ID map includes, is
            // absent from the GB result.
            actionMap.put(Action.TAB_0, "event12");
            actionMap.put(Action.TAB_1, "event12");
            actionMap.put(Action.TAB_2, "event12");
            actionMap.put(Action.TAB_3, "event12");

            // PLP_TO_PDP_CLICK appears only in this table, not in the default map or in either
            // other builder.
            actionMap.put(Action.PLP_TO_PDP_CLICK, "event135");

        } else {
            // Generate a 'Engagement Event Name to Event Code' Mapping for this merchant's apps
            actionMap.put(Action.SEARCH, "event26");
            // These eleven entries are added over the default map by createActionMap, so every
            // action not named here keeps its default name. VIDEO_ENGAGEMENT, for example, is not
            // in the default set and is added here.
            actionMap.put(Action.TOP_NAV_LINK_CLICK, "event108");
            actionMap.put(Action.VIDEO_ENGAGEMENT, "event109");
            actionMap.put(Action.SOCIAL_SHARES, "event110");
            actionMap.put(Action.CHANGE_TAB, "event5");
            actionMap.put(Action.PROFILE_PAGE_LINK_CLICK, "event112");
            actionMap.put(Action.NOTIFY_ME_ENGAGEMENT, "event113");
            actionMap.put(Action.EXPLORE_COLLECTION, "event114");
            actionMap.put(Action.ADD_TO_WISHLIST, "event3");
            actionMap.put(Action.FOOTER_LINK_CLICK, "event116");
            actionMap.put(Action.VOTING_BUTTON_CLICK, "event117");
        }
        return actionMap;
    }

    /**
     * Map for MK_MERCH_ID, built without the default map, so its contents never depend on a flag
     * or a country.
     */
    private static Map<Action, String> generateMKActionMap() {
        Map<Action, String> actionMap = new HashMap<>();
        actionMap.put(Action.ADD_ADDRESS, "event620");
        actionMap.put(Action.DELETE_ADDRESS, "event627");
        actionMap.put(Action.MANAGE_SHIPPING_ADDRESS, "");  // None Defined by client
        actionMap.put(Action.MANAGE_BILLING_ADDRESS, "");   // None Defined by client
        actionMap.put(Action.MANAGE_BILLING_ADDRESS_CLOSE, "");   // None Defined by client
        actionMap.put(Action.MANAGE_PAYMENT_METHOD, "");   // None Defined by client
        actionMap.put(Action.MANAGE_PAYMENT_METHOD_CLOSE, "");   // None Defined by client
        actionMap.put(Action.ADD_PAYMENT_CARD, "event621");
        actionMap.put(Action.DELETE_PAYMENT_CARD, "event628");
        actionMap.put(Action.BARCODE_SCAN, "event677");
        actionMap.put(Action.CANCEL_CHECKOUT, "event607");
        actionMap.put(Action.CATEGORY_SELECTED, "event649");
        actionMap.put(Action.CHANGE_TAB, "event624");
        actionMap.put(Action.CURRENT_LOCATION, "event625");
        actionMap.put(Action.DIAL_NUMBER, "event630");

        // FILTER_SELECT, GRID_VIEW and SORT_SELECT all map to "event20". Other codes are shared
        // too, such as "event34" for STORE_LOCATOR, ZIPCODE_LOOKUP and FIND_IN_STORE_TEXT.
        actionMap.put(Action.FILTER_SELECT, "event20");
        actionMap.put(Action.GET_DIRECTIONS, "event71");

        actionMap.put(Action.GRID_VIEW, "event20");
        actionMap.put(Action.HAMBURGER_OPTION, "event648");
        actionMap.put(Action.HAMBURGER_SUBMENU, "event656");
        actionMap.put(Action.INAPP_RATING_DISMISS, "event660");
        actionMap.put(Action.INAPP_RATING_FEEDBACK_DISMISS, "event661");
        actionMap.put(Action.INAPP_RATING_FEEDBACK_SUBMIT, "event662");

        actionMap.put(Action.INSTAGRAM_POST_DETAIL, "event25");
        actionMap.put(Action.INSTAGRAM_PRODUCT_DETAIL, "event653");
        actionMap.put(Action.START_QUIZ, "event610");
        actionMap.put(Action.CONTINTUE_QUIZ, "event612");
        actionMap.put(Action.EXIT_QUIZ, "event690");
        actionMap.put(Action.BACK_QUIZ, "event699");
        actionMap.put(Action.LOAD_QUIZ, "event611");
        actionMap.put(Action.EXIT_QUIZ_CONFIRMATION, "event692");
        actionMap.put(Action.GET_STYLED_MINI_QUIZ, "event694");
        actionMap.put(Action.STYLE_REQUEST_BUTTON_SELECTED, "event701");
        actionMap.put(Action.PAST_CHAT_OPENED, "event702");
        actionMap.put(Action.LAUNCH_CHAT_SCREEN, "event696");
        actionMap.put(Action.CHAT_CONVERSATION_EXITED, "event697");
        actionMap.put(Action.NAVIGATE_BACK_IN_QUIZ, "event706");
        actionMap.put(Action.CHAT_PRODUCT_BUNDLE, "event705");
        actionMap.put(Action.SAVE_EXIT_QUIZ, "event704");
        actionMap.put(Action.NO_FEEDBACK, "event659");

        // NULL_SEARCH and SUCCESSFUL_SEARCH carry one code each here, while the GB table sends two
        // codes for each.
        actionMap.put(Action.NULL_SEARCH, "event2");
        actionMap.put(Action.REMOVE_FACET, "event640");
        actionMap.put(Action.SCAN_CARD, "event643");
        actionMap.put(Action.SELECT_LOGOUT, "event667");
        actionMap.put(Action.SET_OPTION_COLOR, "event22");

        // SET_OPTION_OTHERS sends SET_OPTION_COLOR's code plus one more. ZOOM_IMAGE also starts
        // with "event22".
        actionMap.put(Action.SET_OPTION_OTHERS, "event22,event57");

        actionMap.put(Action.SIGN_IN, "event86");

        actionMap.put(Action.SORT_SELECT, "event20");
        actionMap.put(Action.STORE_LOCATOR, "event34");

        actionMap.put(Action.SUCCESSFUL_SEARCH, "event1");
        actionMap.put(Action.VIEW_CODE, "event646");
        actionMap.put(Action.WEB_LINK, "event647");

        actionMap.put(Action.ZIPCODE_LOOKUP, "event34");
        actionMap.put(Action.CHAT_STARTED, "event678");
        actionMap.put(Action.CHAT_FINISHED, "event679");
        actionMap.put(Action.CHAT_FAILED, "event680");
        actionMap.put(Action.SUC_ASSIGNED, "event681");
        actionMap.put(Action.PROMO_APPLIED, "event682");
        actionMap.put(Action.NOTIFICATION_VIEWED, "event683");
        actionMap.put(Action.FEEDFM_STATION_PLAYED, "event684");
        actionMap.put(Action.NEW_INSTALL, "event685");
        actionMap.put(Action.CATEGORY_PRODUCTS, "event650");
        actionMap.put(Action.CONFIG_DOWNLOAD_ERROR_WITH_TI, "event675");
        actionMap.put(Action.INSTAGRAM_DEEPLINK, "event25");
        actionMap.put(Action.INSTAGRAM_ENTITY_DETAIL, "event654");
        actionMap.put(Action.INSTAGRAM_POST_DETAIL_NEXT, "event651");
        actionMap.put(Action.INSTAGRAM_POST_DETAIL_PREV, "event652");
        actionMap.put(Action.LAYOUT, "event636");
        actionMap.put(Action.LOW_MEMORY_WARNING_OCCURED, "event672");
        actionMap.put(Action.NAV_MENU, "event639");
        actionMap.put(Action.REGISTER_GEOFENCES_OFFLINE, "event674");
        actionMap.put(Action.REMOVE_SORT, "event642");
        actionMap.put(Action.SELECT_ORDERS, "event665");
        actionMap.put(Action.SORT_BUTTON, "event645");
        actionMap.put(Action.WEB_ORDER, "event670");
        actionMap.put(Action.WISHLIST_DEEPLINK, "event673");

        // TAB_0 to TAB_4 each get a distinct code here, unlike the GB table, where the tabs share
        // one code.
        actionMap.put(Action.TAB_0, "event602");
        actionMap.put(Action.TAB_1, "event603");
        actionMap.put(Action.TAB_2, "event604");
        actionMap.put(Action.TAB_3, "event605");
        actionMap.put(Action.TAB_4, "event606");

        actionMap.put(Action.CHAT_LAYOUT, "event695");
        actionMap.put(Action.GO_HOME, "event698");

        // This value combines the STORE_LOCATOR code with the CURRENT_LOCATION code.
        actionMap.put(Action.STORE_LOCATOR_AUTO, "event34,event625");
        actionMap.put(Action.DEBUG_MODE, "event626");
        actionMap.put(Action.FILTER_BUTTON, "event633");
        actionMap.put(Action.BAD_PROMO_CODE, "event676");
        actionMap.put(Action.INAPP_RATING_SHOWN_ON_ORDERS, "event657");
        actionMap.put(Action.INAPP_RATING_SHOWN_ON_USAGE, "event658");
        // ADD_TO_CART is blank here, while CART_QUANTITY carries "scAdd", which is the value
        // ADD_TO_CART has in the GB table.
        actionMap.put(Action.ADD_TO_CART, "");                 // None Defined by client
        actionMap.put(Action.ADD_TO_BAG_STOREPICKUP, "event523");
        actionMap.put(Action.PICK_UP_INSTORE, "event522");
        actionMap.put(Action.CART_QUANTITY, "scAdd");
        actionMap.put(Action.DETAIL, "");                      // None Defined by client
        actionMap.put(Action.ORDER_DETAIL, "event655");
        actionMap.put(Action.PLACE_ORDER, "purchase");
        actionMap.put(Action.PROCEED_TO_CHECKOUT, "");        // None Defined by client
        actionMap.put(Action.REMOVE_FROM_CART, "scRemove");
        actionMap.put(Action.REMOVE_FROM_WISHLIST, "event35");
        actionMap.put(Action.ADD_TO_WISHLIST, "event24");
        actionMap.put(Action.SIGN_UP_COMPLETE, "event28,event41");
        // The checkbox variant is the SIGN_UP_COMPLETE value with "event27" placed in front.
        actionMap.put(Action.SIGN_UP_COMPLETE_CHECKBOX, "event27,event28,event41");
        actionMap.put(Action.SIGN_UP, "event26");
        actionMap.put(Action.VIEW_CART, "");                   // None Defined by client
        actionMap.put(Action.SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER, ""); // None Defined by client
        actionMap.put(Action.EDIT_ADDRESS, "event631");
        actionMap.put(Action.EDIT_PAYMENT_CARD, "event632");
        actionMap.put(Action.SELECT_ADDRESSES, "event663");
        actionMap.put(Action.SELECT_CARDS, "event664");
        actionMap.put(Action.MANAGE_SHIPPING_METHOD_DIALOG_DISMISS, "event608");
        // This key is present with an empty value, like the entries marked as not defined.
        actionMap.put(Action.MK_NO_EVENT_ANALYTIC, "");
        actionMap.put(Action.LAYOUT_FRAGMENT_SCREEN_LOAD, ""); // None Defined by client
        actionMap.put(Action.CLICK_STORE_DETAIL, "event38");
        actionMap.put(Action.FIND_IN_STORE, "event23");
        actionMap.put(Action.FIND_IN_STORE_TEXT, "event34");
        // This shares "event630" with DIAL_NUMBER.
        actionMap.put(Action.FIND_IN_STORE_LOCATION, "event630");
        actionMap.put(Action.ZOOM_IMAGE, "event22,event601");
        return actionMap;
    }

    /**
     * Builds the shared base map in two steps. First nine commerce actions get explicit names,
     * then a set of further actions gets names chosen by the flags. useCustomName picks lowercase
     * names for the nine; useCustomName or onlyCrashlytics picks enum constant names for the rest.
     */
    private static Map<Action, String> getDefaultActionMap(boolean useCustomName,
                                                           boolean onlyCrashlytics,
                                                           boolean useFabricLogger) {
        Map<Action, String> actionMap = new HashMap<>();

        // Pre-populate some with default ones
        if (useCustomName) {
            // Custom names are fixed lowercase strings: SIGN_IN becomes "login" and VIEW_CART
            // becomes "begin_checkout".
            actionMap.put(Action.ADD_TO_CART, "add_to_cart");
            actionMap.put(Action.ADD_TO_WISHLIST, "add_to_wishlist");
            actionMap.put(Action.REMOVE_FROM_CART, "remove_from_cart");
            actionMap.put(Action.SIGN_IN, "login");
            actionMap.put(Action.SIGN_UP, "sign_up");
            actionMap.put(Action.SEARCH, "search");
            actionMap.put(Action.PLACE_ORDER, "ecommerce_purchase");
            actionMap.put(Action.VIEW_CART, "begin_checkout");
            actionMap.put(Action.PROCEED_TO_CHECKOUT, "checkout_progress");
        } else {
            // Otherwise each of the nine maps to its Action's getValue(). onlyCrashlytics does not
            // affect these nine, so with onlyCrashlytics true and useCustomName false they use
            // getValue while the rest use constant names.
            actionMap.put(Action.ADD_TO_CART, Action.ADD_TO_CART.getValue());
            actionMap.put(Action.ADD_TO_WISHLIST, Action.ADD_TO_WISHLIST.getValue());
            actionMap.put(Action.SIGN_IN, Action.SIGN_IN.getValue());
            actionMap.put(Action.SIGN_UP, Action.SIGN_UP.getValue());
            actionMap.put(Action.REMOVE_FROM_CART, Action.REMOVE_FROM_CART.getValue());
            actionMap.put(Action.SEARCH, Action.SEARCH.getValue());
            actionMap.put(Action.PLACE_ORDER, Action.PLACE_ORDER.getValue());
            actionMap.put(Action.VIEW_CART, Action.VIEW_CART.getValue());
            actionMap.put(Action.PROCEED_TO_CHECKOUT, Action.PROCEED_TO_CHECKOUT.getValue());
        }

        // Add any other actions to the map that aren't in default definitions
        Set<Action> actions = new HashSet<>();
        // HashSet drops any duplicate add and gives no iteration order. Order does not matter,
        // because each action becomes its own key. None of the nine actions above are in this set,
        // so the loop below never overwrites them.
        actions.add(Action.SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER);
        actions.add(Action.ADD_ADDRESS);
        actions.add(Action.ADD_PAYMENT_CARD);
        actions.add(Action.BAD_PROMO_CODE);
        actions.add(Action.BARCODE_SCAN);
        actions.add(Action.CANCEL_CHECKOUT);
        actions.add(Action.CART_QUANTITY);
        actions.add(Action.CATEGORY_PRODUCTS);
        actions.add(Action.CATEGORY_SELECTED);
        actions.add(Action.CHANGE_TAB);
        actions.add(Action.CLEAR_ALL);
        actions.add(Action.CONFIG_DOWNLOAD_ERROR_WITH_TI);
        actions.add(Action.CURRENT_LOCATION);
        actions.add(Action.DEBUG_MODE);
        actions.add(Action.DELETE_ADDRESS);
        actions.add(Action.DELETE_PAYMENT_CARD);
        actions.add(Action.DETAIL);
        actions.add(Action.DIAL_NUMBER);
        actions.add(Action.EDIT_ADDRESS);
        actions.add(Action.EDIT_PAYMENT_CARD);
        actions.add(Action.FACEBOOK_LOGIN);
        actions.add(Action.FILTER_BUTTON);
        actions.add(Action.FILTER_SELECT);
        actions.add(Action.GET_DIRECTIONS);
        actions.add(Action.GRID_VIEW);
        actions.add(Action.HAMBURGER_OPTION);
        actions.add(Action.HAMBURGER_SUBMENU);
        actions.add(Action.INAPP_RATING_DISMISS);
        actions.add(Action.INAPP_RATING_FEEDBACK_DISMISS);
        actions.add(Action.INAPP_RATING_FEEDBACK_SUBMIT);
        actions.add(Action.INAPP_RATING_SHOWN);
        actions.add(Action.YES_RATE_IT);
        actions.add(Action.INAPP_RATING_SHOWN_ON_ORDERS);
        actions.add(Action.INAPP_RATING_SHOWN_ON_USAGE);
        actions.add(Action.INSTAGRAM_DEEPLINK);
        actions.add(Action.INSTAGRAM_ENTITY_DETAIL);
        actions.add(Action.INSTAGRAM_POST_DETAIL);
        actions.add(Action.INSTAGRAM_POST_DETAIL_NEXT);
        actions.add(Action.INSTAGRAM_POST_DETAIL_PREV);
        actions.add(Action.INSTAGRAM_PRODUCT_DETAIL);
        actions.add(Action.LAYOUT);
        actions.add(Action.LIST_VIEW);
        actions.add(Action.LOG_OUT);
        actions.add(Action.LOW_MEMORY_WARNING_OCCURED);
        actions.add(Action.MAP_VIEW);
        actions.add(Action.NAV_MENU);
        actions.add(Action.NO_FEEDBACK);
        actions.add(Action.NULL_SEARCH);
        actions.add(Action.ORDER_DETAIL);
        actions.add(Action.PLACED_ORDER_THANK_YOU);
        actions.add(Action.REGISTER_GEOFENCES_OFFLINE);
        actions.add(Action.REMOVE_FACET);
        actions.add(Action.REMOVE_FROM_WISHLIST);
        actions.add(Action.REMOVE_SORT);
        actions.add(Action.SCAN_CARD);
        actions.add(Action.SELECT_ADDRESSES);
        actions.add(Action.SELECT_CARDS);
        actions.add(Action.SELECT_LOGIN);
        actions.add(Action.SELECT_LOGOUT);
        actions.add(Action.SELECT_ORDERS);
        actions.add(Action.SET_OPTION_COLOR);
        actions.add(Action.SET_OPTION_OTHERS);
        actions.add(Action.SIGN_UP_COMPLETE);
        actions.add(Action.SKIP_LOGIN);
        actions.add(Action.SORT_BUTTON);
        actions.add(Action.SORT_SELECT);
        actions.add(Action.STORE_LOCATOR);
        actions.add(Action.SUCCESSFUL_SEARCH);
        actions.add(Action.VIEW_CODE);
        actions.add(Action.WEB_LINK);
        actions.add(Action.WEB_ORDER);
        actions.add(Action.WISHLIST_DEEPLINK);
        actions.add(Action.ZIPCODE_LOOKUP);

        actions.add(Action.CHAT_STARTED);
        actions.add(Action.CHAT_FINISHED);
        actions.add(Action.CHAT_FAILED);
        actions.add(Action.SUC_ASSIGNED);
        actions.add(Action.PROMO_APPLIED);
        actions.add(Action.NOTIFICATION_RECEIVED);
        actions.add(Action.NOTIFICATION_VIEWED);
        actions.add(Action.FEEDFM_STATION_PLAYED);
        actions.add(Action.NEW_INSTALL);

        actions.add(Action.PIXEL_FIRED);
        actions.add(Action.FIND_IN_STORE);
        actions.add(Action.LAYOUT_FRAGMENT_SCREEN_LOAD);

        // Notes/Coupons related
        actions.add(Action.COUPON_APPLIED);
        actions.add(Action.COUPON_DISCARDED);

        // Quiz Related
        actions.add(Action.LOAD_QUIZ);
        actions.add(Action.START_QUIZ);
        actions.add(Action.GO_HOME);
        actions.add(Action.BACK_QUIZ);
        actions.add(Action.EXIT_QUIZ_GO_HOME);
        actions.add(Action.EXIT_QUIZ_CONFIRMATION);
        actions.add(Action.EXIT_QUIZ);
        actions.add(Action.NAVIGATE_BACK_IN_QUIZ);
        actions.add(Action.CONTINTUE_QUIZ);
        actions.add(Action.SAVE_EXIT_QUIZ);
        actions.add(Action.POLL_QUIZ_SUBMIT);

        // Engagement Related
        actions.add(Action.ZOOM_IMAGE);
        actions.add(Action.ADD_REVIEW);
        actions.add(Action.EDIT_REVIEW);
        actions.add(Action.SUBMIT_REVIEW);
        actions.add(Action.REMOVE_FROM_COLLECTION);
        actions.add(Action.ADD_TO_COLLECTION);
        actions.add(Action.REMOVE_COLLECTION);
        actions.add(Action.CREATE_COLLECTION);
        actions.add(Action.MESSAGE_SELECTED);
        actions.add(Action.MESSAGE_DEEPLINK_CLICKED);
        actions.add(Action.SHOW_BARCODE_CART);
        actions.add(Action.SHOW_BARCODE_PRODUCTDETAIL);
        actions.add(Action.SHIP_TO_STORE_SELECTED);

        // Sharing Events
        actions.add(Action.SOCIAL_SHARES);
        actions.add(Action.SHARE_COLLECTION);
        actions.add(Action.PRODUCT_SHARE_PDP);

        // For the GB merchant these entries are discarded by the clear in createActionMap, and the
        // GB table supplies the four unsubscribe actions again.
        actions.add(Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG);
        actions.add(Action.UNSUBSCRIBE_NOTIFY_ME_ENGAGEMENT);
        actions.add(Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_ACCEPT);
        actions.add(Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_CLOSE);

        actions.add(Action.SKIP_DELIVERY_DIALOG);
        actions.add(Action.SKIP_DELIVERY_DIALOG_SUCCESS);
        actions.add(Action.SKIP_DELIVERY_DIALOG_CANCEL);
        actions.add(Action.PICK_UP_INSTORE);
        actions.add(Action.ADD_TO_BAG_STOREPICKUP);

        // The buy-now steps have entries only in this default map. The MK_MERCH_ID map and the GB
        // table have none, so for those results the keys are absent.
        actions.add(Action.BUY_NOW_CLICK);
        actions.add(Action.BUY_NOW_CLICK_SHIPPING);
        actions.add(Action.BUY_NOW_CLICK_SHIPPING_CHOSEN);
        actions.add(Action.BUY_NOW_CLICK_SHIPPING_ADD);
        actions.add(Action.BUY_NOW_CLICK_BILLING);
        actions.add(Action.BUY_NOW_CLICK_BILLING_CHOSEN);
        actions.add(Action.BUY_NOW_CLICK_BILLING_ADD);
        actions.add(Action.BUY_NOW_CLICK_PAYMENT);
        actions.add(Action.BUY_NOW_CLICK_PAYMENT_CHOSEN);
        actions.add(Action.BUY_NOW_CLICK_PAYMENT_ADD);
        actions.add(Action.BUY_NOW_CLICK_SUBMIT);
        actions.add(Action.BUY_NOW_BILLING_BACK_CLICK);
        actions.add(Action.BUY_NOW_PAYMENT_BACK_CLICK);
        actions.add(Action.BUY_NOW_SHIPPING_BACK_CLICK);

        String eventName;
        for (Action action : actions) {
            // Either flag switches to enum constant names, so Action.ADD_ADDRESS becomes
            // "ADD_ADDRESS"; with both flags false it becomes ADD_ADDRESS.getValue().
            if (useCustomName || onlyCrashlytics) {
                eventName = action.name();
            } else {
                eventName = action.getValue();
            }
            actionMap.put(action, eventName);
        }

        // The returned map is new on each call, and createActionMap still copies it before
        // changing it.
        return actionMap;
    }

}
