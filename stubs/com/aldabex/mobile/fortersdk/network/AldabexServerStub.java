/*
 * Stand-in for Aldabex's servers, which can't be had here: the event API (m.api.aldabex.com
 * /v1/connect, /v1/data, /error) and the prop.json host (*.cdn5.aldabex.com). start() serves them
 * on localhost; every request is kept in requests. It also serves ConfigFetcher's config
 * (/sn/<site>/prop.json), signed for configMode. The app's url_aldabex_events, url_aldabex_prop
 * and url_aldabex_config settings take eventsUrl(), propUrl() and configUrl().
 */
package com.aldabex.mobile.fortersdk.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class AldabexServerStub {

    /**
     * "METHOD /path?query body" of each request, oldest first; gzipped bodies are unpacked.
     */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * The mode the config's signature is made for (ConfigFetcher.PRIMARY or SECONDARY; others match
     * neither), and how many config requests to fail with 503 first.
     */
    public volatile int configMode = ConfigFetcher.PRIMARY;
    public volatile int configFailures = 0;
    private final HttpServer server;

    /**
     * Port 0 takes a free port.
     */
    public static AldabexServerStub start(int port) throws IOException {
        return new AldabexServerStub(port);
    }

    private AldabexServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
                String text = "{\"status\":\"ok\"}";
                int status = 200;
                if (exchange.getRequestURI().getPath().startsWith("/sn/")) {
                    // signs minute (t) + salt (s) + mode, as the config host does
                    String query = exchange.getRequestURI().getQuery();
                    String t = query.replaceAll(".*\\bt=([^&]*).*", "$1");
                    String s = query.replaceAll(".*\\bs=([^&]*).*", "$1");
                    text = "{\"signature\":\"" + sha256(t + s + configMode) + "\"}";
                    status = configFailures-- > 0 ? 503 : 200;
                }
                byte[] answer = text.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    /** The event API's base, to which the SDK adds /v1 and /error. */
    public String eventsUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public String propUrl() {
        return eventsUrl() + "/prop.json?site=%SITE_ID%&mobile=%MOBILE_ID%&session=%GUID_ID%";
    }

    public String configUrl() {
        return eventsUrl() + "/sn/%SITE_ID%/prop.json?t=%TS%&s=%BS%&u=%USER_ID%&r=%RT%&seed=%SEED%";
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
