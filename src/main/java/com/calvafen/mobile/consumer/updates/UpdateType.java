package com.calvafen.mobile.consumer.updates;

/**
 * How strongly the backend asks for a newer app version: FORCED blocks the app, MAJOR only
 * suggests updating, NONE asks for nothing.
 */
public enum UpdateType {
    NONE,
    MAJOR,
    FORCED;

    /**
     * Unknown or missing values count as NONE.
     */
    public static UpdateType fromString(String value) {
        for (UpdateType type : values()) {
            // Case is ignored, so "forced" gives FORCED; null never matches and gives NONE.
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return NONE;
    }
}
