/*
 * Text style options, including CAPITALIZE and REGULAR.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum Type {
    REGULAR, STRIKETHROUGH, CAPITALIZE, UPPERCASE, BOLD, ITALIC, UNDERLINE
}
