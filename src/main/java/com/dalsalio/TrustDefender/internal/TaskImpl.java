/*
 * Sends one request through the OkHttpClient held by a TrustDefenderClient. start() builds an
 * OkHttp Request from the URL, the header lines and an optional form body, then executes it
 * synchronously and stores the code and body text, or the IOException. cancel() can be called from
 * another thread: it sets the flag and cancels the Call if it already exists.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request sent through the OkHttpClient of a TrustDefenderClient.
 */
final class TaskImpl extends Task2 {

    private final TrustDefenderClient transport;
    @Nullable
    private final List<String> tag;
    /**
     * Null until start() creates it. A cancel() before that point only sets the cancelled flag.
     */
    @Nullable
    private volatile Call call;

    TaskImpl(TrustDefenderClient transport, RequestData request, @Nullable List<String> tag) {
        super(request);
        this.transport = transport;
        this.tag = tag;
    }

    @Override
    public void start() {
        Request.Builder builder = new Request.Builder().url(request.url);
        if (tag != null) {
            for (String line : tag) {
                // header() replaces any earlier header with the same name rather than adding a
                // second one.
                builder.header(headerName(line), headerValue(line));
            }
        }
        if (request.body != null) {
            // A body switches the request to a form POST. Without one, the builder's default GET
            // is sent.
            builder.post(RequestBody.create(request.body, MediaType.parse(FORM)));
        }
        call = transport.client.newCall(builder.build());
        // Try-with-resources closes the response, and body().string() reads the whole body before
        // closing.
        try (Response r = call.execute()) {
            responseCode = r.code();
            response = r.body() != null ? r.body().string() : null;
        } catch (IOException e) {
            // A cancelled call also ends here. responseCode then stays -1, and getStatus() reports
            // a timeout because the cancelled flag is set.
            error = e;
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
