/*
 * Stand-in for Aldabex's servers, which can't be had here: the event API (m.api.aldabex.com
 * /v1/connect, /v1/data, /error) and the prop.json host (*.cdn5.aldabex.com). start() serves them
 * on localhost and points AldabexApiClient's URL fields at it; every request is kept in requests.
 * ConfigFetcher's fixed config host has no such field and is not served.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class AldabexServerStub {

    /**
     * "METHOD /path?query body" of each request, oldest first; gzipped bodies are unpacked.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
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
                byte[] answer = "{\"status\":\"ok\"}".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        AldabexApiClient.setBaseUrl(base + "/v1");
        AldabexApiClient.setErrorUrl(base + "/error");
        AldabexApiClient.setPropUrl(base + "/prop.json?site=%SITE_ID%&mobile=%MOBILE_ID%&session=%GUID_ID%");
    }

    public void stop() {
        server.stop(0);
    }
}
