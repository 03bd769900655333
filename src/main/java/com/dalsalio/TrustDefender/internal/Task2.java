/*
 * Forms the base of one HTTP request whose subclass's start() fills in either responseCode and
 * response, or error, on the sending thread. The fields are volatile because the thread that
 * joined (or gave up on) the sender reads them through isOk() and getStatus(). getStatus() turns
 * the outcome into a status code. The static helpers split "Name: value" header lines and read a
 * whole stream as UTF-8 for subclasses.
 */
package com.dalsalio.TrustDefender.internal;

import com.dalsalio.TrustDefender.THMStatusCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.annotation.Nullable;

/**
 * One request sent by a transport: start() sends it and waits for the answer, cancel() aborts it.
 */
abstract class Task2 implements ProxyUtils.ListenerLifecycle {

    /**
     * Content type used for POST bodies built from QueryParams.toQueryString().
     */
    static final String FORM = "application/x-www-form-urlencoded";

    final RequestData request;
    /**
     * Stays -1 until a response arrives, so an unanswered or failed task is never treated as OK.
     */
    volatile int responseCode = -1;
    @Nullable
    volatile String response;
    @Nullable
    volatile Exception error;
    volatile boolean cancelled;

    Task2(RequestData request) {
        this.request = request;
    }

    final boolean isOk() {
        // 200 through 299 count as success: 204 is OK, while 301 and 500 are not.
        return responseCode >= 200 && responseCode < 300;
    }

    /**
     * How the request ended; a cancelled task ran out of time.
     */
    final THMStatusCode getStatus() {
        if (isOk()) {
            return THMStatusCode.THM_OK;
        }
        // Success is checked first, so a task that received a 2xx before being cancelled still
        // reports OK. InterruptedIOException also covers socket read timeouts.
        if (cancelled || error instanceof InterruptedIOException) {
            return THMStatusCode.THM_NetworkTimeout_Error;
        }
        if (error instanceof UnknownHostException) {
            return THMStatusCode.THM_HostNotFound_Error;
        }
        // Covers any other outcome, for example a 500 response without an exception, or an
        // IOException that is not a timeout or unknown host.
        return THMStatusCode.THM_Connection_Error;
    }

    static String headerName(String line) {
        // "User-Agent: X (Android 14)" yields the name "User-Agent". The line must contain a
        // colon, since indexOf returning -1 makes substring throw.
        return line.substring(0, line.indexOf(':')).trim();
    }

    static String headerValue(String line) {
        // Everything after the first colon is kept, so a value may itself contain colons.
        return line.substring(line.indexOf(':') + 1).trim();
    }

    @Nullable
    static String readText(@Nullable InputStream in) throws IOException {
        // A null stream yields null rather than an empty string.
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed on success and when reading throws.
            in.close();
        }
    }
}
