/*
 * Enumerates tracked actions. Each one is bound at declaration to an event string that is empty, a
 * single token, or several tokens joined by commas. getActionFromEvent goes the other way: it
 * scans the constants in declaration order and returns the first non-empty value equal to the
 * given string, ignoring case. Several constants share a value, and setValue can change any value,
 * so the constant returned for a string depends on declaration order and on any earlier setValue
 * calls.
 */
package com.calvafen.mobile.consumer.util.analytics.mapping;

import android.text.TextUtils;

/**
 * List of actions tracked by Mobile app. Used for mapping required events to set of Analytic partners
 */

public enum Action {

    /**
     * Declaration order affects lookup. getActionFromEvent returns the first match, so a constant
     * placed above another with the same value shadows it in reverse lookup.
     */
    ADD_ADDRESS("event1"),
    ADD_PAYMENT_CARD("event2"),
    ADD_TO_CART("scAdd"),
    ADD_TO_WISHLIST("event3"),
    BAD_PROMO_CODE("event70"),
    BARCODE_SCAN("event88"),
    CANCEL_CHECKOUT("event60"),
    CART_QUANTITY("event4"),
    CATEGORY_PRODUCTS("event35"),
    CATEGORY_SELECTED("event34"),
    CHANGE_TAB("event5"),
    CLEAR_ALL("event100"),
    CONFIG_DOWNLOAD_ERROR_WITH_TI("event66"),
    CURRENT_LOCATION("event6"),
    DEBUG_MODE("event7"),
    DELETE_ADDRESS("event8"),
    DELETE_PAYMENT_CARD("event9"),
    DETAIL("event10"),
    DIAL_NUMBER("event11"),
    EDIT_ADDRESS("event12"),
    EDIT_PAYMENT_CARD("event13"),
    /**
     * An empty value keeps this constant out of reverse lookup, because getActionFromEvent skips
     * empty values, but the constant can still be referenced directly.
     */
    FACEBOOK_LOGIN(""),
    FILTER_BUTTON("event14"),
    FILTER_SELECT("event15"),
    GET_DIRECTIONS("event16"),
    GRID_VIEW("event17"),
    HAMBURGER_OPTION("event33"),
    HAMBURGER_SUBMENU("event44"),
    INAPP_RATING_DISMISS("event49"),
    INAPP_RATING_FEEDBACK_DISMISS("event50"),
    INAPP_RATING_FEEDBACK_SUBMIT("event51"),
    INAPP_RATING_SHOWN(""),
    YES_RATE_IT("event47"),
    INAPP_RATING_SHOWN_ON_ORDERS("event45"),
    INAPP_RATING_SHOWN_ON_USAGE("event46"),
    INSTAGRAM_DEEPLINK("event63"),
    INSTAGRAM_ENTITY_DETAIL("event40"),
    INSTAGRAM_POST_DETAIL("event36"),
    INSTAGRAM_POST_DETAIL_NEXT("event37"),
    INSTAGRAM_POST_DETAIL_PREV("event38"),
    INSTAGRAM_PRODUCT_DETAIL("event39"),
    LAYOUT("event18"),
    LIST_VIEW("event19"),
    LOG_OUT(""),
    LOW_MEMORY_WARNING_OCCURED("event61"),
    MAP_VIEW("event20"),
    NAV_MENU("event21"),
    NO_FEEDBACK("event48"),
    /**
     * A comma-joined value is compared as one whole string. Looking up event26 alone returns
     * SEARCH below, not this constant; only the exact text event68,event26 matches here.
     */
    NULL_SEARCH("event68,event26"),
    ORDER_DETAIL("event42"),
    PLACED_ORDER_THANK_YOU("event58"),
    PLACE_ORDER("purchase"),
    PROCEED_TO_CHECKOUT("scCheckout"),
    REGISTER_GEOFENCES_OFFLINE("event64"),
    REMOVE_FACET("event22"),
    REMOVE_FROM_CART("scRemove"),
    REMOVE_FROM_WISHLIST("event23"),
    REMOVE_SORT("event24"),
    SCAN_CARD("event25"),
    SEARCH("event26"),
    SELECT_ADDRESSES("event52"),
    SELECT_CARDS("event53"),
    SELECT_LOGIN("event55"),
    SELECT_LOGOUT("event56"),
    SELECT_ORDERS("event54"),
    SET_OPTION_COLOR("event27"),
    /**
     * Shares event27 with SET_OPTION_COLOR above, so looking up event27 returns SET_OPTION_COLOR
     * and never this constant unless setValue changes one of them.
     */
    SET_OPTION_OTHERS("event27"),
    SIGN_IN("event65"),
    SIGN_UP("event71"),
    SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER("event65"),
    SIGN_UP_COMPLETE("event72"),
    SIGN_UP_COMPLETE_CHECKBOX("event27,event28,event41"),
    SKIP_LOGIN(""),
    SORT_BUTTON("event28"),
    SORT_SELECT("event29"),
    STORE_LOCATOR("event30"),
    SUCCESSFUL_SEARCH("event69,event26"),
    VIEW_CART("scView"),
    VIEW_CODE("event31"),
    WEB_LINK("event32"),
    WEB_ORDER("event59"),
    WISHLIST_DEEPLINK("event62"),
    WISHLIST(""),
    ZIPCODE_LOOKUP("event57"),
    CHAT_STARTED("event90"),
    CHAT_FINISHED("event91"),
    CHAT_FAILED("event92"),
    SUC_ASSIGNED("event93"),
    PROMO_APPLIED("event94"),
    NOTIFICATION_RECEIVED("event141"),
    NOTIFICATION_VIEWED("event95"),
    FEEDFM_STATION_PLAYED("event96"),
    NEW_INSTALL("event97"),
    PIXEL_FIRED("event98"),
    FIND_IN_STORE("event99"),
    FIND_IN_STORE_TEXT("event625"),
    FIND_IN_STORE_LOCATION("event630"),
    LAYOUT_FRAGMENT_SCREEN_LOAD("event98"),
    COUPON_APPLIED("event106"),
    COUPON_DISCARDED("event107"),
    MESSAGE_SELECTED("event123"),
    MESSAGE_DEEPLINK_CLICKED("event124"),
    SHOW_BARCODE_PRODUCTDETAIL("event125"),
    SHOW_BARCODE_CART("event126"),
    SHIP_TO_STORE_SELECTED("event127"),
    SHARE_COLLECTION("event118"),
    LOAD_QUIZ("event129"),
    START_QUIZ("event30"),
    GO_HOME("event132"),
    BACK_QUIZ("event133"),
    EXIT_QUIZ_GO_HOME("event134"),
    EXIT_QUIZ_CONFIRMATION("event135"),
    EXIT_QUIZ("event136"),
    NAVIGATE_BACK_IN_QUIZ("event137"),
    CONTINTUE_QUIZ("event138"),
    SAVE_EXIT_QUIZ("event139"),
    POLL_QUIZ_SUBMIT("event140"),
    CUSTOM_CMS_ACTION(""),
    PICK_UP_INSTORE("event146"),
    ADD_TO_BAG_STOREPICKUP("event147"),
    BUY_NOW_CLICK("event148"),
    BUY_NOW_CLICK_SHIPPING("event149"),
    BUY_NOW_CLICK_SHIPPING_CHOSEN("event150"),
    BUY_NOW_CLICK_SHIPPING_ADD("event151"),
    BUY_NOW_CLICK_BILLING("event152"),
    BUY_NOW_CLICK_BILLING_CHOSEN("event153"),
    BUY_NOW_CLICK_BILLING_ADD("event154"),
    BUY_NOW_CLICK_PAYMENT("event155"),
    BUY_NOW_CLICK_PAYMENT_CHOSEN("event156"),
    BUY_NOW_CLICK_PAYMENT_ADD("event157"),
    BUY_NOW_CLICK_SUBMIT("event158"),
    BUY_NOW_SHIPPING_BACK_CLICK("event159"),
    BUY_NOW_BILLING_BACK_CLICK("event160"),
    BUY_NOW_PAYMENT_BACK_CLICK("event161"),
    TAB_0("event602"),
    TAB_1("event603"),
    TAB_2("event604"),
    TAB_3("event605"),
    TAB_4("event606"),
    RR_PRODUCT_IMPRESSIONS("event100"),
    RR_PRODUCT_PLACEMENT("event101"),
    STYLE_REQUEST_BUTTON_SELECTED("event701"),
    PAST_CHAT_OPENED("event702"),
    CHAT_PRODUCT_BUNDLE("event705"),
    LAUNCH_CHAT_SCREEN("event696"),
    CHAT_CONVERSATION_EXITED("event697"),
    GET_STYLED_MINI_QUIZ("event694"),
    CHAT_LAYOUT("event695"),
    STORE_LOCATOR_AUTO("event34,event625"),
    CLICK_STORE_DETAIL("event38"),
    ZOOM_IMAGE("event142"),
    MANAGE_SHIPPING_ADDRESS(""),
    MANAGE_BILLING_ADDRESS(""),
    MANAGE_PAYMENT_METHOD(""),
    MANAGE_BILLING_ADDRESS_CLOSE(""),
    MANAGE_PAYMENT_METHOD_CLOSE(""),
    MANAGE_SHIPPING_METHOD_DIALOG_DISMISS("event608"),
    MK_NO_EVENT_ANALYTIC(""),
    TOP_NAV_LINK_CLICK("event108"),
    VIDEO_ENGAGEMENT("event109"),
    SOCIAL_SHARES("event110"),
    PROFILE_PAGE_LINK_CLICK("event112"),
    NOTIFY_ME_ENGAGEMENT("event113"),
    UNSUBSCRIBE_NOTIFY_ME_ENGAGEMENT("event120"),
    UNSUBSCRIBE_NOTIFY_ME_DIALOG("event128"),
    UNSUBSCRIBE_NOTIFY_ME_DIALOG_CLOSE("event121"),
    UNSUBSCRIBE_NOTIFY_ME_DIALOG_ACCEPT("event122"),
    SKIP_DELIVERY_DIALOG("event143"),
    SKIP_DELIVERY_DIALOG_CANCEL("event144"),
    SKIP_DELIVERY_DIALOG_SUCCESS("event145"),
    EXPLORE_COLLECTION("event114"),
    FOOTER_LINK_CLICK("event116"),
    VOTING_BUTTON_CLICK("event117"),
    /**
     * Seven of the nine constants from here to the end reuse a value declared earlier, for example
     * event109 of VIDEO_ENGAGEMENT and event135 of EXIT_QUIZ_CONFIRMATION. For those strings
     * getActionFromEvent returns the earlier constant; EDIT_REVIEW and ADD_TO_COLLECTION are the
     * two exceptions.
     */
    ADD_REVIEW("event109"),
    EDIT_REVIEW("event111"),
    SUBMIT_REVIEW("event112"),
    REMOVE_FROM_COLLECTION("event114"),
    ADD_TO_COLLECTION("event115"),
    REMOVE_COLLECTION("event116"),
    CREATE_COLLECTION("event117"),
    PRODUCT_SHARE_PDP("event110"),
    PLP_TO_PDP_CLICK("event135")
    ;

    /**
     * This field is neither final nor private, so setValue or any code in this package can rebind
     * it. An enum constant exists once per class loader, so a change is seen by every user of that
     * constant and by later lookups.
     */
    String value;

    Action(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Replaces the value for the whole process. A null or empty value removes the constant from
     * reverse lookup. A value equal to another constant's makes lookup return whichever of the two
     * is declared first.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns null for a null or empty event and when nothing matches, so callers must handle
     * null. Each call scans all constants in order.
     */
    public static Action getActionFromEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return null;
        }
        for (Action a : Action.values()) {
            if (!TextUtils.isEmpty(a.value)) {
                // Case is ignored, so EVENT1 and event1 both resolve to ADD_ADDRESS, and the first
                // match in declaration order wins.
                if (event.equalsIgnoreCase(a.value)) {
                    return a;
                }
            }
        }
        return null;
    }
}
