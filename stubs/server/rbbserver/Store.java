// Stand-in for the app's own server: the one in-memory store (tables of JSON rows), the seed read
// from seed.json, users and tokens, SMS codes, uploads, paging, and the row shapes the replies share.
package rbbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final int PER_PAGE = 10;
    static final long LONG_TERM = 9999999999L;
    /** The image the app sends when none is attached; served like an upload. */
    static final String PLACEHOLDER = "20230509/7d730bf489438cdd84dc242122edcd7b.jpeg";

    final JsonObject seed, config;
    private final Path uploads;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tickets = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();

    Store(Path seedFile, Path uploads) throws IOException {
        this.seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        this.config = seed.getAsJsonObject("config");
        this.uploads = uploads;
        ids.put("user", 10000); // 10000 is the customer-service IM id in the seed
    }

    // ---- JSON helpers ----

    static long now() { return System.currentTimeMillis() / 1000; }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try { return (int) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static long l(JsonObject o, String k) {
        try { return Long.parseLong(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static BigDecimal m(JsonObject o, String k) {
        try { return new BigDecimal(s(o, k)).setScale(2, RoundingMode.HALF_UP); } catch (NumberFormatException e) { return BigDecimal.ZERO.setScale(2); }
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof BigDecimal) return new JsonPrimitive(((BigDecimal) v).toPlainString());
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** obj("k1", v1, "k2", v2, ...) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], j(kv[n + 1]));
        return o;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        return r;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** A paginator page of already-shaped rows. */
    static JsonObject page(List<? extends JsonElement> all, int page) {
        int last = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
        int from = Math.min(all.size(), (page - 1) * PER_PAGE);
        return obj("current_page", page, "last_page", last, "per_page", PER_PAGE, "total", all.size(),
                "data", arr(all.subList(from, Math.min(all.size(), from + PER_PAGE))));
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed());
        return l;
    }

    // ---- tables ----

    List<JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    JsonObject add(String table, JsonObject row) {
        int id = ids.merge(table, 1, Integer::sum);
        row.addProperty("id", id);
        if (!row.has("createtime")) row.addProperty("createtime", now());
        t(table).add(row);
        return row;
    }

    JsonObject get(String table, int id) {
        for (JsonObject o : t(table)) if (i(o, "id") == id) return o;
        return null;
    }

    JsonObject get(String table, String id) {
        try { return get(table, (int) Double.parseDouble(id)); } catch (NumberFormatException e) { return null; }
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : t(table)) if (p.test(o)) return o;
        return null;
    }

    // ---- seed ----

    JsonArray seedList(String k) { return seed.has(k) ? seed.getAsJsonArray(k) : new JsonArray(); }

    JsonObject seedById(String list, String id) {
        for (JsonElement e : seedList(list)) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject page(String id) { return seedById("pages", id == null ? "" : id.trim()); }

    JsonObject article(String id) { return seedById("articles", id == null ? "" : id.trim()); }

    String conf(String k) { return s(config, k); }

    // ---- uploads ----

    /** Keeps the file and answers its path on this server ("/uploads/..."). */
    String saveUpload(RbbServer.Upload f) throws IOException {
        String ext = f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String name = day + "/" + hex(16) + ext;
        Path target = uploads.resolve(name);
        Files.createDirectories(target.getParent());
        Files.write(target, f.bytes);
        return "/uploads/" + name;
    }

    /** An uploaded file; the seed's pictures and the app's placeholder are drawn as plain images. */
    byte[] readUpload(String name) throws IOException {
        if (name.contains("..")) return null;
        Path f = uploads.resolve(name);
        if (Files.isRegularFile(f)) return Files.readAllBytes(f);
        boolean seeded = name.equals(PLACEHOLDER) || seed.toString().contains("uploads/" + name + "\"");
        if (!seeded || name.endsWith(".mp4")) return null;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x60 + (name.hashCode() & 0x7f), 0x90, 0xC0 - ((name.hashCode() >> 8) & 0x3f)));
        g.fillRect(0, 0, 240, 160);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, name.endsWith(".png") ? "png" : "jpeg", o);
        return o.toByteArray();
    }

    // ---- users, tokens, SMS ----

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String hash(JsonObject u, String pw) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((s(u, "id") + ":" + pw).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static boolean checkPw(JsonObject u, String field, String pw) {
        return !s(u, field).isEmpty() && s(u, field).equals(hash(u, pw));
    }

    JsonObject user(int id) {
        JsonObject u = get("user", id);
        return u == null || u.get("deleted").getAsBoolean() ? null : u;
    }

    JsonObject user(String id) {
        try { return user((int) Double.parseDouble(id)); } catch (NumberFormatException e) { return null; }
    }

    JsonObject byMobile(String mobile) {
        return mobile.isEmpty() ? null : first("user", u -> mobile.equals(s(u, "mobile")) && !u.get("deleted").getAsBoolean());
    }

    JsonObject newUser(String mobile, String nickname) {
        JsonObject u = obj("mobile", mobile, "password", "", "pay_password", "", "nickname", "", "username", "",
                "name", "", "id_num", "", "is_real_str", 0, "is_real", 0, "id_card_just", "", "id_card_back", "",
                "avatar", "", "bg_img", "", "bio", "", "gender", 1, "birthday", "", "area", "", "is_notice", "1",
                "is_anonymous", "0", "is_see_dynamic", "0", "money", "0.00", "margin", "0.00", "wx_openid", "",
                "alipay_id", "", "guarantee", "", "push_token", "", "frozen", false, "deleted", false);
        add("user", u);
        u.addProperty("nickname", nickname.isEmpty() ? "用户" + s(u, "id") : nickname);
        for (JsonElement e : seedList("register_red_packets")) {
            JsonObject rp = e.getAsJsonObject();
            add("redpacket", obj("user_id", i(u, "id"), "redpacket_id", i(rp, "id"), "type_data", "0",
                    "end_time", now() + 86400L * i(rp, "days"), "snapshot", s(rp, "title"),
                    "red_packet", pick(rp, "title", "money", "limit", "is_threshold_data")));
        }
        notify(u, "system", "欢迎加入", "欢迎加入平台，发布求助或提供服务，互帮互助。");
        return u;
    }

    String login(JsonObject u) {
        if (u.get("frozen").getAsBoolean()) throw new RbbServer.Fail(98, "您的账号已被冻结");
        String t = hex(16);
        tokens.put(t, i(u, "id"));
        return t;
    }

    void logoutAll(JsonObject u) { tokens.values().removeIf(id -> id == i(u, "id")); }

    JsonObject byToken(String token) {
        Integer id = token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    void sendCode(String mobile) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    String lastCode(String mobile) { return codes.get(mobile); }

    /** Checks and uses up the SMS code of this phone. */
    void useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw Req.fail("验证码错误");
        codes.remove(mobile);
    }

    int addUser(String mobile, String password, String payPassword) {
        JsonObject u = byMobile(mobile);
        if (u == null) u = newUser(mobile, "");
        if (password != null) u.addProperty("password", hash(u, password));
        if (payPassword != null) u.addProperty("pay_password", hash(u, payPassword));
        return i(u, "id");
    }

    void freeze(String mobile, boolean frozen) {
        JsonObject u = byMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        u.addProperty("frozen", frozen);
    }

    void setBalance(String mobile, String money) {
        JsonObject u = byMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        wallet(u, new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).subtract(m(u, "money")), "平台调整");
        notify(u, "pay", "余额变动", "平台调整了您的余额，当前余额" + s(u, "money") + "元。");
    }

    // ---- shared effects ----

    /** Moves the balance by delta (negative = out) and writes the bill record. */
    void wallet(JsonObject u, BigDecimal delta, String memo) {
        BigDecimal before = m(u, "money"), after = before.add(delta);
        u.addProperty("money", after.toPlainString());
        add("wlog", obj("user_id", i(u, "id"), "type", delta.signum() >= 0 ? "1" : "0",
                "money", (delta.signum() >= 0 ? "+" : "") + delta.toPlainString(), "before", before.toPlainString(),
                "after", after.toPlainString(), "memo", memo));
    }

    /** A system ("system") or transaction ("pay") message to the user. */
    void notify(JsonObject u, String kind, String title, String content) {
        if (u == null) return;
        add("message", obj("user_id", i(u, "id"), "kind", kind, "title", title, "content", content,
                "abstract", content, "sign", "system".equals(kind) ? "平台通知" : "交易通知", "is_read", 0));
    }

    // ---- shapes shared by replies ----

    /** Credit score from the evaluations the user got as provider. */
    JsonObject reputation(JsonObject u) {
        int num = 100;
        for (JsonObject e : where("evaluate", e -> i(e, "provide_id") == i(u, "id")))
            num += (int) Math.round((e.get("attitude").getAsDouble() + e.get("quality").getAsDouble()) / 2) - 3;
        String[] t = num >= 110 ? new String[]{"优秀", "1"} : num >= 100 ? new String[]{"良好", "2"}
                : num >= 90 ? new String[]{"一般", "3"} : new String[]{"较差", "4"};
        return obj("title", t[0], "type", t[1], "num", num);
    }

    boolean follows(JsonObject who, JsonObject whom) {
        return who != null && whom != null && first("follow", f -> i(f, "user_id") == i(who, "id") && i(f, "follow_id") == i(whom, "id")) != null;
    }

    /** The person snippet embedded in rows ("user", "seek", "provide", "user_info"). */
    JsonObject person(JsonObject u, JsonObject viewer) {
        if (u == null) return obj("id", 0, "nickname", "已注销用户", "avatar", "", "is_anonymous", 0, "is_real", 0,
                "reputation", obj("title", "良好", "type", "2", "num", 100), "margin", 0, "mobile", "", "tab", "", "concern", 0);
        JsonObject rep = reputation(u);
        return obj("id", i(u, "id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "is_anonymous", i(u, "is_anonymous"), "is_real", i(u, "is_real"), "reputation", rep,
                "margin", m(u, "margin").intValue(), "mobile", s(u, "mobile"), "tab", s(rep, "title"),
                "concern", follows(viewer, u) ? 1 : 0);
    }

    // ---- posts and orders (table "order": help requests, service offers and the orders hired from offers) ----

    static boolean expired(JsonObject o) { return l(o, "end_time") < now(); }

    /** "0" once an open post's end time has passed. */
    static String isEnd(JsonObject o) { return "0".equals(s(o, "st")) && i(o, "provide_id") == 0 && expired(o) ? "0" : "1"; }

    /** The row shape the post lists share. */
    JsonObject postRow(JsonObject o, JsonObject viewer) {
        JsonObject r = pick(o, "id", "user_id", "status", "title", "content", "group_images", "money", "province", "city",
                "area", "street", "address", "latitude", "longitude", "end_time", "service_id", "service_type",
                "provide_id", "term", "stages_data", "term_ratio_json", "bond", "createtime");
        r.addProperty("is_end", isEnd(o));
        r.add("status_data", obj("status", s(o, "st"), "son_status", s(o, "son")));
        r.addProperty("state_data", s(o, "state"));
        r.add("user", person(user(i(o, "user_id")), viewer));
        return r;
    }
}
