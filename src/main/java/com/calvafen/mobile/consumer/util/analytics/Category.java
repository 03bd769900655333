/*
 * Top-level groupings for AnalyticsEvent; product cart events use PRODUCT.
 */
package com.calvafen.mobile.consumer.util.analytics;

public enum Category {

    NAVIGATION, STORE, PRODUCT, EVENT, PROMOTION, ACCOUNT
}
