/*
 * Drives the app's money screens end to end against the test server, which each test seeds with
 * users, balances, real-name records or posts before signing in. From the Me tab or a directly
 * opened activity, each test taps through screens and checks labels, list rows, dialogs, toasts
 * and which activity a tap starts. The helpers chain together: me() returns the Me tab's view once
 * its real-name label has loaded, tap() clicks an entry and opens the activity that click started,
 * and rowText() and day() build the strings compared with rows. Several tests change server state
 * and then reopen a screen to see the effect, so the order of server calls and screen opens
 * matters.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lc.rbb.activity.BaoZhengJinActivity;
import com.lc.rbb.activity.DanbaoActivity;
import com.lc.rbb.activity.GehelDetailActivity;
import com.lc.rbb.activity.MyMoneyActivity;
import com.lc.rbb.activity.PayResuActivity;
import com.lc.rbb.activity.RealNameAuthenticationActivity;
import com.lc.rbb.activity.RechargeActivity;
import com.lc.rbb.activity.RedCopListActivity;
import com.lc.rbb.activity.SetActivity;
import com.lc.rbb.activity.SetForPayPwActivity;
import com.lc.rbb.activity.SetPayPwActivity;
import com.lc.rbb.activity.SetPayPweditActivity;
import com.lc.rbb.activity.ShouYiActivity;
import com.lc.rbb.activity.TiXianActivity;
import com.lc.rbb.activity.TiXianListActivity;
import com.lc.rbb.activity.WebActivity1;
import com.lc.rbb.activity.ZdRecordActivity;
import com.lc.rbb.dialog.AffirmDialog;
import com.lc.rbb.dialog.BzjTuiDialog;
import com.lc.rbb.dialog.LoadingDialog;
import com.lc.rbb.dialog.PayDialog1;
import com.lc.rbb.dialog.PriceDialog;
import com.lc.rbb.dialog.ShootingDialog;
import com.lc.rbb.fragment.MeFragment;
import com.lc.rbb.image.GridImageAdapter;
import com.lc.rbb.wxapi.WXPayEntryActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wallet, recharge, withdraw, bills, coupons, deposit and guarantee, each from the screen it opens on. */
public class WalletJobsTest extends AppTest {
    /**
     * The account most tests register and sign in with. useACouponForAPaymentOrNot also adds a
     * second account as a post's author, and the two amount-check tests that open a screen
     * directly register no one.
     */
    private static final String PHONE = "13800000047";
    private static final String PW = "abc123";
    /**
     * System property name that withdrawToWechatBindsItFirst sets to a comma-separated id and
     * nickname before the withdraw screen opens. With it set, that screen's WeChat binding reports
     * success.
     */
    private static final String WECHAT = "rbb.wechat.user";

    /** Signs in and opens the Me tab; its view once it has shown the user's real-name state. */
    private static View me() throws Exception {
        AppCompatActivity main = open(signIn(PHONE, PW));
        click(main, R.id.info_rb);
        View me = fragment(main, MeFragment.class);
        // Either label means the fragment has loaded the user's profile. Returning before it
        // matches would hand callers a view whose entries may not yet reflect that profile.
        await(() -> text(me, R.id.tv_rea).matches("已实名|未实名"));
        return me;
    }

    /** Taps a Me entry and opens the screen it starts. */
    private static <A extends Activity> A tap(View me, int id, Class<A> type) throws Exception {
        me.findViewById(id).performClick();
        // Under Robolectric a click only records the launch intent. The activity exists once open
        // builds it from the intent started() finds for that class, and the caller can then drive
        // it.
        return open(started(type));
    }

    /**
     * Same as the View overload, but clicks a view in an already open activity, so screens can be
     * chained, as in tap(tap(me, R.id.llay_qb, ...), R.id.tv_ch, ...).
     */
    private static <A extends Activity> A tap(Activity a, int id, Class<A> type) throws Exception {
        click(a, id);
        return open(started(type));
    }

    /** The texts of these views in a row of a list, joined by spaces. */
    private static String rowText(Activity a, int list, int position, int... ids) throws InterruptedException {
        View row = row(a, list, position);
        // Each id is read from the same row in the order given. For example, ids tv2 and tvs on a
        // withdrawal row yield "200.00元 审核中".
        return Arrays.stream(ids).mapToObj(id -> text(row, id)).collect(Collectors.joining(" "));
    }

