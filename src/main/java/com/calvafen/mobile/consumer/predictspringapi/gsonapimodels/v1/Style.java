/*
 * Text style options; each constant stands for one style.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum Style {
    NONE, STRIKETHROUGH, UPPERCASE, UNDERLINE
}
