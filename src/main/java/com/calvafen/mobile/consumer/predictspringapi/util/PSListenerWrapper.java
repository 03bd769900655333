/*
 * Wraps a Volley success listener so each response is logged with the request tag before being
 * passed on unchanged. With a null wrapped listener, the response is only logged.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.util.PsLog;

public class PSListenerWrapper<T> implements Response.Listener<T> {

    private static final PsLog log = new PsLog("PSListenerWrapper");
    private final Response.Listener<T> wrapped;
    private final String tag;

    public PSListenerWrapper(String tag, Response.Listener<T> wrapped) {
        this.wrapped = wrapped;
        this.tag = tag;
    }

    @Override
    public void onResponse(T response) {
        log.d("[" + tag + "] Response returned");
        if (wrapped != null) {
            wrapped.onResponse(response);
        }
    }
}
