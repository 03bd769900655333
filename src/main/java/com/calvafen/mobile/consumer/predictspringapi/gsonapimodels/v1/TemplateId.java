package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

/**
 * Layout choices for product cells.
 */
public enum TemplateId {
    NORMAL_PRICE_PROMO_NAME,
    NORMAL_NAME_PRICE_PROMO,
    OVERLAY_NAME_PRICE_PROMO,
    VARIANTS_WISHLIST_CELL
}