    private static String day(long offsetDays) {
        // 86400000 is the number of milliseconds in a day, and the L suffix keeps offsetDays *
        // 86400000 in long arithmetic. The date is formatted in the JVM default time zone, so
        // day(30) is the calendar date 30 days from now, as a coupon's end date shows it.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    /** Asks for a withdrawal to Alipay on TiXianActivity. */
    private static void toAlipay(TiXianActivity a, String amount) throws InterruptedException {
        // pay_radio1 picks the Alipay method before the fields are filled. The tap on tv_cz comes
        // last, so the screen's checks see the amount, account and name together.
        click(a, R.id.pay_radio1);
        type(a, R.id.et_mon, amount);
        type(a, R.id.et_acc, "zs@example.com");
        type(a, R.id.et_name, "张三");
        click(a, R.id.tv_cz);
    }

    @Test
    public void walletShowsTheBalanceAndOpensEachEntry() throws Exception {
        // The third addUser argument matches the PIN later typed with pin("123456"). With a PIN
        // set, the set-pay-password row stays hidden, which the
        // walletOffersAPayPasswordAndLetsAVerifiedUserWithdraw test contrasts by passing null.
        server.addUser(PHONE, PW, "123456");
        server.setBalance(PHONE, "88.5");
        MyMoneyActivity wallet = tap(me(), R.id.llay_qb, MyMoneyActivity.class);
        // A balance set as "88.5" shows as ￥88.50, padded to two decimals.
        await(() -> text(wallet, R.id.tv_mone).equals("￥88.50"));
        assertEquals(View.GONE, wallet.findViewById(R.id.llay_pay_st_pw).getVisibility());
        // Each click here only records an intent. started() checks its target class without
        // opening it, so the wallet stays the current screen for the next click.
        click(wallet, R.id.tv_ch);
        started(RechargeActivity.class);
        click(wallet, R.id.llay_pay_ed_pw);
        started(SetPayPweditActivity.class);
        click(wallet, R.id.llay_pay_for_pw);
        started(SetForPayPwActivity.class);
        click(wallet, R.id.llay_re);
        started(ZdRecordActivity.class);
        // This user has no real-name record, so withdrawing is gated. An AffirmDialog asks for
        // verification, and its confirm button leads to RealNameAuthenticationActivity instead of
        // TiXianActivity.
        click(wallet, R.id.tv_tc);
        AffirmDialog gate = dialog(AffirmDialog.class);
        assertEquals("您还未实名认证", text(gate.getWindow().getDecorView(), R.id.affirm_title_tv));
        gate.findViewById(R.id.affirm_affirm_tv).performClick();
        started(RealNameAuthenticationActivity.class);
    }

    @Test
    public void walletOffersAPayPasswordAndLetsAVerifiedUserWithdraw() throws Exception {
        // A null PIN with a verified real name: the wallet offers a set-pay-password entry, and
        // tv_tc goes straight to the withdraw screen instead of showing the verification dialog.
        server.addUser(PHONE, PW, null);
        server.verifyRealName(PHONE, "张三", "110101199003077777");
        MyMoneyActivity wallet = tap(me(), R.id.llay_qb, MyMoneyActivity.class);
        // Waits for the loaded zero balance and the now visible set-password row together before
        // clicking either entry.
        await(() -> text(wallet, R.id.tv_mone).equals("￥0.00") && wallet.findViewById(R.id.llay_pay_st_pw).getVisibility() == View.VISIBLE);
        click(wallet, R.id.llay_pay_st_pw);
        started(SetPayPwActivity.class);
        click(wallet, R.id.tv_tc);
        started(TiXianActivity.class);
    }

    @Test
    public void rechargeStaysUnpaidUntilTheProviderConfirms() throws Exception {
        server.addUser(PHONE, PW, "123456");
        View me = me();
        RechargeActivity recharge = tap(tap(me, R.id.llay_qb, MyMoneyActivity.class), R.id.tv_ch, RechargeActivity.class);
        // Five tiles: four fixed amounts and a custom one. On this screen the balance label
        // carries no currency sign, unlike the wallet's.
        await(() -> rows(recharge, R.id.recycler) == 5 && text(recharge, R.id.tv_mone).equals("0.00"));
        String tiles = "";
        for (int i = 0; i < 5; i++) tiles += rowText(recharge, R.id.recycler, i, R.id.tv_money) + " ";
        assertEquals("50元 100元 200元 500元 自定义 ", tiles);
        // Selects the second tile (100元). Neither attempt pays: Alipay reports failure, and the
        // WeChat round trip through WXPayEntryActivity reports a cancel before any pay result is
        // queued with WXAPIFactory.
        row(recharge, R.id.recycler, 1).performClick();
        click(recharge, R.id.rb_alipay);
        click(recharge, R.id.tv_cz);
        awaitToast("支付失败");
        click(recharge, R.id.rb_wechat);
        click(recharge, R.id.tv_cz);
        open(started(WXPayEntryActivity.class));
        awaitToast("支付取消");

        // The fifth tile opens PriceDialog. Confirming 150 relabels that tile to 150元, so the
        // custom amount replaces 自定义 in the list and becomes the selected amount.
        row(recharge, R.id.recycler, 4).performClick();
        PriceDialog custom = dialog(PriceDialog.class);
        ((TextView) custom.findViewById(R.id.et_pp)).setText("150");
        custom.findViewById(R.id.affirm_affirm_tv).performClick();
        assertEquals("150元", rowText(recharge, R.id.recycler, 4, R.id.tv_money));
        // 0 is queued as the next WeChat pay result, and this round trip then ends with the
        // success toast.
        WXAPIFactory.setNextPayResult(0);
        click(recharge, R.id.tv_cz);
        Intent paid = started(WXPayEntryActivity.class);
        open(paid);
        awaitToast("支付成功");
        // A success toast alone doesn't credit the wallet. A reopened wallet still shows ￥0.00
        // until the server marks the order paid, after which another reopened wallet shows
        // ￥150.00.
        MyMoneyActivity before = tap(me, R.id.llay_qb, MyMoneyActivity.class);
        await(() -> text(before, R.id.tv_mone).equals("￥0.00"));
        server.markPaid(paid.getStringExtra("wx_stand_in_prepayId")); // the prepay id WeChat was handed
        MyMoneyActivity after = tap(me, R.id.llay_qb, MyMoneyActivity.class);
        await(() -> text(after, R.id.tv_mone).equals("￥150.00"));
    }

    @Test
    public void rechargeAsksForAnAmount() throws Exception {
        // Opened directly with no sign-in and no tile chosen, so submitting stops at the first
        // check, which asks for an amount.
        RechargeActivity recharge = open(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        assertEquals("请选择金额", toastOf(recharge, R.id.tv_cz));
    }

    @Test
    public void withdrawToAlipayAndToABankCardThenTheirStates() throws Exception {
        server.addUser(PHONE, PW, "123456");
        server.verifyRealName(PHONE, "张三", "110101199003077777");
        server.setBalance(PHONE, "1000");
        MyMoneyActivity wallet = tap(me(), R.id.llay_qb, MyMoneyActivity.class);
        TiXianActivity alipay = tap(wallet, R.id.tv_tc, TiXianActivity.class);
        // The available amount comes from the 1000 balance set above, shown with two decimals.
        await(() -> text(alipay, R.id.tv_q).equals("可提现: 1000.00 元"));
        // After the request, the app starts TiXianListActivity, whose single row shows the amount
        // and a pending state.
        toAlipay(alipay, "200");
        awaitToast("提现已申请，72小时内到账");
        TiXianListActivity list = open(started(TiXianListActivity.class));
        await(() -> rows(list, R.id.base_recyclerView) == 1);
        assertEquals("200.00元 审核中", rowText(list, R.id.base_recyclerView, 0, R.id.tv2, R.id.tvs));

        TiXianActivity card = tap(wallet, R.id.tv_tc, TiXianActivity.class);
        // The available amount drops to 800 right after the request, before any review, and the
        // Alipay account and name typed last time are prefilled.
        await(() -> text(card, R.id.tv_q).equals("可提现: 800.00 元") && text(card, R.id.et_acc).equals("zs@example.com") && text(card, R.id.et_name).equals("张三"));
        click(card, R.id.pay_radio3);
        type(card, R.id.account_et, "6222020000000000001");
        type(card, R.id.real_name_et, "张三");
        type(card, R.id.bank_et, "工商银行");
        // tv_all copies the whole available balance, 800.00, into the amount field, so no amount
        // is typed for the card withdrawal.
        click(card, R.id.tv_all);
        assertEquals("800.00", text(card, R.id.et_mon));
        click(card, R.id.tv_cz);
        awaitToast("提现已申请，72小时内到账");
        started(TiXianListActivity.class);

        TiXianActivity again = tap(wallet, R.id.tv_tc, TiXianActivity.class);
        // The card fields come back prefilled too, and nothing is left to withdraw.
        await(() -> text(again, R.id.tv_q).equals("可提现: 0.00 元") && text(again, R.id.account_et).equals("6222020000000000001")
                && text(again, R.id.real_name_et).equals("张三") && text(again, R.id.bank_et).equals("工商银行"));
        // The 200 request is approved and the 800 request rejected. The list shows the newest
        // request first, so the 800 row is at index 0.
        server.reviewWithdrawal(PHONE, "200", true);
        server.reviewWithdrawal(PHONE, "800", false);
        TiXianListActivity states = tap(again, R.id.tv_tx, TiXianListActivity.class);
        await(() -> rows(states, R.id.base_recyclerView) == 2);
        assertEquals("800.00元 未通过", rowText(states, R.id.base_recyclerView, 0, R.id.tv2, R.id.tvs));
        assertEquals("200.00元 通过", rowText(states, R.id.base_recyclerView, 1, R.id.tv2, R.id.tvs));
    }

    @Test
    public void withdrawToWechatBindsItFirst() throws Exception {
        server.addUser(PHONE, PW, "123456");
        server.verifyRealName(PHONE, "张三", "110101199003077777");
        server.setBalance(PHONE, "300");
        // Set before the wallet opens. With method 2 chosen, the first tap on tv_cz binds WeChat
        // instead of withdrawing, and only the second tap submits the 200.
        System.setProperty(WECHAT, "wx-open-9,微信用户");
        MyMoneyActivity wallet = tap(me(), R.id.llay_qb, MyMoneyActivity.class);
        TiXianActivity a = tap(wallet, R.id.tv_tc, TiXianActivity.class);
        await(() -> text(a, R.id.tv_q).equals("可提现: 300.00 元") && text(a, R.id.tv_bind_weixin).equals("未绑定"));
        click(a, R.id.pay_radio2);
        type(a, R.id.et_mon, "200");
        click(a, R.id.tv_cz);
        awaitToast("绑定成功");
        click(a, R.id.tv_cz);
        awaitToast("提现已申请，72小时内到账");
        TiXianListActivity list = open(started(TiXianListActivity.class));
        await(() -> rows(list, R.id.base_recyclerView) == 1);
        assertEquals("200.00元 审核中", rowText(list, R.id.base_recyclerView, 0, R.id.tv2, R.id.tvs));
    }

    @Test
    public void withdrawChecksAmountMethodAndBalance() throws Exception {
        server.addUser(PHONE, PW, "123456");
        server.setBalance(PHONE, "150");
        signIn(PHONE, PW);
        TiXianActivity a = open(new Intent(RuntimeEnvironment.getApplication(), TiXianActivity.class));
        // The checks run in the order shown: empty amount, below the 100 minimum, above the 10000
        // cap, then no method chosen. A lone "." counts as under the minimum, and 10000.01 trips
        // the cap.
        assertEquals("输入金额", toastOf(a, R.id.tv_cz));
        type(a, R.id.et_mon, "99.5");
        assertEquals("最低可提现金额100元", toastOf(a, R.id.tv_cz));
        type(a, R.id.et_mon, ".");
        assertEquals("最低可提现金额100元", toastOf(a, R.id.tv_cz));
        type(a, R.id.et_mon, "10000.01");
        assertEquals("单笔提现最多10000元", toastOf(a, R.id.tv_cz));
        type(a, R.id.et_mon, "100");
        assertEquals("请选择提现方式", toastOf(a, R.id.tv_cz));
        // With 150 available, the 200 request passes every check shown above and is refused only
        // for insufficient balance.
        toAlipay(a, "200");
        awaitToast("余额不足");
    }

    @Test
    public void billsOfAMonthFromTheMoneyMoved() throws Exception {
        server.addUser(PHONE, PW, "123456");
        server.verifyRealName(PHONE, "张三", "110101199003077777");
        server.setBalance(PHONE, "500");
        MyMoneyActivity wallet = tap(me(), R.id.llay_qb, MyMoneyActivity.class);
        // Withdrawing 120 of the 500 gives this month two bill rows: the balance set as an
        // adjustment in and the withdrawal out.
        toAlipay(tap(wallet, R.id.tv_tc, TiXianActivity.class), "120");
        awaitToast("提现已申请，72小时内到账");

        ZdRecordActivity bills = tap(wallet, R.id.llay_re, ZdRecordActivity.class);
        settle(); // each month picked reloads the list; a late answer of an earlier load would refill it
        click(bills, R.id.tv_da);
        Dialog picker = dialog(Dialog.class);
        // Confirming the picker without moving the wheels picks the current month. The header is
        // built from day(0): its characters 0 to 4 give the year and 5 to 7 the month, joined with
        // 年 and 月.
        picker.findViewById(R.id.dialog_datetime_complete_tv).performClick();
        String now = day(0);
        await(() -> text(bills, R.id.tv_da).equals(now.substring(0, 4) + "年" + now.substring(5, 7) + "月") && rows(bills, R.id.recycler) == 2);
        assertEquals("收入：500.00", text(bills, R.id.tv_ii));
        assertEquals("支出：120.00", text(bills, R.id.tv_zc));
        // Rows are newest first: the withdrawal at index 0 and the balance adjustment at index 1.
        // The totals above sum each direction.
        assertEquals("提现 -120.00", rowText(bills, R.id.recycler, 0, R.id.tv_memo, R.id.tv2));
        assertEquals("平台调整 +500.00", rowText(bills, R.id.recycler, 1, R.id.tv_memo, R.id.tv2));

        settle();
        click(bills, R.id.tv_da);
        Dialog earlier = dialog(Dialog.class);
        ((WheelView) earlier.findViewById(R.id.year)).setCurrentItem(0);
        earlier.findViewById(R.id.dialog_datetime_complete_tv).performClick();
        await(() -> text(bills, R.id.tv_da).startsWith("2022年") && rows(bills, R.id.recycler) == 0);
        assertEquals("收入：0.00", text(bills, R.id.tv_ii));
        assertEquals("支出：0.00", text(bills, R.id.tv_zc));
    }

    @Test
    public void couponsWithThresholdsAndEndDates() throws Exception {
        server.addUser(PHONE, PW, "123456");
        RedCopListActivity coupons = tap(me(), R.id.llay_hj, RedCopListActivity.class);
        // Two coupons are listed for the new user without any coupon setup in this test.
        await(() -> rows(coupons, R.id.base_recyclerView) == 2);
        assertEquals("满50减10 ￥10 满 50可用", rowText(coupons, R.id.base_recyclerView, 0, R.id.tv1, R.id.tv2, R.id.tv_mk));
        // The second coupon has no threshold and ends on day(30). In this list, opened from Me,
        // its use button is INVISIBLE rather than GONE.
        assertEquals("新人红包 ￥5 无使用门槛 有效期： " + day(30) + "前可使用", rowText(coupons, R.id.base_recyclerView, 1, R.id.tv1, R.id.tv2, R.id.tv_mk, R.id.da));
        assertEquals(View.INVISIBLE, row(coupons, R.id.base_recyclerView, 1).findViewById(R.id.tv_us).getVisibility());
    }

    @Test
    public void useACouponForAPaymentOrNot() throws Exception {
        server.addUser(PHONE, PW, "123456");
        server.setBalance(PHONE, "10");
        server.addUser("13900000051", PW, null);
        // A post by the other account with money 80. The signed-in user pays for it from its
        // detail screen with a balance of 10.
        Map<String, String> post = fields("title", "帮忙搬家", "content", "周六上午搬到三楼", "service_id", "4", "money", "80");
        int id = server.addPost("13900000051", post);
        signIn(PHONE, PW);
        GehelDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GehelDetailActivity.class).putExtra("id", String.valueOf(id)));
        // tv_cal becomes visible only once the detail has loaded, and it opens PayDialog1.
        await(() -> detail.findViewById(R.id.tv_cal).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_cal);
        PayDialog1 pay = dialog(PayDialog1.class);
        pay.findViewById(R.id.llay_hb).performClick();
        RedCopListActivity skip = open(started(RedCopListActivity.class));
        await(() -> rows(skip, R.id.base_recyclerView) == 2);
        // The right-hand title button closes the coupon list without choosing a coupon.
        click(skip, R.id.base_right_button_text);
        assertTrue(skip.isFinishing());

        pay.findViewById(R.id.llay_hb).performClick();
        RedCopListActivity use = open(started(RedCopListActivity.class));
        await(() -> rows(use, R.id.base_recyclerView) == 2);
        // Opened from the pay dialog, the threshold coupon in the first row has no use button
        // while the no-threshold one does. Choosing it finishes the list and puts 5 into the
        // dialog's tv_red field.
        assertEquals(View.GONE, row(use, R.id.base_recyclerView, 0).findViewById(R.id.tv_us).getVisibility());
        assertEquals(View.VISIBLE, row(use, R.id.base_recyclerView, 1).findViewById(R.id.tv_us).getVisibility());
        row(use, R.id.base_recyclerView, 1).findViewById(R.id.tv_us).performClick();
        assertTrue(use.isFinishing());
        assertEquals("5", text(pay.getWindow().getDecorView(), R.id.tv_red));
        // Confirming goes through an AffirmDialog and then the PIN, and the pay dialog closing
        // shows that the payment went through.
        pay.findViewById(R.id.tv_qr).performClick();
        dialog(AffirmDialog.class).findViewById(R.id.affirm_affirm_tv).performClick();
        pin("123456");
        await(() -> !pay.isShowing());

        click(detail, R.id.tv_cal);
        PayDialog1 next = dialog(PayDialog1.class);
        // A second payment waits for the balance label before opening the coupon list. The coupon
        // used above is still listed, but now without a use button.
        await(() -> text(next.getWindow().getDecorView(), R.id.tv_lq).equals("余额￥10.00"));
        next.findViewById(R.id.llay_hb).performClick();
        RedCopListActivity used = open(started(RedCopListActivity.class));
        await(() -> rows(used, R.id.base_recyclerView) == 2);
        assertEquals(View.GONE, row(used, R.id.base_recyclerView, 1).findViewById(R.id.tv_us).getVisibility());
    }

