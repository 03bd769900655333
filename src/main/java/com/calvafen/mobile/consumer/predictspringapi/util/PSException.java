/*
 * Checked exception that carries a PSErrorResponse, so a backend error can travel as a Volley
 * error cause to PSErrorListenerWrapper.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

/**
 * Represents an error.
 */
public class PSException extends Exception {

    private static final long serialVersionUId = 1L;

    private final PSErrorResponse response;

    public PSException(PSErrorResponse response) {
        super(String.format("Got error response [%s]: %s", response.getErrorCode(), response.getErrorMessage()));
        this.response = response;
    }

    public PSErrorResponse getResponse() {
        return response;
    }
}
