/*
 * Stand-in for the TrustDefender profiling server (the host given to Config.setFPServer; the app's
 * url_fp_server setting, by default h.online-metrix.net), which can't be had here. It answers the
 * SDK's config request (/fp/conf) with a config naming its own profile endpoint, and takes
 * profiles at /fp/profile. The start points url_fp_server at getFPServer().
 */
package sdkservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class TrustDefenderServerStub {

    /**
     * The query of each config request, oldest first.
     */
    public final List<String> configRequests = new CopyOnWriteArrayList<String>();
    /**
     * The form body of each profile, oldest first; gzipped bodies are unpacked.
     */
    public final List<String> profiles = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    /**
     * Port 0 takes a free port.
     */
    public static TrustDefenderServerStub start(int port) throws IOException {
        return new TrustDefenderServerStub(port);
    }

    private TrustDefenderServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/fp/conf", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                configRequests.add(exchange.getRequestURI().getRawQuery());
                answer(exchange, 200, "text/xml", "<config><w>stub-profile</w><O>10000</O><EX><E>"
                        + getFPServer() + "/fp/profile</E></EX></config>");
            }
        });
        server.createContext("/fp/profile", new HttpHandler() {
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
                profiles.add(body.toString("UTF-8"));
                answer(exchange, 200, "text/plain", "OK");
            }
        });
        server.start();
    }

    /**
     * The base URL to hand to Config.setFPServer.
     */
    public String getFPServer() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
