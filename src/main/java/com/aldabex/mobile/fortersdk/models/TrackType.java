/*
 * Actions the host app can report; trackAction sends each name lower-cased, e.g. SEARCH_QUERY as
 * "search_query".
 */
package com.aldabex.mobile.fortersdk.models;

public enum TrackType {
    APP_ACTIVE,
    TAP,
    ADD_TO_CART,
    REMOVE_FROM_CART,
    PAYMENT_INFO,
    SHARE,
    SEARCH_QUERY
}
