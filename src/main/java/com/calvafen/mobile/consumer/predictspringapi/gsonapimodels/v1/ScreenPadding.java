package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

/**
 * List of screen padding supported by the cell layout.
 */
public enum ScreenPadding {
    /**
     * DEFAULT is also what SearchLayoutModel returns when the raw value names no constant.
     */
    DEFAULT,
    NONE
}
