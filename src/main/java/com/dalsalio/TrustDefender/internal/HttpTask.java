/*
 * Sends one RequestData over HttpURLConnection. start opens the URL, applies the optional TLS
 * factory, the transport's timeout and each header line, posts the body when there is one, and
 * then stores the response text and code, or the IOException, in fields of Task2. cancel may run
 * on another thread and disconnects whatever connection start has opened so far.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;

/**
 * A request sent over HttpURLConnection with the timeout of its PlainTransport.
 */
final class HttpTask extends Task2 {

    private final PlainTransport transport;
    @Nullable
    private final List<String> tag;
    @Nullable
    private final TlsSocketFactory sslFactory;
    /**
     * Volatile so cancel, called from another thread, sees the connection that start has just
     * opened.
     */
    @Nullable
    private volatile HttpURLConnection connection;

    HttpTask(PlainTransport transport, RequestData request, @Nullable List<String> tag, @Nullable TlsSocketFactory sslFactory) {
        super(request);
        this.transport = transport;
        this.tag = tag;
        this.sslFactory = sslFactory;
    }

    @Override
    public void start() {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(request.url).openConnection();
            // Published before any network work, so a cancel during connecting or reading can
            // break it off.
            connection = c;
            // The factory applies only to https connections; plain http ignores it.
            if (sslFactory != null && c instanceof HttpsURLConnection) {
                ((HttpsURLConnection) c).setSSLSocketFactory(sslFactory);
            }
            // The same transport timeout covers both connecting and each read.
            c.setConnectTimeout(transport.timeout);
            c.setReadTimeout(transport.timeout);
            if (tag != null) {
                for (String line : tag) {
                    c.setRequestProperty(headerName(line), headerValue(line));
                }
            }
            // A request with no body is sent without output, and gets no Content-Type header.
            if (request.body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", FORM);
                OutputStream out = c.getOutputStream();
                out.write(request.body.getBytes("UTF-8"));
                out.close();
            }
            int code = c.getResponseCode();
            // Codes of 400 and above are read from the error stream, so a 404 still stores the
            // server's body text.
            response = readText(code < 400 ? c.getInputStream() : c.getErrorStream());
            // Set after the body is read, so a failure while reading leaves responseCode
            // untouched.
            responseCode = code;
        } catch (IOException e) {
            // Only an IOException is stored here.
            error = e;
        } finally {
            if (c != null) {
                // The connection is disconnected in every case, whether the request succeeded or
                // failed.
                c.disconnect();
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }
}
