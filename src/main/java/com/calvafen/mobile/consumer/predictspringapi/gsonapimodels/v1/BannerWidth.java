/*
 * Two banner width values, half or full, matched by constant name when Gson converts them.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum BannerWidth {
    HALF,
    FULL
}
