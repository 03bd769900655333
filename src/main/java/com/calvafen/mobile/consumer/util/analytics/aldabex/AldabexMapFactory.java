/*
 * Builds the lookup table that turns analytics action identifiers into Aldabex track types. Each
 * action is stored under both its value string and its enum constant name, so a lookup by either
 * spelling finds the same track type.
 */
package com.calvafen.mobile.consumer.util.analytics.aldabex;

import com.aldabex.mobile.fortersdk.models.TrackType;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the mapping between CalvaFen names and Aldabex specific names
 */
public class AldabexMapFactory {

    private static final String VINEYARDVINES_MERCHANT_FLAVOR = "VINEYARDVINES";
    private static final String RALPHLAUREN_MERCHANT_FLAVOR = "RALPHLAUREN";
    private static final String COLEHAAN_MERCHANT_FLAVOR = "COLEHAAN";

    /**
     * Returns a new mutable HashMap on each call, so every caller gets its own table. A name with
     * no entry looks up as null, which callers treat as "not tracked".
     */
    public static Map<String, TrackType> createEventSet() {
        Map<String, TrackType> pageSectionsMap = new HashMap<>();

        // A wishlist add has no dedicated Aldabex type and is reported as a generic TAP.
        pageSectionsMap.put(Action.ADD_TO_WISHLIST.getValue(), TrackType.TAP);
        pageSectionsMap.put(Action.ADD_TO_WISHLIST.name(), TrackType.TAP);

        pageSectionsMap.put(Action.ADD_TO_CART.getValue(), TrackType.ADD_TO_CART);
        pageSectionsMap.put(Action.ADD_TO_CART.name(), TrackType.ADD_TO_CART);

        pageSectionsMap.put(Action.REMOVE_FROM_CART.getValue(), TrackType.REMOVE_FROM_CART);
        pageSectionsMap.put(Action.REMOVE_FROM_CART.name(), TrackType.REMOVE_FROM_CART);

        // A quantity change is reported to Aldabex as REMOVE_FROM_CART.
        pageSectionsMap.put(Action.CART_QUANTITY.getValue(), TrackType.REMOVE_FROM_CART);
        pageSectionsMap.put(Action.CART_QUANTITY.name(), TrackType.REMOVE_FROM_CART);

        pageSectionsMap.put(Action.SCAN_CARD.getValue(), TrackType.PAYMENT_INFO);
        pageSectionsMap.put(Action.SCAN_CARD.name(), TrackType.PAYMENT_INFO);

        // These two puts write the same keys and values as the SCAN_CARD pair above, so they leave
        // the map unchanged.
        pageSectionsMap.put(Action.SCAN_CARD.getValue(), TrackType.PAYMENT_INFO);
        pageSectionsMap.put(Action.SCAN_CARD.name(), TrackType.PAYMENT_INFO);

        pageSectionsMap.put(Action.SOCIAL_SHARES.getValue(), TrackType.SHARE);
        pageSectionsMap.put(Action.SOCIAL_SHARES.name(), TrackType.SHARE);

        pageSectionsMap.put(Action.SUCCESSFUL_SEARCH.getValue(), TrackType.SEARCH_QUERY);
        pageSectionsMap.put(Action.SUCCESSFUL_SEARCH.name(), TrackType.SEARCH_QUERY);

        // Null searches share SEARCH_QUERY with successful ones, so Aldabex cannot tell them apart.
        pageSectionsMap.put(Action.NULL_SEARCH.getValue(), TrackType.SEARCH_QUERY);
        pageSectionsMap.put(Action.NULL_SEARCH.name(), TrackType.SEARCH_QUERY);

        return pageSectionsMap;
    }
}
