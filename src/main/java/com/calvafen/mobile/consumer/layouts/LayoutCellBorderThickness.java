/*
 * Border thickness for layout cells; build() draws a border only for THIN.
 */
package com.calvafen.mobile.consumer.layouts;

public enum LayoutCellBorderThickness {
    NONE,
    THIN
}
