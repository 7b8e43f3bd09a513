// Stand-in for the app's own server: posts, taking and hiring, the order steps, order lists,
// collections and search (service_order/*, order/*, user/publish, Search/*).
//
// One table "order" holds help requests (status "1") and service offers (status "2"); hiring an
// offer makes a new row with parent_id = the offer. user_id is the details' "seek" and provide_id
// its "provide", as the app reads them: in a help request the publisher (user_id) pays and the
// chosen taker (provide_id) works; in a hired service the service's owner (user_id) works and the
// hirer (provide_id) pays (role() says which is which). st/son are status_data.status/son_status:
// 99 draft, 0 published or awaiting payment, 2 change awaiting confirmation, 3 in progress,
// 4 stage awaiting confirmation, 5 stage rejected, 6 awaiting evaluation, 1 done, 7 stop & refund,
// 8 appeal, 88 closed. order/list and order_num hold the payer's orders (Me's 待付款 and 待评价 rows
// open it), order/serve_list and serveorder_num the worker's (MyFinish's 我完成的); a row's
// is_provide_order is 1 when its provide is the worker, so the app's rows name the worker.
package rbbserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static rbbserver.RbbServer.Shape.*;
import static rbbserver.Store.*;

final class MarketApi {
    private MarketApi() {}

