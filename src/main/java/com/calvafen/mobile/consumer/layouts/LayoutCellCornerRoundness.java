/*
 * Corner style for layout cells; ROUNDED picks the rounded border and enables the corner mask.
 */
package com.calvafen.mobile.consumer.layouts;

public enum LayoutCellCornerRoundness {
    SHARP,
    ROUNDED
}
