// Stand-in for the app's own server: seeded content and config (Common/*, index/*, categories,
// terms, appeal reasons), uploads, messages and reports.
package rbbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static rbbserver.RbbServer.Shape.*;
import static rbbserver.Store.*;

final class ContentApi {
    private ContentApi() {}

    static void routes(RbbServer srv) {
        srv.on("Common/phone", OBJ, r -> abs(r, pick(r.db.config, "400phone", "service_phone", "customer_service", "android_num",
                "ios_num", "force", "renew_content", "download_url", "android_title")));
        srv.on("Common/banner", LIST, r -> abs(r, r.db.seedList("banners")));
        srv.on("Common/article", PAGE, r -> {
            String c = r.has("c_id") ? r.s("c_id") : "90";
            List<JsonObject> rows = r.db.seedList("articles").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(a -> c.equals(s(a, "category_id")))
                    .sorted(Comparator.comparingInt((JsonObject a) -> i(a, "weigh")).reversed()).collect(Collectors.toList());
            return abs(r, page(rows, r.page()));
        });
        RbbServer.Handler page = r -> {
            JsonObject pg = r.db.page(r.s("id"));
            if (pg == null) throw Req.fail("页面不存在");
            return pick(pg, "id", "category_id", "title", "content");
        };
        srv.on("GET Common/page", OBJ, page);
        srv.on("Common/page", OBJ, page);
        srv.on("Common/upload_file", OBJ, r -> {
            List<String> urls = upload(r);
            return obj("url", urls.get(urls.size() - 1));
        });
        srv.on("Common/upload_files", LIST, r -> {
            JsonArray a = new JsonArray();
            upload(r).forEach(a::add);
            return a;
        });
        srv.on("index/index", OBJ, r -> abs(r, r.db.seed.getAsJsonObject("video")));
        srv.on("index/Ranking", LIST, r -> {
            List<JsonObject> rows = r.db.where("user", u -> !u.get("deleted").getAsBoolean()).stream().map(u -> {
                int id = i(u, "id");
                int done = r.db.where("order", o -> MarketApi.role(o, false) == id && ("1".equals(s(o, "st")) || "6".equals(s(o, "st")))).size();
                return obj("id", s(u, "id"), "avatar", s(u, "avatar"), "nickname", s(u, "nickname"), "num", String.valueOf(done));
            }).sorted(Comparator.comparingInt((JsonObject o) -> i(o, "num")).reversed().thenComparingInt(o -> i(o, "id")))
                    .limit(20).collect(Collectors.toList());
            return arr(rows);
        });
        srv.on("service_order/serviceType", LIST, r -> abs(r, r.db.seedList("categories")));
        srv.on("service_order/term", LIST, r -> r.db.seedList("terms"));
        srv.on("service_order/grievanceType", LIST, r -> {
            JsonObject byType = r.db.seed.getAsJsonObject("grievance_types");
            return abs(r, byType.has(r.s("type")) ? byType.get(r.s("type")) : byType.get("2"));
        });

        // ---- messages ----
        srv.on("Message/system", PAGE, r -> messages(r, "system"));
        srv.on("Message/pay", PAGE, r -> messages(r, "pay"));
        srv.on("Message/DetailsSystem", OBJ, r -> message(r, "system"));
        srv.on("Message/DetailsPay", OBJ, r -> message(r, "pay"));
        srv.on("Message/is_read", OBJ, r -> {
            int me = i(r.me(), "id");
            return obj("system", unread(r.db, me, "system"), "pay", unread(r.db, me, "pay"));
        });
        srv.on("Message/ALL_READ", OBJ, r -> {
            int me = i(r.me(), "id");
            String kind = "2".equals(r.s("type")) ? "pay" : "system";
            r.db.where("message", m -> i(m, "user_id") == me && kind.equals(s(m, "kind"))).forEach(m -> m.addProperty("is_read", 1));
            r.msg = "已全部标为已读";
            return null;
        });

        // ---- reports and feedback ----
        srv.on("user/PostReport", OBJ, r -> {
            JsonObject me = r.me();
            if (!r.has("text")) throw Req.fail("请输入内容");
            String title = r.s("text").length() > 20 ? r.s("text").substring(0, 20) + "…" : r.s("text");
            r.db.add("report", obj("user_id", i(me, "id"), "type_id", r.s("type_id"), "title", title, "text", r.s("text"),
                    "imgs", r.s("imgs"), "content", "", "status", 0));
            r.msg = "提交成功";
            return null;
        });
        srv.on("user/ListReport", PAGE, r -> {
            int me = i(r.me(), "id");
            List<JsonObject> rows = newestFirst(r.db.where("report", x -> i(x, "user_id") == me));
            return page(rows.stream().map(x -> pick(x, "id", "title", "status", "text", "imgs", "content", "createtime"))
                    .collect(Collectors.toList()), r.page());
        });
        srv.on("user/DetailsReport", OBJ, r -> {
            JsonObject me = r.me();
            JsonObject x = r.db.get("report", r.s("id"));
            if (x == null || i(x, "user_id") != i(me, "id")) throw Req.fail("记录不存在");
            return obj("user_name", s(me, "nickname"), "imgs", r.abs(s(x, "imgs")), "text", s(x, "text"));
        });
    }

    /** The seed's pictures ("/uploads/seed/...") as URLs on this server. */
    private static JsonElement abs(Req r, JsonElement e) {
        return com.google.gson.JsonParser.parseString(e.toString().replace("\"/uploads/", "\"" + r.base + "/uploads/"));
    }

    private static List<String> upload(Req r) throws Exception {
        r.me();
        if (r.files.isEmpty()) throw Req.fail("请选择文件");
        List<String> urls = new java.util.ArrayList<>();
        for (RbbServer.Upload f : r.files) urls.add(r.db.saveUpload(f));
        r.msg = "上传成功";
        return urls;
    }

    private static JsonObject messages(Req r, String kind) {
        int me = i(r.me(), "id");
        List<JsonObject> rows = newestFirst(r.db.where("message", m -> i(m, "user_id") == me && kind.equals(s(m, "kind"))));
        return page(rows.stream().map(m -> pick(m, "id", "user_id", "title", "content", "sign", "createtime", "is_read"))
                .collect(Collectors.toList()), r.page());
    }

    private static JsonObject message(Req r, String kind) {
        JsonObject me = r.me();
        JsonObject m = r.db.get("message", r.s("id"));
        if (m == null || i(m, "user_id") != i(me, "id") || !kind.equals(s(m, "kind"))) throw Req.fail("消息不存在");
        m.addProperty("is_read", 1);
        return pick(m, "title", "user_id", "abstract", "createtime", "sign", "content");
    }

    private static int unread(Store db, int me, String kind) {
        return db.where("message", m -> i(m, "user_id") == me && kind.equals(s(m, "kind")) && i(m, "is_read") == 0).size();
    }
}
