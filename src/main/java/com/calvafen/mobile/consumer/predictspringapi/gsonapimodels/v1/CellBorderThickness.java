/*
 * Border weight for a cell, either THIN or NONE.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum CellBorderThickness {

    THIN,
    NONE
}