    @Test
    public void depositRechargedAtTheCashierThenRefunded() throws Exception {
        server.addUser(PHONE, PW, "123456");
        server.setBalance(PHONE, "500");
        View me = me();
        BaoZhengJinActivity deposit = tap(me, R.id.llay_bzj, BaoZhengJinActivity.class);
        // A new user's deposit is 0.00, and the rules text loads with the screen.
        await(() -> text(deposit, R.id.tv_money).equals("0.00") && text(deposit, R.id.tv_rule).startsWith("1. 保证金通过收银台充值"));
        assertTrue(text(deposit, R.id.tv_nick).startsWith("用户"));
        // The rules open in WebActivity1. Its WebView receives the text through
        // loadDataWithBaseURL, which the Robolectric shadow records for reading back.
        WebActivity1 rules = tap(deposit, R.id.tv_rule, WebActivity1.class);
        assertEquals("保证金规则", text(rules, R.id.base_center_txt));
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.web_webView)).getLastLoadDataWithBaseURL().data.contains("每笔充值记录可单独退还"));

        type(deposit, R.id.ed_money, "200");
        ShouYiActivity cashier = tap(deposit, R.id.tv_sure, ShouYiActivity.class);
        // The deposit reuses the cashier ShouYiActivity with flag 999 and passes the typed amount
        // through unformatted.
        assertEquals("999", cashier.getIntent().getStringExtra("flag"));
        assertEquals("200", text(cashier, R.id.tv_mone));
        // Paying with the PIN leads to PayResuActivity, whose 返回 button just finishes it.
        click(cashier, R.id.tv_cz);
        pin("123456");
        PayResuActivity done = open(started(PayResuActivity.class));
        assertEquals("返回", text(done, R.id.tv_ck));
        click(done, R.id.tv_ck);
        assertTrue(done.isFinishing());

        BaoZhengJinActivity paid = tap(me, R.id.llay_bzj, BaoZhengJinActivity.class);
        // After ll_3 is clicked, the list holds a single record, the 200 deposit, with its refund
        // button showing.
        click(paid, R.id.ll_3);
        await(() -> text(paid, R.id.tv_money).equals("200.00") && rows(paid, R.id.rv) == 1);
        settle(); // the screen loads twice (onCreate, onResume); a late answer would undo the refund's reload
        View record = row(paid, R.id.rv, 0);
        assertEquals("充值200.00", text(record, R.id.tv_title));
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_btn).getVisibility());
        // Tapping the record opens BzjTuiDialog. Confirming refunds it: the deposit goes back to
        // 0.00, a 转出 row appears at the top, the old record's button is hidden, and the wallet
        // shows ￥500.00 again.
        record.performClick();
        BzjTuiDialog refund = dialog(BzjTuiDialog.class);
        refund.findViewById(R.id.affirm_affirm_tv).performClick();
        awaitToast("退还成功");
        await(() -> text(paid, R.id.tv_money).equals("0.00") && rows(paid, R.id.rv) == 2);
        assertEquals("转出200.00", rowText(paid, R.id.rv, 0, R.id.tv_title));
        assertEquals(View.GONE, row(paid, R.id.rv, 1).findViewById(R.id.tv_btn).getVisibility());
        MyMoneyActivity wallet = tap(me, R.id.llay_qb, MyMoneyActivity.class);
        await(() -> text(wallet, R.id.tv_mone).equals("￥500.00"));
    }

    @Test
    public void depositRechargeChecksTheAmount() throws Exception {
        // Opened directly with no user. An empty amount and 0 are each rejected with their own
        // toast.
        BaoZhengJinActivity a = open(new Intent(RuntimeEnvironment.getApplication(), BaoZhengJinActivity.class));
        assertEquals("请输入充值金额", toastOf(a, R.id.tv_sure));
        type(a, R.id.ed_money, "0");
        assertEquals("充值金额太少了", toastOf(a, R.id.tv_sure));
    }

    /** Adds a photo from the camera to DanbaoActivity's grid and saves the grid. */
    private void addAndSave(DanbaoActivity danbao) throws Exception {
        // The grid must show its add tile before the last row can be tapped.
        await(() -> rows(danbao, R.id.recycler) > 0);
        pickPicture(danbao, () -> {
            // The last row is the add tile. A confirm dialog and then ShootingDialog's camera
            // option supply the picture inside pickPicture.
            row(danbao, R.id.recycler, rows(danbao, R.id.recycler) - 1).performClick();
            dialog(AffirmDialog.class).findViewById(R.id.affirm_affirm_tv).performClick();
            dialog(ShootingDialog.class).findViewById(R.id.upload_camera).performClick();
        });
        // Saving shows a success toast and finishes the screen, so each call needs a freshly
        // opened DanbaoActivity.
        click(danbao, R.id.tv_qr);
        awaitToast("成功");
        assertTrue(danbao.isFinishing());
    }

    private static List<String> pictures(DanbaoActivity danbao, int count) throws InterruptedException {
        // The grid holds count pictures plus one add tile, so count + 1 rows means the saved
        // pictures have loaded. The adapter's data is then read back as paths.
        await(() -> rows(danbao, R.id.recycler) == count + 1);
        GridImageAdapter grid = (GridImageAdapter) ((RecyclerView) danbao.findViewById(R.id.recycler)).getAdapter();
        return grid.getData().stream().map(LocalMedia::getPath).collect(Collectors.toList());
    }

    @Test
    public void guaranteePicturesAreSavedAndShownAgain() throws Exception {
        server.addUser(PHONE, PW, "123456");
        SetActivity set = tap(me(), R.id.iv_set, SetActivity.class);
        addAndSave(tap(set, R.id.llay_db, DanbaoActivity.class));
        DanbaoActivity again = tap(set, R.id.llay_db, DanbaoActivity.class);
        String first = pictures(again, 1).get(0);
        // Saved pictures come back as upload URLs on the server, not as local camera paths.
        assertTrue(first.startsWith(server.url() + "/uploads/"));
        addAndSave(again);
        List<String> both = pictures(tap(set, R.id.llay_db, DanbaoActivity.class), 2);
        // Saving again keeps the first picture at index 0 and adds a second one with a different
        // upload URL.
        assertEquals(first, both.get(0));
        assertTrue(both.get(1).startsWith(server.url() + "/uploads/") && !both.get(1).equals(first));
    }

    @Test
    public void guaranteeConfirmWithNoPicturesShowsNoLoading() throws Exception {
        server.addUser(PHONE, PW, "123456");
        SetActivity set = tap(me(), R.id.iv_set, SetActivity.class);
        DanbaoActivity danbao = tap(set, R.id.llay_db, DanbaoActivity.class);
        // With count 0, this waits until only the add tile is showing.
        pictures(danbao, 0);
        // settle() before and after the click lets pending work finish, so a loading dialog shown
        // by the click would be showing when checked.
        settle();
        click(danbao, R.id.tv_qr);
        settle();
        // With no pictures to upload, confirming shows no LoadingDialog and leaves the screen
        // open.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        assertFalse(danbao.isFinishing());
    }
}
