/*
 * The kinds of account id that setAccountUID accepts.
 */
package com.aldabex.mobile.fortersdk.models;

public enum AldabexAccountIDType {
    MERCHANT_ACCOUNT_ID
}
