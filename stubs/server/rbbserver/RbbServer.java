// Stand-in for the app's own server (which can't be had): a small HTTP server that answers every
// path the app calls from data it keeps in memory. HTTP, request parsing and the router table live
// here; the data is in Store, the handlers in the *Api classes.
package rbbserver;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Start with {@code new RbbServer(port).start()} (port 0 = a free one), stop with {@link #stop()}.
 * The app reaches it with {@code -Drbb.server=http://127.0.0.1:PORT}.
 */
public class RbbServer {

    /** What {@code data} holds, so that failures still carry a body of the type the parser maps. */
    enum Shape { OBJ, LIST, STR, PAGE, PAY }

    interface Handler { JsonElement run(Req r) throws Exception; }

    static final class Route {
        final Shape shape; final Handler h;
        Route(Shape shape, Handler h) { this.shape = shape; this.h = h; }
    }

    /** A failed request: code and msg go into the reply. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One uploaded file part. */
    static final class Upload {
        final String field, name; final byte[] bytes;
        Upload(String field, String name, byte[] bytes) { this.field = field; this.name = name; this.bytes = bytes; }
    }

    /** The router table: lower-cased path (no /api/ prefix) and method ("GET " or "POST ") to route. */
    private final Map<String, Route> routes = new HashMap<>();
    final Store db;
    private final int wantedPort;
    private HttpServer http;

    public RbbServer(int port) throws IOException {
        this(port, seedFile());
    }

    /** -Drbb.seed, else stubs/server/seed.json under the working directory or under Maven's basedir. */
    private static Path seedFile() {
        Path p = java.nio.file.Paths.get(System.getProperty("rbb.seed", "stubs/server/seed.json"));
        String base = System.getProperty("basedir");
        return Files.exists(p) || base == null || p.isAbsolute() ? p : java.nio.file.Paths.get(base).resolve(p);
    }

    public RbbServer(int port, Path seed) throws IOException {
        this.wantedPort = port;
        this.db = new Store(seed, Files.createTempDirectory("rbb-uploads"));
        AccountApi.routes(this);
        ContentApi.routes(this);
        MarketApi.routes(this);
        MoneyApi.routes(this);
    }

    /** Registers a path for POST; "GET path" registers a GET. */
    void on(String path, Shape shape, Handler h) {
        String key = path.startsWith("GET ") ? path : "POST " + path;
        routes.put(key.toLowerCase(Locale.ROOT), new Route(shape, h));
    }

    public RbbServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(wantedPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("rbb server on port " + port());
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL to hand to the app as rbb.server. */
    public String url() { return "http://127.0.0.1:" + port(); }

    // ---- public operations for tests (what the platform's staff or a payment provider would do) ----

    /** The last SMS code sent to this phone, or null. */
    public String lastCode(String phone) { synchronized (db) { return db.lastCode(phone); } }

    /** Creates (or updates) a user with a login password and optionally a pay password; returns the user id. */
    public int addUser(String mobile, String password, String payPassword) {
        synchronized (db) { return db.addUser(mobile, password, payPassword); }
    }

    /** Freezes or unfreezes the account of this phone. */
    public void freeze(String mobile, boolean frozen) { synchronized (db) { db.freeze(mobile, frozen); } }

    /** The platform's system message (Message/system) to this phone's user. */
    public void sendSystemMessage(String mobile, String title, String content) {
        synchronized (db) { db.notify(db.byMobile(mobile), "system", title, content); }
    }

    /** Sets the wallet balance of this phone's account, logged as a platform adjustment and told in a transaction message. */
    public void setBalance(String mobile, String money) { synchronized (db) { db.setBalance(mobile, money); } }

    /** The payment provider's notice that a payment order (id from the app's replies) was paid. */
    public void markPaid(int payOrderId) { synchronized (db) { MoneyApi.settle(db, db.get("pay", payOrderId), "notify"); } }

    /** The provider's notice by its own reference to the payment: the order_no (Alipay's out_trade_no) or WeChat's prepay id. */
    public void markPaid(String tradeNo) {
        synchronized (db) {
            MoneyApi.settle(db, db.first("pay", p -> tradeNo.equals(Store.s(p, "order_no")) || tradeNo.equals("wx" + Store.s(p, "order_no"))), "notify");
        }
    }

    /** The platform's review of this phone's pending withdrawal of this amount; a rejected one goes back to the balance. */
    public void reviewWithdrawal(String mobile, String amount, boolean approved) {
        synchronized (db) { MoneyApi.review(db, db.byMobile(mobile), new java.math.BigDecimal(amount), approved); }
    }

    /** The platform's ruling on the appeal of an order: upheld refunds what is unreleased to the buyer. */
    public void resolveComplaint(int orderId, boolean upheld, String reason) {
        synchronized (db) { MarketApi.resolve(db, orderId, upheld, reason); }
    }

    /** The platform's staff have handled every report of this phone's user, answering reply. */
    public void handleReports(String mobile, String reply) {
        synchronized (db) {
            int id = Store.i(db.byMobile(mobile), "id");
            for (JsonObject r : db.where("report", x -> Store.i(x, "user_id") == id)) {
                r.addProperty("status", 1);
                r.addProperty("content", reply);
            }
        }
    }

    /** The platform's real-name check passed for this phone's user, as after RealName2 and RealName3. */
    public void verifyRealName(String mobile, String name, String idNum) {
        synchronized (db) {
            JsonObject u = db.byMobile(mobile);
            u.addProperty("name", name);
            u.addProperty("id_num", idNum);
            u.addProperty("is_real_str", 1);
            u.addProperty("is_real", 1);
        }
    }

    /**
     * The platform publishes a new Android version: its versionCode (Common/phone's android_num),
     * title, notes, whether it is forced, and the package file served for download (null: none).
     */
    public void publishVersion(int versionCode, String title, String content, boolean force, byte[] apk) throws IOException {
        synchronized (db) {
            db.config.addProperty("android_num", String.valueOf(versionCode));
            db.config.addProperty("android_title", title);
            db.config.addProperty("renew_content", content);
            db.config.addProperty("force", force ? "1" : "0");
            db.config.addProperty("download_url", apk == null ? "" : db.saveUpload(new Upload("file", "rbb.apk", apk)));
        }
    }

    /** A post of this phone's user, stored as service_order/releaseDemand stores these app fields; returns its id. */
    public int addPost(String mobile, Map<String, String> fields) throws Exception {
        synchronized (db) {
            Map<String, String> p = new HashMap<>(fields);
            p.put("token", db.login(db.byMobile(mobile)));
            routes.get("post service_order/releasedemand").h.run(new Req(db, "POST", "service_order/releaseDemand", p, new ArrayList<>(), url()));
            List<JsonObject> orders = db.t("order");
            return Store.i(orders.get(orders.size() - 1), "id");
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        new RbbServer(port).start();
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            String path = decode(raw);
            String low = path.toLowerCase(Locale.ROOT);
            if (low.startsWith("/uploads/")) { file(ex, path); return; }
            if (low.equals("/index/index/page") || low.equals("/index/index/article")) { page(ex, low.endsWith("article")); return; }
            String inlet = low.startsWith("/api/") ? low.substring(5) : low.substring(1);
            while (inlet.endsWith("/")) inlet = inlet.substring(0, inlet.length() - 1);
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            Route route = routes.get(("GET".equals(method) ? "get " : "post ") + inlet);
            if (route == null) route = routes.get(("GET".equals(method) ? "post " : "get ") + inlet);
            if (route == null) { send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8)); return; }
            Req r = parse(ex, inlet);
            JsonObject reply = new JsonObject();
            JsonElement data;
            int code = 1;
            try {
                synchronized (db) { data = route.h.run(r); }
                if (data == null) data = empty(route.shape, r);
            } catch (Fail f) {
                code = f.code; r.msg = f.getMessage(); data = empty(route.shape, r);
            }
            reply.addProperty("code", code);
            reply.addProperty("msg", r.msg);
            reply.add("data", data);
            reply.addProperty("time", Store.now());
            Map<String, String> shown = new HashMap<>(r.p);
            shown.replaceAll((k, v) -> k.contains("password") ? "***" : v);
            System.out.println(method + " " + path + " " + shown + " -> " + code + " " + r.msg);
            send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonElement empty(Shape s, Req r) {
        switch (s) {
            case LIST: return new JsonArray();
            case STR: return new com.google.gson.JsonPrimitive("");
            case PAGE: return Store.page(new ArrayList<>(), 1);
            case PAY: return "wechat".equals(r.s("type")) ? new JsonObject() : new com.google.gson.JsonPrimitive("");
            default: return new JsonObject();
        }
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] b = db.readUpload(path.substring("/uploads/".length()));
        if (b == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        String n = path.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    /** The seed's pages (and articles) as plain HTML. */
    private void page(HttpExchange ex, boolean article) throws IOException {
        Map<String, String> q = new HashMap<>();
        form(q, ex.getRequestURI().getRawQuery());
        JsonObject pg;
        synchronized (db) { pg = article ? db.article(q.get("id")) : db.page(q.get("id")); }
        if (pg == null) { send(ex, 404, "text/html;charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8)); return; }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.s(pg, "title")
                + "</title></head><body><h3>" + Store.s(pg, "title") + "</h3>" + Store.s(pg, "content") + "</body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    // ---- request parsing: query string, url-encoded form, multipart, JSON ----

    private Req parse(HttpExchange ex, String inlet) throws IOException {
        Map<String, String> p = new HashMap<>();
        List<Upload> files = new ArrayList<>();
        form(p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String ctl = ct.toLowerCase(Locale.ROOT);
        if (ctl.startsWith("multipart/")) multipart(p, files, body, ct);
        else if (ctl.contains("json") && body.length > 0) {
            JsonElement j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (j.isJsonObject()) for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet())
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else form(p, new String(body, StandardCharsets.UTF_8));
        if (!p.containsKey("token") || p.get("token").isEmpty()) {
            String h = ex.getRequestHeaders().getFirst("token");
            if (h != null) p.put("token", h);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + port();
        return new Req(db, ex.getRequestMethod(), inlet, p, files, "http://" + host);
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = decode(i < 0 ? kv : kv.substring(0, i));
            String v = i < 0 ? "" : decode(kv.substring(i + 1));
            p.put(k, v);
        }
    }

    private static void multipart(Map<String, String> p, List<Upload> files, byte[] body, String ct) {
        int bi = ct.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].trim();
        if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) { if (content.length > 0) files.add(new Upload(name, filename, content)); }
            else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }
}