    static void routes(RbbServer srv) {
        // ---- reading ----
        srv.on("service_order/list", PAGE, r -> {
            JsonObject viewer = r.viewer();
            Set<Integer> followed = viewer == null ? new java.util.HashSet<>() : r.db.where("follow", f -> i(f, "user_id") == i(viewer, "id"))
                    .stream().map(f -> i(f, "follow_id")).collect(Collectors.toSet());
            Predicate<JsonObject> p = o -> open(o) && (!r.has("status") || r.s("status").equals(s(o, "status")))
                    && (!"1".equals(r.s("type")) || followed.contains(i(o, "user_id")))
                    && place(o, r.s("city"), "city") && place(o, r.s("area"), "area")
                    && (!r.has("term") || "0".equals(r.s("term")) || r.s("term").equals(s(o, "term")))
                    && (!r.has("service_id") || "0".equals(r.s("service_id")) || r.s("service_id").equals(s(o, "service_id")));
            return rows(r, r.db.where("order", p), viewer);
        });
        srv.on("Search/index", PAGE, r -> {
            JsonObject viewer = r.viewer();
            String kind = "2".equals(r.s("type")) ? "1" : "2";
            String q = r.s("content"), region = r.s("region");
            Predicate<JsonObject> p = o -> open(o) && kind.equals(s(o, "status"))
                    && java.util.Arrays.stream(q.split("\\s+")).allMatch(w -> (s(o, "title") + s(o, "content") + s(o, "service_type")).contains(w))
                    && (region.isEmpty() || "全部".equals(region) || (s(o, "province") + s(o, "city") + s(o, "area")).contains(region))
                    && (!r.has("service_id") || "0".equals(r.s("service_id")) || r.s("service_id").equals(s(o, "service_id")))
                    && (r.i("term_id") == 0 || r.i("term_id") == i(o, "term"));
            if (viewer != null && !q.isEmpty()) {
                r.db.t("search").removeIf(h -> i(h, "user_id") == i(viewer, "id") && q.equals(s(h, "content")));
                r.db.add("search", obj("user_id", i(viewer, "id"), "content", q));
            }
            return rows(r, r.db.where("order", p), viewer);
        });
        srv.on("search/history", LIST, r -> {
            int me = i(r.me(), "id");
            List<JsonObject> seen = new ArrayList<>();
            for (JsonObject h : newestFirst(r.db.where("search", h -> i(h, "user_id") == me)))
                if (seen.stream().noneMatch(x -> s(x, "content").equals(s(h, "content")))) seen.add(h);
            return arr(seen);
        });
        srv.on("Search/delete", OBJ, r -> {
            int me = i(r.me(), "id");
            r.db.t("search").removeIf(h -> i(h, "user_id") == me && (!r.has("id") || r.s("id").equals(s(h, "id"))));
            r.msg = "删除成功";
            return null;
        });
        srv.on("service_order/details", OBJ, r -> details(r.db, order(r, "id"), r.viewer()));
        srv.on("user/publish", PAGE, r -> {
            JsonObject viewer = r.has("user_id") ? r.viewer() : r.me();
            JsonObject u = r.has("user_id") ? r.db.user(r.s("user_id")) : viewer;
            if (u == null) throw Req.fail("用户不存在");
            boolean own = u == viewer;
            Predicate<JsonObject> p = o -> i(o, "user_id") == i(u, "id") && i(o, "parent_id") == 0 && !o.get("deleted").getAsBoolean()
                    && (own || open(o)) && (!r.has("type") || r.s("type").equals(s(o, "status")))
                    && (!r.has("term") || "0".equals(r.s("term")) || r.s("term").equals(s(o, "term")))
                    && (!r.has("service_id") || "0".equals(r.s("service_id")) || r.s("service_id").equals(s(o, "service_id")))
                    && (!r.has("title") || s(o, "title").contains(r.s("title")));
            return rows(r, r.db.where("order", p), viewer);
        });
        srv.on("service_order/collection", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            if (i(o, "user_id") == i(me, "id")) throw Req.fail("不能收藏自己");
            JsonObject c = r.db.first("collect", x -> i(x, "user_id") == i(me, "id") && i(x, "service_id") == i(o, "id"));
            if (c != null) { r.db.t("collect").remove(c); r.msg = "已取消收藏"; return null; }
            r.db.add("collect", obj("user_id", i(me, "id"), "service_id", i(o, "id")));
            r.msg = "收藏成功";
            return null;
        });
        srv.on("service_order/collectionList", PAGE, r -> {
            JsonObject me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(r.db.where("collect", x -> i(x, "user_id") == i(me, "id")))) {
                JsonObject o = r.db.get("order", i(c, "service_id"));
                if (o == null || r.has("type") && !r.s("type").equals(s(o, "status")) || r.has("title") && !s(o, "title").contains(r.s("title"))) continue;
                JsonObject row = pick(c, "id", "user_id", "service_id", "createtime");
                row.addProperty("is_valid", open(o) ? 1 : 0);
                row.addProperty("status", s(o, "status"));
                row.add("service_order", pick(o, "title", "content", "group_images", "money", "province", "city", "area", "address",
                        "latitude", "longitude", "service_type", "end_time"));
                rows.add(row);
            }
            return page(rows, r.page());
        });

        // ---- publishing ----
        srv.on("service_order/releaseDemand", OBJ, r -> {
            JsonObject me = r.me();
            boolean draft = "99".equals(r.s("state_data"));
            JsonObject o = obj("user_id", i(me, "id"), "status", "2".equals(r.s("status")) ? "2" : "1", "service_id", 0,
                    "service_type", "", "title", "", "content", "", "group_images", PLACEHOLDER_URL, "province", "", "city", "",
                    "area", "", "street", "", "address", "", "latitude", "0", "longitude", "0", "money", "0.00", "bond", r.s("bond"),
                    "discount", 0, "end_time", LONG_TERM, "stages_data", "0", "term", 1, "term_ratio_json", "100",
                    "state", draft ? "99" : "", "st", draft ? "99" : "0", "son", "0", "prev", "", "provide_id", 0,
                    "provide_imgs", "", "provide_remark", "", "launch_user_id", "", "order_id", 0, "order_no", "",
                    "pay_time", "0", "contact_time", null, "parent_id", 0, "deleted", false, "released", "0.00",
                    "modify_user_id", 0, "pending", null);
            apply(r.db, o, r.p);
            if (!draft) check(o);
            r.db.add("order", o);
            if (!draft) r.db.add("dynamic", obj("user_id", i(me, "id"), "title", ("1".equals(s(o, "status")) ? "发布了求助：" : "发布了服务：") + s(o, "title")));
            r.msg = draft ? "保存成功" : "发布成功";
            return null;
        });
        srv.on("service_order/editDemand", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "id");
            if (i(o, "provide_id") == 0) {
                if (i(o, "user_id") != i(me, "id")) throw Req.fail("无权修改");
                apply(r.db, o, r.p);
                if ("99".equals(r.s("state_data"))) { o.addProperty("st", "99"); o.addProperty("state", "99"); }
                else if ("99".equals(s(o, "st"))) { check(o); o.addProperty("st", "0"); o.addProperty("state", ""); }
                r.msg = "修改成功";
                return null;
            }
            JsonObject other = party(r.db, o, me);
            if (!"0".equals(s(o, "st")) && !"3".equals(s(o, "st"))) throw Req.fail("当前订单状态不能修改");
            JsonObject pending = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) if (!"token".equals(e.getKey())) pending.addProperty(e.getKey(), e.getValue());
            o.add("pending", pending);
            o.addProperty("prev", s(o, "st"));
            o.addProperty("st", "2");
            o.addProperty("modify_user_id", i(me, "id"));
            r.db.notify(other, "pay", "订单修改", "对方修改了订单《" + s(o, "title") + "》，请确认。");
            r.msg = "已提交修改，等待对方确认";
            return null;
        });
        srv.on("service_order/orderBan", OBJ, r -> {
            JsonObject o = own(r);
            if (!open(o) && !"0".equals(s(o, "st"))) throw Req.fail("该订单不能下架");
            if (i(o, "provide_id") != 0) throw Req.fail("该订单不能下架");
            o.addProperty("st", "88");
            r.msg = "下架成功";
            return null;
        });
        srv.on("service_order/del", OBJ, r -> {
            JsonObject o = own(r);
            String st = s(o, "st");
            boolean over = "1".equals(st) || "88".equals(st) || "7".equals(st) && "1".equals(s(o, "son"))
                    || "8".equals(st) && !"0".equals(s(o, "son")) || "0".equals(st) && i(o, "provide_id") == 0 || "99".equals(st);
            if (!over) throw Req.fail("订单进行中，不能删除");
            o.addProperty("deleted", true);
            r.msg = "删除成功";
            return null;
        });
        srv.on("order/del", OBJ, r -> {
            JsonObject o = own(r);
            if (i(o, "provide_id") != 0 || !"0".equals(s(o, "st")) && !"99".equals(s(o, "st")) && !"88".equals(s(o, "st")))
                throw Req.fail("该订单不能删除");
            r.db.t("order").remove(o);
            r.db.t("collect").removeIf(c -> i(c, "service_id") == i(o, "id"));
            r.db.t("apply").removeIf(a -> i(a, "service_id") == i(o, "id"));
            r.msg = "删除成功";
            return null;
        });

        // ---- taking a help request, hiring a service ----
        RbbServer.Handler take = r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            if (!"1".equals(s(o, "status")) || i(o, "parent_id") != 0) throw Req.fail("只能对求助接单");
            if (i(o, "user_id") == i(me, "id")) throw Req.fail("不能接自己发布的求助");
            if (!open(o)) throw Req.fail("该求助已被接单或已失效");
            JsonObject a = r.db.first("apply", x -> i(x, "service_id") == i(o, "id") && i(x, "user_id") == i(me, "id"));
            if (a == null) a = r.db.add("apply", obj("service_id", i(o, "id"), "user_id", i(me, "id")));
            JsonObject offer = pick(o, "money", "stages_data", "term", "term_ratio_json");
            offer.addProperty("group_images", r.s("imgs"));
            Map<String, String> q = new java.util.HashMap<>(r.p);
            q.remove("service_id"); // here the post, not a category
            apply(r.db, offer, q);
            if (m(offer, "money").signum() <= 0) throw Req.fail("请输入金额");
            for (String k : new String[]{"money", "stages_data", "term", "term_ratio_json"}) a.add(k, offer.get(k));
            a.addProperty("imgs", s(offer, "group_images"));
            a.addProperty("remark", r.s("remark"));
            r.db.notify(r.db.user(i(o, "user_id")), "system", "有人接单", s(me, "nickname") + " 接了您的求助《" + s(o, "title") + "》，请到接单列表选择。");
            r.msg = "接单成功，等待对方付款";
            return null;
        };
        srv.on("service_order/new_receivingOrders", OBJ, take);
        srv.on("service_order/receivingOrders", OBJ, take);
        srv.on("service_order/receivingList", LIST, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            if (i(o, "user_id") != i(me, "id")) throw Req.fail("无权查看");
            return arr(r.db.where("apply", a -> i(a, "service_id") == i(o, "id")).stream().map(a -> {
                JsonObject row = pick(a, "id", "service_id", "user_id", "createtime", "money", "imgs", "remark", "term", "term_ratio_json");
                row.add("user", r.db.person(r.db.user(i(a, "user_id")), me));
                return row;
            }).collect(Collectors.toList()));
        });
        srv.on("service_order/OkDemandProvide", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "id");
            if (i(o, "user_id") != i(me, "id")) throw Req.fail("无权操作");
            if (i(o, "provide_id") != 0 || !"0".equals(s(o, "st"))) throw Req.fail("该求助已选定服务者");
            JsonObject a = r.db.first("apply", x -> i(x, "service_id") == i(o, "id") && r.s("provide_id").equals(s(x, "user_id")));
            if (a == null) throw Req.fail("该用户未接单");
            o.addProperty("provide_id", i(a, "user_id"));
            for (String k : new String[]{"money", "stages_data", "term", "term_ratio_json"}) o.add(k, a.get(k));
            o.addProperty("provide_imgs", s(a, "imgs"));
            o.addProperty("provide_remark", s(a, "remark"));
            MoneyApi.bill(r.db, o);
            r.db.notify(r.db.user(i(a, "user_id")), "pay", "接单成功", "您已被选为《" + s(o, "title") + "》的服务者，等待对方付款。");
            r.msg = "已选定服务者，请付款";
            return null;
        });
        srv.on("Service_order/helpOrder", STR, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            if (!"2".equals(s(o, "status")) || i(o, "parent_id") != 0) throw Req.fail("只能聘用服务");
            if (i(o, "user_id") == i(me, "id")) throw Req.fail("不能聘用自己的服务");
            if (!open(o)) throw Req.fail("该服务已下架");
            JsonObject z = o.deepCopy();
            z.remove("id");
            z.remove("createtime");
            z.addProperty("provide_id", i(me, "id"));
            z.addProperty("parent_id", i(o, "id"));
            r.db.add("order", z);
            r.msg = "下单成功";
            return new JsonPrimitive(s(z, "id"));
        });
        srv.on("service_order/editServe", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "id");
            if (role(o, true) != i(me, "id") || i(o, "parent_id") == 0) throw Req.fail("无权操作");
            if (!"0".equals(s(o, "st")) || !"0".equals(s(o, "pay_time"))) throw Req.fail("订单已付款，不能修改");
            apply(r.db, o, r.p);
            if (m(o, "money").signum() <= 0) throw Req.fail("请输入金额");
            o.addProperty("provide_remark", r.s("provide_remark"));
            o.addProperty("provide_imgs", r.s("provide_imgs"));
            MoneyApi.bill(r.db, o);
            r.db.notify(r.db.user(role(o, false)), "pay", "服务被聘用", s(me, "nickname") + " 聘用了您的服务《" + s(o, "title") + "》。");
            r.msg = "下单成功";
            return null;
        });

        // ---- steps of an order ----
        srv.on("service_order/OkDemandMoney", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "id");
            party(r.db, o, me);
            if (!"2".equals(s(o, "st"))) throw Req.fail("订单没有待确认的修改");
            if (i(o, "modify_user_id") == i(me, "id")) throw Req.fail("请等待对方确认");
            BigDecimal before = m(o, "money");
            JsonObject next = o.deepCopy();
            Map<String, String> p = new java.util.HashMap<>();
            o.getAsJsonObject("pending").entrySet().forEach(e -> p.put(e.getKey(), e.getValue().getAsString()));
            apply(r.db, next, p);
            JsonObject pay = r.db.get("pay", i(o, "order_id"));
            BigDecimal delta = m(next, "money").subtract(before);
            JsonObject buyer = r.db.user(role(o, true));
            if (pay != null && i(pay, "paid") == 1 && delta.signum() != 0) {
                if (m(buyer, "money").compareTo(delta) < 0) throw Req.fail("求助方余额不足，无法确认");
                r.db.wallet(buyer, delta.negate(), "订单改价：" + s(o, "title"));
            }
            next.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            if (pay != null) pay.addProperty("money", s(o, "money"));
            o.addProperty("st", s(o, "prev"));
            o.add("pending", JsonNull.INSTANCE);
            o.addProperty("modify_user_id", 0);
            r.msg = "已确认";
            return null;
        });
        srv.on("service_order/UpCompleted", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            if (role(o, false) != i(me, "id")) throw Req.fail("只有服务者可以上传");
            if (!"3".equals(s(o, "st")) && !"5".equals(s(o, "st"))) throw Req.fail("当前订单状态不能上传");
            r.db.add("stage", obj("service_id", i(o, "id"), "frequency", String.valueOf(passed(r.db, o) + 1),
                    "content", r.s("content"), "group_images", r.s("group_images"), "type_switch", 0));
            o.addProperty("st", "4");
            r.db.notify(r.db.user(role(o, true)), "pay", "完成确认", "服务者提交了《" + s(o, "title") + "》的完成内容，请确认。");
            r.msg = "上传成功";
            return null;
        });
        srv.on("service_order/OKCompleted", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            if (role(o, true) != i(me, "id")) throw Req.fail("只有求助者可以确认");
            if (!"4".equals(s(o, "st"))) throw Req.fail("没有待确认的内容");
            List<JsonObject> waiting = r.db.where("stage", x -> i(x, "service_id") == i(o, "id") && i(x, "type_switch") == 0
                    && (!r.has("situation_id") || r.s("situation_id").equals(s(x, "id"))));
            if (waiting.isEmpty()) throw Req.fail("没有待确认的内容");
            JsonObject stage = waiting.get(waiting.size() - 1);
            JsonObject provider = r.db.user(role(o, false));
            if ("2".equals(r.s("state"))) {
                stage.addProperty("type_switch", 2);
                o.addProperty("st", "5");
                r.db.notify(provider, "pay", "未通过", "《" + s(o, "title") + "》第" + s(stage, "frequency") + "期未通过，请重新上传。");
                r.msg = "未通过，已驳回";
                return null;
            }
            stage.addProperty("type_switch", 1);
            int n = i(stage, "frequency");
            int[] ratio = ratios(o);
            boolean last = n >= ratio.length;
            BigDecimal amount = last ? m(o, "money").subtract(m(o, "released"))
                    : m(o, "money").multiply(BigDecimal.valueOf(ratio[n - 1])).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            if (amount.signum() > 0) r.db.wallet(provider, amount, "订单收入：" + s(o, "title"));
            o.addProperty("released", m(o, "released").add(amount).toPlainString());
            o.addProperty("st", last ? "6" : "3");
            r.db.notify(provider, "pay", "款项到账", "《" + s(o, "title") + "》第" + n + "期已通过，" + amount.toPlainString() + "元已转入余额。");
            r.msg = "确认成功";
            return null;
        });
        srv.on("service_order/refund", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            JsonObject other = party(r.db, o, me);
            if (!java.util.Arrays.asList("3", "4", "5").contains(s(o, "st"))) throw Req.fail("当前订单状态不能申请中止退款");
            o.addProperty("prev", s(o, "st"));
            o.addProperty("st", "7");
            o.addProperty("son", "0");
            o.addProperty("launch_user_id", s(me, "id"));
            r.db.notify(other, "pay", "中止退款申请", "对方申请中止《" + s(o, "title") + "》并退款，请确认。");
            r.msg = "已提交，等待对方同意";
            return null;
        });
        srv.on("service_order/reviewRefund", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            JsonObject other = party(r.db, o, me);
            if (!"7".equals(s(o, "st")) || !"0".equals(s(o, "son"))) throw Req.fail("没有待确认的中止退款");
            if (s(o, "launch_user_id").equals(s(me, "id"))) throw Req.fail("请等待对方确认");
            if ("2".equals(r.s("type"))) {
                o.addProperty("st", s(o, "prev"));
                o.addProperty("launch_user_id", "");
                r.db.notify(other, "pay", "中止退款被拒绝", "对方不同意中止《" + s(o, "title") + "》。");
                r.msg = "已拒绝中止退款";
                return null;
            }
            o.addProperty("son", "1");
            refundRest(r.db, o, "中止退款：");
            r.db.notify(other, "pay", "中止退款", "《" + s(o, "title") + "》已中止，未完成部分已退款。");
            r.msg = "已同意中止退款";
            return null;
        });
        srv.on("service_order/cancel", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "id");
            JsonObject other = i(o, "provide_id") == 0 ? null : party(r.db, o, me);
            if (other == null && i(o, "user_id") != i(me, "id")) throw Req.fail("无权操作");
            boolean unpaid = "0".equals(s(o, "st")) || "2".equals(s(o, "st")) && "0".equals(s(o, "prev"));
            if (!unpaid || !"0".equals(s(o, "pay_time"))) throw Req.fail("订单已付款，请申请中止退款");
            o.addProperty("st", "88");
            JsonObject pay = r.db.get("pay", i(o, "order_id"));
            if (pay != null) pay.addProperty("closed", true);
            r.db.notify(other, "pay", "订单已取消", "《" + s(o, "title") + "》已被对方取消。");
            r.msg = "订单已取消";
            return null;
        });
        srv.on("service_order/grievance", OBJ, r -> {
            JsonObject me = r.me();
            if (!r.has("service_id") || "0".equals(r.s("service_id"))) {
                r.db.add("report", obj("user_id", i(me, "id"), "type_id", "", "title", "客服帮助", "text", r.s("content"),
                        "imgs", r.s("imgs"), "content", "", "status", 0));
                r.msg = "提交成功";
                return null;
            }
            JsonObject o = order(r, "service_id");
            JsonObject other = party(r.db, o, me);
            if (i(o, "provide_id") == 0 || java.util.Arrays.asList("1", "8", "88", "99").contains(s(o, "st"))) throw Req.fail("当前订单不能申诉");
            JsonObject reason = null;
            for (Map.Entry<String, JsonElement> e : r.db.seed.getAsJsonObject("grievance_types").entrySet())
                for (JsonElement g : e.getValue().getAsJsonArray())
                    if (s(g.getAsJsonObject(), "id").equals(r.s("grievance_id"))) reason = g.getAsJsonObject();
            if (reason == null) throw Req.fail("请选择申诉事项");
            r.db.t("complaint").removeIf(c -> i(c, "service_id") == i(o, "id"));
            r.db.add("complaint", obj("user_id", i(me, "id"), "service_id", i(o, "id"), "grievance_id", i(reason, "id"),
                    "grievance_title", s(reason, "name"), "content", r.s("content"), "imgs", r.s("imgs"), "money", s(o, "money"),
                    "status", "0", "reason", ""));
            o.addProperty("prev", s(o, "st"));
            o.addProperty("st", "8");
            o.addProperty("son", "0");
            r.db.notify(other, "pay", "订单申诉", "对方对《" + s(o, "title") + "》提起了申诉，平台处理中。");
            r.msg = "申诉成功，等待处理";
            return null;
        });
        srv.on("service_order/evaluate", OBJ, r -> {
            JsonObject me = r.me(), o = order(r, "service_id");
            if (role(o, true) != i(me, "id")) throw Req.fail("只有求助者可以评价");
            if (!"6".equals(s(o, "st"))) throw Req.fail("当前订单不能评价");
            r.db.add("evaluate", obj("service_id", i(o, "id"), "provide_id", role(o, false), "user_id", i(me, "id"),
                    "attitude", rating(r.s("attitude")), "quality", rating(r.s("quality")), "opinion", r.s("opinion"),
                    "money", s(o, "money"), "service_type", s(o, "service_type")));
            o.addProperty("st", "1");
            JsonObject provider = r.db.user(role(o, false));
            if (provider != null) r.db.add("dynamic", obj("user_id", i(provider, "id"), "title", "完成了订单：" + s(o, "title")));
            r.db.notify(provider, "pay", "收到评价", "《" + s(o, "title") + "》已完成，对方给了评价。");
            r.msg = "评价成功";
            return null;
        });
        srv.on("service_order/getevaluate", OBJ, r -> {
            JsonObject o = order(r, "service_id");
            JsonObject e = r.db.first("evaluate", x -> i(x, "service_id") == i(o, "id"));
            if (e == null) throw Req.fail("暂无评价");
            JsonObject d = pick(e, "id", "service_id", "provide_id", "user_id", "opinion", "createtime");
            d.addProperty("attitude", (int) Math.round(e.get("attitude").getAsDouble()));
            d.addProperty("quality", (int) Math.round(e.get("quality").getAsDouble()));
            return d;
        });

        // ---- order lists ----
        srv.on("order/list", PAGE, r -> orders(r, false));
        srv.on("order/serve_list", PAGE, r -> orders(r, true));
        srv.on("order/order_num", OBJ, r -> counts(r, false));
        srv.on("order/serveorder_num", OBJ, r -> counts(r, true));
    }

    // ---- helpers ----

    static final String PLACEHOLDER_URL = "uploads/" + PLACEHOLDER;

    static JsonObject order(Req r, String param) {
        JsonObject o = r.db.get("order", r.s(param));
        if (o == null) throw Req.fail("订单不存在");
        return o;
    }

    private static JsonObject own(Req r) {
        JsonObject me = r.me(), o = order(r, "id");
        if (i(o, "user_id") != i(me, "id")) throw Req.fail("无权操作");
        return o;
    }

    /** Who pays (true) or who works in the order, as the app reads its parties: the help request's publisher pays its taker, a service's hirer pays its owner. */
    static int role(JsonObject o, boolean pays) {
        return i(o, pays == "1".equals(s(o, "status")) ? "user_id" : "provide_id");
    }

    /** The other party of the order; fails when the user is neither payer nor worker. */
    private static JsonObject party(Store db, JsonObject o, JsonObject me) {
        if (i(o, "user_id") == i(me, "id")) return db.user(i(o, "provide_id"));
        if (i(o, "provide_id") == i(me, "id")) return db.user(i(o, "user_id"));
        throw Req.fail("无权操作");
    }

    /** Listed in the feeds: published, nobody chosen yet, not taken down, not expired. */
    static boolean open(JsonObject o) {
        return i(o, "parent_id") == 0 && "0".equals(s(o, "st")) && i(o, "provide_id") == 0
                && !o.get("deleted").getAsBoolean() && !expired(o);
    }

    private static boolean place(JsonObject o, String want, String field) {
        if (want.isEmpty() || "all".equalsIgnoreCase(want) || "全部".equals(want)) return true;
        String have = s(o, field);
        return !have.isEmpty() && (have.contains(want) || want.contains(have));
    }

    /** Sorted and paged post rows: price asc/desc when asked, else newest first. */
    private static JsonObject rows(Req r, List<JsonObject> list, JsonObject viewer) {
        String dir = "asc".equals(r.s("price")) ? "asc" : "asc".equals(r.s("sort")) || "desc".equals(r.s("sort")) ? r.s("sort") : r.s("desc");
        Comparator<JsonObject> c = Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed();
        if ("asc".equals(dir)) c = Comparator.comparing((JsonObject o) -> m(o, "money")).thenComparing(c);
        else if ("desc".equals(dir)) c = Comparator.comparing((JsonObject o) -> m(o, "money")).reversed().thenComparing(c);
        if ("hottest".equals(r.s("sort"))) c = Comparator.comparingInt((JsonObject o) -> r.db.where("collect", x -> i(x, "service_id") == i(o, "id")).size()).reversed();
        list.sort(c);
        return page(list.stream().map(o -> r.db.postRow(o, viewer)).collect(Collectors.toList()), r.page());
    }

    /** Copies the post fields a request carries onto the row (district is the area). */
    static void apply(Store db, JsonObject o, Map<String, String> p) {
        java.util.function.Function<String, String> v = k -> p.get(k) == null || "null".equals(p.get(k).trim()) ? "" : p.get(k).trim();
        for (String k : new String[]{"title", "content", "group_images", "address", "province", "city", "latitude", "longitude", "bond"})
            if (!v.apply(k).isEmpty()) o.addProperty(k, v.apply(k));
        if (!v.apply("district").isEmpty()) o.addProperty("area", v.apply("district"));
        if (!v.apply("service_id").isEmpty()) {
            JsonObject cat = db.seedById("categories", v.apply("service_id"));
            if (cat == null) throw Req.fail("请选择分类");
            o.addProperty("service_id", i(cat, "id"));
            o.addProperty("service_type", s(cat, "name"));
        }
        try { o.addProperty("money", new BigDecimal(v.apply("money")).setScale(2, RoundingMode.HALF_UP).toPlainString()); } catch (NumberFormatException ignored) {}
        if (p.containsKey("end_time")) {
            String e = v.apply("end_time");
            o.addProperty("end_time", e.matches("\\d{1,12}") && !e.startsWith("99999") ? Long.parseLong(e) : LONG_TERM);
        }
        if (!v.apply("stages_data").isEmpty()) o.addProperty("stages_data", v.apply("stages_data"));
        if (v.apply("term").matches("\\d{1,2}")) o.addProperty("term", Math.max(1, Math.min(4, Integer.parseInt(v.apply("term")))));
        if (!v.apply("term_ratio_json").isEmpty()) o.addProperty("term_ratio_json", v.apply("term_ratio_json"));
        if ("0".equals(s(o, "stages_data"))) o.addProperty("term", 1);
        // a ratio list that does not match the stage count or 100 in total is split evenly
        int term = i(o, "term");
        String[] parts = s(o, "term_ratio_json").split(",");
        int sum = 0;
        boolean ok = parts.length == term;
        for (String x : parts) { if (!x.trim().matches("\\d{1,3}")) { ok = false; break; } sum += Integer.parseInt(x.trim()); }
        if (!ok || sum != 100) {
            StringBuilder sb = new StringBuilder();
            for (int n = 0; n < term; n++) sb.append(n == 0 ? "" : ",").append(n < term - 1 ? 100 / term : 100 - 100 / term * (term - 1));
            o.addProperty("term_ratio_json", sb.toString());
        }
    }

    /** What publishing needs. */
    private static void check(JsonObject o) {
        if (s(o, "title").isEmpty()) throw Req.fail("请输入标题");
        if (s(o, "content").isEmpty()) throw Req.fail("请输入内容");
        if (i(o, "service_id") == 0) throw Req.fail("请选择分类");
        if (m(o, "money").compareTo(new BigDecimal(5)) < 0) throw Req.fail("最低支付金额5元");
    }

    static int[] ratios(JsonObject o) {
        String[] parts = s(o, "term_ratio_json").split(",");
        int[] r = new int[parts.length];
        for (int n = 0; n < parts.length; n++) r[n] = Integer.parseInt(parts[n].trim());
        return r;
    }

    private static int passed(Store db, JsonObject o) {
        return db.where("stage", x -> i(x, "service_id") == i(o, "id") && i(x, "type_switch") == 1).size();
    }

    private static double rating(String v) {
        try { return Math.max(0, Math.min(5, Double.parseDouble(v))); } catch (NumberFormatException e) { return 5; }
    }

    /** Pays back to the payer what was paid and not yet released to the worker. */
    private static void refundRest(Store db, JsonObject o, String memo) {
        JsonObject pay = db.get("pay", i(o, "order_id"));
        if (pay == null || i(pay, "paid") != 1) return;
        BigDecimal rest = m(o, "money").subtract(BigDecimal.valueOf(i(o, "discount"))).subtract(m(o, "released"));
        if (rest.signum() > 0) db.wallet(db.user(role(o, true)), rest, memo + s(o, "title"));
    }

    /** The platform's ruling on an appeal. */
    static void resolve(Store db, int orderId, boolean upheld, String reason) {
        JsonObject o = db.get("order", orderId);
        JsonObject c = db.first("complaint", x -> i(x, "service_id") == orderId);
        if (o == null || c == null || !"8".equals(s(o, "st"))) throw new IllegalArgumentException("no open appeal on " + orderId);
        c.addProperty("status", upheld ? "1" : "2");
        c.addProperty("reason", reason);
        o.addProperty("son", upheld ? "1" : "2");
        if (upheld) refundRest(db, o, "申诉退款：");
        for (String k : new String[]{"user_id", "provide_id"})
            db.notify(db.user(i(o, k)), "pay", "申诉结果", "《" + s(o, "title") + "》的申诉" + (upheld ? "已完成" : "未通过") + "：" + reason);
    }

    static JsonObject details(Store db, JsonObject o, JsonObject viewer) {
        JsonObject src = o;
        if (o.has("pending") && o.get("pending").isJsonObject()) {
            src = o.deepCopy();
            Map<String, String> p = new java.util.HashMap<>();
            o.getAsJsonObject("pending").entrySet().forEach(e -> p.put(e.getKey(), e.getValue().getAsString()));
            apply(db, src, p);
        }
        JsonObject d = db.postRow(src, viewer);
        d.remove("user");
        for (String k : new String[]{"order_id", "order_no", "pay_time", "contact_time", "provide_imgs", "provide_remark", "launch_user_id"})
            d.add(k, o.get(k));
        d.addProperty("discount", String.valueOf(i(o, "discount")));
        d.addProperty("is_collection", viewer != null && db.first("collect", c -> i(c, "user_id") == i(viewer, "id")
                && i(c, "service_id") == i(o, "id")) != null ? 1 : 0);
        d.add("seek", db.person(db.user(i(o, "user_id")), viewer));
        JsonObject provider = i(o, "provide_id") == 0 ? null : db.user(i(o, "provide_id"));
        d.add("provide", i(o, "provide_id") == 0 ? JsonNull.INSTANCE : pick(db.person(provider, viewer), "id", "nickname", "avatar", "mobile", "margin", "is_anonymous"));
        d.add("completed", arr(db.where("stage", x -> i(x, "service_id") == i(o, "id")).stream().map(x -> {
            JsonObject c = pick(x, "id", "service_id", "frequency", "content", "group_images", "type_switch");
            c.addProperty("createtime", s(x, "createtime"));
            return c;
        }).collect(Collectors.toList())));
        JsonObject c = db.first("complaint", x -> i(x, "service_id") == i(o, "id"));
        d.add("complaint", c == null ? JsonNull.INSTANCE : pick(c, "id", "user_id", "service_id", "grievance_id", "grievance_title",
                "content", "imgs", "money", "reason", "status", "createtime"));
        return d;
    }

    /** The payer's orders (help requests I posted, services I hired) or the worker's; drafts and closed orders are not orders. */
    private static List<JsonObject> mine(Req r, JsonObject me, boolean provider, boolean both) {
        int id = i(me, "id");
        return r.db.where("order", o -> !"99".equals(s(o, "st")) && !"88".equals(s(o, "st")) && !o.get("deleted").getAsBoolean()
                && !("2".equals(s(o, "status")) && i(o, "parent_id") == 0)
                && (both && (i(o, "user_id") == id || i(o, "provide_id") == id) || role(o, !provider) == id));
    }

    private static boolean typed(JsonObject o, String type) {
        String st = s(o, "st");
        switch (type) {
            case "": case "all": return true;
            case "8": return "8".equals(st) && "0".equals(s(o, "son"));
            case "9": return "8".equals(st) && !"0".equals(s(o, "son"));
            default: return type.equals(st);
        }
    }

    private static JsonObject orders(Req r, boolean provider) {
        JsonObject me = r.me();
        String type = r.s("type");
        boolean appeals = "8".equals(type) || "9".equals(type);
        List<JsonObject> list = newestFirst(mine(r, me, provider, appeals).stream()
                .filter(o -> typed(o, type) && (!r.has("title") || s(o, "title").contains(r.s("title")))).collect(Collectors.toList()));
        return page(list.stream().map(o -> {
            JsonObject row = pick(o, "id", "status", "title", "content", "group_images", "money", "provide_id", "launch_user_id");
            row.addProperty("order_id", s(o, "order_id"));
            row.addProperty("is_provide_order", i(o, "provide_id") != 0 && role(o, false) == i(o, "provide_id") ? 1 : 0); // the row shows the worker
            String st = s(o, "st");
            String[] labels = {"3", "2", "4", "2", "5", "2", "6", "4", "2", "8", "8", "0".equals(s(o, "son")) ? "5" : "6"};
            String label = st;
            for (int n = 0; n < labels.length; n += 2) if (labels[n].equals(st)) label = labels[n + 1];
            row.addProperty("state_data", label);
            row.add("status_data", obj("status", st, "son_status", s(o, "son")));
            row.add("user", pick(r.db.person(r.db.user(i(o, "user_id")), me), "id", "nickname", "avatar", "is_anonymous"));
            row.add("provide", i(o, "provide_id") == 0 ? JsonNull.INSTANCE
                    : pick(r.db.person(r.db.user(i(o, "provide_id")), me), "id", "nickname", "avatar", "is_anonymous"));
            return row;
        }).collect(Collectors.toList()), r.page());
    }

    private static JsonObject counts(Req r, boolean provider) {
        JsonObject me = r.me();
        JsonObject d = new JsonObject();
        for (String t : new String[]{"all", "0", "1", "3", "6", "7", "8", "9"}) {
            boolean appeals = "8".equals(t) || "9".equals(t);
            d.addProperty("type_" + t, mine(r, me, provider, appeals).stream().filter(o -> typed(o, t)).count());
        }
        return d;
    }
}
