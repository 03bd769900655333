/*
 * Stock levels matched by constant name against an entry's inventory code.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum StoreStockType {
    IN_STOCK, LIMITED_STOCK, OUT_OF_STOCK
}
