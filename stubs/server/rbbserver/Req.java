// Stand-in for the app's own server: one request as the handlers see it (parameters, files, the
// user behind the token, the reply message).
package rbbserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

final class Req {
    final Store db;
    final String method, path, base;
    final Map<String, String> p;
    final List<RbbServer.Upload> files;
    /** The reply's msg; handlers overwrite it. */
    String msg = "操作成功";

    Req(Store db, String method, String path, Map<String, String> p, List<RbbServer.Upload> files, String base) {
        this.db = db; this.method = method; this.path = path; this.p = p; this.files = files; this.base = base;
    }

    /** The parameter, trimmed; missing, "null" and "" are all "". */
    String s(String k) {
        String v = p.get(k);
        if (v == null) return "";
        v = v.trim();
        return "null".equals(v) ? "" : v;
    }

    boolean has(String k) { return !s(k).isEmpty(); }

    int i(String k) {
        try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
    }

    /** A money parameter, or null when it is no number. */
    BigDecimal money(String k) {
        try { return new BigDecimal(s(k)).setScale(2, java.math.RoundingMode.HALF_UP); } catch (NumberFormatException e) { return null; }
    }

    /** Pictures kept as paths on this server ("/uploads/...", comma-separated) as full addresses. */
    String abs(String pictures) { return pictures.replaceAll("(^|,)/?uploads/", "$1" + base + "/uploads/"); }

    /** 1-based page; 0 or missing is the first page. */
    int page() { return Math.max(1, i("page")); }

    /** The signed-in user, or null. A frozen user's token answers 98 on every path that asks. */
    JsonObject viewer() {
        JsonObject u = db.byToken(s("token"));
        if (u != null && u.get("frozen").getAsBoolean()) throw new RbbServer.Fail(98, "您的账号已被冻结");
        return u;
    }

    /**
     * The signed-in user; an unknown token answers -1 (the session ended: the app signs out), a
     * missing one 0 (nobody is signed in, so there is nothing to end).
     */
    JsonObject me() {
        JsonObject u = viewer();
        if (u == null && !has("token")) throw fail("请先登录");
        if (u == null) throw new RbbServer.Fail(-1, "登录已失效，请重新登录");
        return u;
    }

    static RbbServer.Fail fail(String msg) { return new RbbServer.Fail(0, msg); }
}
