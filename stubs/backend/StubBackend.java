/*
 * Stand-in for the shop backend (the CalvaFen search/service API that the app reaches through
 * AsyncNetworkManager). It is a small local HTTP server for the start command and the tests; it
 * is not the real service. Its catalog, layouts, stores and promotions come from shop.json beside
 * this file; carts, accounts, orders and the rest are kept in memory and computed per request.
 * Payments are not taken: orders placed here wait for payment, 3-D Secure reports that it is not
 * available, a PayPal checkout waits for the payer's browser to come back from PayPal (which is not
 * served here), and saved cards get an opaque local reference instead of a token.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubBackend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 24L * 3600 * 1000;
    private static final String SCHEME = "com.example.mobile://";
    private static final String[] FACETS = {"merchantCategory", "Color", "Size", "Brand"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final String host;
    private final JsonObject data;
    private final JsonObject merchant;
    private final long t0 = System.currentTimeMillis();
    private long seq = 1000;
    private final List<Route> routes = new ArrayList<>();

    // catalog
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, JsonObject> variants = new LinkedHashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    // state
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>();   // id -> {customerId, lastUsedMillis}
    private final Map<String, Cart> carts = new HashMap<>();
    private final Map<String, JsonObject> guestOrders = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, JsonArray> inboxes = new HashMap<>();
    private final Map<String, JsonArray> guestWishlists = new HashMap<>();
    private final Map<String, JsonArray> notifyMe = new HashMap<>();
    private final Map<String, Set<String>> rsvps = new HashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final Map<String, JsonArray> conversations = new HashMap<>();
    private final Map<String, JsonObject> quizzes = new LinkedHashMap<>();
    private final Map<String, String> oneTimeCodes = new HashMap<>();  // code -> promotion id
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, Double> giftCardBalance = new HashMap<>();
    private final Map<String, String[]> paypal = new LinkedHashMap<>(); // token -> {cartId, customerId, status, payer id}
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Set<String> newsletter = new LinkedHashSet<>();
    /** The in-app analytics events posted to v1/datastream, oldest first. */
    public final List<JsonObject> datastream = new CopyOnWriteArrayList<>();

    /** An error answered in the app's envelope (HTTP 200, ErrorCode / ErrorMessage). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final JsonArray errors;

        ApiError(String code, String message) {
            this(code, message, null);
        }

        ApiError(String code, String message, JsonArray errors) {
            super(message);
            this.code = code;
            this.errors = errors;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    static final class Req {
        String method;
        String path;
        Map<String, List<String>> query = new LinkedHashMap<>();
        Map<String, String> headers = new HashMap<>();
        JsonElement body;
        String[] groups = new String[0];
        final Map<String, String> out = new LinkedHashMap<>();

        String q(String k) {
            List<String> l = query.get(k);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        List<String> qs(String k) {
            List<String> l = query.get(k);
            return l == null ? Collections.<String>emptyList() : l;
        }

        String g(int i) {
            return groups[i];
        }

        String header(String k) {
            return headers.get(k.toLowerCase(Locale.ROOT));
        }

        JsonObject b() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    static final class Customer {
        String id;
        String email;
        String password;
        String loyaltyId;
        String cartId;
        long since;
        JsonObject profile = new JsonObject();
        JsonObject loyaltyPrefs = new JsonObject();
        JsonArray addresses = new JsonArray();
        JsonArray cards = new JsonArray();
        JsonArray wishlist = new JsonArray();
        JsonArray saved = new JsonArray();
        JsonArray collections = new JsonArray();
        JsonArray orders = new JsonArray();
        JsonArray deliveries = new JsonArray();
        JsonArray subscriptions = new JsonArray();
        JsonArray rewards = new JsonArray();
        JsonArray activity = new JsonArray();
        JsonArray raffleEntries = new JsonArray();
    }

    static final class Cart {
        String id;
        String session;
        String customerId;
        String orderNo;
        String orderId;
        String shippingMethodId;
        String email;
        String giftMessage;
        boolean gift;
        int loyaltyPoints;
        JsonArray items = new JsonArray();
        List<String> coupons = new ArrayList<>();
        JsonArray giftCards = new JsonArray();
        JsonObject shippingAddress;
        JsonObject billingAddress;
        JsonObject payment;
    }

    // ------------------------------------------------------------------------------------------
    // start / stop

    private StubBackend(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.host = "http://localhost:" + server.getAddress().getPort();
        this.data = loadData(host);
        this.merchant = data.getAsJsonObject("merchant");
        buildCatalog();
        seed();
        registerRoutes();
    }

    public static StubBackend start(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService ex = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            StubBackend b = new StubBackend(s, ex);
            s.createContext("/", b::serve);
            s.setExecutor(ex);
            s.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return host + "/search/";
    }

    /** The shop's data as loaded from shop.json; answers computed after a change to it show the change. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
        Thread.currentThread().join();
    }

    private static JsonObject loadData(String host) {
        String text = null;
        try {
            String prop = System.getProperty("backend.data");
            if (prop != null) {
                text = new String(Files.readAllBytes(Paths.get(prop)), StandardCharsets.UTF_8);
            } else {
                try (InputStream in = StubBackend.class.getResourceAsStream("shop.json")) {
                    if (in != null) {
                        text = new String(readAll(in), StandardCharsets.UTF_8);
                    }
                }
            }
            List<Path> starts = new ArrayList<>();
            starts.add(Paths.get("").toAbsolutePath());
            try {
                starts.add(Paths.get(StubBackend.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            } catch (Exception ignored) {
                // no code location: the working directory is searched alone
            }
            for (Path start : starts) {
                for (Path dir = start; text == null && dir != null; dir = dir.getParent()) {
                    Path f = dir.resolve("stubs/backend/shop.json");
                    if (Files.exists(f)) {
                        text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (text == null) {
            throw new IllegalStateException("shop.json not found (set -Dbackend.data=<path>)");
        }
        return JsonParser.parseString(text.replace("${host}", host)).getAsJsonObject();
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        int status = 200;
        Object result;
        try {
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = path.startsWith("/search/") ? path.substring(8) : path.equals("/search") ? "" : path.substring(1);
            r.path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String part : rawQuery.split("&")) {
                    if (part.isEmpty()) continue;
                    int i = part.indexOf('=');
                    String k = dec(i < 0 ? part : part.substring(0, i));
                    r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : dec(part.substring(i + 1)));
                }
            }
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            byte[] raw = readAll(ex.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    r.body = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new ApiError("INVALID_REQUEST", "The request body is not valid JSON.");
                }
            }
            synchronized (this) {
                result = dispatch(r);
            }
        } catch (ApiError e) {
            JsonObject env = obj("ErrorCode", e.code, "ErrorMessage", e.getMessage(), "errors", e.errors);
            if ("NOT_FOUND".equals(e.code)) status = 404;
            result = env;
        } catch (Exception e) {
            status = 500;
            result = obj("ErrorCode", "SERVER_ERROR", "ErrorMessage", String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
            type = "image/png";
        } else if (result instanceof String) {
            bytes = ((String) result).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (result instanceof JsonElement) {
            bytes = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            bytes = new byte[0];
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        r.out.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) {
                r.groups[i] = m.group(i) == null ? null : dec(m.group(i));
            }
            return route.handler.handle(r);
        }
        throw new ApiError("NOT_FOUND", (pathKnown ? "Method " + r.method + " not allowed on " : "No endpoint ") + "/" + r.path);
    }

    private void on(String method, String regex, Handler h) {
        routes.add(new Route(method, regex, h));
    }

    private void registerRoutes() {
        // mobile config, layouts, device registration
        on("GET", "activemobileconfig", r -> { checkMerchant(r); return mobileConfig(); });
        on("GET", "layout", this::layout);
        on("POST", "device|appsettings", this::registerDevice);
        on("POST", "service/v1/customer/([^/]+)/order/subscription/getProfile", this::profileByAddresses);
        // accounts
        on("POST", "v1/customer/login", r -> login(r, r.b().getAsJsonObject("credentials")));
        on("POST", "v2/customer/login", r -> login(r, r.b()));
        on("POST", "v1/customer|v2/customer", this::signUp);
        on("PUT", "v2/customer", this::saveProfile);
        on("POST", "v2/customer/completeprofile", this::completeProfile);
        on("POST", "v2/customer/forgot", this::forgotPassword);
        on("PUT", "v1/customer/([^/]+)/changePassword", this::changePassword);
        on("POST", "v1/customer/([^/]+)/profileImage", this::profileImage);
        on("POST", "v1/customer/logout", this::logout);
        on("POST", "v1/newsletter", this::newsletterSignup);
        // addresses and cards
        on("GET", "v1/customer/([^/]+)/address", r -> obj("addressList", customer(r, r.g(1)).addresses));
        on("POST", "v1/customer/([^/]+)/address", this::addAddress);
        on("PUT", "v1/customer/([^/]+)/address/([^/]+)", this::updateAddress);
        on("DELETE", "v1/customer/([^/]+)/address/([^/]+)", this::deleteAddress);
        on("POST", "v1/address/verify", this::verifyAddress);
        on("GET", "v1/customer/([^/]+)/card", r -> cardResponse(customer(r, r.g(1))));
        on("POST", "v1/customer/([^/]+)/card", this::addCard);
        on("PUT", "v1/customer/([^/]+)/card/([^/]+)", this::updateCard);
        on("DELETE", "v1/customer/([^/]+)/card/([^/]+)", this::deleteCard);
        // catalog
        on("GET", "productsearch", this::productSearch);
        on("GET", "v1/productbundle", this::bundleSearch);
        on("GET", "v[12]/productbundledetails", this::bundleDetails);
        on("GET", "v2/productsbybundle", this::productsByBundle);
        on("GET", "productdetails", this::productDetails);
        on("GET", "v2/variantgroup/([^/]+)", this::variantGroup);
        on("GET", "service/v1/product/getProductByVariantGroupID/([^/]+)", this::productByGroup);
        on("GET", "service/v1/product/getProductByVariantGroupIDs", this::productsByGroups);
        on("GET", "v1/productsbyid", this::productsById);
        on("POST", "v1/recommendations", this::recommendations);
        on("GET", "v1/customer/([^/]+)/mycloset", this::myCloset);
        on("POST", "v2/merchant/category", this::categories);
        on("GET", "promotion", this::promotion);
        on("GET", "v1/promotion/([^/]+)/code", this::oneTimeCode);
        // wishlist, saved for later, reviews, notify me
        on("GET", "v2/(customer/([^/]+)|guest)/wishlist", r -> wishlist(r, null));
        on("POST", "v2/(customer/([^/]+)|guest)/wishlist", r -> wishlist(r, "add"));
        on("DELETE", "v2/(customer/([^/]+)|guest)/wishlist", r -> wishlist(r, "remove"));
        on("GET", "service/v1/customers/([^/]+)/savedproducts", this::savedProducts);
        on("POST", "service/v1/customers/([^/]+)/savedproducts", this::saveForLater);
        on("DELETE", "service/v1/customers/([^/]+)/savedproducts/([^/]+)", this::removeSaved);
        on("GET", "v1/review/([^/]+)", this::reviews);
        on("POST", "v[12]/review/submit", this::submitReview);
        on("GET", "v2/notification/subscription", r -> obj("subscriptions", notifyList(r)));
        on("POST", "v2/notification/subscription/register", this::notifyRegister);
        on("DELETE", "v2/notification/subscription", this::notifyUnregister);
        on("POST", "v1/notify", this::notifyProduct);
        // cart and checkout
        on("POST", "v1/(customer/([^/]+)/cart|guest/cart|hybridcart)(/([^/]+)/preview)?", this::prepareCart);
        on("POST", "v1/cart", this::getCart);
        on("POST", "v1/(customer/([^/]+)|guest)/cart/product/update", this::updateProduct);
        on("PUT", "v1/(customer/([^/]+)|guest)/cart/([^/]+)/shippingmethod", this::shippingMethod);
        on("POST", "v1/(customer/([^/]+)|guest)/cart/([^/]+)/(submit|confirm)", this::submitOrder);
        on("GET", "v1/checkPaymentStatus", r -> obj("status", "FAILED", "orderReference", r.q("referenceId"),
                "statusMessage", "3-D Secure is not available on this stand-in backend."));
        on("POST", "v1/paypal/express/init", this::paypalInit);
        on("POST", "v1/paypal/express/status", this::paypalStatus);
        // where PayPal sends the payer's browser back: with the token and PayerID once approved, with the token alone on cancel
        on("GET", "v1/paypal/express/(return|cancel)", this::paypalReturn);
        // orders, loyalty
        on("GET", "v1/customer/([^/]+)/order", r -> orderList(customer(r, r.g(1))));
        on("GET", "v1/customer/([^/]+)/order/([^/]+)", this::orderDetails);
        on("GET", "v1/loyalty/customer/([^/]+)", r -> obj("loyaltyProfile", loyaltyProfile(customer(r, r.g(1)))));
        on("GET", "v1/loyalty/customer/([^/]+)/txnactivity", this::loyaltyActivity);
        on("GET", "v1/loyalty/customer/([^/]+)/redeem", this::redeem);
        on("POST", "v1/loyalty/customer/([^/]+)/preferences", this::loyaltyPreferences);
        on("POST", "v2/customer/([^/]+)/loyalty/enrollment", this::loyaltyEnrollment);
        on("POST", "v1/loyaltyLookup", this::loyaltyLookup);
        // collections, conversations, quiz, raffles
        on("GET", "v2/collection", r -> collections(r, null));
        on("POST", "v2/collection", r -> collections(r, "add"));
        on("PUT", "v2/collection/([^/]+)", r -> collections(r, "update"));
        on("DELETE", "v2/collection/([^/]+)", r -> collections(r, "remove"));
        on("POST", "v1/personalization/conversations/styleRequest", this::styleRequest);
        on("POST", "v1/personalization/conversations/addMessage", this::addMessage);
        on("GET", "v1/personalization/conversations/([^/]+)/getMessages", this::getMessages);
        on("GET", "v1/personalization/conversations", this::listConversations);
        on("PUT", "v1/personalization/conversations/read", this::readConversation);
        on("DELETE", "v1/personalization/conversations", this::deleteConversation);
        on("GET", "v1/personalization/quizResponse", this::getQuiz);
        on("POST", "v1/personalization/quizResponse", this::saveQuiz);
        on("GET", "service/v2/customers/([^/]+)/raffles", this::raffle);
        on("POST", "service/v2/customers/([^/]+)/raffles", r -> raffleEntry(r, true));
        on("PUT", "service/v2/customers/([^/]+)/raffles", r -> raffleEntry(r, false));
        // deliveries and subscriptions
        on("GET", "service/v1/customer/([^/]+)/deliveries", this::deliveries);
        on("GET", "service/v1/customer/([^/]+)/deliveries/([^/]+)", this::delivery);
        on("POST", "service/v1/customer/([^/]+)/deliveries(/populateDelivery)?", this::saveDelivery);
        on("GET", "service/v1/customer/([^/]+)/order/subscription", this::subscriptions);
        on("GET", "service/v1/customer/([^/]+)/order/subscription/([^/]+)", this::subscription);
        on("POST", "service/v1/customer/([^/]+)/order/subscription(/populateSubscription)?", this::saveSubscription);
        // stores, events, geofences, social, inbox, misc
        on("GET", "cityautocomplete", this::cityAutocomplete);
        on("GET", "storesearch|v1/store", this::storeSearch);
        on("GET", "v2/event/([^/]+)", r -> eventJson(event(r.g(1))));
        on("GET", "v2/event/([^/]+)/code", r -> eventCode(r, false));
        on("POST", "v2/event/([^/]+)/rsvp", r -> eventCode(r, true));
        on("GET", "v1/geofence", this::geofences);
        on("GET", "v1/geofence/([^/]+)/action", this::geofenceAction);
        on("GET", "v2/socialmedia/instagram/media", this::instagram);
        on("GET", "v1/messages", this::inbox);
        on("PUT", "v1/message/status", this::inboxStatus);
        on("DELETE", "v1/message", this::inboxDelete);
        on("POST", "v1/feedback", this::feedback);
        on("POST", "v1/datastream", r -> { datastream.add(r.b()); return null; });
        on("POST", "v1/campaign/([^/]+)/notification/([^/]+)/open", this::notificationOpened);
        on("POST", "opennotification", r -> obj("status", "OK"));
        on("GET", "v1/merchant/locales", r -> obj("regions", data.get("regions")));
        on("POST", "v2/url/deeplink", this::deeplink);
        // images and web pages of the stand-in
        on("GET", "img/([^/]+)\\.png", r -> png(r.g(1)));
        on("GET", "stub/([a-z-]+)", this::page);
        on("GET", "p/([^/]+)", this::page);
    }

    // ------------------------------------------------------------------------------------------
    // JSON helpers

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static JsonElement json(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static void put(JsonObject o, String k, Object v) {
        if (v != null) o.add(k, json(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JsonArray arr(Object... vals) {
        JsonArray a = new JsonArray();
        for (Object v : vals) if (v != null) a.add(json(v));
        return a;
    }

    static JsonArray toArr(Iterable<?> vals) {
        JsonArray a = new JsonArray();
        for (Object v : vals) if (v != null) a.add(json(v));
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k, double def) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsDouble();
        } catch (RuntimeException x) {
            return def;
        }
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject ob(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strs(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonPrimitive()) l.add(e.getAsString());
        return l;
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static double m(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static int num(String v, int def) {
        try {
            return v == null ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Double dbl(String v) {
        try {
            return empty(v) ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** First string value under any of the keys (case-insensitive), searching nested objects too. */
    static String find(JsonElement e, String... keys) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (en.getKey().equalsIgnoreCase(k) && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                    return v.getAsString();
                }
            }
        }
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().equals("psDevice")) continue;
            String v = find(en.getValue(), keys);
            if (v != null) return v;
        }
        return null;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private long at(double days) {
        return t0 + (long) (days * DAY);
    }

    // ------------------------------------------------------------------------------------------
    // catalog

    private void buildCatalog() {
        for (JsonObject p : objs(data.getAsJsonArray("products"))) {
            String vg = s(p, "id");
            groups.put(vg, p);
            Set<String> sold = new HashSet<>(strs(a(p, "soldOut")));
            for (String color : strs(a(p, "colors"))) {
                for (String size : strs(a(p, "sizes"))) {
                    String id = vg + "-" + slug(color) + "-" + slug(size);
                    variants.put(id, obj("id", id, "vg", vg, "color", color, "size", size));
                    stock.put(id, sold.contains(id) ? 0 : (int) d(p, "inventory", 10));
                }
            }
        }
        for (JsonObject g : objs(data.getAsJsonArray("giftCards"))) {
            giftCardBalance.put(s(g, "cardNum"), d(g, "balance", 0));
        }
        for (JsonObject rv : objs(data.getAsJsonArray("reviews"))) {
            JsonObject copy = rv.deepCopy();
            long when = at(-d(rv, "daysAgo", 0));
            copy.remove("daysAgo");
            put(copy, "id", id("REV"));
            put(copy, "reviewDate", iso(when));
            put(copy, "reviewDateMillis", when);
            put(copy, "photos", new JsonArray());
            reviews.add(copy);
        }
    }

    static String slug(String v) {
        return v.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]+", "");
    }

    private String img(String vg, String color) {
        return host + "/img/" + vg.toLowerCase(Locale.ROOT) + "-" + color.toLowerCase(Locale.ROOT).replace(' ', '-') + ".png";
    }

    private double price(JsonObject p) {
        return d(p, "salesPrice", d(p, "listPrice", 0));
    }

    private List<String> variantIds(String vg) {
        List<String> l = new ArrayList<>();
        for (JsonObject v : variants.values()) if (vg.equals(s(v, "vg"))) l.add(s(v, "id"));
        return l;
    }

    private String groupOf(String id) {
        if (id == null) return null;
        if (groups.containsKey(id)) return id;
        JsonObject v = variants.get(id);
        return v == null ? null : s(v, "vg");
    }

    private JsonObject store(String storeId) {
        for (JsonObject st : objs(data.getAsJsonArray("stores"))) if (st.get("storeId").getAsString().equals(storeId)) return st;
        return null;
    }

    private boolean storeCarries(String storeId, String vg) {
        JsonObject st = store(storeId);
        return st != null && !strs(a(st, "unavailable")).contains(vg);
    }

    private JsonObject variantDoc(String pid, String storeId) {
        JsonObject v = variants.get(pid);
        if (v == null) return null;
        String vg = s(v, "vg");
        String color = s(v, "color");
        JsonObject p = groups.get(vg);
        int inv = stock.get(pid);
        JsonObject doc = obj("ProductID", pid, "VariantGroupID", vg, "Title", s(p, "title"), "Brand", s(p, "brand"),
                "Description", s(p, "description"), "ImageURL", img(vg, color),
                "AdditionalImageURL", arr(img(vg, color), host + "/img/" + vg.toLowerCase(Locale.ROOT) + "-detail.png"),
                "ListPrice", d(p, "listPrice", 0), "Color", color, "Size", s(v, "size"),
                "MerchantCategory", arr(s(p, "category")), "OnlineInventory", inv, "MaxQuantity", Math.min(10, inv),
                "ProductURL", host + "/p/" + vg, "LikeCount", (int) d(p, "likes", 0), "IsOnSale", p.has("salesPrice"),
                "PromotionTitle", s(p, "promotion"), "IsVirtual", false, "IsOnRaffle", raffleOf(vg) != null);
        if (p.has("salesPrice")) put(doc, "SalesPrice", d(p, "salesPrice", 0));
        if (!empty(storeId)) put(doc, "StoreInventory", storeCarries(storeId, vg) ? inv : 0);
        return doc;
    }

    private JsonObject groupDoc(String vg, String storeId) {
        return groupDoc(vg, storeId, null);
    }

    /** The group's document, shown through its first variant in stock (of the preferred colours, if any). */
    private JsonObject groupDoc(String vg, String storeId, List<String> colors) {
        JsonObject p = groups.get(vg);
        if (p == null) return null;
        List<String> ids = variantIds(vg);
        String first = ids.get(0);
        for (String id : ids) {
            boolean wanted = colors == null || colors.stream().anyMatch(c -> c.trim().equalsIgnoreCase(s(variants.get(id), "color")));
            if (stock.get(id) > 0 && wanted) {
                first = id;
                break;
            }
        }
        JsonObject doc = variantDoc(first, storeId);
        Map<String, String> perColor = new LinkedHashMap<>();
        int total = 0;
        for (String id : ids) {
            perColor.putIfAbsent(s(variants.get(id), "color"), id);
            total += stock.get(id);
        }
        JsonArray swatches = new JsonArray();
        JsonArray images = new JsonArray();
        for (String color : perColor.keySet()) {
            swatches.add(host + "/img/swatch-" + color.toLowerCase(Locale.ROOT) + ".png");
            images.add(img(vg, color));
        }
        put(doc, "VariantColors", toArr(perColor.keySet()));
        put(doc, "VariantSwatchURLs", swatches);
        put(doc, "VariantImageURLs", images);
        put(doc, "VariantProductIDs", toArr(perColor.values()));
        put(doc, "VariantMinPrice", price(p));
        put(doc, "VariantMaxPrice", price(p));
        put(doc, "OnlineInventory", total);
        return doc;
    }

    /** Search-style document for a variant id or a variant group id, or null. */
    private JsonObject doc(String id, String storeId) {
        if (variants.containsKey(id)) return variantDoc(id, storeId);
        return groups.containsKey(id) ? groupDoc(id, storeId) : null;
    }

    /** Cart / order line in the shape the app's Gson Product reads. */
    private JsonObject line(String pid, int qty, String storeId) {
        JsonObject doc = variantDoc(pid, null);
        double unit = price(groups.get(s(doc, "VariantGroupID")));
        put(doc, "productId", pid);
        put(doc, "variantGroupId", s(doc, "VariantGroupID"));
        put(doc, "quantity", qty);
        put(doc, "price", unit);
        // the app divides the line's adjusted prices by adjustedQuantity to get the unit price
        put(doc, "adjustedPrice", m(unit * qty));
        put(doc, "adjustedQuantity", qty);
        put(doc, "totalAdjustedPrice", m(unit * qty));
        put(doc, "maxAllowedCount", Math.min(10, stock.get(pid)));
        put(doc, "installmentEligibility", data.has("installments") && unit >= d(data.getAsJsonObject("installments"), "minUnitPrice", 0));
        JsonObject st = empty(storeId) ? null : store(storeId);
        if (st != null) put(doc, "store", obj("storeId", storeId, "name", s(st, "name")));
        return doc;
    }

    private String productIdOf(JsonObject p) {
        String pid = s(p, "productId");
        return empty(pid) ? s(p, "ProductID") : pid;
    }

    private void checkMerchant(Req r) {
        String mid = r.q("merchantID");
        if (mid != null && !mid.equalsIgnoreCase(s(merchant, "id"))) {
            throw new ApiError("INVALID_MERCHANT", "Unknown merchant " + mid + ".");
        }
    }

    // ------------------------------------------------------------------------------------------
    // mobile config and layouts

    private JsonObject mobileConfig() {
        JsonObject mc = data.getAsJsonObject("mobileConfig");
        JsonArray tabs = new JsonArray();
        for (JsonObject t : objs(a(mc, "tabs"))) {
            JsonObject tab = t.deepCopy();
            String lid = s(t, "LayoutID");
            JsonObject details = layoutJson(lid);
            put(tab, "LayoutDetails", details != null ? details
                    : obj("LayoutID", lid, "LayoutName", s(t, "LayoutLabel"), "LayoutOptions", "{}"));
            tabs.add(tab);
        }
        JsonObject special = new JsonObject();
        for (Map.Entry<String, JsonElement> e : mc.getAsJsonObject("specialActions").entrySet()) {
            put(special, e.getKey(), obj("LayoutJSON", GSON.toJson(e.getValue())));
        }
        return obj("MobileConfigID", s(mc, "MobileConfigID"), "MerchantID", s(merchant, "id"),
                "Currency", s(merchant, "currency"), "MobileConfigJSON", GSON.toJson(mc.get("options")),
                "MobileConfigLayout", tabs, "SpecialActions", special,
                "PdpLayoutJSON", obj("templateId", "DEFAULT", "showBrand", true, "showQuantity", true,
                        "addToCartButtonText", "Add to bag", "recommendedItemsText", "You may also like"));
    }

    private JsonObject layoutJson(String id) {
        JsonObject l = ob(data.getAsJsonObject("layouts"), id);
        if (l == null) return null;
        JsonArray entities = new JsonArray();
        collectEntities(l.get("rows"), entities, new HashSet<>());
        JsonObject options = ob(l, "LayoutOptions");
        JsonObject out = obj("LayoutID", id, "LayoutName", s(l, "LayoutName"), "HasCellText", "TRUE",
                "LayoutOptions", GSON.toJson(options == null ? new JsonObject() : options),
                "LayoutJSON", GSON.toJson(l.get("rows")), "EntityGroup", entities);
        // the layout's own fields, such as the AppUpdates record's AndroidVersion and AndroidUpdateType
        for (Map.Entry<String, JsonElement> e : l.entrySet()) if (!out.has(e.getKey()) && !"rows".equals(e.getKey())) out.add(e.getKey(), e.getValue());
        return out;
    }

    private void collectEntities(JsonElement e, JsonArray out, Set<String> seen) {
        if (e == null) return;
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) collectEntities(c, out, seen);
            return;
        }
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        String type = s(o, "entityType");
        String eid = s(o, "entityId");
        if (type != null && eid != null && seen.add(type + eid)) {
            JsonObject details = null;
            if ("PRODUCT".equalsIgnoreCase(type)) details = doc(eid, null);
            else if ("PROMOTION".equalsIgnoreCase(type)) details = promotionDetails(promo(eid));
            else if ("EVENT".equalsIgnoreCase(type)) details = eventJson(findEvent(eid));
            if (details != null) {
                out.add(obj("EntityType", type.toUpperCase(Locale.ROOT), "EntityID", eid, "Cardinality", 1, "EntityDetails", details));
            }
        }
        for (Map.Entry<String, JsonElement> c : o.entrySet()) collectEntities(c.getValue(), out, seen);
    }

    private Object layout(Req r) {
        checkMerchant(r);
        JsonObject l = layoutJson(r.q("layoutID"));
        if (l == null) throw new ApiError("LAYOUT_NOT_FOUND", "Layout " + r.q("layoutID") + " was not found.");
        return l;
    }

    private Object registerDevice(Req r) {
        JsonObject b = r.b();
        String mid = s(b, "MerchantID");
        if (mid != null && !mid.equalsIgnoreCase(s(merchant, "id"))) {
            throw new ApiError("INVALID_MERCHANT", "Unknown merchant " + mid + ".");
        }
        String inst = s(b, "InstallationID");
        if (empty(inst)) inst = empty(r.header("CalvaFen-InstallationID")) ? UUID.randomUUID().toString() : r.header("CalvaFen-InstallationID");
        JsonObject device = devices.computeIfAbsent(inst, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : b.entrySet()) device.add(e.getKey(), e.getValue());
        put(device, "InstallationID", inst);
        return obj("InstallationID", inst);
    }

    // ------------------------------------------------------------------------------------------
    // accounts and sessions

    private void seed() {
        for (JsonObject c : objs(data.getAsJsonArray("customers"))) {
            Customer cu = newCustomer(s(c, "email"), s(c, "password"), c);
            for (JsonObject ad : objs(a(c, "addresses"))) {
                JsonObject copy = ad.deepCopy();
                put(copy, "addressId", id("ADDR"));
                cu.addresses.add(copy);
            }
        }
    }

    private Customer newCustomer(String email, String password, JsonElement fields) {
        Customer c = new Customer();
        c.id = id("CUST");
        c.email = email.trim();
        c.password = password;
        c.loyaltyId = "CF" + (10000000 + seq);
        c.since = System.currentTimeMillis();
        c.profile = obj("customerId", c.id, "email", c.email);
        updateProfile(c, fields);
        JsonObject loyalty = data.getAsJsonObject("loyalty");
        c.activity.add(obj("date", c.since, "description", "Welcome bonus", "points", (int) d(loyalty, "signupBonus", 0),
                "pointStatus", "AVAILABLE"));
        customers.put(c.id, c);
        return c;
    }

    private void updateProfile(Customer c, JsonElement fields) {
        for (String k : new String[]{"firstName", "lastName", "phoneMobile", "phoneHome", "gender", "birthday"}) {
            String v = find(fields, k, k.equals("phoneMobile") ? "phone" : k);
            if (v != null) put(c.profile, k, v);
        }
    }

    private Customer byEmail(String email) {
        for (Customer c : customers.values()) if (c.email.equalsIgnoreCase(email == null ? "" : email.trim())) return c;
        return null;
    }

    private Customer sessionCustomer(Req r) {
        String sid = r.header("CalvaFen-SessionId");
        String[] session = sid == null ? null : sessions.get(sid);
        long lifetime = (long) d(merchant, "sessionLifetimeSeconds", 1800) * 1000;
        if (session == null || System.currentTimeMillis() - Long.parseLong(session[1]) > lifetime) return null;
        session[1] = Long.toString(System.currentTimeMillis());
        return customers.get(session[0]);
    }

    /** The customer named in the path, who must be the one signed in with this request's session. */
    private Customer customer(Req r, String id) {
        Customer c = customers.get(id);
        if (c == null) for (Customer x : customers.values()) if (x.loyaltyId.equals(id)) c = x;
        if (c == null) throw new ApiError("ACCOUNT_ERROR", "Unknown customer " + id + ".");
        if (sessionCustomer(r) != c) throw new ApiError("SESSION_EXPIRED", "Your session has expired. Please sign in again.");
        return c;
    }

    private Customer signedIn(Req r) {
        Customer c = sessionCustomer(r);
        if (c == null) throw new ApiError("SESSION_EXPIRED", "Please sign in again.");
        return c;
    }

    private JsonObject loginResponse(Customer c) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, new String[]{c.id, Long.toString(System.currentTimeMillis())});
        JsonObject loyalty = loyaltyProfile(c);
        return obj("sessionId", sid, "sessionLifetime", (long) d(merchant, "sessionLifetimeSeconds", 1800),
                "profile", c.profile, "loyaltyProfile", loyalty,
                "cartProductList", c.cartId == null ? new JsonArray() : lines(carts.get(c.cartId)),
                "wishlistProductList", wishlistProducts(c.wishlist), "cookieList", new JsonArray(),
                "addressList", c.addresses, "cardList", c.cards,
                "customerGroups", arr("REGISTERED", s(ob(loyalty, "currentTier"), "name")),
                "incompleteProfile", false, "updateLoyalty", true, "profileUpdateDisabled", false,
                "orderSubscriptions", c.subscriptions, "orderDeliveries", filterDeliveries(c, "FUTURE", null, null));
    }

    private Object login(Req r, JsonObject credentials) {
        String user = find(credentials, "userId", "email", "emailAddress", "username", "login");
        String password = find(credentials, "password");
        Customer c = customers.containsKey(user) ? customers.get(user) : byEmail(user);
        if (c == null || password == null || !password.equals(c.password)) {
            throw new ApiError("INVALID_LOGIN", "The email or password is incorrect.");
        }
        return loginResponse(c);
    }

    private Object signUp(Req r) {
        JsonObject b = r.b();
        String email = find(b, "email", "emailAddress", "userId");
        String password = find(b, "password");
        if (empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("INVALID_EMAIL", "Please enter a valid email address.");
        }
        if (password == null || password.length() < 6) {
            throw new ApiError("INVALID_PASSWORD", "The password must have at least 6 characters.");
        }
        if (byEmail(email) != null) throw new ApiError("ACCOUNT_EXISTS", "An account with this email already exists.");
        return loginResponse(newCustomer(email, password, b));
    }

    private Object completeProfile(Req r) {
        Customer c = signedIn(r);
        updateProfile(c, r.b());
        return loginResponse(c);
    }

    private Object saveProfile(Req r) {
        Customer c = signedIn(r);
        updateProfile(c, r.b());
        String email = find(r.b(), "email");
        if (email != null && !email.equalsIgnoreCase(c.email)) {
            if (byEmail(email) != null) throw new ApiError("ACCOUNT_EXISTS", "An account with this email already exists.");
            c.email = email;
            put(c.profile, "email", email);
        }
        return obj("profile", c.profile);
    }

    private Object forgotPassword(Req r) {
        String email = find(r.b(), "email", "emailAddress", "userId");
        if (empty(email)) throw new ApiError("INVALID_EMAIL", "Please enter your email address.");
        return obj("Message", "If an account exists for " + email + ", we have sent instructions to reset the password.");
    }

    private Object changePassword(Req r) {
        Customer c = customer(r, r.g(1));
        String old = find(r.b(), "oldPassword", "currentPassword");
        String fresh = find(r.b(), "newPassword", "password");
        if (old != null && !old.equals(c.password)) throw new ApiError("INVALID_LOGIN", "The current password is incorrect.");
        if (fresh == null || fresh.length() < 6) throw new ApiError("INVALID_PASSWORD", "The password must have at least 6 characters.");
        c.password = fresh;
        return null;
    }

    private Object profileImage(Req r) {
        Customer c = customer(r, r.g(1));
        String image = s(r.b(), "imageString");
        try {
            if (empty(image) || Base64.getMimeDecoder().decode(image).length == 0) throw new IllegalArgumentException();
        } catch (IllegalArgumentException e) {
            throw new ApiError("INVALID_IMAGE", "The image could not be read.");
        }
        String url = host + "/img/profile-" + c.id.toLowerCase(Locale.ROOT) + ".png";
        put(c.profile, "profileImage", url);
        return obj("status", "SUCCESS", "imagePresignedUrl", url);
    }

    private Object logout(Req r) {
        String sid = r.header("CalvaFen-SessionId");
        if (sid != null) {
            String[] session = sessions.remove(sid);
            String cid = session != null ? session[0] : sid;   // the app may send the customer id here
            sessions.values().removeIf(v -> v[0].equals(cid));
        }
        return null;
    }

    private Object newsletterSignup(Req r) {
        String email = find(r.b(), "email", "emailAddress", "emailId");
        if (empty(email) || !email.contains("@")) throw new ApiError("INVALID_EMAIL", "Please enter a valid email address.");
        newsletter.add(email.toLowerCase(Locale.ROOT));
        return null;
    }

    private Object profileByAddresses(Req r) {
        Customer c = customer(r, r.g(1));
        return obj("profile", c.profile, "addressList", c.addresses, "orderSubscriptions", c.subscriptions,
                "orderDeliveries", filterDeliveries(c, "FUTURE", null, null), "activeMobileConfig", mobileConfig());
    }

    // ------------------------------------------------------------------------------------------
    // addresses and cards

    private JsonObject address(Customer c, String addressId) {
        for (JsonObject ad : objs(c.addresses)) if (addressId.equals(s(ad, "addressId"))) return ad;
        throw new ApiError("ADDRESS_NOT_FOUND", "The address was not found.");
    }

    private void setPreferred(JsonArray list, JsonObject chosen, String idKey) {
        for (JsonObject o : objs(list)) put(o, "preferred", o == chosen || s(o, idKey).equals(s(chosen, idKey)));
    }

    private JsonObject storeAddress(Customer c, JsonObject given, boolean mayPrefer) {
        if (given == null || empty(s(given, "addressLine1")) || empty(s(given, "city")) || empty(s(given, "postalCode"))) {
            throw new ApiError("INVALID_ADDRESS", "Please enter the street, city and postal code.");
        }
        JsonObject ad = given.deepCopy();
        put(ad, "addressId", id("ADDR"));
        c.addresses.add(ad);
        if (mayPrefer && (c.addresses.size() == 1 || d(given, "preferred", 0) > 0 || "true".equals(s(given, "preferred")))) {
            setPreferred(c.addresses, ad, "addressId");
        } else {
            put(ad, "preferred", c.addresses.size() == 1);
        }
        return ad;
    }

    private Object addAddress(Req r) {
        Customer c = customer(r, r.g(1));
        storeAddress(c, ob(r.b(), "address"), true);
        return obj("addressList", c.addresses);
    }

    private Object updateAddress(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject ad = address(c, r.g(2));
        JsonObject given = ob(r.b(), "address");
        if (given == null) throw new ApiError("INVALID_ADDRESS", "No address was sent.");
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            if (!e.getKey().equals("addressId") && !e.getKey().equals("preferred")) ad.add(e.getKey(), e.getValue());
        }
        if ("true".equals(s(given, "preferred"))) setPreferred(c.addresses, ad, "addressId");
        return obj("addressList", c.addresses);
    }

    private Object deleteAddress(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject ad = address(c, r.g(2));
        c.addresses.remove(ad);
        if ("true".equals(s(ad, "preferred")) && c.addresses.size() > 0) {
            setPreferred(c.addresses, c.addresses.get(0).getAsJsonObject(), "addressId");
        }
        return obj("addressList", c.addresses);
    }

    private Object verifyAddress(Req r) {
        JsonObject given = ob(r.b(), "address");
        if (given == null) throw new ApiError("INVALID_ADDRESS", "No address was sent.");
        String country = s(given, "countryCode");
        String zip = s(given, "postalCode") == null ? "" : s(given, "postalCode").trim();
        boolean us = empty(country) || "US".equalsIgnoreCase(country);
        if (empty(s(given, "addressLine1")) || empty(s(given, "city")) || (us && !zip.matches("\\d{5}(-\\d{4})?"))) {
            return obj("status", "INVALID", "correctedAddressList", new JsonArray());
        }
        JsonObject fixed = given.deepCopy();
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) {
                put(fixed, e.getKey(), e.getValue().getAsString().trim().replaceAll("\\s+", " "));
            }
        }
        String state = s(fixed, "state");
        if (state != null && state.length() == 2) put(fixed, "state", state.toUpperCase(Locale.ROOT));
        if (country != null) put(fixed, "countryCode", country.toUpperCase(Locale.ROOT));
        StringBuilder city = new StringBuilder();
        for (String w : s(fixed, "city").split(" ")) {
            city.append(city.length() > 0 ? " " : "").append(w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1).toLowerCase(Locale.ROOT));
        }
        put(fixed, "city", city.toString());
        return fixed.equals(given) ? obj("status", "VERIFIED", "correctedAddressList", new JsonArray())
                : obj("status", "CORRECTED", "correctedAddressList", arr(fixed));
    }

    private JsonObject cardResponse(Customer c) {
        return obj("cardList", c.cards, "addressList", c.addresses);
    }

    private Object addCard(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject card = ob(r.b(), "card");
        if (card == null) throw new ApiError("INVALID_CARD", "No card was sent.");
        String number = s(card, "cardNumber") == null ? "" : s(card, "cardNumber").replaceAll("\\D", "");
        if (number.isEmpty() && empty(s(card, "cardToken")) || !number.isEmpty() && !luhn(number)) {
            throw new ApiError("INVALID_CARD", "The card number is not valid.");
        }
        int month = (int) d(card, "cardExpirationMonth", 0);
        int year = (int) d(card, "cardExpirationYear", 0);
        year = year < 100 ? 2000 + year : year;
        java.util.Calendar now = java.util.Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1) {
            throw new ApiError("CARD_EXPIRED", "The card has expired or the expiry date is not valid.");
        }
        String type = s(card, "cardType");
        if (empty(type)) {
            type = number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : number.startsWith("3") ? "AMEX" : "CARD";
        }
        String last4 = number.length() >= 4 ? number.substring(number.length() - 4) : "";
        JsonObject stored = obj("paymentId", id("PAY"), "cardOwner", s(card, "cardOwner"), "cardType", type,
                "cardNumber", "************" + last4, "cardExpirationMonth", month, "cardExpirationYear", year,
                // an opaque local reference, not a processor token: this stand-in charges nothing
                "cardToken", "local-" + UUID.randomUUID(), "preferred", c.cards.size() == 0 || "true".equals(s(card, "preferred")));
        JsonObject billing = ob(r.b(), "billingAddress");
        if (billing != null) {
            String bid = s(billing, "addressId");
            boolean known = false;
            for (JsonObject ad : objs(c.addresses)) known |= bid != null && bid.equals(s(ad, "addressId"));
            put(stored, "billingAddressId", known ? bid : s(storeAddress(c, billing, false), "addressId"));
        }
        c.cards.add(stored);
        if ("true".equals(s(stored, "preferred"))) setPreferred(c.cards, stored, "paymentId");
        return cardResponse(c);
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int n = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) n = n * 2 > 9 ? n * 2 - 9 : n * 2;
            sum += n;
        }
        return digits.length() >= 12 && sum % 10 == 0;
    }

    private JsonObject card(Customer c, String paymentId) {
        for (JsonObject k : objs(c.cards)) if (paymentId.equals(s(k, "paymentId"))) return k;
        throw new ApiError("CARD_NOT_FOUND", "The card was not found.");
    }

    private Object updateCard(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject k = card(c, r.g(2));
        JsonObject given = ob(r.b(), "card");
        if (given != null) {
            for (String f : new String[]{"cardOwner", "cardExpirationMonth", "cardExpirationYear", "billingAddressId"}) {
                if (given.has(f)) k.add(f, given.get(f));
            }
            if ("true".equals(s(given, "preferred"))) setPreferred(c.cards, k, "paymentId");
        }
        return obj("cardList", c.cards);
    }

    private Object deleteCard(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject k = card(c, r.g(2));
        c.cards.remove(k);
        if ("true".equals(s(k, "preferred")) && c.cards.size() > 0) {
            setPreferred(c.cards, c.cards.get(0).getAsJsonObject(), "paymentId");
        }
        return cardResponse(c);
    }

    // ------------------------------------------------------------------------------------------
    // search and product lookups

    private static String facetKey(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.contains("category")) return "merchantCategory";
        for (String f : FACETS) if (f.equalsIgnoreCase(k)) return f;
        return key;
    }

    private List<String> facetValues(JsonObject p, String field) {
        List<String> l = new ArrayList<>();
        if (field.equals("merchantCategory")) {
            String path = "";
            for (String part : s(p, "category").split(" > ")) {
                path = path.isEmpty() ? part : path + " > " + part;
                l.add(path);
            }
        } else if (field.equals("Color")) {
            l.addAll(strs(a(p, "colors")));
        } else if (field.equals("Size")) {
            l.addAll(strs(a(p, "sizes")));
        } else if (field.equals("Brand")) {
            l.add(s(p, "brand"));
        } else if (s(p, field) != null) {
            l.add(s(p, field));
        }
        return l;
    }

    private boolean matchesFilters(JsonObject p, Map<String, List<String>> filters, String except) {
        for (Map.Entry<String, List<String>> f : filters.entrySet()) {
            if (f.getKey().equals(except)) continue;
            boolean any = false;
            for (String want : f.getValue()) {
                for (String have : facetValues(p, f.getKey())) any |= have.equalsIgnoreCase(want.trim());
            }
            if (!any) return false;
        }
        return true;
    }

    private int score(JsonObject p, List<String> tokens) {
        String title = s(p, "title").toLowerCase(Locale.ROOT);
        String text = (title + " " + s(p, "brand") + " " + s(p, "description") + " " + s(p, "category") + " "
                + strs(a(p, "colors")) + " " + s(p, "id")).toLowerCase(Locale.ROOT);
        int score = 1;
        for (String t : tokens) {
            String stem = t.length() > 3 && t.endsWith("s") ? t.substring(0, t.length() - 1) : t;
            if (!text.contains(stem)) return 0;
            score += title.contains(stem) ? 3 : 1;
        }
        return score;
    }

    private JsonArray flat(Map<String, Integer> counts) {
        JsonArray a = new JsonArray();
        counts.forEach((k, v) -> {
            a.add(k);
            a.add(v);
        });
        return a;
    }

    private JsonObject searchResponse(Req r, JsonArray docs, int total, int start, int limit, JsonObject facetCounts,
                                      String sort) {
        JsonArray sorts = new JsonArray();
        String[][] options = {{"Relevance", "Relevance"}, {"Price: Low to High", "SALES_PRICE_ASC"},
                {"Price: High to Low", "SALES_PRICE_DESC"}, {"Newest", "NEWEST"}};
        for (int i = 0; i < options.length; i++) {
            sorts.add(obj("alias", options[i][0], "fieldId", options[i][1], "fieldOrder", i + 1,
                    "active", options[i][1].equalsIgnoreCase(empty(sort) ? "Relevance" : sort)));
        }
        JsonArray swatches = new JsonArray();
        for (String color : data.getAsJsonObject("colors").keySet()) {
            swatches.add(color + "|" + host + "/img/swatch-" + color.toLowerCase(Locale.ROOT) + ".png");
        }
        JsonArray meta = new JsonArray();
        String[][] names = {{"merchantCategory", "Category"}, {"Color", "Color"}, {"Size", "Size"}, {"Brand", "Brand"}, {"SalesPrice", "Price"}};
        for (int i = 0; i < names.length; i++) meta.add(obj("Name", names[i][0], "Alias", names[i][1], "Order", i + 1));
        String cookie = r.header("CalvaFen-Search");
        r.out.put("CalvaFen-Search", empty(cookie) ? "search-" + UUID.randomUUID() : cookie);
        return obj("response", obj("numFound", total, "start", start, "docs", docs,
                        "nextProductStart", start + limit < total ? start + limit : -1, "nextProductBundleStart", -1),
                "facet_counts", facetCounts, "FacetMetadata", meta, "filter_sort_fields", sorts,
                "facet_image_map", obj("Color", swatches));
    }

    private Object productSearch(Req r) {
        checkMerchant(r);
        boolean grouped = !"false".equalsIgnoreCase(r.q("group"));
        String query = r.q("productQuery") == null ? "" : r.q("productQuery").trim();
        List<String> tokens = new ArrayList<>();
        for (String t : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!t.isEmpty()) tokens.add(t);
        int start = Math.max(0, num(r.q("start"), 0));
        int limit = Math.max(1, num(r.q("limit"), (int) d(merchant, "pageSize", 20)));
        String storeId = r.q("storeId");
        String onlyGroup = r.q("productVariantId");
        Map<String, List<String>> filters = new LinkedHashMap<>();
        for (String f : r.qs("filter")) {
            int i = f.indexOf(':');
            if (i > 0) filters.computeIfAbsent(facetKey(f.substring(0, i)), k -> new ArrayList<>()).add(f.substring(i + 1));
        }
        Double low = dbl(r.q("priceLow"));
        Double high = dbl(r.q("priceHigh"));
        Map<JsonObject, Integer> base = new LinkedHashMap<>();
        for (JsonObject p : groups.values()) {
            int score = score(p, tokens);
            if (score > 0 && (empty(storeId) || storeCarries(storeId, s(p, "id")))
                    && (empty(onlyGroup) || onlyGroup.equals(s(p, "id")))) {
                base.put(p, score);
            }
        }
        JsonObject fields = new JsonObject();
        for (String field : FACETS) {
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject p : base.keySet()) {
                double pr = price(p);
                if (matchesFilters(p, filters, field) && (low == null || pr >= low) && (high == null || pr <= high)) {
                    for (String v : facetValues(p, field)) counts.merge(v, 1, Integer::sum);
                }
            }
            fields.add(field, flat(counts));
        }
        List<JsonObject> hits = new ArrayList<>();
        Map<String, Integer> priceCounts = new LinkedHashMap<>();
        List<String> buckets = strs(merchant.getAsJsonArray("priceBuckets"));
        for (String bucket : buckets) priceCounts.put(bucket, 0);
        for (JsonObject p : base.keySet()) {
            if (!matchesFilters(p, filters, null)) continue;
            double pr = price(p);
            for (int i = buckets.size() - 1; i >= 0; i--) {
                if (pr >= Double.parseDouble(buckets.get(i))) {
                    priceCounts.merge(buckets.get(i), 1, Integer::sum);
                    break;
                }
            }
            if ((low == null || pr >= low) && (high == null || pr <= high)) hits.add(p);
        }
        String sort = r.q("sort");
        Comparator<JsonObject> order = Comparator.comparing(p -> -base.get(p));
        if ("SALES_PRICE_ASC".equalsIgnoreCase(sort)) order = Comparator.comparingDouble(this::price);
        else if ("SALES_PRICE_DESC".equalsIgnoreCase(sort)) order = Comparator.comparingDouble(p -> -price(p));
        else if ("NEWEST".equalsIgnoreCase(sort)) order = Comparator.comparingDouble(p -> d(p, "addedDaysAgo", 0));
        hits.sort(order);
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject p : hits) {
            if (grouped) {
                docs.add(groupDoc(s(p, "id"), storeId, filters.get("Color")));
                continue;
            }
            for (String pid : variantIds(s(p, "id"))) {
                JsonObject v = variants.get(pid);
                boolean ok = true;
                for (String f : new String[]{"Color", "Size"}) {
                    if (!filters.containsKey(f)) continue;
                    boolean any = false;
                    for (String want : filters.get(f)) any |= want.trim().equalsIgnoreCase(s(v, f.toLowerCase(Locale.ROOT)));
                    ok &= any;
                }
                if (ok) docs.add(variantDoc(pid, storeId));
            }
        }
        JsonArray page = toArr(docs.subList(Math.min(start, docs.size()), Math.min(start + limit, docs.size())));
        JsonObject facetCounts = obj("facet_fields", fields, "facet_ranges", obj("SalesPrice", obj("counts", flat(priceCounts))));
        return searchResponse(r, page, docs.size(), start, limit, facetCounts, sort);
    }

    private JsonObject bundle(String id) {
        for (JsonObject b : objs(data.getAsJsonArray("bundles"))) if (s(b, "bundleId").equals(id)) return b;
        return null;
    }

    private Object bundleSearch(Req r) {
        JsonArray docs = new JsonArray();
        for (JsonObject b : objs(data.getAsJsonArray("bundles"))) {
            double min = Double.MAX_VALUE;
            double max = 0;
            for (String vg : strs(a(b, "products"))) {
                min = Math.min(min, price(groups.get(vg)));
                max = Math.max(max, price(groups.get(vg)));
            }
            docs.add(obj("ProductID", s(b, "bundleId"), "BundleId", s(b, "bundleId"), "Title", s(b, "title"),
                    "Description", s(b, "description"), "ImageURL", s(b, "image"), "ImageUrl", s(b, "image"),
                    "NumVariantGroups", a(b, "products").size(), "VariantMinPrice", min, "VariantMaxPrice", max, "ListPrice", min));
        }
        JsonObject facetCounts = obj("facet_fields", new JsonObject(), "facet_ranges", new JsonObject());
        return searchResponse(r, docs, docs.size(), 0, docs.size(), facetCounts, null);
    }

    private Object bundleDetails(Req r) {
        JsonArray out = new JsonArray();
        for (String id : (r.q("bundleIds") == null ? "" : r.q("bundleIds")).split(",")) {
            JsonObject b = bundle(id.trim());
            if (b == null) continue;
            JsonArray products = new JsonArray();
            double min = Double.MAX_VALUE;
            double max = 0;
            for (String vg : strs(a(b, "products"))) {
                products.add(groupDoc(vg, r.q("storeId")));
                min = Math.min(min, price(groups.get(vg)));
                max = Math.max(max, price(groups.get(vg)));
            }
            out.add(obj("bundleId", s(b, "bundleId"), "title", s(b, "title"), "description", s(b, "description"),
                    "imageUrl", s(b, "image"), "variantMinPrice", min, "variantMaxPrice", max, "products", products));
        }
        if (out.size() == 0) throw new ApiError("BUNDLE_NOT_FOUND", "The product bundle was not found.");
        return obj("productBundles", out);
    }

    private Object productsByBundle(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (String id : (r.q("bundleIds") == null ? "" : r.q("bundleIds")).split(",")) {
            JsonObject b = bundle(id.trim());
            if (b != null) for (String vg : strs(a(b, "products"))) all.add(groupDoc(vg, null));
        }
        int start = Math.max(0, num(r.q("start"), 0));
        int limit = Math.max(1, num(r.q("limit"), 20));
        return obj("nextProductBundleStart", start + limit < all.size() ? start + limit : -1,
                "products", toArr(all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size()))));
    }

    private Object productDetails(Req r) {
        checkMerchant(r);
        String id = r.q("productID") != null ? r.q("productID") : r.q("variantGroupID");
        JsonObject doc = id == null ? null : doc(id, r.q("storeId"));
        if (doc == null) throw new ApiError("PRODUCT_NOT_FOUND", "The product " + id + " was not found.");
        return doc;
    }

    private Object variantGroup(Req r) {
        String vg = groupOf(r.g(1));
        if (vg == null) throw new ApiError("PRODUCT_NOT_FOUND", "The product " + r.g(1) + " was not found.");
        JsonObject p = groups.get(vg);
        JsonArray products = new JsonArray();
        for (String pid : variantIds(vg)) products.add(variantDoc(pid, r.q("storeId")));
        JsonArray swatches = new JsonArray();
        for (String color : strs(a(p, "colors"))) {
            swatches.add(obj("Name", color, "Url", host + "/img/swatch-" + color.toLowerCase(Locale.ROOT) + ".png"));
        }
        JsonObject out = obj("Products", products, "Variants", arr(
                obj("Name", "Color", "DisplayName", "Color", "Options", a(p, "colors"), "ColorSwatches", swatches),
                obj("Name", "Size", "DisplayName", "Size", "Options", a(p, "sizes"))));
        if (raffleOf(vg) != null) put(out, "Raffle", raffleJson(raffleOf(vg), sessionCustomer(r)));
        return out;
    }

    private Object productByGroup(Req r) {
        String vg = groupOf(r.g(1));
        if (vg == null) throw new ApiError("PRODUCT_NOT_FOUND", "The product " + r.g(1) + " was not found.");
        String pid = r.q("productId");
        return pid != null && vg.equals(groupOf(pid)) && variants.containsKey(pid) ? variantDoc(pid, null) : groupDoc(vg, null);
    }

    private Object productsByGroups(Req r) {
        JsonArray out = new JsonArray();
        List<String> pids = r.q("productIds") == null ? new ArrayList<>() : List.of(r.q("productIds").split(","));
        for (String vg : (r.q("variantGroupIds") == null ? "" : r.q("variantGroupIds")).split(",")) {
            if (!groups.containsKey(vg.trim())) continue;
            String chosen = null;
            for (String pid : pids) if (vg.trim().equals(groupOf(pid.trim()))) chosen = pid.trim();
            out.add(chosen != null && variants.containsKey(chosen) ? variantDoc(chosen, null) : groupDoc(vg.trim(), null));
        }
        return obj("products", out);
    }

    private Object productsById(Req r) {
        JsonArray out = new JsonArray();
        for (String id : (r.q("productIDs") == null ? "" : r.q("productIDs")).split(",")) {
            JsonObject doc = doc(id.trim(), r.q("storeId"));
            if (doc != null) out.add(doc);
        }
        return obj("products", out);
    }

    private Object recommendations(Req r) {
        JsonObject b = r.b();
        String vg = groupOf(s(b, "variantGroupId") != null ? s(b, "variantGroupId") : s(b, "productId"));
        String category = vg == null ? null : s(groups.get(vg), "category");
        List<JsonObject> ranked = new ArrayList<>(groups.values());
        String top = category == null ? "" : category.split(" > ")[0];
        ranked.removeIf(p -> s(p, "id").equals(vg));
        ranked.sort(Comparator.comparingInt((JsonObject p) -> s(p, "category").equals(category) ? 0
                : s(p, "category").startsWith(top) ? 1 : 2).thenComparingDouble(p -> -d(p, "likes", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject p : ranked.subList(0, Math.min(6, ranked.size()))) out.add(groupDoc(s(p, "id"), s(b, "storeId")));
        return obj("products", out);
    }

    private Object myCloset(Req r) {
        Customer c = customer(r, r.g(1));
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject o : objs(c.orders)) for (JsonObject l : objs(a(o, "productList"))) seen.add(s(l, "productId"));
        JsonArray out = new JsonArray();
        for (String pid : seen) if (variants.containsKey(pid)) out.add(variantDoc(pid, null));
        return obj("response", out);
    }

    private Object categories(Req r) {
        JsonObject b = r.b();
        String root = s(b, "rootCategory");
        boolean byCount = "true".equals(s(b, "sortByCount"));
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject p : groups.values()) for (String path : facetValues(p, "merchantCategory")) counts.merge(path, 1, Integer::sum);
        if (!empty(root) && !counts.containsKey(root)) throw new ApiError("CATEGORY_NOT_FOUND", "The category " + root + " was not found.");
        return obj("categories", categoryNodes(empty(root) ? "" : root, counts, byCount));
    }

    private JsonArray categoryNodes(String parent, Map<String, Integer> counts, boolean byCount) {
        List<String> children = new ArrayList<>();
        for (String path : counts.keySet()) {
            String rest = parent.isEmpty() ? path : path.startsWith(parent + " > ") ? path.substring(parent.length() + 3) : null;
            if (rest != null && !rest.contains(" > ")) children.add(path);
        }
        if (byCount) children.sort(Comparator.comparingInt((String p) -> -counts.get(p)));
        JsonArray out = new JsonArray();
        for (String path : children) {
            out.add(obj("display-name", path.substring(path.lastIndexOf(" > ") < 0 ? 0 : path.lastIndexOf(" > ") + 3),
                    "category-id", path.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"), "category-path", path,
                    "item-count", counts.get(path), "sub-categories", categoryNodes(path, counts, byCount)));
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // promotions

    private JsonObject promo(String id) {
        for (JsonObject p : objs(data.getAsJsonArray("promotions"))) if (s(p, "id").equals(id)) return p;
        return null;
    }

    private JsonObject promotionDetails(JsonObject p) {
        if (p == null) return null;
        return obj("PromotionID", s(p, "id"), "Title", s(p, "title"), "FullImageUrl", s(p, "image"),
                "TermsConditions", s(p, "terms"), "DistributionStartDate", at(d(p, "startDays", 0)),
                "DistributionEndDate", at(d(p, "endDays", 30)), "HasOneTimeCodes", "true".equals(s(p, "oneTimeCodes")) ? 1 : 0,
                "OnlineCode", s(p, "code"), "InStoreCode", s(p, "code"), "InStoreCodeType", "Code 128", "OfferApplicability", "ALL");
    }

    /** The promotion a coupon code stands for: a public code, an unused one-time code or a loyalty reward. */
    private JsonObject promoByCode(String code, Customer c) {
        long now = System.currentTimeMillis();
        for (JsonObject p : objs(data.getAsJsonArray("promotions"))) {
            if (code.equalsIgnoreCase(s(p, "code")) && now >= at(d(p, "startDays", 0)) && now <= at(d(p, "endDays", 30))) return p;
        }
        String oneTime = oneTimeCodes.get(code.toUpperCase(Locale.ROOT));
        if (oneTime != null && !usedCodes.contains(code.toUpperCase(Locale.ROOT))) return promo(oneTime);
        if (c != null) {
            for (JsonObject rw : objs(c.rewards)) {
                if (code.equalsIgnoreCase(s(rw, "code")) && !usedCodes.contains(code.toUpperCase(Locale.ROOT))) {
                    return obj("id", s(rw, "code"), "title", s(rw, "description"), "type", "AMOUNT", "value", d(rw, "amount", 0));
                }
            }
        }
        return null;
    }

    private Object promotion(Req r) {
        checkMerchant(r);
        JsonObject p = promo(r.q("promotionID"));
        if (p == null) throw new ApiError("PROMOTION_NOT_FOUND", "The promotion was not found.");
        return promotionDetails(p);
    }

    private Object oneTimeCode(Req r) {
        JsonObject p = promo(r.g(1));
        if (p == null) throw new ApiError("PROMOTION_NOT_FOUND", "The promotion was not found.");
        String code = s(p, "code");
        if ("true".equals(s(p, "oneTimeCodes"))) {
            code = (s(p, "id") + "-" + UUID.randomUUID().toString().substring(0, 6)).toUpperCase(Locale.ROOT);
            oneTimeCodes.put(code, s(p, "id"));
        }
        if (code == null) throw new ApiError("NO_CODE", "This promotion has no code.");
        return obj("promotionCode", code, "codeType", "Code 128", "storePromotionCode", code);
    }

    // ------------------------------------------------------------------------------------------
    // wishlist, saved for later, reviews, notify me

    private JsonArray wishlistProducts(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonObject e : objs(entries)) {
            JsonObject doc = !empty(s(e, "productId")) ? doc(s(e, "productId"), null) : doc(s(e, "variantGroupId"), null);
            if (doc == null) continue;
            put(doc, "variantGroupId", s(doc, "VariantGroupID"));
            put(doc, "subVariantGroupId", s(e, "subVariantGroupId"));
            out.add(doc);
        }
        return out;
    }

    private Object wishlist(Req r, String action) {
        JsonArray list;
        if (r.g(2) != null) {
            list = customer(r, r.g(2)).wishlist;
        } else {
            String inst = r.header("CalvaFen-InstallationID");
            if (empty(inst)) throw new ApiError("INVALID_INSTALLATION_ID", "The device is not registered.");
            list = guestWishlists.computeIfAbsent(inst, k -> new JsonArray());
        }
        if ("add".equals(action)) {
            JsonObject b = r.b();
            String pid = s(b, "productId");
            String vg = s(b, "variantGroupId");
            if (empty(vg)) vg = groupOf(pid);
            if (vg == null || !groups.containsKey(vg) || !empty(pid) && !variants.containsKey(pid)) {
                throw new ApiError("PRODUCT_NOT_FOUND", "The product was not found.");
            }
            boolean present = false;
            for (JsonObject e : objs(list)) present |= vg.equals(s(e, "variantGroupId")) && String.valueOf(pid).equals(String.valueOf(s(e, "productId")));
            if (!present) list.add(obj("productId", empty(pid) ? null : pid, "variantGroupId", vg, "subVariantGroupId", s(b, "subVariantGroupId")));
        } else if ("remove".equals(action)) {
            String pid = r.q("productId");
            String vg = r.q("variantGroupId");
            String sub = r.q("subVariantGroupId");
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject e = list.get(i).getAsJsonObject();
                boolean hit = pid != null ? pid.equals(s(e, "productId"))
                        : vg != null && vg.equals(s(e, "variantGroupId")) && (sub == null || sub.equals(s(e, "subVariantGroupId")));
                if (hit) list.remove(i);
            }
        }
        return obj("products", wishlistProducts(list));
    }

    private Object savedProducts(Req r) {
        Customer c = customer(r, r.g(1));
        int start = Math.max(0, num(r.q("start"), 0));
        int limit = Math.max(1, num(r.q("limit"), 100));
        JsonArray out = new JsonArray();
        List<JsonObject> all = objs(c.saved);
        for (JsonObject e : all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size()))) {
            JsonObject doc = variantDoc(s(e, "productId"), null);
            put(doc, "SavedProductId", s(e, "savedProductId"));
            put(doc, "productId", s(e, "productId"));
            out.add(doc);
        }
        return obj("numSaved", all.size(), "savedProducts", out);
    }

    private Object saveForLater(Req r) {
        Customer c = customer(r, r.g(1));
        String pid = s(r.b(), "productId");
        if (pid == null || !variants.containsKey(pid)) throw new ApiError("PRODUCT_NOT_FOUND", "The product was not found.");
        for (JsonObject e : objs(c.saved)) if (pid.equals(s(e, "productId"))) return obj("savedProductId", s(e, "savedProductId"));
        String sid = id("SFL");
        c.saved.add(obj("savedProductId", sid, "productId", pid));
        return obj("savedProductId", sid);
    }

    private Object removeSaved(Req r) {
        Customer c = customer(r, r.g(1));
        for (int i = 0; i < c.saved.size(); i++) {
            if (r.g(2).equals(s(c.saved.get(i).getAsJsonObject(), "savedProductId"))) {
                c.saved.remove(i);
                return null;
            }
        }
        throw new ApiError("SAVED_PRODUCT_NOT_FOUND", "The saved product was not found.");
    }

    private Object reviews(Req r) {
        String vg = groupOf(r.g(1));
        if (vg == null) throw new ApiError("PRODUCT_NOT_FOUND", "The product " + r.g(1) + " was not found.");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rv : reviews) if (vg.equals(s(rv, "productId"))) all.add(rv);
        all.sort(Comparator.comparingDouble(rv -> -d(rv, "reviewDateMillis", 0)));
        int[] stars = new int[6];
        double sum = 0;
        Map<String, Integer> fits = new HashMap<>();
        for (JsonObject rv : all) {
            int rating = (int) d(rv, "rating", 0);
            stars[Math.max(1, Math.min(5, rating))]++;
            sum += rating;
            if (s(rv, "userFit") != null) fits.merge(s(rv, "userFit"), 1, Integer::sum);
        }
        List<JsonObject> page;
        if (r.q("reviewID") != null || r.q("reviewIDs") != null) {
            Set<String> ids = new HashSet<>(List.of((r.q("reviewID") != null ? r.q("reviewID") : r.q("reviewIDs")).split(",")));
            page = new ArrayList<>();
            for (JsonObject rv : all) if (ids.contains(s(rv, "id"))) page.add(rv);
        } else {
            int start = Math.max(0, num(r.q("start"), 0));
            page = all.subList(Math.min(start, all.size()), Math.min(start + Math.max(1, num(r.q("limit"), 20)), all.size()));
        }
        JsonArray photos = new JsonArray();
        for (JsonObject rv : all) for (String url : strs(a(rv, "photos"))) photos.add(obj("reviewId", s(rv, "id"), "url", url));
        String fit = null;
        for (Map.Entry<String, Integer> f : fits.entrySet()) if (fit == null || f.getValue() > fits.get(fit)) fit = f.getKey();
        return obj("numReviews", all.size(), "avgRating", all.isEmpty() ? 0.0 : Math.round(sum / all.size() * 10) / 10.0,
                "ratings", obj("oneStarCount", stars[1], "twoStarCount", stars[2], "threeStarCount", stars[3],
                        "fourStarCount", stars[4], "fiveStarCount", stars[5]),
                "reviews", toArr(page), "overallFit", fit, "reviewPhotos", photos);
    }

    private Object submitReview(Req r) {
        JsonObject b = r.b();
        String pid = s(b, "productId");
        if (pid == null) for (JsonObject item : objs(a(b, "catalogItems"))) pid = s(item, "sku");
        String vg = groupOf(pid);
        if (vg == null) throw new ApiError("PRODUCT_NOT_FOUND", "The product was not found.");
        int rating = (int) d(b, "rating", 0);
        if (rating < 1 || rating > 5) throw new ApiError("INVALID_RATING", "Please choose a rating from 1 to 5 stars.");
        String text = find(b, "reviewText", "reviewtext", "text");
        if (empty(text)) throw new ApiError("INVALID_REVIEW", "Please write a few words about the product.");
        Customer c = sessionCustomer(r);
        String name = find(b, "nickName", "usernickname", "firstName", "userName");
        JsonObject v = variants.get(pid);
        long now = System.currentTimeMillis();
        reviews.add(obj("id", id("REV"), "productId", vg, "userName", empty(name) ? (c != null ? s(c.profile, "firstName") : "Guest") : name,
                "userId", c != null ? c.id : s(b, "userId"), "rating", rating, "reviewHeadline", find(b, "reviewTitle", "title"),
                "reviewText", text, "reviewDate", iso(now), "reviewDateMillis", now,
                "productSize", v == null ? null : s(v, "size"), "productColor", v == null ? null : s(v, "color"), "photos", new JsonArray()));
        return obj("reviewSubmitted", true);
    }

    private String visitorKey(Req r) {
        Customer c = sessionCustomer(r);
        if (c != null) return c.id;
        String inst = r.header("CalvaFen-InstallationID");
        if (empty(inst)) throw new ApiError("INVALID_INSTALLATION_ID", "The device is not registered.");
        return inst;
    }

    private JsonArray notifyList(Req r) {
        return notifyMe.computeIfAbsent(visitorKey(r), k -> new JsonArray());
    }

    private Object notifyRegister(Req r) {
        String campaign = s(r.b(), "campaignId");
        if (empty(campaign)) throw new ApiError("INVALID_REQUEST", "No campaign was given.");
        JsonArray list = notifyList(r);
        boolean present = false;
        for (JsonObject e : objs(list)) present |= campaign.equals(s(e, "campaignId"));
        if (!present) list.add(obj("campaignId", campaign));
        return obj("displayMessage", "You are signed up. We will let you know.", "appNextStep", "NONE");
    }

    private Object notifyUnregister(Req r) {
        JsonArray list = notifyList(r);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject e = list.get(i).getAsJsonObject();
            if ((r.q("campaignId") == null || r.q("campaignId").equals(s(e, "campaignId")))
                    && (r.q("variantGroupId") == null || r.q("variantGroupId").equals(s(e, "variantGroupId")))) {
                list.remove(i);
            }
        }
        return obj("displayMessage", "You will no longer get these notifications.", "appNextStep", "NONE");
    }

    private Object notifyProduct(Req r) {
        JsonObject b = r.b();
        String email = s(b, "emailId");
        String pid = s(b, "productId");
        String vg = s(b, "variantGroupId") != null ? s(b, "variantGroupId") : groupOf(pid);
        if (empty(email) || !email.contains("@")) throw new ApiError("INVALID_EMAIL", "Please enter a valid email address.");
        if (vg == null || !groups.containsKey(vg)) throw new ApiError("PRODUCT_NOT_FOUND", "The product was not found.");
        int inv = 0;
        for (String id : variantIds(vg)) if (pid == null || id.equals(pid)) inv += stock.get(id);
        if (inv > 0) return obj("StatusMessage", "Good news: this item is in stock now.");
        notifyMe.computeIfAbsent(email.toLowerCase(Locale.ROOT), k -> new JsonArray())
                .add(obj("campaignId", "BACK_IN_STOCK", "variantGroupId", vg, "productId", pid));
        return obj("StatusMessage", "We will email " + email + " when this item is back in stock.");
    }

    // ------------------------------------------------------------------------------------------
    // cart and checkout

    private Cart newCart(Customer c) {
        Cart cart = new Cart();
        cart.id = id("CART");
        cart.session = UUID.randomUUID().toString();
        cart.orderNo = id("CF");
        if (c != null) {
            cart.customerId = c.id;
            cart.email = c.email;
            c.cartId = cart.id;
        }
        carts.put(cart.id, cart);
        return cart;
    }

    /** The customer's open cart, or the guest cart with this id (a new one if it is unknown or ordered). */
    private Cart cartFor(Req r, String customerId, String cartId) {
        if (customerId != null) {
            Customer c = customer(r, customerId);
            Cart cart = c.cartId == null ? null : carts.get(c.cartId);
            return cart == null || cart.orderId != null ? newCart(c) : cart;
        }
        Cart cart = cartId == null ? null : carts.get(cartId);
        Customer c = sessionCustomer(r);
        if (cart != null && cart.orderId == null && (cart.customerId == null || c != null && cart.customerId.equals(c.id))) {
            return cart;
        }
        return cartId == null && c != null ? cartFor(r, c.id, null) : newCart(null);
    }

    private JsonArray itemsOf(JsonArray products) {
        JsonArray items = new JsonArray();
        for (JsonObject p : objs(products)) {
            String pid = productIdOf(p);
            int qty = (int) d(p, "quantity", 1);
            if (pid == null || !variants.containsKey(pid)) {
                throw new ApiError("PRODUCT_UNAVAILABLE", "A product in the cart is no longer available.",
                        arr(obj("productId", pid, "errorMessage", "This product is no longer available.")));
            }
            JsonObject st = ob(p, "store");
            if (qty > 0) items.add(obj("productId", pid, "quantity", qty, "storeId", st == null ? null : s(st, "storeId"),
                    "payWithInstallment", "true".equals(s(p, "payWithInstallment"))));
        }
        return items;
    }

    /** Applies a cart request; nothing changes when any part of it is refused. */
    private void applyCartRequest(Cart cart, JsonObject b, Customer c) {
        JsonArray products = b.has("cartItemList") && b.get("cartItemList").isJsonArray() ? a(b, "cartItemList") : a(b, "productList");
        JsonArray items = b.has("cartItemList") || b.has("productList") ? itemsOf(products) : cart.items;
        List<String> codes = cart.coupons;
        if (b.has("promotionCodes") || b.has("oneTimePromotionCodes")) {
            codes = new ArrayList<>();
            for (String code : strs(a(b, "promotionCodes"))) if (!codes.contains(code)) codes.add(code);
            for (String code : strs(a(b, "oneTimePromotionCodes"))) if (!codes.contains(code)) codes.add(code);
            for (String code : codes) {
                if (promoByCode(code, c) == null) throw new ApiError("INVALID_COUPON", "The code " + code + " is not valid.");
            }
        }
        JsonObject method = ob(b, "shippingMethod");
        String methodId = s(b, "shippingMethodId") != null ? s(b, "shippingMethodId") : s(method, "shippingMethodId");
        if (methodId != null) methodId = shippingMethod(methodId);
        JsonArray cards = b.has("giftCardList") ? giftCards(a(b, "giftCardList"), c) : cart.giftCards;
        int points = b.has("loyaltyPoints") ? (int) d(b, "loyaltyPoints", 0) : cart.loyaltyPoints;
        if (points > 0 && (c == null || points > d(loyaltyProfile(c), "currentPoints", 0))) {
            throw new ApiError("INSUFFICIENT_POINTS", "You do not have " + points + " points to use.");
        }
        cart.items = items;
        cart.loyaltyPoints = points;
        cart.coupons = codes;
        cart.giftCards = cards;
        if (methodId != null) cart.shippingMethodId = methodId;
        if (ob(b, "shippingAddress") != null) cart.shippingAddress = ob(b, "shippingAddress");
        if (ob(b, "billingAddress") != null) cart.billingAddress = ob(b, "billingAddress");
        if (ob(b, "paymentData") != null) cart.payment = ob(b, "paymentData");
        if (!empty(s(b, "customerEmail"))) cart.email = s(b, "customerEmail");
        if (b.has("isGift")) cart.gift = "true".equals(s(b, "isGift"));
        if (s(b, "giftMessage") != null) cart.giftMessage = s(b, "giftMessage");
    }

    /** The shop's gift cards, and the signed-in customer's unused loyalty rewards, which pay like one. */
    private JsonArray giftCards(JsonArray given, Customer c) {
        JsonArray cards = new JsonArray();
        for (JsonObject g : objs(given)) {
            String num = s(g, "cardNum") == null ? "" : s(g, "cardNum").replaceAll("\\s", "");
            String pin = null;
            for (JsonObject k : objs(data.getAsJsonArray("giftCards"))) if (s(k, "cardNum").equals(num)) pin = s(k, "cardPin");
            for (JsonObject rw : objs(c == null ? null : c.rewards)) {
                if (num.equals(s(rw, "code")) && "true".equals(s(rw, "canRedeemNow"))) pin = s(rw, "pin");
            }
            if (pin == null || !pin.equals(s(g, "cardPin"))) {
                throw new ApiError("INVALID_GIFT_CARD", "The gift card number or PIN is not valid.");
            }
            cards.add(obj("cardNum", num, "cardPin", s(g, "cardPin")));
        }
        return cards;
    }

    private String shippingMethod(String id) {
        for (JsonObject sm : objs(data.getAsJsonArray("shippingMethods"))) if (s(sm, "id").equalsIgnoreCase(id)) return s(sm, "id");
        throw new ApiError("INVALID_SHIPPING_METHOD", "The shipping method " + id + " is not available.");
    }

    private JsonArray lines(Cart cart) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonObject it : objs(cart.items)) {
            JsonObject l = line(s(it, "productId"), (int) d(it, "quantity", 1), s(it, "storeId"));
            put(l, "orderItemId", cart.id + "-" + (++n));
            put(l, "payWithInstallment", "true".equals(s(it, "payWithInstallment")) && "true".equals(s(l, "installmentEligibility")));
            out.add(l);
        }
        return out;
    }

    /** The cart with its totals: subtotal, coupons, shipping methods, tax and gift cards. */
    private JsonObject cartResponse(Cart cart) {
        Customer c = cart.customerId == null ? null : customers.get(cart.customerId);
        JsonArray lines = lines(cart);
        // a store's address (one with a storeId) asks for pick-up there: only pick-up methods, for what the store carries
        JsonObject pickup = cart.shippingAddress == null ? null : store(s(cart.shippingAddress, "storeId"));
        double sub = 0;
        JsonArray warnings = new JsonArray();
        for (JsonObject l : objs(lines)) {
            sub += d(l, "totalAdjustedPrice", 0);
            int qty = (int) d(l, "quantity", 0);
            int inv = stock.get(s(l, "productId"));
            if (qty > inv) {
                warnings.add(obj("productId", s(l, "productId"), "errorMessage",
                        inv == 0 ? "This item is sold out." : "Only " + inv + " left in stock."));
            }
            if (pickup != null && (!"true".equals(s(pickup, "shipToStore")) || !storeCarries(s(pickup, "storeId"), s(l, "variantGroupId")))) {
                warnings.add(obj("productId", s(l, "productId"), "errorMessage", "Not available for pick-up at " + s(pickup, "name") + "."));
            }
        }
        double discount = 0;
        boolean freeShipping = false;
        JsonArray promos = new JsonArray();
        for (String code : cart.coupons) {
            JsonObject p = promoByCode(code, c);
            if (p == null) continue;
            double min = d(p, "minSubtotal", 0);
            if (sub < min) {
                promos.add(obj("code", code, "errorMessage", String.format(Locale.US, "Add $%.2f more to use %s.", min - sub, code), "visible", true));
                continue;
            }
            String type = s(p, "type");
            if ("PERCENT".equals(type)) discount += sub * d(p, "value", 0) / 100.0;
            else if ("AMOUNT".equals(type)) discount += d(p, "value", 0);
            else if ("SHIPPING".equals(type)) freeShipping = true;
            promos.add(obj("code", code, "displayMessage", s(p, "title"), "visible", true));
        }
        discount = m(Math.min(discount, sub));
        double rate = d(merchant, "taxRate", 0);
        JsonArray methods = new JsonArray();
        double shipping = 0;
        String selected = null;
        for (JsonObject sm : objs(data.getAsJsonArray("shippingMethods"))) {
            if ("true".equals(s(sm, "pickup")) != (pickup != null)) continue;
            boolean free = freeShipping && "STANDARD".equals(s(sm, "id")) || sm.has("freeOver") && sub - discount >= d(sm, "freeOver", 0);
            double pr = lines.size() == 0 || free ? 0 : d(sm, "price", 0);
            if (selected == null || s(sm, "id").equals(cart.shippingMethodId)) {
                selected = s(sm, "id");
                shipping = pr;
            }
            // a method's tax is the order's tax when that method is chosen
            double methodTax = m((sub - discount + pr) * rate);
            methods.add(obj("shippingMethodId", s(sm, "id"), "name", s(sm, "name"), "price", pr, "tax", methodTax,
                    "taxCalculationDone", true, "currencyCode", s(merchant, "currency"), "deliveryEstimate", s(sm, "estimate")));
        }
        double tax = m((sub - discount + shipping) * rate);
        double total = m(sub - discount + shipping + tax);
        // loyalty points pay for part of the order, at the value a reward gives them
        JsonObject loyalty = data.getAsJsonObject("loyalty");
        double pointValue = d(loyalty, "rewardAmount", 10) / d(loyalty, "rewardPoints", 250);
        int points = Math.min(cart.loyaltyPoints, (int) Math.ceil(total / pointValue));
        double reward = m(Math.min(total, points * pointValue));
        total = m(total - reward);
        // lines marked for installments: their first part is due today with the rest of the order, the others later
        JsonObject plan = data.getAsJsonObject("installments");
        double marked = 0;
        for (JsonObject l : objs(lines)) if ("true".equals(s(l, "payWithInstallment"))) marked += d(l, "totalAdjustedPrice", 0);
        int count = (int) d(plan, "count", 1);
        double part = m(marked / count);
        JsonArray later = new JsonArray();
        for (int i = 1; i < count; i++) later.add(obj("text", "Due " + iso(at(i * d(plan, "intervalDays", 30))).substring(0, 10), "amount", part));
        JsonArray installments = new JsonArray();
        for (JsonObject sm : objs(methods)) {
            if (marked > 0) installments.add(obj("shippingMethodId", s(sm, "shippingMethodId"), "paymentInstallmentList", arr(obj("installments", later,
                    "amountDueToday", m(sub - discount + d(sm, "price", 0) + d(sm, "tax", 0) - reward - part * (count - 1))))));
        }
        double applied = 0;
        JsonArray cards = new JsonArray();
        for (JsonObject g : objs(cart.giftCards)) {
            double balance = giftCardBalance.getOrDefault(s(g, "cardNum"), 0.0);
            double use = m(Math.min(balance, total - applied));
            applied = m(applied + use);
            cards.add(obj("cardNum", s(g, "cardNum"), "cardPin", s(g, "cardPin"), "balance", balance));
        }
        return obj("cartId", cart.id, "session", cart.session, "orderNo", cart.orderNo, "orderId", cart.orderId,
                "cartState", cart.orderId == null ? "ACTIVE" : "ORDERED", "cartItemList", lines,
                "subTotal", m(sub), "discount", discount, "tax", tax, "taxCalculationDone", true,
                "shippingMethodList", methods, "shippingMethodId", selected, "promotions", promos,
                "giftCardList", cards, "giftCardAppliedTotal", applied, "giftCardRemainingTotal", m(total - applied),
                "amountDueToday", m(total - applied), "giftMessage", cart.giftMessage,
                "productPriceAdjustments", new JsonArray(), "productWarnings", warnings, "errors", new JsonArray(),
                "rewardList", new JsonArray(), "appliedCashRewards", new JsonArray(), "installmentProviders", new JsonArray(),
                "rewardTotal", reward, "loyaltyPointsRedeemed", points, "paymentInstallmentOptionsList", installments,
                "paymentMerchantId", s(merchant, "id"), "appliedStoreCredit", 0.0, "availableStoreCredit", 0.0,
                "paymentOrganizationId", s(merchant, "paymentOrganizationId"));
    }

    private Object prepareCart(Req r) {
        JsonObject b = r.b();
        String cartId = r.g(4) != null ? r.g(4) : s(b, "cartId");
        Cart cart = cartFor(r, r.g(2), cartId);
        applyCartRequest(cart, b, cart.customerId == null ? null : customers.get(cart.customerId));
        JsonObject out = cartResponse(cart);
        if (r.path.startsWith("v1/hybridcart")) {
            put(out, "hybridCheckoutUrl", host + "/stub/checkout?cartId=" + cart.id);
            put(out, "cookieList", new JsonArray());
        }
        return out;
    }

    private Object getCart(Req r) {
        JsonObject b = r.b();
        Cart cart = cartFor(r, s(b, "customerId"), s(b, "cartId"));
        return cartResponse(cart);
    }

    private Object updateProduct(Req r) {
        JsonObject b = r.b();
        Cart cart = cartFor(r, r.g(2), s(b, "cartId"));
        Customer c = cart.customerId == null ? null : customers.get(cart.customerId);
        // the app sends both lists empty with every line change: only lists that hold something replace the cart's
        if (a(b, "cartItemList").size() > 0) applyCartRequest(cart, obj("cartItemList", b.get("cartItemList")), c);
        if (a(b, "promotionCodes").size() > 0 || a(b, "oneTimePromotionCodes").size() > 0) {
            applyCartRequest(cart, obj("promotionCodes", b.get("promotionCodes"), "oneTimePromotionCodes", b.get("oneTimePromotionCodes")), c);
        }
        String pid = s(b, "productId");
        if (pid == null || !variants.containsKey(pid)) {
            throw new ApiError("PRODUCT_UNAVAILABLE", "This product is not available.",
                    arr(obj("productId", pid, "errorMessage", "This product is not available.")));
        }
        int qty = (int) d(b, "newQuantity", 1);
        JsonObject st = ob(b, "store");
        String storeId = st != null ? s(st, "storeId") : s(b, "storeId");
        if (qty > stock.get(pid)) {
            int inv = stock.get(pid);
            throw new ApiError("PRODUCT_UNAVAILABLE", inv == 0 ? "This item is sold out." : "Only " + inv + " left in stock.",
                    arr(obj("productId", pid, "errorMessage", inv == 0 ? "Sold out" : "Only " + inv + " left")));
        }
        if (!empty(storeId) && !storeCarries(storeId, groupOf(pid))) {
            throw new ApiError("PRODUCT_UNAVAILABLE", "This item is not available at the chosen store.");
        }
        boolean found = false;
        for (int i = cart.items.size() - 1; i >= 0; i--) {
            JsonObject it = cart.items.get(i).getAsJsonObject();
            if (pid.equals(s(it, "productId")) && String.valueOf(storeId).equals(String.valueOf(s(it, "storeId")))) {
                found = true;
                if (qty <= 0) cart.items.remove(i);
                else put(it, "quantity", qty);
            }
        }
        if (!found && qty > 0) cart.items.add(obj("productId", pid, "quantity", qty, "storeId", empty(storeId) ? null : storeId));
        if (ob(b, "shippingAddress") != null) cart.shippingAddress = ob(b, "shippingAddress");
        return cartResponse(cart);
    }

    private Object shippingMethod(Req r) {
        Cart cart = cartFor(r, r.g(2), r.g(3));
        if (!cart.id.equals(r.g(3))) throw new ApiError("GO_TO_CART", "Your cart has changed. Please review it.");
        String method = s(r.b(), "shippingMethodId");
        if (empty(method)) throw new ApiError("INVALID_SHIPPING_METHOD", "Please choose a shipping method.");
        cart.shippingMethodId = shippingMethod(method);
        return cartResponse(cart);
    }

    private Object submitOrder(Req r) {
        Cart cart = carts.get(r.g(3));
        if (r.g(2) != null) customer(r, r.g(2));
        if (cart != null && cart.customerId != null) customer(r, cart.customerId);
        if (cart == null || r.g(2) != null && !r.g(2).equals(cart.customerId)) {
            throw new ApiError("GO_TO_CART", "Your cart has changed. Please review it.");
        }
        Customer c = cart.customerId == null ? null : customers.get(cart.customerId);
        if (cart.orderId == null) {
            applyCartRequest(cart, r.b(), c);
            placeOrder(cart, c);
        }
        return obj("orderId", cart.orderId, "order", obj("order_no", cart.orderId), "is3DSFlow", false, "appliedStoreCredit", 0.0);
    }

    private void placeOrder(Cart cart, Customer c) {
        if (cart.items.size() == 0) throw new ApiError("GO_TO_CART", "Your cart is empty.");
        JsonObject totals = cartResponse(cart);
        if (a(totals, "productWarnings").size() > 0) {
            throw new ApiError("PRODUCT_UNAVAILABLE", "Some items are no longer available in the quantity asked for.", a(totals, "productWarnings"));
        }
        if (empty(cart.email)) throw new ApiError("MISSING_EMAIL", "Please enter an email address.");
        boolean pickupOnly = true;
        for (JsonObject it : objs(cart.items)) pickupOnly &= !empty(s(it, "storeId"));
        if (cart.shippingAddress == null && !pickupOnly) {
            throw new ApiError("MISSING_SHIPPING_ADDRESS", "Please add a shipping address.");
        }
        double due = d(totals, "giftCardRemainingTotal", 0);
        if (due > 0 && cart.payment == null) throw new ApiError("MISSING_PAYMENT", "Please add a payment method.");
        JsonObject card = cart.payment == null ? null : ob(cart.payment, "paymentCard");
        if (card != null && c != null && s(card, "paymentId") != null) {
            for (JsonObject k : objs(c.cards)) if (s(card, "paymentId").equals(s(k, "paymentId"))) card = k;
        }
        if (card != null) {
            String number = s(card, "cardNumber") == null ? "" : s(card, "cardNumber").replaceAll("[^0-9]", "");
            card = obj("paymentId", s(card, "paymentId"), "cardType", s(card, "cardType"), "cardOwner", s(card, "cardOwner"),
                    "cardNumber", "************" + (number.length() >= 4 ? number.substring(number.length() - 4) : ""),
                    "cardExpirationMonth", card.get("cardExpirationMonth"), "cardExpirationYear", card.get("cardExpirationYear"));
        }
        long now = System.currentTimeMillis();
        String orderId = cart.orderNo;
        // the stand-in cannot take a payment, so an order with an amount due waits for it
        String status = due > 0 ? "PAYMENT_PENDING" : "CREATED";
        JsonArray products = new JsonArray();
        for (JsonObject l : objs(a(totals, "cartItemList"))) {
            products.add(obj("name", s(l, "Title"), "productId", s(l, "productId"), "quantity", l.get("quantity"),
                    "price", l.get("price"), "orderStatus", status, "orderStatusText", due > 0 ? "Awaiting payment" : "Order placed",
                    "imageURL", s(l, "ImageURL"), "store", l.get("store")));
            stock.merge(s(l, "productId"), -(int) d(l, "quantity", 0), Integer::sum);
        }
        double shipping = 0;
        String methodName = null;
        for (JsonObject sm : objs(a(totals, "shippingMethodList"))) {
            if (s(sm, "shippingMethodId").equals(s(totals, "shippingMethodId"))) {
                shipping = d(sm, "price", 0);
                methodName = s(sm, "name");
            }
        }
        JsonObject installments = null;
        for (JsonObject pi : objs(a(totals, "paymentInstallmentOptionsList"))) {
            if (s(pi, "shippingMethodId").equals(s(totals, "shippingMethodId"))) installments = objs(a(pi, "paymentInstallmentList")).get(0);
        }
        JsonObject order = obj("orderId", orderId, "displayOrderId", orderId, "canReturn", false, "orderStatus", status,
                "orderStatusText", due > 0 ? "Awaiting payment" : "Order placed",
                "totalAmount", m(d(totals, "subTotal", 0) - d(totals, "discount", 0) + shipping + d(totals, "tax", 0) - d(totals, "rewardTotal", 0)),
                "productSubTotal", totals.get("subTotal"), "shippingSubTotal", shipping, "taxSubTotal", totals.get("tax"),
                "discount", totals.get("discount"), "giftWrapTotal", 0.0, "currencyCode", s(merchant, "currency"),
                "creationDate", iso(now), "creationDateMillis", now, "shippingMethod", methodName, "paymentCard", card,
                "shippingAddress", cart.shippingAddress, "billingAddress", cart.billingAddress, "email", cart.email,
                "shipments", new JsonArray(), "productList", products, "giftCardAppliedTotal", totals.get("giftCardAppliedTotal"),
                "rewardTotal", totals.get("rewardTotal"), "paymentInstallments", installments,
                "isGift", cart.gift, "giftMessage", cart.giftMessage);
        double giftLeft = d(totals, "giftCardAppliedTotal", 0);   // the cards pay in turn, as cartResponse applies them
        for (JsonObject g : objs(a(totals, "giftCardList"))) {
            double use = m(Math.min(d(g, "balance", 0), giftLeft));
            giftLeft = m(giftLeft - use);
            giftCardBalance.put(s(g, "cardNum"), m(d(g, "balance", 0) - use));
        }
        for (String code : cart.coupons) if (oneTimeCodes.containsKey(code.toUpperCase(Locale.ROOT))) usedCodes.add(code.toUpperCase(Locale.ROOT));
        if (c != null) {
            List<String> spent = new ArrayList<>(cart.coupons);   // a reward is spent as a coupon or as a gift card
            for (JsonObject g : objs(cart.giftCards)) spent.add(s(g, "cardNum"));
            for (String code : spent) {
                for (JsonObject rw : objs(c.rewards)) {
                    if (code.equalsIgnoreCase(s(rw, "code"))) {
                        usedCodes.add(code.toUpperCase(Locale.ROOT));
                        put(rw, "canRedeemNow", false);
                    }
                }
            }
            c.orders.add(order);
            if (d(totals, "loyaltyPointsRedeemed", 0) > 0) {
                c.activity.add(obj("date", now, "description", "Used for order " + orderId, "points", -(int) d(totals, "loyaltyPointsRedeemed", 0),
                        "pointStatus", "REDEEMED"));
            }
            int points = (int) (d(order, "totalAmount", 0) * d(data.getAsJsonObject("loyalty"), "pointsPerDollar", 1));
            c.activity.add(obj("date", now, "description", "Order " + orderId, "points", points,
                    "pointStatus", "EARNED", "amount", order.get("totalAmount")));
            c.cartId = null;
        } else {
            guestOrders.put(orderId, order);
        }
        cart.orderId = orderId;
    }

    private Object paypalInit(Req r) {
        JsonObject b = r.b();
        Cart cart = s(b, "cartId") == null ? null : carts.get(s(b, "cartId"));
        if (cart == null || cart.orderId != null || cart.items.size() == 0) {
            throw new ApiError("GO_TO_CART", "Your cart has changed. Please review it.");
        }
        String token = "EC-" + UUID.randomUUID().toString().substring(0, 12).toUpperCase(Locale.ROOT);
        paypal.put(token, new String[]{cart.id, cart.customerId, "PENDING", null});
        return obj("paypalExpressRedirectUrl", host + "/stub/paypal?token=" + token,
                "paypalExpressPollingUrl", host + "/search/v1/paypal/express/status", "token", token,
                "customerId", cart.customerId, "cartId", cart.id);
    }

    private Object paypalReturn(Req r) {
        String[] checkout = paypal.get(r.q("token"));
        if (checkout == null) throw new ApiError("NOT_FOUND", "No PayPal checkout " + r.q("token"));
        checkout[2] = "return".equals(r.g(1)) && !empty(r.q("PayerID")) ? "COMPLETED" : "CANCELED";
        checkout[3] = r.q("PayerID");
        return obj("token", r.q("token"), "status", checkout[2]);
    }

    /** The cart's latest PayPal checkout: pending until the payer's browser is back from PayPal. */
    private Object paypalStatus(Req r) {
        String token = null;
        for (Map.Entry<String, String[]> e : paypal.entrySet()) if (e.getValue()[0].equals(s(r.b(), "cartId"))) token = e.getKey();
        if (token == null) throw new ApiError("NOT_FOUND", "No PayPal checkout for this cart.");
        return obj("status", paypal.get(token)[2], "token", token, "payerId", paypal.get(token)[3], "orderId", s(r.b(), "orderId"));
    }

    // ------------------------------------------------------------------------------------------
    // orders and loyalty

    private static JsonObject summary(JsonObject o) {
        return obj("orderId", s(o, "orderId"), "displayOrderId", s(o, "displayOrderId"), "creationDate", s(o, "creationDate"),
                "creationDateMillis", o.get("creationDateMillis"), "totalAmount", o.get("totalAmount"),
                "productSubTotal", o.get("productSubTotal"), "shippingSubTotal", o.get("shippingSubTotal"),
                "taxSubTotal", o.get("taxSubTotal"), "currencyCode", s(o, "currencyCode"));
    }

    private Object orderList(Customer c) {
        JsonArray out = new JsonArray();
        for (int i = c.orders.size() - 1; i >= 0; i--) out.add(summary(c.orders.get(i).getAsJsonObject()));
        return obj("orderList", out);
    }

    private Object orderDetails(Req r) {
        Customer c = customer(r, r.g(1));
        for (JsonObject o : objs(c.orders)) if (r.g(2).equals(s(o, "orderId"))) return obj("order", o);
        throw new ApiError("ORDER_NOT_FOUND", "The order " + r.g(2) + " was not found.");
    }

    private JsonObject tier(JsonObject t, long since) {
        return t == null ? null : obj("name", s(t, "name"), "display", s(t, "display"), "points", (int) d(t, "points", 0),
                "title", s(t, "title"), "subTitle", s(t, "subTitle"), "memberSince", since);
    }

    private JsonObject loyaltyProfile(Customer c) {
        JsonObject loyalty = data.getAsJsonObject("loyalty");
        int current = 0;
        int lifetime = 0;
        JsonArray activity = new JsonArray();
        for (int i = c.activity.size() - 1; i >= 0; i--) {
            JsonObject act = c.activity.get(i).getAsJsonObject();
            int pts = (int) d(act, "points", 0);
            current += pts;
            lifetime += Math.max(0, pts);
            activity.add(act);
        }
        JsonObject currentTier = null;
        JsonObject nextTier = null;
        for (JsonObject t : objs(loyalty.getAsJsonArray("tiers"))) {
            if (lifetime >= d(t, "points", 0)) currentTier = t;
            else if (nextTier == null) nextTier = t;
        }
        int every = (int) d(loyalty, "rewardPoints", 250);
        double total = 0;
        for (JsonObject rw : objs(c.rewards)) if ("true".equals(s(rw, "canRedeemNow"))) total += d(rw, "amount", 0);
        return obj("firstName", s(c.profile, "firstName"), "lastName", s(c.profile, "lastName"),
                "loyaltyId", c.loyaltyId, "accountNumber", c.loyaltyId, "LoyaltyIdBarCodeType", "Code 128",
                "currentPoints", current, "lifetimePoints", lifetime, "nextRewardPoints", Math.max(0, every - current),
                "rewards", c.rewards, "transactions", obj("activity", activity, "nextStartMonth", -1),
                "tierLevelLabel", "Tier", "tierLevelValue", s(currentTier, "display"),
                "currentTier", tier(currentTier, c.since), "nextTier", tier(nextTier, c.since),
                "totalRewards", m(total), "currentStoreCredit", 0.0, "cashRewards", new JsonArray(), "totalCashRewards", 0.0,
                "redemptionType", "POINTS", "customAttributes", c.loyaltyPrefs);
    }

    private Object loyaltyActivity(Req r) {
        Customer c = customer(r, r.g(1));
        int startMonth = Math.max(0, num(r.q("startMonth"), 0));
        JsonArray out = new JsonArray();
        boolean more = false;
        for (int i = c.activity.size() - 1; i >= 0; i--) {
            JsonObject act = c.activity.get(i).getAsJsonObject();
            long monthsAgo = (System.currentTimeMillis() - (long) d(act, "date", 0)) / (30 * DAY);
            if (monthsAgo >= startMonth && monthsAgo < startMonth + 6) out.add(act);
            more |= monthsAgo >= startMonth + 6;
        }
        return obj("transactions", obj("activity", out, "nextStartMonth", more ? startMonth + 6 : -1));
    }

    private Object redeem(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject loyalty = data.getAsJsonObject("loyalty");
        int every = (int) d(loyalty, "rewardPoints", 250);
        int current = (int) d(loyaltyProfile(c), "currentPoints", 0);
        int count = current / every;
        if (count == 0) throw new ApiError("INSUFFICIENT_POINTS", "You need " + (every - current) + " more points for a reward.");
        long now = System.currentTimeMillis();
        double amount = d(loyalty, "rewardAmount", 10);
        for (int i = 0; i < count; i++) {
            String code = "RW" + UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.ROOT);
            c.rewards.add(obj("issueDate", now, "expiryDate", now + (long) d(loyalty, "rewardValidDays", 90) * DAY,
                    "description", String.format(Locale.US, "$%.0f reward", amount), "amount", amount, "code", code,
                    "codeType", "Code 128", "pin", String.valueOf(1000 + Math.abs(code.hashCode() % 9000)),
                    "labelText", String.format(Locale.US, "$%.0f OFF", amount), "canRedeemNow", true));
            giftCardBalance.put(code, amount);
        }
        c.activity.add(obj("date", now, "description", "Redeemed for " + count + " reward(s)", "points", -count * every,
                "pointStatus", "REDEEMED"));
        return obj("loyaltyProfile", loyaltyProfile(c));
    }

    private Object loyaltyPreferences(Req r) {
        Customer c = customer(r, r.g(1));
        for (Map.Entry<String, JsonElement> e : r.b().entrySet()) c.loyaltyPrefs.add(e.getKey(), e.getValue());
        return obj("loyaltyProfile", loyaltyProfile(c));
    }

    private Object loyaltyEnrollment(Req r) {
        Customer c = customer(r, r.g(1));
        updateProfile(c, r.b());
        return obj("loyaltyProfile", loyaltyProfile(c), "profile", c.profile);
    }

    private Object loyaltyLookup(Req r) {
        JsonObject b = r.b();
        String email = find(b, "email", "emailAddress");
        String lid = find(b, "loyaltyId", "accountNumber");
        String phone = find(b, "phone", "phoneMobile");
        for (Customer c : customers.values()) {
            if (email != null && c.email.equalsIgnoreCase(email) || lid != null && c.loyaltyId.equals(lid)
                    || phone != null && phone.replaceAll("\\D", "").equals(String.valueOf(s(c.profile, "phoneMobile")).replaceAll("\\D", ""))) {
                return loyaltyProfile(c);
            }
        }
        throw new ApiError("LOYALTY_NOT_FOUND", "No rewards account was found.");
    }

    // ------------------------------------------------------------------------------------------
    // collections, conversations, quiz, raffles

    private Object collections(Req r, String action) {
        JsonObject b = r.b();
        String author = r.q("authorID") != null ? r.q("authorID") : s(b, "authorID");
        Customer c = author == null ? signedIn(r) : customer(r, author);
        if ("add".equals(action)) {
            if (empty(s(b, "name"))) throw new ApiError("INVALID_NAME", "Please give the collection a name.");
            String cid = id("COL");
            c.collections.add(obj("id", cid, "name", s(b, "name"), "coverImages", a(b, "coverImages"),
                    "deepLink", empty(s(b, "deepLink")) ? SCHEME + "collections?id=" + cid : s(b, "deepLink")));
        } else if (action != null) {
            JsonObject found = null;
            for (JsonObject col : objs(c.collections)) if (r.g(1).equals(s(col, "id"))) found = col;
            if (found == null) throw new ApiError("COLLECTION_NOT_FOUND", "The collection was not found.");
            if ("remove".equals(action)) {
                c.collections.remove(found);
            } else {
                for (String k : new String[]{"name", "coverImages", "deepLink"}) if (b.has(k)) found.add(k, b.get(k));
            }
        }
        int start = Math.max(0, num(r.q("start"), 0));
        List<JsonObject> all = objs(c.collections);
        return obj("collections", toArr(all.subList(Math.min(start, all.size()), Math.min(start + num(r.q("limit"), 100), all.size()))));
    }

    private JsonArray convs(String email) {
        if (empty(email)) throw new ApiError("INVALID_REQUEST", "No customer email was given.");
        return conversations.computeIfAbsent(email.toLowerCase(Locale.ROOT), k -> new JsonArray());
    }

    private JsonObject conv(String email, String id) {
        for (JsonObject cv : objs(convs(email))) if (s(cv, "conversationId").equals(id)) return cv;
        throw new ApiError("CONVERSATION_NOT_FOUND", "The conversation was not found.");
    }

    private JsonObject message(JsonObject cv, String email, String text) {
        if (empty(text)) throw new ApiError("INVALID_REQUEST", "The message is empty.");
        long now = System.currentTimeMillis();
        JsonObject msg = obj("conversationId", s(cv, "conversationId"), "messageId", id("MSG"), "text", text,
                "createdOn", now, "isSender", true, "senderId", email);
        cv.getAsJsonArray("messages").add(msg);
        put(cv, "text", text);
        put(cv, "modifiedOn", now);
        return msg;
    }

    private Object styleRequest(Req r) {
        JsonObject b = r.b();
        String email = s(b, "customerEmailId");
        JsonObject cv = obj("conversationId", id("CONV"), "unreadCount", 0, "expirationDate", System.currentTimeMillis() + 30 * DAY,
                "outfits", a(b, "outfits"), "messages", new JsonArray());
        convs(email).add(cv);
        message(cv, email, s(b, "text"));
        return cv;
    }

    private Object addMessage(Req r) {
        JsonObject b = r.b();
        return message(conv(s(b, "customerEmailId"), s(b, "conversationId")), s(b, "customerEmailId"), s(b, "text"));
    }

    private Object getMessages(Req r) {
        JsonObject cv = conv(r.q("customerEmailId"), r.g(1));
        Double before = dbl(r.q("before"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject msg : objs(cv.getAsJsonArray("messages"))) if (before == null || d(msg, "createdOn", 0) < before) all.add(msg);
        List<JsonObject> page = new ArrayList<>(all.subList(Math.max(0, all.size() - 20), all.size()));
        Collections.reverse(page);   // a page is newest first, as the chat view adds it
        return obj("messages", toArr(page));
    }

    private Object listConversations(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject cv : objs(convs(r.q("customerEmailId")))) {
            JsonObject copy = cv.deepCopy();
            copy.remove("messages");
            out.add(copy);
        }
        return obj("conversations", out);
    }

    private Object readConversation(Req r) {
        put(conv(s(r.b(), "customerEmailId"), s(r.b(), "conversationId")), "unreadCount", 0);
        return null;
    }

    private Object deleteConversation(Req r) {
        convs(r.q("customerEmailId")).remove(conv(r.q("customerEmailId"), r.q("conversationId")));
        return null;
    }

    private Object getQuiz(Req r) {
        JsonObject stored = quizzes.get(r.q("customerId") + "|" + r.q("quizId"));
        return stored != null ? stored : obj("customerId", r.q("customerId"), "quizId", r.q("quizId"), "response", new JsonArray());
    }

    private Object saveQuiz(Req r) {
        JsonObject b = r.b().deepCopy();
        if (empty(s(b, "quizId"))) throw new ApiError("INVALID_REQUEST", "No quiz was given.");
        quizzes.put(s(b, "customerId") + "|" + s(b, "quizId"), b);
        for (JsonObject q : objs(a(b, "response"))) {
            Map<String, Integer> tally = new LinkedHashMap<>();
            int total = 0;
            for (Map.Entry<String, JsonObject> e : quizzes.entrySet()) {
                if (!s(b, "quizId").equals(s(e.getValue(), "quizId"))) continue;
                for (JsonObject other : objs(a(e.getValue(), "response"))) {
                    if (!String.valueOf(s(q, "questionId")).equals(s(other, "questionId"))) continue;
                    for (JsonObject ans : objs(a(other, "answerMetadata"))) {
                        tally.merge(String.valueOf(s(ans, "answerId")), 1, Integer::sum);
                        total++;
                    }
                }
            }
            JsonArray poll = new JsonArray();
            for (Map.Entry<String, Integer> t : tally.entrySet()) {
                poll.add(obj("answerId", t.getKey(), "percentageResponse", Math.round(100.0 * t.getValue() / total) + "%"));
            }
            put(q, "pollResponse", poll);
        }
        return b;
    }

    private JsonObject storeModel(JsonObject st, Double distance) {
        JsonObject out = st.deepCopy();
        out.remove("unavailable");
        out.remove("shipToStore");
        put(out, "hours", data.get("storeHours"));
        put(out, "distance", distance == null ? null : Math.round(distance * 10) / 10.0);
        return out;
    }

    private Object raffle(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject rf = objs(data.getAsJsonArray("raffles")).stream().findFirst().orElse(null);
        if (rf == null) throw new ApiError("RAFFLE_NOT_FOUND", "There is no raffle right now.");
        return raffleJson(rf, c);
    }

    private JsonObject raffleOf(String vg) {
        for (JsonObject rf : objs(data.getAsJsonArray("raffles"))) if (vg.equals(s(rf, "variantGroupId"))) return rf;
        return null;
    }

    /** The raffle with its status now and the customer's entries in it (none for a guest). */
    private JsonObject raffleJson(JsonObject rf, Customer c) {
        long now = System.currentTimeMillis();
        String status = now < at(d(rf, "startDays", 0)) ? "PENDING" : now < at(d(rf, "endDays", 0)) ? "OPEN"
                : now < at(d(rf, "dropDays", 0)) ? "CLOSED" : "COMPLETE";
        JsonArray entries = new JsonArray();
        if (c != null) for (JsonObject e : objs(c.raffleEntries)) if (s(rf, "id").equals(s(e, "raffleId"))) entries.add(e);
        return obj("id", s(rf, "id"), "variantGroupId", s(rf, "variantGroupId"), "status", status,
                "startTime", at(d(rf, "startDays", 0)), "endTime", at(d(rf, "endDays", 0)), "drawTime", at(d(rf, "drawDays", 0)),
                "confirmationEndTime", at(d(rf, "confirmDays", 0)), "productDropTime", at(d(rf, "dropDays", 0)),
                "raffleEntries", entries);
    }

    private Object raffleEntry(Req r, boolean create) {
        Customer c = customer(r, r.g(1));
        JsonObject b = r.b();
        JsonObject rf = null;
        for (JsonObject x : objs(data.getAsJsonArray("raffles"))) if (s(x, "id").equals(s(b, "raffleId"))) rf = x;
        if (rf == null) throw new ApiError("RAFFLE_NOT_FOUND", "The raffle was not found.");
        JsonObject entry = null;
        for (JsonObject e : objs(c.raffleEntries)) if (s(rf, "id").equals(s(e, "raffleId"))) entry = e;
        if (create) {
            long now = System.currentTimeMillis();
            if (now < at(d(rf, "startDays", 0)) || now >= at(d(rf, "endDays", 0))) throw new ApiError("RAFFLE_CLOSED", "The raffle is not open.");
            if (entry != null) throw new ApiError("ALREADY_ENTERED", "You have already entered this raffle.");
            String pid = s(b, "productId");
            if (pid != null && !s(rf, "variantGroupId").equals(groupOf(pid))) throw new ApiError("PRODUCT_NOT_FOUND", "The product is not in this raffle.");
            JsonArray stores = new JsonArray();
            for (JsonObject st : objs(a(b, "storeList"))) {
                if (!strs(a(rf, "stores")).contains(s(st, "storeId"))) throw new ApiError("STORE_NOT_IN_RAFFLE", "Please choose stores that take part in this raffle.");
                stores.add(storeModel(store(s(st, "storeId")), null));
            }
            if (stores.size() == 0) throw new ApiError("STORE_NOT_IN_RAFFLE", "Please choose a store for your pick-up.");
            c.raffleEntries.add(obj("id", id("RE"), "raffleId", s(rf, "id"), "entryStatus", "ENTERED",
                    "variantGroupId", s(rf, "variantGroupId"), "productId", pid, "pickUpStoreId", s(b, "storeId"), "storeList", stores));
        } else {
            if (entry == null) throw new ApiError("ENTRY_NOT_FOUND", "You have not entered this raffle.");
            if (s(b, "entryStatus") != null) put(entry, "entryStatus", s(b, "entryStatus"));
            if (s(b, "storeId") != null) put(entry, "pickUpStoreId", s(b, "storeId"));
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // deliveries and order subscriptions

    private JsonObject shippingAddressOf(Customer c, JsonObject b) {
        if (ob(b, "shippingAddress") != null) return ob(b, "shippingAddress");
        return empty(s(b, "addressId")) ? null : address(c, s(b, "addressId"));
    }

    /** Products, totals and address of a subscription or delivery request. */
    private JsonObject priced(Customer c, JsonObject b) {
        JsonArray products = new JsonArray();
        double sub = 0;
        int count = 0;
        for (JsonObject it : objs(itemsOf(a(b, "products")))) {
            int qty = (int) d(it, "quantity", 1);
            JsonObject l = line(s(it, "productId"), qty, null);
            products.add(l);
            sub += d(l, "totalAdjustedPrice", 0);
            count += qty;
        }
        double tax = m(sub * d(merchant, "taxRate", 0));
        return obj("customerId", c.id, "customerEmail", c.email, "subTotal", m(sub), "tax", tax, "orderTotal", m(sub + tax),
                "shippingAddress", shippingAddressOf(c, b), "productsCounts", count, "products", products);
    }

    private JsonArray filterDeliveries(Customer c, String type, String addressId, String subscriptionId) {
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject dl : objs(c.deliveries)) {
            boolean future = d(dl, "deliveryDate", 0) >= now;
            if (type != null && ("PAST".equalsIgnoreCase(type) == future)) continue;
            if (!empty(addressId) && !addressId.equals(s(ob(dl, "shippingAddress"), "addressId"))) continue;
            if (!empty(subscriptionId) && !subscriptionId.equals(s(dl, "subscriptionId"))) continue;
            put(dl, "canAddItems", "SCHEDULED".equals(s(dl, "status")) && d(dl, "deliveryDate", 0) > now + 2 * DAY);
            out.add(dl);
        }
        return out;
    }

    private Object deliveries(Req r) {
        Customer c = customer(r, r.g(1));
        return obj("deliveries", filterDeliveries(c, r.q("type") == null ? "FUTURE" : r.q("type"), r.q("addressId"), r.q("subscriptionId")));
    }

    private JsonObject findDelivery(Customer c, String id) {
        for (JsonObject dl : objs(c.deliveries)) if (id.equals(s(dl, "deliveryId"))) return dl;
        throw new ApiError("DELIVERY_NOT_FOUND", "The delivery was not found.");
    }

    private Object delivery(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject dl = findDelivery(c, r.g(2)).deepCopy();
        JsonObject next = null;
        for (JsonObject x : objs(filterDeliveries(c, "FUTURE", null, s(dl, "subscriptionId")))) {
            if (d(x, "deliveryDate", 0) > d(dl, "deliveryDate", 0) && (next == null || d(x, "deliveryDate", 0) < d(next, "deliveryDate", 0))) next = x;
        }
        put(dl, "nextDelivery", next);
        return dl;
    }

    private Object saveDelivery(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject b = r.b();
        JsonObject dl = findDelivery(c, String.valueOf(s(b, "deliveryId")));
        JsonObject result = dl.deepCopy();
        JsonObject priced = priced(c, b);
        for (Map.Entry<String, JsonElement> e : priced.entrySet()) result.add(e.getKey(), e.getValue());
        if (b.has("deliveryDate") && d(b, "deliveryDate", 0) > 0) put(result, "deliveryDate", (long) d(b, "deliveryDate", 0));
        put(result, "status", "true".equals(s(b, "skipDelivery")) ? "SKIPPED" : "SCHEDULED");
        boolean populateOnly = r.g(2) != null;
        put(result, "pending", populateOnly);
        if (!populateOnly) {
            for (Map.Entry<String, JsonElement> e : result.entrySet()) dl.add(e.getKey(), e.getValue());
        }
        // the subscription's next delivery: a skipped one moves it on to the following date
        JsonObject next = null;
        for (JsonObject x : objs(filterDeliveries(c, "FUTURE", null, s(dl, "subscriptionId")))) {
            if ("SCHEDULED".equals(s(x, "status")) && (next == null || d(x, "deliveryDate", 0) < d(next, "deliveryDate", 0))) next = x;
        }
        put(result, "nextDelivery", next);
        return result;
    }

    private Object subscriptions(Req r) {
        Customer c = customer(r, r.g(1));
        String addressId = r.q("addressId");
        JsonArray out = new JsonArray();
        for (JsonObject sb : objs(c.subscriptions)) {
            if (empty(addressId) || addressId.equals(s(ob(sb, "shippingAddress"), "addressId"))) out.add(sb);
        }
        return obj("subscriptions", out);
    }

    private Object subscription(Req r) {
        Customer c = customer(r, r.g(1));
        for (JsonObject sb : objs(c.subscriptions)) if (r.g(2).equals(s(sb, "subscriptionId"))) return sb;
        throw new ApiError("SUBSCRIPTION_NOT_FOUND", "The subscription was not found.");
    }

    private Object saveSubscription(Req r) {
        Customer c = customer(r, r.g(1));
        JsonObject b = r.b();
        JsonObject priced = priced(c, b);
        String sid = s(b, "subscriptionId");
        JsonObject existing = null;
        for (JsonObject sb : objs(c.subscriptions)) if (s(sb, "subscriptionId").equals(sid)) existing = sb;
        if (!empty(sid) && existing == null) throw new ApiError("SUBSCRIPTION_NOT_FOUND", "The subscription was not found.");
        if (r.g(2) != null) {   // populateSubscription: priced, not saved
            put(priced, "subscriptionId", empty(sid) ? "NEW" : sid);
            put(priced, "interval", existing == null ? "MONTHLY" : s(existing, "interval"));
            put(priced, "pending", true);
            return priced;
        }
        if (a(priced, "products").size() == 0) throw new ApiError("INVALID_REQUEST", "A subscription needs at least one product.");
        if (ob(priced, "shippingAddress") == null) throw new ApiError("MISSING_SHIPPING_ADDRESS", "Please choose a shipping address.");
        JsonObject sb = existing != null ? existing : obj("subscriptionId", id("SUB"), "interval", "MONTHLY");
        for (Map.Entry<String, JsonElement> e : priced.entrySet()) sb.add(e.getKey(), e.getValue());
        put(sb, "pending", false);
        if (existing == null) c.subscriptions.add(sb);
        long now = System.currentTimeMillis();
        for (int i = c.deliveries.size() - 1; i >= 0; i--) {
            JsonObject dl = c.deliveries.get(i).getAsJsonObject();
            if (s(sb, "subscriptionId").equals(s(dl, "subscriptionId")) && d(dl, "deliveryDate", 0) >= now) c.deliveries.remove(i);
        }
        for (int i = 0; i < 3; i++) {
            JsonObject dl = priced.deepCopy();
            put(dl, "deliveryId", id("DEL"));
            put(dl, "subscriptionId", s(sb, "subscriptionId"));
            put(dl, "interval", s(sb, "interval"));
            put(dl, "status", "SCHEDULED");
            put(dl, "pending", false);
            put(dl, "createdDate", now);
            put(dl, "deliveryDate", now + (7 + 30L * i) * DAY);
            c.deliveries.add(dl);
        }
        return sb;
    }

    // ------------------------------------------------------------------------------------------
    // stores, events, geofences, social, inbox, misc

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private Object cityAutocomplete(Req r) {
        String prefix = r.q("prefix") == null ? "" : r.q("prefix").trim().toLowerCase(Locale.ROOT);
        int limit = Math.max(1, num(r.q("limit"), 10));
        JsonArray out = new JsonArray();
        for (JsonObject city : objs(data.getAsJsonArray("cities"))) {
            if (out.size() < limit && s(city, "name").toLowerCase(Locale.ROOT).startsWith(prefix)) out.add(s(city, "name"));
        }
        return obj("Cities", out);
    }

    private Object storeSearch(Req r) {
        checkMerchant(r);
        Double lat = dbl(r.q("lat"));
        Double lon = dbl(r.q("long"));
        String location = r.q("location");
        if ((lat == null || lon == null) && !empty(location)) {
            String want = location.trim().toLowerCase(Locale.ROOT);
            for (JsonObject st : objs(data.getAsJsonArray("stores"))) {
                if (lat == null && (s(st, "postalCode").equals(location.trim()) || s(st, "city").toLowerCase(Locale.ROOT).startsWith(want))) {
                    lat = d(st, "latitude", 0);
                    lon = d(st, "longitude", 0);
                }
            }
            for (JsonObject city : objs(data.getAsJsonArray("cities"))) {
                if (lat == null && s(city, "name").toLowerCase(Locale.ROOT).startsWith(want)) {
                    lat = d(city, "latitude", 0);
                    lon = d(city, "longitude", 0);
                }
            }
        }
        if (lat == null || lon == null) throw new ApiError("LOCATION_NOT_FOUND", "We could not find that location.");
        boolean shipToStore = "true".equalsIgnoreCase(r.q("shiptostoreonly"));
        String pid = r.q("productId");
        String vg = groupOf(pid);
        if (pid != null && vg == null) throw new ApiError("PRODUCT_NOT_FOUND", "The product was not found.");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : objs(data.getAsJsonArray("stores"))) {
            double dist = miles(lat, lon, d(st, "latitude", 0), d(st, "longitude", 0));
            if (dist <= 250 && (!shipToStore || "true".equals(s(st, "shipToStore")))) found.add(storeModel(st, dist));
        }
        found.sort(Comparator.comparingDouble(st -> d(st, "distance", 0)));
        JsonObject query = obj("latitude", lat, "longitude", lon);
        if (pid == null) return obj("queryLocation", query, "Stores", toArr(found));
        JsonArray entries = new JsonArray();
        for (JsonObject st : found) {
            int inv = 0;
            if (storeCarries(s(st, "storeId"), vg)) for (String id : variantIds(vg)) if (id.equals(pid) || vg.equals(pid)) inv += stock.get(id);
            String code = inv >= 5 ? "IN_STOCK" : inv > 0 ? "LIMITED_STOCK" : "OUT_OF_STOCK";
            entries.add(obj("store", st, "inventoryCode", code,
                    "inventoryText", inv >= 5 ? "In stock" : inv > 0 ? "Only a few left" : "Out of stock"));
        }
        return obj("queryLocation", query, "stores", entries);
    }

    private JsonObject findEvent(String id) {
        for (JsonObject e : objs(data.getAsJsonArray("events"))) if (s(e, "eventId").equals(id)) return e;
        return null;
    }

    private JsonObject event(String id) {
        JsonObject e = findEvent(id);
        if (e == null) throw new ApiError("EVENT_NOT_FOUND", "The event was not found.");
        return e;
    }

    private JsonObject eventJson(JsonObject e) {
        if (e == null) return null;
        return obj("eventId", s(e, "eventId"), "eventName", s(e, "eventName"), "eventDescription", s(e, "eventDescription"),
                "imageUrl", s(e, "image"), "contactEmail", s(e, "contactEmail"), "eventStartTime", at(d(e, "startDays", 0)),
                "eventEndTime", at(d(e, "endDays", 0)), "distributionStartTime", at(-1), "distributionEndTime", at(d(e, "endDays", 0)),
                "locationName", s(e, "locationName"), "addressLine1", s(e, "addressLine1"), "city", s(e, "city"),
                "state", s(e, "state"), "postalCode", s(e, "postalCode"));
    }

    private Object eventCode(Req r, boolean rsvp) {
        JsonObject e = event(r.g(1));
        Set<String> guests = rsvps.computeIfAbsent(s(e, "eventId"), k -> new LinkedHashSet<>());
        String who = visitorKey(r);
        if (!guests.contains(who)) {
            if (!rsvp) throw new ApiError("NOT_REGISTERED", "RSVP to this event to get your code.");
            if (guests.size() >= d(e, "capacity", 0)) {
                return obj("overSubscribed", true, "message", "Sorry, this event is full.");
            }
            guests.add(who);
        }
        return obj("promotionCode", s(e, "promotionCode"), "codeType", s(e, "codeType"), "message", "Show this code at the door.",
                "validFrom", at(d(e, "startDays", 0)) - DAY, "validTo", at(d(e, "endDays", 0)), "overSubscribed", false);
    }

    private Object geofences(Req r) {
        Double lat = dbl(r.q("latitude"));
        Double lon = dbl(r.q("longitude"));
        if (lat == null || lon == null) throw new ApiError("INVALID_REQUEST", "latitude and longitude are required.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : objs(data.getAsJsonArray("stores"))) {
            out.add(obj("id", "GF-" + s(st, "storeId"), "latitude", d(st, "latitude", 0), "longitude", d(st, "longitude", 0),
                    "radius", 200.0, "distance", Math.round(miles(lat, lon, d(st, "latitude", 0), d(st, "longitude", 0)) * 1609.34) / 1000.0));
        }
        out.sort(Comparator.comparingDouble(g -> d(g, "distance", 0)));
        return obj("geofences", toArr(out.subList(0, Math.min(out.size(), Math.max(1, num(r.q("count"), 20))))));
    }

    private Object geofenceAction(Req r) {
        JsonObject st = r.g(1).startsWith("GF-") ? store(r.g(1).substring(3)) : null;
        if (st == null) return obj("actionType", "NONE");
        String nid = id("GN");
        return obj("actionType", "NOTIFICATION", "notification", obj("notificationId", nid, "id", nid, "campaignId", "GEOFENCE",
                "title", "You are near " + s(st, "name"), "message", "Stop by " + s(st, "name") + " at " + s(st, "addressLine1") + ".",
                "deepLink", SCHEME + "storesearch", "status", "UNREAD", "sentTimeStamp", iso(System.currentTimeMillis())));
    }

    private Object instagram(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : objs(data.getAsJsonArray("instagram"))) {
            all.add(obj("mediaId", s(g, "mediaId"), "link", host + "/stub/instagram?id=" + s(g, "mediaId"),
                    "imageLink", s(g, "image"), "thumbnailImageLink", s(g, "image"), "imageLinkList", arr(s(g, "image")),
                    "captionText", s(g, "caption"), "createUserName", s(g, "user"), "createUserFullName", s(merchant, "name"),
                    "createUserImageLink", host + "/img/logo.png", "likeCount", (int) d(g, "likes", 0),
                    "commentCount", (int) d(g, "comments", 0), "createdDate", at(-d(g, "daysAgo", 0)), "deepLinks", a(g, "deepLinks")));
        }
        int start = num(r.q("start"), 0);
        if (start < 0) start = all.size();   // the app asks start=-1 past the last page (nextStartIndex -1): nothing more
        int limit = Math.max(1, num(r.q("limit"), 20));
        return obj("socialMedia", toArr(all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size()))),
                "nextStartIndex", start + limit < all.size() ? start + limit : -1);
    }

    private JsonArray inboxOf(String inst) {
        if (empty(inst)) throw new ApiError("INVALID_INSTALLATION_ID", "The device is not registered.");
        return inboxes.computeIfAbsent(inst, k -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : objs(data.getAsJsonArray("inbox"))) {
                list.add(obj("notificationId", s(n, "id"), "id", s(n, "id"), "campaignId", s(n, "campaignId"),
                        "title", s(n, "title"), "message", s(n, "message"), "deepLink", s(n, "deepLink"),
                        "deepLinkLabel", s(n, "deepLinkLabel"), "status", "UNREAD", "actions", new JsonArray(),
                        "sentTimeStamp", iso(at(-d(n, "daysAgo", 0)))));
            }
            return list;
        });
    }

    private Object inbox(Req r) {
        JsonArray list = inboxOf(r.q("installationId"));
        int unread = 0;
        for (JsonObject n : objs(list)) if ("UNREAD".equals(s(n, "status"))) unread++;
        return obj("messageList", list, "unreadCount", unread);
    }

    private Object inboxStatus(Req r) {
        JsonObject b = r.b();
        for (JsonObject n : objs(inboxOf(s(b, "installationId")))) {
            if (s(n, "notificationId").equals(s(b, "notificationId"))) {
                put(n, "status", empty(s(b, "status")) ? "READ" : s(b, "status").toUpperCase(Locale.ROOT));
                return obj("status", "SUCCESS");
            }
        }
        throw new ApiError("NOTIFICATION_NOT_FOUND", "The message was not found.");
    }

    private Object inboxDelete(Req r) {
        JsonArray list = inboxOf(r.q("installationId"));
        Set<String> ids = new HashSet<>(List.of((r.q("notificationId") == null ? "" : r.q("notificationId")).split(",")));
        for (int i = list.size() - 1; i >= 0; i--) if (ids.contains(s(list.get(i).getAsJsonObject(), "notificationId"))) list.remove(i);
        return obj("status", "SUCCESS");
    }

    private Object notificationOpened(Req r) {
        String inst = s(r.b(), "installationId");
        if (!empty(inst)) for (JsonObject n : objs(inboxOf(inst))) if (r.g(2).equals(s(n, "notificationId"))) put(n, "status", "READ");
        return obj("status", "OK");
    }

    private Object feedback(Req r) {
        JsonObject b = r.b();
        if (empty(s(b, "feedback"))) throw new ApiError("INVALID_REQUEST", "Please write your feedback.");
        feedback.add(b);
        return obj("email", s(b, "email"), "feedbackStored", true);
    }

    private Object deeplink(Req r) {
        String link = s(r.b(), "webLink");
        if (empty(link)) throw new ApiError("INVALID_REQUEST", "No link was given.");
        URI uri;
        try {
            uri = URI.create(link.trim().replace(" ", "%20"));
        } catch (IllegalArgumentException e) {
            throw new ApiError("INVALID_REQUEST", "The link is not valid.");
        }
        String[] parts = (uri.getPath() == null ? "" : uri.getPath()).replaceAll("^/+|/+$", "").split("/");
        String first = parts[0].toLowerCase(Locale.ROOT);
        String deep = SCHEME + "home";
        if ((first.equals("p") || first.equals("product") || first.equals("products")) && parts.length > 1) {
            String vg = groupOf(parts[1]);
            if (vg == null) throw new ApiError("DEEPLINK_NOT_FOUND", "The product in this link was not found.");
            String pid = variants.containsKey(parts[1]) ? parts[1] : s(groupDoc(vg, null), "ProductID");
            deep = SCHEME + "product/" + pid + "?variantGroupId=" + vg;
        } else if (first.equals("search")) {
            String q = null;
            for (String kv : (uri.getRawQuery() == null ? "" : uri.getRawQuery()).split("&")) if (kv.startsWith("q=")) q = dec(kv.substring(2));
            deep = SCHEME + "search?productQuery=" + enc(empty(q) ? "*" : q);
        } else if (first.equals("c") && parts.length > 1) {
            deep = SCHEME + "search?productQuery=*&filter=" + enc("MerchantCategoryComponents:" + String.join(" > ", List.of(parts).subList(1, parts.length)));
        } else if (first.equals("stores")) {
            deep = SCHEME + "storesearch";
        } else if (first.equals("cart")) {
            deep = SCHEME + "cart";
        } else if (ob(data.getAsJsonObject("layouts"), first) != null) {
            deep = SCHEME + "layout/" + first;
        }
        return obj("deepLink", deep);
    }

    private Object page(Req r) {
        String what = r.path.startsWith("p/") ? s(groups.get(r.g(1)), "title") : r.g(1);
        String text;
        if ("checkout".equals(what)) text = "Web checkout is not available on this stand-in backend.";
        else if ("paypal".equals(what)) text = "Pay with PayPal, then return to the shop to finish your order.";
        else if ("forgot-password".equals(what)) text = "Ask the shop to reset your password.";
        else if (what != null) text = "Shop this item in the app.";
        else throw new ApiError("NOT_FOUND", "No page /" + r.path);
        return "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + s(merchant, "name")
                + "</title></head><body><h1>" + s(merchant, "name") + "</h1><h2>" + what + "</h2><p>" + text + "</p></body></html>";
    }

    /** A solid placeholder image: the colour named at the end of the file name, or one derived from the name. */
    private byte[] png(String name) throws IOException {
        String key = name.contains("-") ? name.substring(name.lastIndexOf('-') + 1) : name;
        int rgb = (name.hashCode() & 0x7F7F7F) + 0x404040;
        for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("colors").entrySet()) {
            if (c.getKey().equalsIgnoreCase(key)) rgb = Integer.parseInt(c.getValue().getAsString().substring(1), 16);
        }
        int w = 64;
        int h = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16 & 0xFF);
                    z.write(rgb >> 8 & 0xFF);
                    z.write(rgb & 0xFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (body.length >>> 24), (byte) (body.length >>> 16), (byte) (body.length >>> 8), (byte) body.length});
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}
