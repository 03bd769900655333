/*
 * Cell margin size: DEFAULT, HALF or NONE.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum CellMargins {

    DEFAULT,
    HALF,
    NONE

}
