/*
 * Maps comparison operators to short lowercase codes and back.
 */
package com.valdelio.types;

public enum Equality {
    LESS_THAN("lt"),
    LESS_THAN_EQ("lte"),
    EQUAL("eq"),
    NOT_EQUAL("neq"),
    GREATER_THAN("gt"),
    GREATER_THAN_EQ("gte");

    private String equalityStr;

    private Equality(String equalityStr) {
        this.equalityStr = equalityStr;
    }

    public String getEquality() {
        return this.equalityStr;
    }

    /**
     * Matching ignores case, so "GTE" and "gte" both give GREATER_THAN_EQ; null or an unknown code
     * returns null rather than throwing.
     */
    public static Equality fromString(String equalityStr) {
        if (equalityStr != null) {
            for (Equality e : Equality.values()) {
                if (equalityStr.equalsIgnoreCase(e.equalityStr)) {
                    return e;
                }
            }
        }
        return null;
    }
}
