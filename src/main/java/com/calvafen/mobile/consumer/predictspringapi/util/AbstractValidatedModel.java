package com.calvafen.mobile.consumer.predictspringapi.util;

import com.google.gson.Gson;

/**
 * Base of the Gson models that can tell whether the backend sent every field they need.
 */
public abstract class AbstractValidatedModel {

    /**
     * Subclasses return false when a field they need did not arrive, and toString then shows what
     * did arrive.
     */
    public abstract boolean isValid();

    /**
     * True only when none of the given values is null.
     */
    protected boolean notNull(Object... values) {
        // A call with no values has nothing to reject and returns true.
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The model as JSON, so an invalid model can be logged with what it holds.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
