/*
 * Two banner content kinds, text or image, matched by constant name when Gson converts them.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum BannerType {
    TEXT,
    IMAGE
}
