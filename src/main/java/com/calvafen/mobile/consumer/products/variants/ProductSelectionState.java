/*
 * Names the four results getVariantSelectionState reports, checked in listed order.
 */
package com.calvafen.mobile.consumer.products.variants;

public enum ProductSelectionState {
    OPTIONS_UNSELECTED, VARIANTS_NOT_SET, TOO_MANY_MATCHES, VARIANT_SELECTED
}
