package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

/**
 * How product reviews are laid out (mobile config "ReviewLayoutType").
 */
public enum ReviewType {
    /**
     * Gson matches these names exactly, and any other value parses as null.
     */
    CARD,
    LINE
}
