package com.dalsalio.TrustDefender.internal;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A way of sending the SDK's requests. tag holds "Name: value" header lines that every request of
 * the transport carries.
 */
abstract class BaseTransport {

    /**
     * Null means no extra headers; HttpTask splits each line into a header name and value.
     */
    @Nullable
    final List<String> tag;

    BaseTransport(@Nullable final List<String> tag) {
        this.tag = tag;
    }

    abstract void configure(int connectionTimeout, boolean trustAll);

    /**
     * Each call makes a new task; the request is sent when the task's start() runs.
     */
    abstract Task2 newTask(RequestData request);
}
