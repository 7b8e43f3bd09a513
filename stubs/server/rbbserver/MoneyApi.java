// Stand-in for the app's own server: payments, wallet, withdrawals, red packets and the deposit
// (pay/*, Recharge/*, user/withdrawals*, user/redPacket, Margin/*). Alipay and WeChat payments stay
// unpaid (no provider answers here; RbbServer.markPaid stands in for the provider's notice); balance
// payments check the pay password and move the balances.
package rbbserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import static rbbserver.RbbServer.Shape.*;
import static rbbserver.Store.*;

final class MoneyApi {
    private MoneyApi() {}

    static void routes(RbbServer srv) {
        srv.on("pay/payment", PAY, r -> {
            JsonObject me = r.me(), pay = payable(r, me);
            JsonObject rp = coupon(r.db, pay, me, r.s("red_packet_id"));
            pay.addProperty("red_packet_id", r.s("red_packet_id"));
            pay.addProperty("method", r.s("type"));
            String due = due(pay, rp).toPlainString(), no = s(pay, "order_no");
            r.msg = "请在支付应用中完成支付";
            if ("wechat".equals(r.s("type"))) {
                String nonce = r.db.hex(8), ts = String.valueOf(now());
                // The prepayid is built here from the order number, whereas WeChat Pay issues the
                // real prepay_id only from its unified-order call. The sign hashes just the nonce,
                // timestamp and amount, whereas WeChat signs every app field with the merchant
                // key. The package field (Sign=WXPay) that WeChat's app payment request needs is
                // also absent, so the WeChat app cannot complete a payment from this object.
                return obj("appid", r.db.conf("wx_appid"), "partnerid", r.db.conf("wx_partnerid"), "prepayid", "wx" + no,
                        "noncestr", nonce, "timestamp", ts, "sign", hash(pay, nonce + ts + due).substring(0, 32).toUpperCase());
            }
            if (!"alipay".equals(r.s("type"))) throw Req.fail("不支持的支付方式");
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + due + "\",\"subject\":\"" + subject(r.db, pay) + "\"}";
            // The order string carries biz_content unencoded, has no sign_type, and takes its sign
            // from the stub's own hash. Alipay expects the parameters URL-encoded and signed with
            // the merchant's private key under the named sign_type.
            return new JsonPrimitive("app_id=" + r.db.conf("alipay_appid") + "&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                    + now() + "&biz_content=" + biz + "&sign=" + hash(pay, biz));
        });
        srv.on("pay/balance", OBJ, r -> {
            JsonObject me = r.me(), pay = payable(r, me);
            if ("recharge".equals(s(pay, "kind"))) throw Req.fail("充值请选择支付宝或微信支付");
            if (s(me, "pay_password").isEmpty()) throw Req.fail("请先设置支付密码");
            if (!checkPw(me, "pay_password", r.s("pay_password"))) throw Req.fail("支付密码错误");
            JsonObject rp = coupon(r.db, pay, me, r.s("red_packet_id"));
            BigDecimal due = due(pay, rp);
            if (m(me, "money").compareTo(due) < 0) throw Req.fail("余额不足");
            pay.addProperty("red_packet_id", r.s("red_packet_id"));
            if (due.signum() > 0) r.db.wallet(me, due.negate(), "支付：" + subject(r.db, pay));
            settle(r.db, pay, "balance");
            r.msg = "支付成功";
            return null;
        });
        srv.on("pay/phoneData", OBJ, r -> {
            r.me();
            return obj("money", r.db.conf("phone_fee"), "type", r.db.conf("phone_fee_type"));
        });
        srv.on("pay/phoneOrder", OBJ, r -> {
            JsonObject pay = newPay(r.db, r.me(), "phone", 0, new BigDecimal(r.db.conf("phone_fee")));
            return obj("order_id", s(pay, "id"));
        });

        // ---- wallet ----
        srv.on("Recharge/balance", OBJ, r -> {
            JsonObject me = r.me();
            return obj("money", s(me, "money"), "is_pay_pass", s(me, "pay_password").isEmpty() ? 0 : 1);
        });
        srv.on("Recharge/info", LIST, r -> r.db.seedList("recharge_options"));
        srv.on("Recharge/submit", OBJ, r -> order(r, "recharge"));
        srv.on("Recharge/logList", OBJ, r -> {
            int me = i(r.me(), "id");
            long from = r.i("time"), to = from == 0 ? Long.MAX_VALUE
                    : Instant.ofEpochSecond(from).atZone(ZoneId.systemDefault()).plusMonths(1).toEpochSecond();
            List<JsonObject> logs = newestFirst(r.db.where("wlog", x -> i(x, "user_id") == me && l(x, "createtime") >= from && l(x, "createtime") < to));
            BigDecimal in = BigDecimal.ZERO.setScale(2), out = BigDecimal.ZERO.setScale(2);
            for (JsonObject x : logs) if (m(x, "money").signum() > 0) in = in.add(m(x, "money")); else out = out.subtract(m(x, "money"));
            return obj("income", in, "expend", out, "list", page(logs.stream().map(x -> pick(x, "id", "user_id", "type", "money",
                    "before", "after", "memo", "createtime")).collect(Collectors.toList()), r.page()));
        });
        srv.on("user/withdrawals", OBJ, r -> {
            JsonObject me = r.me();
            BigDecimal amount = r.money("amount");
            if (amount == null) throw Req.fail("请输入金额");
            if (amount.compareTo(new BigDecimal(100)) < 0) throw Req.fail("最低可提现金额100元");
            if (amount.compareTo(new BigDecimal(10000)) > 0) throw Req.fail("单笔提现最多10000元");
            String type = r.s("type");
            if ("2".equals(type) ? s(me, "wx_openid").isEmpty() : !"1".equals(type) && !"3".equals(type)) throw Req.fail("请选择提现方式");
            if (!"2".equals(type) && (!r.has("identity") || !r.has("name"))) throw Req.fail("请填写收款账号和姓名");
            if ("3".equals(type) && !r.has("bank")) throw Req.fail("请填写开户银行");
            if (m(me, "money").compareTo(amount) < 0) throw Req.fail("余额不足");
            r.db.wallet(me, amount.negate(), "提现");
            r.db.add("withdraw", obj("user_id", i(me, "id"), "name", r.s("name"), "identity", "2".equals(type) ? "微信" : r.s("identity"),
                    "bank", r.s("bank"), "amount", amount, "type_data", type, "status", "0"));
            r.db.notify(me, "pay", "提现申请", "提现" + amount.toPlainString() + "元已申请，72小时内到账。");
            r.msg = "提现已申请，72小时内到账";
            return null;
        });
        srv.on("user/withdrawals_log", LIST, r -> {
            int me = i(r.me(), "id");
            return arr(newestFirst(r.db.where("withdraw", x -> i(x, "user_id") == me)).stream().map(x -> {
                JsonObject o = pick(x, "id", "user_id", "amount", "identity", "status", "type_data");
                o.addProperty("createtime", s(x, "createtime"));
                return o;
            }).collect(Collectors.toList()));
        });
        srv.on("user/get_last_withdrawals", OBJ, r -> {
            int me = i(r.me(), "id");
            List<JsonObject> l = newestFirst(r.db.where("withdraw", x -> i(x, "user_id") == me));
            return l.isEmpty() ? JsonNull.INSTANCE : pick(l.get(0), "id", "user_id", "amount", "bank", "identity", "name", "status", "type_data", "createtime");
        });
        srv.on("user/redPacket", PAGE, r -> {
            int me = i(r.me(), "id");
            return page(newestFirst(r.db.where("redpacket", x -> i(x, "user_id") == me)).stream().map(x -> {
                JsonObject o = pick(x, "id", "user_id", "redpacket_id", "createtime", "end_time", "snapshot", "red_packet");
                o.addProperty("type_data", "0".equals(s(x, "type_data")) && l(x, "end_time") < now() ? "2" : s(x, "type_data"));
                return o;
            }).collect(Collectors.toList()), r.page());
        });

        // ---- deposit ----
        srv.on("Margin/index", OBJ, r -> {
            JsonObject me = r.me();
            return obj("margin", s(me, "margin"), "user_avatar", s(me, "avatar"), "user_name", s(me, "nickname"));
        });
        srv.on("Margin/log", PAGE, r -> {
            int me = i(r.me(), "id");
            return page(newestFirst(r.db.where("mlog", x -> i(x, "user_id") == me)).stream().map(x -> pick(x, "id", "user_id",
                    "type", "before", "money", "after", "memo", "state", "createtime")).collect(Collectors.toList()), r.page());
        });
        srv.on("Margin/Recharge", OBJ, r -> order(r, "margin"));
        srv.on("Margin/Refund", OBJ, r -> {
            JsonObject me = r.me(), x = r.db.get("mlog", r.s("id"));
            if (x == null || i(x, "user_id") != i(me, "id") || !"1".equals(s(x, "type")) || i(x, "state") != 0) throw Req.fail("该记录不能退还");
            if (m(me, "margin").compareTo(m(x, "money")) < 0) throw Req.fail("保证金不足");
            margin(r.db, me, m(x, "money").negate(), "2", "保证金退还", 1);
            r.db.wallet(me, m(x, "money"), "保证金退还");
            x.addProperty("state", 1);
            r.msg = "退还成功";
            return null;
        });
    }

    // ---- helpers ----

    static JsonObject newPay(Store db, JsonObject u, String kind, int ref, BigDecimal money) {
        JsonObject p = db.add("pay", obj("user_id", i(u, "id"), "kind", kind, "ref_id", ref, "money", money.setScale(2, java.math.RoundingMode.HALF_UP),
                "paid", 0, "method", "", "pay_time", 0, "red_packet_id", "", "closed", false));
        p.addProperty("order_no", "RB" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%06d", i(p, "id")));
        return p;
    }

    /** Recharge/submit and Margin/Recharge: a payment order of the given money. */
    private static JsonObject order(Req r, String kind) {
        JsonObject me = r.me();
        BigDecimal money = r.money("money");
        if (money == null || money.signum() <= 0) throw Req.fail("请输入充值金额");
        JsonObject pay = newPay(r.db, me, kind, 0, money);
        return obj("order_id", s(pay, "id"), "order_no", s(pay, "order_no"));
    }

    /** The payment order of a service order, made or updated when its price is set. */
    static void bill(Store db, JsonObject o) {
        JsonObject pay = db.get("pay", i(o, "order_id"));
        if (pay == null) {
            pay = newPay(db, db.user(MarketApi.role(o, true)), "service", i(o, "id"), m(o, "money"));
            o.addProperty("order_id", i(pay, "id"));
            o.addProperty("order_no", s(pay, "order_no"));
        } else pay.addProperty("money", s(o, "money"));
    }

    private static JsonObject payable(Req r, JsonObject me) {
        JsonObject pay = r.db.get("pay", r.s("order_id"));
        if (pay == null || i(pay, "user_id") != i(me, "id")) throw Req.fail("订单不存在");
        if (i(pay, "paid") == 1) throw Req.fail("订单已支付");
        if (pay.get("closed").getAsBoolean()) throw Req.fail("订单已关闭");
        return pay;
    }

    /** The red packet a payment uses, checked; null when none is given. */
    private static JsonObject coupon(Store db, JsonObject pay, JsonObject me, String id) {
        if (id.isEmpty()) return null;
        JsonObject rp = db.get("redpacket", id);
        if (rp == null || i(rp, "user_id") != i(me, "id") || !"0".equals(s(rp, "type_data")) || l(rp, "end_time") < now())
            throw Req.fail("红包不可用");
        if ("recharge".equals(s(pay, "kind")) || "margin".equals(s(pay, "kind"))) throw Req.fail("该订单不能使用红包");
        JsonObject def = rp.getAsJsonObject("red_packet");
        if (!"0".equals(s(def, "is_threshold_data")) && m(pay, "money").compareTo(m(def, "limit")) < 0) throw Req.fail("未满足红包使用条件");
        return rp;
    }

    private static BigDecimal due(JsonObject pay, JsonObject rp) {
        BigDecimal d = m(pay, "money").subtract(rp == null ? BigDecimal.ZERO : m(rp.getAsJsonObject("red_packet"), "money"));
        return d.signum() < 0 ? BigDecimal.ZERO.setScale(2) : d;
    }

    private static String subject(Store db, JsonObject pay) {
        switch (s(pay, "kind")) {
            case "service": return s(db.get("order", i(pay, "ref_id")), "title");
            case "recharge": return "余额充值";
            case "margin": return "保证金充值";
            default: return "查看联系电话";
        }
    }

    private static void margin(Store db, JsonObject u, BigDecimal delta, String type, String memo, int state) {
        BigDecimal before = m(u, "margin"), after = before.add(delta);
        u.addProperty("margin", after.toPlainString());
        db.add("mlog", obj("user_id", i(u, "id"), "type", type, "before", before, "money", delta.abs(), "after", after,
                "memo", memo, "state", state));
    }

    /** The platform's review of a pending withdrawal; a rejected one is paid back to the balance. */
    static void review(Store db, JsonObject u, BigDecimal amount, boolean approved) {
        JsonObject w = db.first("withdraw", x -> i(x, "user_id") == i(u, "id") && "0".equals(s(x, "status")) && m(x, "amount").compareTo(amount) == 0);
        if (w == null) throw new IllegalArgumentException("no pending withdrawal of " + amount);
        w.addProperty("status", approved ? "1" : "2");
        if (!approved) db.wallet(u, m(w, "amount"), "提现退回");
        db.notify(u, "pay", approved ? "提现成功" : "提现未通过", "提现" + m(w, "amount").toPlainString() + (approved ? "元已到账。" : "元未通过审核，已退回余额。"));
    }

    /** Marks a payment order paid (the money already moved) and does what it was for. */
    static void settle(Store db, JsonObject pay, String method) {
        if (pay == null) throw new IllegalArgumentException("no such payment order");
        if (i(pay, "paid") == 1) return;
        long t = now();
        pay.addProperty("paid", 1);
        pay.addProperty("method", method);
        pay.addProperty("pay_time", t);
        JsonObject rp = db.get("redpacket", s(pay, "red_packet_id"));
        if (rp != null) rp.addProperty("type_data", "1");
        JsonObject u = db.user(i(pay, "user_id"));
        switch (s(pay, "kind")) {
            case "service": {
                JsonObject o = db.get("order", i(pay, "ref_id"));
                if ("0".equals(s(o, "st"))) o.addProperty("st", "3");
                if ("2".equals(s(o, "st")) && "0".equals(s(o, "prev"))) o.addProperty("prev", "3");
                o.addProperty("pay_time", String.valueOf(t));
                o.addProperty("contact_time", String.valueOf(t));
                o.addProperty("discount", rp == null ? 0 : m(rp.getAsJsonObject("red_packet"), "money").intValue());
                db.notify(db.user(MarketApi.role(o, false)), "pay", "对方已付款", "《" + s(o, "title") + "》已付款，请开始服务。");
                break;
            }
            case "recharge": db.wallet(u, m(pay, "money"), "余额充值"); break;
            case "margin": margin(db, u, m(pay, "money"), "1", "保证金充值", 0); break;
            default: break;
        }
        db.notify(u, "pay", "支付成功", subject(db, pay) + " 已支付" + due(pay, rp).toPlainString() + "元。");
    }
}
