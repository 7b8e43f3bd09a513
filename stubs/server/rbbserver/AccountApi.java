// Stand-in for the app's own server: sign-in, session, profile, security settings, follows and the
// user pages (Sign/*, sign/*, common/message, user_setup/*, User/*, user/follow*, user/evaluate).
package rbbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import static rbbserver.RbbServer.Shape.*;
import static rbbserver.Store.*;

final class AccountApi {
    private AccountApi() {}

    static void routes(RbbServer srv) {
        srv.on("common/message", STR, r -> {
            r.db.sendCode(phone(r, "mobile"));
            r.msg = "验证码已发送";
            return new JsonPrimitive("");
        });
        srv.on("Sign/account", OBJ, r -> {
            String mobile = phone(r, "mobile");
            r.db.useCode(mobile, r.s("code"));
            JsonObject u = r.db.byMobile(mobile);
            if (u == null) u = r.db.newUser(mobile, "");
            r.msg = "登录成功";
            return signed(r.db.login(u), u);
        });
        srv.on("Sign/password", OBJ, r -> {
            JsonObject u = r.db.byMobile(phone(r, "mobile"));
            if (u == null) throw Req.fail("账号不存在，请使用验证码登录");
            if (s(u, "password").isEmpty()) throw Req.fail("未设置密码，请使用验证码登录");
            if (!checkPw(u, "password", r.s("password"))) throw Req.fail("密码错误");
            r.msg = "登录成功";
            return signed(r.db.login(u), u);
        });
        srv.on("Sign/thirdParty", OBJ, r -> {
            if (!r.has("openid")) throw Req.fail("微信授权失败");
            JsonObject u = r.db.first("user", x -> !x.get("deleted").getAsBoolean() && (r.s("openid").equals(s(x, "wx_openid"))
                    || r.has("unionid") && r.s("unionid").equals(s(x, "wx_unionid"))));
            if (u == null) {
                u = r.db.newUser("", r.s("openname"));
                u.addProperty("wx_openid", r.s("openid"));
                u.addProperty("wx_unionid", r.s("unionid"));
            }
            r.msg = "登录成功";
            return signed(r.db.login(u), u);
        });
        // AlipayPost1 sends the auth code as setCode; the code names the Alipay account here.
        srv.on("sign/alipaySign", OBJ, r -> {
            if (!r.has("setCode")) throw Req.fail("支付宝授权失败");
            JsonObject u = r.db.first("user", x -> !x.get("deleted").getAsBoolean() && r.s("setCode").equals(s(x, "alipay_id")));
            if (u == null) {
                u = r.db.newUser("", "");
                u.addProperty("alipay_id", r.s("setCode"));
            }
            r.msg = "登录成功";
            return signed(r.db.login(u), u);
        });
        srv.on("sign/bindPhone", OBJ, r -> {
            JsonObject me = r.me();
            String mobile = phone(r, "mobile");
            r.db.useCode(mobile, r.s("code"));
            JsonObject owner = r.db.byMobile(mobile);
            r.msg = "绑定成功";
            if (owner == null || owner == me) {
                me.addProperty("mobile", mobile);
                return signed(r.s("token"), me);
            }
            for (String k : new String[]{"wx_openid", "wx_unionid", "alipay_id"})
                if (s(owner, k).isEmpty()) owner.addProperty(k, s(me, k));
            me.addProperty("deleted", true);
            r.db.logoutAll(me);
            return signed(r.db.login(owner), owner);
        });
        srv.on("sign/imUser", OBJ, r -> {
            JsonObject me = r.me();
            me.addProperty("push_token", r.s("push_token"));
            String id = s(me, "id"), app = r.db.conf("sdkappid");
            return obj("sdkappid", app, "usersig", userSig(r.db.conf("im_secret"), app, id), "is_anonymous", s(me, "is_anonymous"),
                    "im_data", obj("UserID", id, "Nick", s(me, "nickname"), "FaceUrl", s(me, "avatar")),
                    "im_return", obj("ActionStatus", "OK", "ErrorCode", 0, "ErrorInfo", ""));
        });

        // ---- profile and settings ----
        srv.on("GET user_setup/info", OBJ, r -> {
            JsonObject u = r.me();
            JsonObject o = pick(u, "id", "mobile", "nickname", "username", "name", "avatar", "bio", "birthday", "gender",
                    "area", "is_notice", "is_real", "is_real_str", "id_num", "id_card_just", "id_card_back");
            o.addProperty("is_pass", s(u, "password").isEmpty() ? 0 : 1);
            return o;
        });
        srv.on("user_setup/info", OBJ, r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"nickname", "avatar", "birthday", "area", "bio", "is_notice", "username",
                    "id_card_just", "id_card_back", "bg_img"})
                if (r.has(k)) u.addProperty(k, r.s(k));
            if (r.has("gender")) u.addProperty("gender", r.i("gender"));
            r.msg = "保存成功";
            return null;
        });
        srv.on("GET user_setup/privacy", OBJ, r -> pick(r.me(), "is_anonymous", "is_see_dynamic"));
        srv.on("user_setup/privacy", OBJ, r -> {
            JsonObject u = r.me();
            if (r.has("is_anonymous")) u.addProperty("is_anonymous", r.s("is_anonymous"));
            if (r.has("is_see_dynamic")) u.addProperty("is_see_dynamic", r.s("is_see_dynamic"));
            r.msg = "设置成功";
            return null;
        });
        srv.on("user_setup/editPassword", OBJ, r -> {
            JsonObject u = r.me();
            if (!checkPw(u, "password", r.s("old_password"))) throw Req.fail("原密码错误");
            return setPw(r, u, "password", false);
        });
        srv.on("user_setup/password", OBJ, r -> setPw(r, r.me(), "password", false));
        srv.on("user_setup/forgetPassword", OBJ, r -> {
            String mobile = phone(r, "mobile");
            JsonObject u = r.db.byMobile(mobile);
            if (u == null) throw Req.fail("该手机号未注册");
            r.db.useCode(mobile, r.s("code"));
            return setPw(r, u, "password", false);
        });
        srv.on("user_setup/payPassword", OBJ, r -> setPw(r, r.me(), "pay_password", true));
        srv.on("user_setup/editPayPassword", OBJ, r -> {
            JsonObject u = r.me();
            if (!checkPw(u, "pay_password", r.s("old_password"))) throw Req.fail("原支付密码错误");
            return setPw(r, u, "pay_password", true);
        });
        srv.on("user_setup/verify_real", OBJ, r -> {
            JsonObject u = r.me();
            if (i(u, "is_real_str") != 1 || !r.s("name").equals(s(u, "name")) || !r.s("id_num").equalsIgnoreCase(s(u, "id_num")))
                throw Req.fail("姓名或身份证号不正确");
            String ticket = r.db.hex(8);
            r.db.tickets.put(ticket, i(u, "id"));
            r.msg = "验证成功";
            return obj("code", ticket);
        });
        srv.on("user_setup/forgetPayPassword", OBJ, r -> {
            JsonObject u = r.me();
            Integer id = r.db.tickets.get(r.s("code"));
            if (id == null || id != i(u, "id")) throw Req.fail("验证已失效，请重新验证身份");
            setPw(r, u, "pay_password", true);
            r.db.tickets.remove(r.s("code"));
            return null;
        });
        srv.on("User_setup/replaceMobile", OBJ, r -> {
            JsonObject u = r.me();
            if (!r.s("old_mobile").equals(s(u, "mobile"))) throw Req.fail("原手机号不正确");
            String now = phone(r, "new_mobile");
            JsonObject other = r.db.byMobile(now);
            if (other != null && other != u) throw Req.fail("该手机号已被使用");
            r.db.useCode(s(u, "mobile"), r.s("code"));
            u.addProperty("mobile", now);
            r.msg = "换绑成功";
            return null;
        });
        srv.on("user_setup/realStr", OBJ, r -> {
            JsonObject u = r.me();
            if (!r.has("name")) throw Req.fail("请输入姓名");
            if (!r.s("id_num").matches("\\d{17}[\\dXx]")) throw Req.fail("请输入合法的身份证号");
            u.addProperty("name", r.s("name"));
            u.addProperty("id_num", r.s("id_num").toUpperCase());
            u.addProperty("is_real_str", 1);
            r.msg = "认证成功";
            return null;
        });
        srv.on("user_setup/real", OBJ, r -> {
            JsonObject u = r.me();
            if (!r.has("id_card_just") || !r.has("id_card_back")) throw Req.fail("请上传身份证正反面照片");
            if (r.has("username")) u.addProperty("username", r.s("username"));
            u.addProperty("id_card_just", r.s("id_card_just"));
            u.addProperty("id_card_back", r.s("id_card_back"));
            boolean ok = i(u, "is_real_str") == 1 || !s(u, "username").isEmpty();
            if (ok && i(u, "is_real") != 1) {
                u.addProperty("is_real", 1);
                r.db.notify(u, "system", "实名认证通过", "您的实名认证已审核通过。");
            }
            r.msg = ok ? "认证成功" : "请先填写姓名";
            return obj("is_real", ok ? "1" : "0");
        });
        srv.on("user_setup/is_bind", OBJ, r -> {
            JsonObject u = r.me();
            return obj("wx", s(u, "wx_openid").isEmpty() ? 0 : 1, "Alipay", s(u, "alipay_id").isEmpty() ? 0 : 1);
        });
        srv.on("user_setup/bind_wx", OBJ, r -> bind(r, "wx_openid", "openid", "该微信已绑定其他账号"));
        srv.on("user_setup/bind_zhifubao", OBJ, r -> bind(r, "alipay_id", "setCode", "该支付宝已绑定其他账号"));
        srv.on("user_setup/logout", OBJ, r -> {
            JsonObject u = r.me();
            u.addProperty("deleted", true);
            u.addProperty("mobile", "");
            r.db.logoutAll(u);
            r.msg = "注销成功";
            return null;
        });
        srv.on("user_setup/GuaranteeInfo", STR, r -> new JsonPrimitive(r.abs(s(r.me(), "guarantee"))));
        srv.on("user_setup/GuaranteeEdit", LIST, r -> {
            JsonObject u = r.me();
            u.addProperty("guarantee", r.s("guarantee"));
            r.msg = "成功";
            JsonArray a = new JsonArray();
            for (String x : r.s("guarantee").split(",")) if (!x.isEmpty()) a.add(x);
            return a;
        });

        // ---- user pages ----
        srv.on("User/index", OBJ, r -> {
            JsonObject viewer = r.has("user_id") ? r.viewer() : r.me();
            JsonObject u = r.has("user_id") ? r.db.user(r.s("user_id")) : viewer;
            if (u == null) throw Req.fail("用户不存在");
            int id = i(u, "id");
            JsonObject o = pick(u, "id", "nickname", "avatar", "bg_img", "bio", "is_real", "margin");
            o.addProperty("is_anonymous", i(u, "is_anonymous"));
            o.add("reputation", r.db.reputation(u));
            o.addProperty("fans", r.db.where("follow", f -> i(f, "follow_id") == id).size());
            o.addProperty("follow", r.db.where("follow", f -> i(f, "user_id") == id).size());
            o.addProperty("evaluate_count", String.valueOf(r.db.where("evaluate", e -> i(e, "provide_id") == id).size()));
            o.addProperty("is_follow", r.db.follows(viewer, u) ? 1 : 0);
            return o;
        });
        srv.on("User/dynamic", PAGE, r -> {
            JsonObject viewer = r.viewer();
            JsonObject u = r.has("user_id") ? r.db.user(r.s("user_id")) : r.me();
            if (u == null) throw Req.fail("用户不存在");
            List<JsonObject> rows = newestFirst(r.db.where("dynamic", d -> i(d, "user_id") == i(u, "id")));
            if (!canSeeDynamic(r.db, viewer, u)) rows.clear();
            return pageOf(r, rows.stream().map(d -> pick(d, "id", "user_id", "title", "createtime")).collect(Collectors.toList()));
        });
        srv.on("user/follow", OBJ, r -> {
            JsonObject me = r.me();
            JsonObject u = r.db.user(r.s("follow_id"));
            if (u == null) throw Req.fail("用户不存在");
            if (u == me) throw Req.fail("不能关注自己");
            JsonObject f = r.db.first("follow", x -> i(x, "user_id") == i(me, "id") && i(x, "follow_id") == i(u, "id"));
            if (f != null) { r.db.t("follow").remove(f); r.msg = "已取消关注"; return null; }
            r.db.add("follow", obj("user_id", i(me, "id"), "follow_id", i(u, "id")));
            r.db.notify(u, "system", "新粉丝", s(me, "nickname") + " 关注了您");
            r.msg = "关注成功";
            return null;
        });
        srv.on("user/followList", PAGE, r -> {
            JsonObject viewer = r.me();
            JsonObject u = r.has("user_id") ? r.db.user(r.s("user_id")) : viewer;
            if (u == null) throw Req.fail("用户不存在");
            boolean fans = !"2".equals(r.s("type"));
            List<JsonObject> rows = newestFirst(r.db.where("follow", f -> i(f, fans ? "follow_id" : "user_id") == i(u, "id")));
            return pageOf(r, rows.stream().map(f -> {
                JsonObject o = pick(f, "id", "user_id", "follow_id", "createtime");
                o.add("user", r.db.person(r.db.user(i(f, fans ? "user_id" : "follow_id")), viewer));
                return o;
            }).collect(Collectors.toList()));
        });
        srv.on("user/evaluate", PAGE, r -> {
            JsonObject u = r.has("user_id") ? r.db.user(r.s("user_id")) : r.me();
            if (u == null) throw Req.fail("用户不存在");
            List<JsonObject> rows = newestFirst(r.db.where("evaluate", e -> i(e, "provide_id") == i(u, "id")));
            return page(rows.stream().map(e -> {
                JsonObject o = pick(e, "id", "provide_id", "user_id", "service_id", "service_type", "money", "createtime", "opinion");
                o.addProperty("attitude", s(e, "attitude"));
                o.addProperty("type", "1");
                o.addProperty("state", 1);
                JsonObject by = r.db.user(i(e, "user_id"));
                o.add("user_info", pick(r.db.person(by, null), "id", "nickname", "avatar"));
                return o;
            }).collect(Collectors.toList()), r.page());
        });
    }

    // ---- helpers ----

    static String phone(Req r, String k) {
        String m = r.s(k).replace(" ", "");
        if (!m.matches("1\\d{10}")) throw Req.fail("请输入正确的手机号");
        return m;
    }

    /** The sign-in reply: token and whether a phone is bound. */
    private static JsonObject signed(String token, JsonObject u) {
        return obj("token", token, "is_mobile", s(u, "mobile").isEmpty() ? "0" : "1");
    }

    private static JsonElement setPw(Req r, JsonObject u, String field, boolean pay) {
        String pw = r.s("new_password");
        if (pay ? !pw.matches("\\d{6}") : pw.length() < 6 || pw.length() > 20)
            throw Req.fail(pay ? "支付密码为6位数字" : "密码为6-20位");
        u.addProperty(field, hash(u, pw));
        r.msg = "设置成功";
        return null;
    }

    private static JsonElement bind(Req r, String field, String param, String taken) {
        JsonObject u = r.me();
        if (!r.has(param)) throw Req.fail("授权失败");
        JsonObject other = r.db.first("user", x -> r.s(param).equals(s(x, field)) && !x.get("deleted").getAsBoolean());
        if (other != null && other != u) throw Req.fail(taken);
        u.addProperty(field, r.s(param));
        r.msg = "绑定成功";
        return null;
    }

    /** is_see_dynamic: 0 everyone, 1 my fans, 2 the people I follow, 3 only me. */
    private static boolean canSeeDynamic(Store db, JsonObject viewer, JsonObject u) {
        if (viewer == u) return true;
        switch (s(u, "is_see_dynamic")) {
            case "1": return db.follows(viewer, u);
            case "2": return db.follows(u, viewer);
            case "3": return false;
            default: return true;
        }
    }

    /** Paths whose request has no page field answer everything on one page. */
    static JsonObject pageOf(Req r, List<JsonObject> rows) {
        if (r.p.containsKey("page")) return page(rows, r.page());
        JsonObject pg = page(rows, 1);
        pg.add("data", arr(rows));
        pg.addProperty("per_page", Math.max(PER_PAGE, rows.size()));
        pg.addProperty("last_page", 1);
        return pg;
    }

    /** The IM stand-in's signature of a user: HMAC-SHA256 of "sdkappid:userId" with the seed's secret. */
    static String userSig(String secret, String app, String id) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal((app + ":" + id).getBytes(StandardCharsets.UTF_8)));
    }
}
