package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

/**
 * Five row layouts; the constants are camel case and match only their exact names.
 */
public enum InstagramRowType {
    onePerRow,
    twoPerRow,
    threePerRow,
    collage,
    oneColumnShop
}
