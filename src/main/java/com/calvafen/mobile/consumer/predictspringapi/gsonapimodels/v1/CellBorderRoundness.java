/*
 * Corner style for a cell, either SHARP or ROUNDED.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum CellBorderRoundness {

        SHARP,
        ROUNDED

}
