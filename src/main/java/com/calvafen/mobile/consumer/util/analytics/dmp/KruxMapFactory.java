/*
 * Supplies the three lookup tables KruxWrapper uses to turn event names, screens and analytics
 * variables into Krux identifiers. Each method returns a new empty map, so KruxWrapper's lookups
 * find no entries and it fires nothing.
 */
package com.calvafen.mobile.consumer.util.analytics.dmp;

import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the mapping between CalvaFen names and DMP specific names
 */
public class KruxMapFactory {

    /**
     * The screen-map key KruxWrapper reads to get the single event ID sent for every screen view.
     */
    public static final String ALL_SCREENS = "ALL_SCREENS";

    private static final String PACSUN_MERCHANT_FLAVOR = "PACSUN";
    private static final String SKECHERS_MERCHANT_FLAVOR = "SKECHERS";

    private static final String PACSUN_SCREEN_ID = "MRpNQsXO";
    private static final String PACSUN_ADD_TO_CART_ID = "tMRpNA4px";
    private static final String PACSUN_VIEW_PDP_ID = "MRpMJBuO";
    private static final String PACSUN_PLACE_ORDER_ID = "MRRvtDoB";

    private static final String SKECHERS_SCREEN_ID = "Mj_qva6u";
    private static final String SKECHERS_ADD_TO_CART_ID = "Mj_qbuGF";
    private static final String SKECHERS_VIEW_PDP_ID = "Mj_rYLnm";
    private static final String SKECHERS_PLACE_ORDER_ID = "Mj_r5RaB";

    /**
     * These methods are package-private, so only classes in this package, such as KruxWrapper, can
     * build the tables.
     */
    static Map<String, String> createEventSet() {
        return new HashMap<>();
    }

    static Map<String, String> createScreenMap() {
        return new HashMap<>();
    }

    static Map<DMPVariable, String> createPropAndVarToKruxMap() {
        return new HashMap<>();
    }
}
