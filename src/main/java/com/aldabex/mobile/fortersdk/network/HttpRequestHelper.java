/*
 * Wraps a ConnectionFactory so callers get an HttpExchange holding the connection and one stream:
 * a response stream for GET, a request-body stream for POST. Closing the exchange finishes the
 * request. For a GET, close disconnects and closes the response stream. For a POST, close ends the
 * body, reads the status and throws HttpStatusException for codes of 300 and above, with the
 * response body attached.
 */
package com.aldabex.mobile.fortersdk.network;

import android.text.TextUtils;

import com.aldabex.mobile.fortersdk.utils.StreamUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

class HttpRequestHelper {
    private final ConnectionFactory connectionFactory;

    /**
     * Carries the status code, message and body of a rejected POST, so callers can inspect them
     * without parsing the message text.
     */
    static class HttpStatusException extends IOException {
        final int statusCode;
        final String statusMessage;
        final String responseBody;

        HttpStatusException(int statusCode, String statusMessage, String responseBody) {
            super("HTTP " + statusCode + ": " + statusMessage + ". Response: " + responseBody);
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
            this.responseBody = responseBody;
        }
    }

    static abstract class HttpExchange implements Closeable {
        final HttpURLConnection connection;
        final InputStream inputStream;
        final OutputStream outputStream;

        HttpExchange(HttpURLConnection connection, InputStream inputStream, OutputStream outputStream) {
            // Every exchange must hold a connection, because close always disconnects it.
            if (connection == null) {
                throw new IllegalArgumentException("connection == null");
            }
            this.connection = connection;
            this.inputStream = inputStream;
            this.outputStream = outputStream;
        }

        public void close() throws IOException {
            this.connection.disconnect();
        }
    }

    HttpRequestHelper(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    HttpExchange get(String url) throws IOException {
        return get(url, null);
    }

    HttpExchange get(String url, Map<String, String> headers) throws IOException {
        // The response stream is opened immediately, so the request is sent during get, not when
        // the stream is read.
        return openResponseReader(this.connectionFactory.createConnection(url, headers));
    }

    HttpExchange post(String url, Map<String, String> headers) throws IOException {
        return openRequestWriter(this.connectionFactory.createPostConnection(url, headers));
    }

    static InputStream getResponseStream(HttpURLConnection connection) {
        try {
            // getInputStream throws for error status codes; the error stream is then returned
            // instead, and it can be null, which is why the reader's close checks for null.
            return connection.getInputStream();
        } catch (IOException e) {
            return connection.getErrorStream();
        }
    }

    private static HttpExchange openRequestWriter(final HttpURLConnection connection) throws IOException {
        // The choice depends on the header ConnectionFactory set for gzip POSTs; without it, the
        // raw connection stream is used uncompressed.
        OutputStream os = TextUtils.equals("gzip", connection.getRequestProperty("Content-Encoding")) ?
                new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream();
        return new HttpExchange(connection, null, os) {
            // For a writer, close is where the request completes: the body is ended (with its gzip
            // trailer) before the status is read, which sends it and surfaces rejection.
            @Override
            public void close() throws IOException {
                try {
                    outputStream.close();
                    int responseCode = connection.getResponseCode();
                    // Redirect codes (3xx) count as rejection here as well as 4xx and 5xx.
                    if (responseCode >= 300) {
                        String response;
                        try {
                            InputStream inputStream = getResponseStream(connection);
                            response = StreamUtils.readFully(inputStream);
                        } catch (IOException ex) {
                            // If the body cannot be read, the exception text takes its place, so
                            // the status exception is still thrown.
                            response = "Could not read response body for rejected message: " + ex.toString();
                        }

                        throw new HttpStatusException(responseCode, connection.getResponseMessage(), response);
                    }
                } finally {
                    // Runs even when the status check throws, so the connection is always
                    // disconnected after a POST.
                    super.close();
                    outputStream.close();
                }
            }
        };
    }

    private static HttpExchange openResponseReader(final HttpURLConnection connection) throws IOException {
        return new HttpExchange(connection, getResponseStream(connection), null) {
            @Override
            public void close() throws IOException {
                // Disconnects first, then closes the stream; a failure closing the stream is
                // swallowed, so close reports only disconnect errors.
                super.close();
                try {
                    if (this.inputStream != null) {
                        this.inputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }
        };
    }
}
