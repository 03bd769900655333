/*
 * Text style options, including BOLD and ITALIC, which Style does not have.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum StyleArr {
    UPPERCASE, BOLD, ITALIC, STRIKETHROUGH, UNDERLINE
}
