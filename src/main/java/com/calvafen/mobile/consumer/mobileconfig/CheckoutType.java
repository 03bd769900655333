/*
 * The six checkout modes, from web-only to native and hybrid combinations.
 */
package com.calvafen.mobile.consumer.mobileconfig;

public enum CheckoutType {
    WEB,
    NATIVE,
    NATIVEHYBRID,
    HYBRID_CLIENT,
    HYBRID_BACKEND,
    NATIVE_LOGIN_HYBRID_BACKEND;
}
