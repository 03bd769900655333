/*
 * Three banner size values; Gson reads and writes them by constant name, such as "M", unless
 * configured otherwise.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum BannerSize {
    S,
    M,
    L
}
