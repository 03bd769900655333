/*
 * Runs network requests on one daemon background thread, in the order they were enqueued. Each
 * request goes out as a POST with a body or as a GET, and its status and body are read into a
 * NetworkResponse. That response goes to the request's listener before the exchange is closed.
 * Failures are logged and swallowed, so enqueue never reports an error to its caller.
 */
package com.aldabex.mobile.fortersdk.network;

import com.aldabex.mobile.fortersdk.network.request.NetworkRequest;
import com.aldabex.mobile.fortersdk.network.request.PostRequest;
import com.aldabex.mobile.fortersdk.utils.SDKLogger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends queued requests one at a time on a background thread and hands each response to the
 * request's listener.
 */
public class Transport {
    private static final String LOG_TAG = "Transport";

    /**
     * Counts requests that are waiting or running; it is decremented in finally, so a request that
     * throws is still removed from the count.
     */
    private final AtomicInteger queueSize = new AtomicInteger();
    /**
     * One worker thread keeps requests strictly one at a time and in order; daemon, so the thread
     * alone does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AldabexTransport");
            thread.setDaemon(true);
            return thread;
        }
    });

    public Transport() {
    }

    public void enqueue(final NetworkRequest request) {
        queueSize.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    send(request);
                } finally {
                    queueSize.decrementAndGet();
                }
            }
        });
    }

    public int getQueueSize() {
        return queueSize.get();
    }

    /**
     * A new helper per request, so the connect timeout follows the current configuration.
     */
    private void send(NetworkRequest request) {
        HttpRequestHelper http = new HttpRequestHelper(new ConnectionFactory());
        HttpRequestHelper.HttpExchange exchange = null;
        try {
            if (request instanceof PostRequest) {
                exchange = http.post(request.getUrl(), request.getHeaders());
                exchange.outputStream.write(((PostRequest) request).getBody().getBytes("UTF-8"));
                // ends the body (and its gzip trailer) before the status is read
                exchange.outputStream.close();
            } else {
                exchange = http.get(request.getUrl(), request.getHeaders());
            }
            // Built only after the POST body has been closed, so the status belongs to the full
            // request.
            NetworkResponse response = new NetworkResponse(exchange.connection);
            // The listener may be null; the request is still sent and its response just dropped.
            if (request.getListener() != null) {
                request.getListener().onResponse(request, response);
            }
            // Closing a POST raises HttpStatusException for a status of 300 or above.
            exchange.close();
            // Cleared only after close succeeds, so finally does not close it again; if close
            // throws, the catch logs the error and finally retries close quietly.
            exchange = null;
        } catch (Exception e) {
            // Covers connection, write, read and listener errors alike; when the failure happens
            // before the response is read, the listener is never called.
            SDKLogger.error(LOG_TAG, "Request to " + request.getUrl() + " failed", e);
        } finally {
            closeQuietly(exchange);
        }
    }

    /**
     * Close errors are ignored here, so cleanup cannot hide the error that was already logged.
     */
    static void closeQuietly(HttpRequestHelper.HttpExchange exchange) {
        if (exchange != null) {
            try {
                exchange.close();
            } catch (IOException ignored) {
            }
        }
    }
}
