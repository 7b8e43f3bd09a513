/*
 * Drives the app's order screens through Robolectric against the server object inherited from
 * AppTest. Each test seeds users and posts through server, signs in, walks from the Me screen to a
 * list or an order detail, and clicks through it as A or B. takenOrder and hireBsService build the
 * order, and detail, me, pay, upload and judge repeat the common steps. shows and rowText turn a
 * screen or a row into one string of labels and visible button ids, so each state is checked with
 * a single comparison. Balances are read back from the wallet screen, and detail stores the
 * clicked row's label in listed for the assertions that follow it.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.lc.rbb.activity.DetaOrdEdtActivity;
import com.lc.rbb.activity.FinUploaActivity;
import com.lc.rbb.activity.JeRemrt1Activity;
import com.lc.rbb.activity.KfActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.MyShenSuActivity;
import com.lc.rbb.activity.MyShesDetailActivity;
import com.lc.rbb.activity.OrderDetailActivity;
import com.lc.rbb.activity.OrderGetlpActivity;
import com.lc.rbb.activity.PayResuActivity;
import com.lc.rbb.activity.PingjiaActivity;
import com.lc.rbb.activity.PingjialActivity;
import com.lc.rbb.activity.RedCopListActivity;
import com.lc.rbb.activity.ServiDetailActivity;
import com.lc.rbb.activity.SetPayPwActivity;
import com.lc.rbb.activity.ShouYiActivity;
import com.lc.rbb.fragment.MeFragment;
import com.lc.rbb.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tuikit.tuichat.ChatActivity;
import com.willy.ratingbar.BaseRatingBar;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order lists, the order detail through every state, the
 * cashier, stages, evaluations and appeals. A posts a help request, B takes it and A chooses B.
 */
public class OrderJobsTest extends AppTest {
    /**
     * The two account phones, the sign-in password, and the six-digit pay password that pin types
     * at the cashier; 654321 elsewhere is a deliberately wrong pin.
     */
    private static final String A = "13800000011", B = "13800000012", PW = "abc123", PAY = "123456";
    /**
     * The detail buttons that screen() reports, in this order; a shows() expectation must list the
     * visible ones in the same order, e.g. tv_zz before tv_ss before tv_con.
     */
    private static final int[] BUTTONS = {R.id.relat, R.id.tv_zf, R.id.tv_jys, R.id.tv_ty, R.id.tv_jd, R.id.tv_zz, R.id.tv_tyzz,
            R.id.tv_btyzz, R.id.tv_ss, R.id.tv_pj, R.id.tv_pjl, R.id.tv_con, R.id.tv_conk};
    /**
     * Used to build intents and to grant CALL_PHONE before a dial button is clicked.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The label of the list row detail(...) opened last. */
    private String listed;
    /**
     * Server ids of A and B, set by takenOrder or the hire tests, compared with chat ids and the
     * 用户<id> names the screens show.
     */
    private int idA, idB;

    @Test
    public void myHelpOrdersTabsRowsAndTheirButtons() throws Exception {
        // A second, untaken post is added after the taken order, so row 0 of A's list is the
        // untaken post and row 1 the taken order.
        int taken = takenOrder(2);
        server.addPost(A, post("擦窗户", "0"));
        Activity list = me(A, R.id.rl_order_1);
        // Waits for the counters to load; both first counters read 2 and the third must stay
        // INVISIBLE.
        await(() -> "2".equals(text(list, R.id.cou22)));
        assertEquals("2", text(list, R.id.cou11));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.cou33).getVisibility());
        assertEquals("待付款 tv_qx tv_wc", rowText(row(list, 0)));
        // Contact on the untaken post only toasts; on the taken order it opens a chat with B's id.
        row(list, 0).findViewById(R.id.tv_lx).performClick();
        awaitToast("联系对方");
        row(list, 1).findViewById(R.id.tv_lx).performClick();
        assertEquals(String.valueOf(idB), started(ChatActivity.class).getStringExtra(ChatActivity.CHAT_ID));
        row(list, 1).findViewById(R.id.tv_kf).performClick();
        // The row's complaint button hands KfActivity the order id and status "1".
        Intent appeal = started(KfActivity.class);
        assertEquals(taken + "/1", appeal.getStringExtra("id") + "/" + appeal.getStringExtra("status"));
        // Cancelling the untaken post through its confirm dialog leaves the taken order alone at
        // row 0.
        row(list, 0).findViewById(R.id.tv_qx).performClick();
        answer("确定取消订单么?", true);
        awaitToast("订单已取消");
        await(() -> rows(list, R.id.order_recyclerView) == 1);

        // tv_jd on the taken row opens the order editor; the title is changed and confirmed, and
        // the row then shows 待确认 with tv_qx and tv_pj.
        row(list, 0).findViewById(R.id.tv_jd).performClick();
        DetaOrdEdtActivity edit = open(started(DetaOrdEdtActivity.class));
        await(() -> !text(edit, R.id.tv_tti).isEmpty());
        type(edit, R.id.tv_tti, "打扫两个房间");
        click(edit, R.id.tv_qr);
        await(() -> edit.getAffirmdialog() != null);
        tab(list, 1);
        await(() -> rows(list, R.id.order_recyclerView) == 0);
        tab(list, 0);
        await(() -> rows(list, R.id.order_recyclerView) == 1 && rowText(laidOut(list, R.id.order_recyclerView, 0)).equals("待确认 tv_qx tv_pj"));
        // A confirms the edited amount and is told to wait for the other side.
        row(list, 0).findViewById(R.id.tv_ys).performClick();
        answer("确认订单金额么?", true);
        awaitToast("请等待对方确认");

        // B reaches the order through the service list, whose row label reads 修改订单/待确认.
        OrderDetailActivity b = detail(B);
        assertEquals("修改订单/待确认", listed);
        shows(b, "订单修改 订单修改确认 tv_jys tv_ty tv_ss tv_con tv_conk");
        // Once B agrees, the order is back at 待付款 and the detail shows the edited title.
        click(b, R.id.tv_ty);
        answer("确认订单金额么?", true);
        shows(b, "待付款 求助方正在付款中 tv_jys tv_con tv_conk");
        assertEquals("打扫两个房间", text(b, R.id.tv_tit));
    }

    @Test
    public void myServiceOrders() throws Exception {
        // B's view of a two-stage order that A has not paid yet.
        int id = takenOrder(2);
        Activity list = me(B, R.id.rl_order_2);
        await(() -> "1".equals(text(list, R.id.cou1)));
        View row = row(list, 0);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // The row names the requester as 用户 followed by A's server id.
        assertEquals("求助者： 用户" + idA, ((TextView) row.findViewById(R.id.tv_fw1)).getText().toString());
        row.findViewById(R.id.tv_lok).performClick();
        assertEquals(String.valueOf(id), started(OrderDetailActivity.class).getStringExtra("id"));
        row.findViewById(R.id.tv_gf).performClick();
        // The row's chat goes to id 10000, the same id tv_conk opens on the detail.
        assertEquals("10000", started(ChatActivity.class).getStringExtra(ChatActivity.CHAT_ID));
        // Tab 1 is empty for an unpaid order; cancelling from tab 0 then empties the list.
        tab(list, 1);
        await(() -> rows(list, R.id.order_recyclerView) == 0);
        tab(list, 0);
        row(list, 0).findViewById(R.id.tv_can).performClick();
        answer("确定取消订单么?", true);
        awaitToast("订单已取消");
        await(() -> rows(list, R.id.order_recyclerView) == 0);
        // The title opens OrderGetlpActivity with tab "0".
        click(list, R.id.base_title_name_tv);
        assertEquals("0", started(OrderGetlpActivity.class).getStringExtra("tab"));
    }

    @Test
    public void wholeOrderFromTakenToEvaluatedInStages() throws Exception {
        takenOrder(2);
        // With a balance of 200 and the 10 coupon, A pays 90 and ends at 110, while B ends at 100
        // once both stages pass and A evaluates.
        server.setBalance(A, "200");
        OrderDetailActivity a = detail(A);
        shows(a, "待付款 请核对订单详情后付款 relat tv_zf tv_jys tv_con tv_conk");
        shows(detail(B), "待付款 求助方正在付款中 tv_jys tv_con tv_conk");
        a = detail(A);
        click(a, R.id.relat);
        // Row 0 of the coupon list is the 10 coupon; using it puts 10 into tv_1 of the detail
        // still held in a.
        row(open(started(RedCopListActivity.class)), R.id.base_recyclerView, 0).findViewById(R.id.tv_us).performClick();
        assertEquals("10", text(a, R.id.tv_1));
        pay(a);
        // The payment notice is read straight from the server's Message/pay list, and only its
        // first entry is checked.
        JSONObject notice = api(A, PW, "Message/pay").getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("支付成功 打扫房间 已支付90.00元。", notice.getString("title") + " " + notice.getString("content"));
        shows(a, "执行中 服务者正在进行服务 tv_zz tv_ss tv_con tv_conk");
        OrderDetailActivity b = detail(B);
        // B's service list labels the paid order 处理中 while the detail reads 执行中.
        assertEquals("处理中", listed);
        shows(b, "执行中 正在进行服务 tv_jd tv_zz tv_ss tv_con");
        // An empty completion is accepted; the stage row then shows "." as its content.
        upload(b, "");
        shows(b, "完成确认 请等待求助者确认 tv_ss tv_con tv_conk");
        a = detail(A);
        assertEquals("完成确认", listed);
        shows(a, "完成确认 请及时确认服务者提交内容 tv_ss tv_con tv_conk");
        View stage = row(a, R.id.recycler, 0);
        assertEquals("阶段1 .", ((TextView) stage.findViewById(R.id.tv_n)).getText() + " " + ((TextView) stage.findViewById(R.id.tv_content)).getText());
        // Declining the pass dialog rejects the stage; A waits for a new upload, and B's tv_jd
        // turns into 重新上传.
        judge(a, false);
        shows(a, "未通过 等待重新上传内容 tv_zz tv_ss tv_con tv_conk");
        b = detail(B);
        shows(b, "未通过 未通过上传内容 tv_jd tv_zz tv_ss tv_con");
        assertEquals("重新上传", text(b, R.id.tv_jd));
        // The redone first stage is passed, then B uploads the second stage and A passes it, which
        // moves A to 待评价 and B to 对方评价.
        upload(b, "第一期重做");
        judge(detail(A), true);
        upload(detail(B), "第二期完成");
        a = detail(A);
        judge(a, true);
        shows(a, "待评价 服务完成请对交易进行评价 tv_ss tv_pj tv_conk");
        shows(detail(B), "对方评价 交易进行评价 tv_ss tv_conk");
        a = detail(A);
        // Evaluating with the default ratings and no text completes the order for both sides.
        click(a, R.id.tv_pj);
        Activity rate = open(started(PingjiaActivity.class));
        click(rate, R.id.tv_th);
        await(rate::isFinishing);
        shows(detail(A), "已完成 本次订单已完成 tv_ss tv_pjl tv_con tv_conk");
        shows(detail(B), "已完成 本次订单已完成 tv_ss tv_pjl tv_con tv_conk");
        // 200 − 90 leaves A at 110.00.
        assertEquals("￥110.00", wallet(A));
        assertEquals("￥100.00", wallet(B));
    }

    @Test
    public void stopAndRefundAppliedRefusedAndAgreed() throws Exception {
        // A pays the full 100 and is left with 0, so the refund can later be read off the wallet.
        takenOrder(2);
        server.setBalance(A, "100");
        pay(detail(A));
        OrderDetailActivity a = detail(A);
        // tv_zz asks to stop and refund; A's detail then keeps only tv_ss and tv_con while it
        // waits for B.
        click(a, R.id.tv_zz);
        answer("确定申请退款吗?", true);
        awaitToast("已提交，等待对方同意");
        shows(a, "中止退款 已提交中止退款等待对方确认 tv_ss tv_con");
        OrderDetailActivity b = detail(B);
        assertEquals("中止退款确认", listed);
        shows(b, "中止退款 对方中止退款请确认 tv_tyzz tv_btyzz tv_ss tv_con");
        // B refuses through tv_btyzz, which puts the order back to 执行中 with the stage buttons.
        click(b, R.id.tv_btyzz);
        answer("确认不中止退款么?", true);
        awaitToast("已驳回");
        shows(b, "执行中 正在进行服务 tv_jd tv_zz tv_ss tv_con");
        a = detail(A);
        // A asks again, and this time B agrees.
        click(a, R.id.tv_zz);
        answer("确定申请退款吗?", true);
        b = detail(B);
        click(b, R.id.tv_tyzz);
        answer("确定中止退款么?", true);
        awaitToast("已确认");
        shows(b, "中止退款 该订单已中止退款 tv_ss tv_con");
        a = detail(A);
        assertEquals("中止退款", listed);
        shows(a, "中止退款 该订单已中止退款 tv_ss tv_con");
        // The agreed stop returns the 100 A paid.
        assertEquals("￥100.00", wallet(A));
    }

    @Test
    public void detailWithoutTakerThenCouponCallAndChats() throws Exception {
        // The post has no taker, so paying and the provider chat both end in toasts.
        server.addUser(A, PW, PAY);
        server.addPost(A, post("擦窗户", "0"));
        OrderDetailActivity a = detail(A);
        shows(a, "待付款 请核对订单详情后付款 relat tv_zf tv_jys tv_con tv_conk");
        click(a, R.id.tv_zf);
        answer("确定支付吗?", true);
        awaitToast("目前无人接单，无需支付");
        click(a, R.id.tv_con);
        awaitToast("数据错误");
        // Cancelling from the detail also closes the detail.
        click(a, R.id.tv_jys);
        answer("确定取消订单么?", true);
        awaitToast("订单已取消");
        await(a::isFinishing);

        // A second, taken order for the coupon, call, chat and bond checks.
        takenOrder(2);
        server.setBalance(A, "100");
        a = detail(A);
        click(a, R.id.relat);
        Intent coupon = started(RedCopListActivity.class);
        // The coupon list receives show "1" and the order amount 100.00.
        assertEquals("1/100.00", coupon.getStringExtra("show") + "/" + coupon.getStringExtra("money"));
        // Row 1 is the 5 coupon; tv_xs clears the choice, and leaving the list through its right
        // title button also leaves 请选择.
        row(open(coupon), R.id.base_recyclerView, 1).findViewById(R.id.tv_us).performClick();
        assertEquals("5", text(a, R.id.tv_1));
        click(a, R.id.tv_xs);
        assertEquals("请选择", text(a, R.id.tv_1));
        click(a, R.id.relat);
        row(open(started(RedCopListActivity.class)), R.id.base_recyclerView, 1).findViewById(R.id.tv_us).performClick();
        click(a, R.id.relat);
        click(open(started(RedCopListActivity.class)), R.id.base_right_button_text);
        assertEquals("请选择", text(a, R.id.tv_1));
        // With no coupon A pays 100 out of 100, which the last line checks as 0.00.
        pay(a);
        // CALL_PHONE is granted first so that tv_bd leads to a dial intent for B's phone.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.tv_bd);
        assertEquals("tel:" + B, next(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        click(a, R.id.tv_con);
        assertEquals(String.valueOf(idB), started(ChatActivity.class).getStringExtra(ChatActivity.CHAT_ID));
        click(a, R.id.tv_conk);
        assertEquals("10000", started(ChatActivity.class).getStringExtra(ChatActivity.CHAT_ID));
        // The bond dialog quotes the post's bond of 50.
        click(a, R.id.tv_zb);
        answer("服务方保证金：50元，是否满足您的要求", true);
        assertEquals("￥0.00", wallet(A));
    }

    @Test
    public void cashierPaysFromTheBalanceWithThePayPassword() throws Exception {
        takenOrder(2);
        // Because the coupon is dropped, the full 100 is paid, and 150 leaves 50.
        server.setBalance(A, "150");
        OrderDetailActivity a = detail(A);
        click(a, R.id.relat);
        row(open(started(RedCopListActivity.class)), R.id.base_recyclerView, 1).findViewById(R.id.tv_us).performClick();
        assertEquals("5", text(a, R.id.tv_1));
        click(a, R.id.tv_xs); // 不使用: the full amount is to be paid again
        click(a, R.id.tv_zf);
        answer("确定支付吗?", true);
        ShouYiActivity cashier = open(started(ShouYiActivity.class));
        assertEquals("100.00", text(cashier, R.id.tv_mone));
        // The zfb_type path toasts 支付失败, and the wx_type path opens WXPayEntryActivity and toasts
        // 支付取消; only the pay_radio3 path below moves money.
        click(cashier, R.id.zfb_type);
        click(cashier, R.id.tv_cz);
        awaitToast("支付失败");
        click(cashier, R.id.wx_type);
        click(cashier, R.id.tv_cz);
        open(started(WXPayEntryActivity.class));
        awaitToast("支付取消");
        // pay_radio3 asks for the pay password, and the dialog's tv_fo leads to SetPayPwActivity
        // instead.
        click(cashier, R.id.pay_radio3);
        click(cashier, R.id.tv_cz);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fo).performClick();
        started(SetPayPwActivity.class);
        click(cashier, R.id.tv_cz);
        // A wrong pin is refused with a toast, and the cashier stays open for the next try.
        pin(ShadowDialog.getLatestDialog(), "654321");
        awaitToast("支付密码错误");
        click(cashier, R.id.tv_cz);
        pin(ShadowDialog.getLatestDialog(), PAY);
        PayResuActivity done = open(started(PayResuActivity.class));
        assertEquals("支付成功", text(done, R.id.base_center_txt));
        // tv_ck on the result screen returns to the detail, which is now 执行中.
        click(done, R.id.tv_ck);
        shows(a, "执行中 服务者正在进行服务 tv_zz tv_ss tv_con tv_conk");
        assertEquals("￥50.00", wallet(A));
    }

    @Test
    public void stageCompletionWithTextAndPictures() throws Exception {
        takenOrder(2);
        server.setBalance(A, "100");
        pay(detail(A));
        OrderDetailActivity b = detail(B);
        click(b, R.id.tv_jd);
        FinUploaActivity up = open(started(FinUploaActivity.class));
        type(up, R.id.et_conte, "卧室已打扫");
        // Each pass clicks the grid cell at index n, which comes after the pictures already added,
        // then picks the camera option; added copies n because the lambda needs an effectively
        // final value.
        for (int n = 0; n < 2; n++) {
            int added = n;
            pickPicture(up, () -> {
                row(up, R.id.recycler, added).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.upload_camera).performClick();
            });
            // The grid grows by one picture per pass, to 1 and then 2.
            await(() -> up.getGridImageAdapter().getData().size() == added + 1);
        }
        click(up, R.id.tv_qr);
        awaitToast("上传成功");
        await(up::isFinishing);
        shows(b, "完成确认 请等待求助者确认 tv_ss tv_con tv_conk");
        View stage = row(b, R.id.recycler, 0);
        assertEquals("阶段1 卧室已打扫", ((TextView) stage.findViewById(R.id.tv_n)).getText() + " " + ((TextView) stage.findViewById(R.id.tv_content)).getText());
        // Both pictures reach the stage row.
        assertEquals(2, ((RecyclerView) stage.findViewById(R.id.rv_pics)).getAdapter().getItemCount());
    }

    @Test
    public void evaluateFromTheListAndViewItFromCompletedWork() throws Exception {
        // With one stage, a single pass makes the order ready to evaluate.
        takenOrder(1);
        server.setBalance(A, "100");
        pay(detail(A));
        upload(detail(B), "完成");
        judge(detail(A), true);
        // llay_pj opens A's order list on tab 4, where the row offers only tv_zt.
        Activity list = me(A, R.id.llay_pj);
        assertEquals(4, ((CommonTabLayout) list.findViewById(R.id.order_tablayout)).getCurrentTab());
        assertEquals("待评价 tv_zt", rowText(row(list, 0)));
        row(list, 0).findViewById(R.id.tv_zt).performClick();
        PingjiaActivity rate = open(started(PingjiaActivity.class));
        ((BaseRatingBar) rate.findViewById(R.id.simpleRatingBar1)).setRating(4f);
        ((BaseRatingBar) rate.findViewById(R.id.simpleRatingBar2)).setRating(3f);
        // The 4 and 3 star ratings and the text set here are read back on B's side.
        type(rate, R.id.et_s, "干净利落");
        click(rate, R.id.tv_th);
        awaitToast("评价成功");
        await(rate::isFinishing);

        // B finds the finished order through llay_wc, whose list is R.id.recycler rather than
        // order_recyclerView.
        Activity done = me(B, R.id.llay_wc);
        row(done, R.id.recycler, 0).performClick();
        OrderDetailActivity b = open(started(OrderDetailActivity.class));
        shows(b, "已完成 本次订单已完成 tv_ss tv_pjl tv_con tv_conk");
        click(b, R.id.tv_pjl);
        PingjialActivity view = open(started(PingjialActivity.class));
        await(() -> text(view, R.id.tv_s).equals("干净利落"));
        assertEquals(4f, ((BaseRatingBar) view.findViewById(R.id.simpleRatingBar1)).getRating(), 0);
        assertEquals(3f, ((BaseRatingBar) view.findViewById(R.id.simpleRatingBar2)).getRating(), 0);
    }

    @Test
    public void appealWithReasonTextAndPictureThenThePlatformRulesAndTheHelpForm() throws Exception {
        // A single stage paid in full, so the outcome of the appeal shows in A's balance.
        int id = takenOrder(1);
        server.setBalance(A, "100");
        pay(detail(A));
        OrderDetailActivity a = detail(A);
        click(a, R.id.tv_ss);
        KfActivity kf = open(started(KfActivity.class));
        assertEquals("客服申诉", text(kf, R.id.base_center_txt));
        // Submitting without a chosen item only toasts; with item 0 chosen and no text, et_conte
        // reads "." and is then replaced.
        click(kf, R.id.tv_qr);
        awaitToast("选择事项");
        row(kf, R.id.recyclerView, 0).performClick();
        click(kf, R.id.tv_qr);
        assertEquals(".", text(kf, R.id.et_conte));
        type(kf, R.id.et_conte, "对方没有来");
        // The first picture click asks for camera and storage permission through a dialog, which
        // is accepted before the camera option is clicked.
        pickPicture(kf, () -> {
            row(kf, R.id.recycler, 0).performClick();
            answer("需要获取您摄像头和存储权限，以方便为您提供拍照和选择相片上传图片的功能", true);
            ShadowDialog.getLatestDialog().findViewById(R.id.upload_camera).performClick();
        });
        click(kf, R.id.tv_qr);
        appealed(kf);
        shows(detail(A), "申诉中 请等待平台处理 tv_con tv_conk");
        // After this ruling with true, A's detail reads 申诉完成 and the 100 A paid is back in the
        // wallet.
        server.resolveComplaint(id, true, "服务者未上门");
        shows(detail(A), "申诉完成 申诉订单已处理 tv_con tv_conk");
        assertEquals("￥100.00", wallet(A));

        // The help form is the same KfActivity, reached from settings and shown under another
        // title.
        Activity settings = me(A, R.id.iv_set);
        click(settings, R.id.llay_kf);
        KfActivity help = open(started(KfActivity.class));
        assertEquals("客服帮助", text(help, R.id.base_center_txt));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The service phone has to load before tv_ph can dial it.
        await(() -> !text(help, R.id.tv_ph).isEmpty());
        click(help, R.id.tv_ph);
        assertEquals("tel:400-000-0000", next(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        type(help, R.id.et_conte, "怎么提现");
        click(help, R.id.tv_qr);
        awaitToast("提交成功");
        await(help::isFinishing);
    }

    @Test
    public void myAppealsTabsSearchAndDetail() throws Exception {
        int id = takenOrder(1);
        // Ten newer untaken posts push the taken order onto the second page of A's appeal list.
        for (int n = 0; n < 10; n++) {
            server.addPost(A, post("擦窗户", "0"));
        }
        MyShenSuActivity appeals = (MyShenSuActivity) me(A, R.id.llay_scd);
        await(() -> rows(appeals, R.id.recycler) == 10);
        settle(); // the list loads twice (onCreate, onResume)
        pullUp(appeals, R.id.recycler); // the taken order, older than the ten posts, is on the second page
        settle();
        assertEquals(11, rows(appeals, R.id.recycler));
        // Row 10 is the taken order, and tv_copy starts an appeal for it.
        row(appeals, R.id.recycler, 10).findViewById(R.id.tv_copy).performClick();
        KfActivity kf = open(started(KfActivity.class));
        // Item 1 is the 服务质量问题 type that the appeal detail shows later.
        row(kf, R.id.recyclerView, 1).performClick();
        type(kf, R.id.et_conte, "服务质量差");
        click(kf, R.id.tv_qr);
        MyShenSuActivity pending = open(appealed(kf));
        View row = row(pending, R.id.recycler, 0);
        assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_order)).getText().toString());
        settle(); // the list loads twice (onCreate, onResume); a late answer would refill the searched list
        // A word in no title empties the list, while 打扫 matches the taken order's title 打扫房间.
        type(pending, R.id.edit_se, "洗衣");
        click(pending, R.id.tv_s);
        await(() -> rows(pending, R.id.recycler) == 0);
        type(pending, R.id.edit_se, "打扫");
        click(pending, R.id.tv_s);
        row(pending, R.id.recycler, 0).performClick();
        MyShesDetailActivity detail = open(started(MyShesDetailActivity.class));
        await(() -> text(detail, R.id.tv_p).equals("处理中"));
        assertEquals("服务质量问题 服务质量差 用户" + idA + " 用户" + idB,
                text(detail, R.id.tv_lx) + " " + text(detail, R.id.tv_l) + " " + text(detail, R.id.tv_p1) + " " + text(detail, R.id.tv_p2));
        // Ruled with false and the reason 证据不足, which the finished tab shows as 完成 and the detail
        // as 处理结果.
        server.resolveComplaint(id, false, "证据不足");
        click(pending, R.id.llay_ywc);
        await(() -> rows(pending, R.id.recycler) == 1 && "完成".equals(((TextView) laidOut(pending, R.id.recycler, 0).findViewById(R.id.tv_order)).getText().toString()));
        row(pending, R.id.recycler, 0).performClick();
        MyShesDetailActivity ruled = open(started(MyShesDetailActivity.class));
        await(() -> text(ruled, R.id.tv_p).equals("处理完成"));
        assertEquals("处理结果: 证据不足", text(ruled, R.id.tv_r));
        // tv_lo opens the order the appeal is about.
        click(ruled, R.id.tv_lo);
        assertEquals(String.valueOf(id), started(OrderDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void confirmedAppealOpensMyAppealsOnce() throws Exception {
        takenOrder(1);
        MyShenSuActivity appeals = (MyShenSuActivity) me(A, R.id.llay_scd);
        // With a single order, row 0 of the appeal list is that order.
        row(appeals, R.id.recycler, 0).findViewById(R.id.tv_copy).performClick();
        KfActivity kf = open(started(KfActivity.class));
        row(kf, R.id.recyclerView, 1).performClick();
        type(kf, R.id.et_conte, "服务质量差");
        click(kf, R.id.tv_qr);
        // Confirming the success dialog opens my appeals with op "2" right away.
        answer("申诉成功，等待处理", true);
        assertEquals("2", started(MyShenSuActivity.class).getStringExtra("op"));
        Thread.sleep(3500); // the dialog would have closed by itself after 3 s
        shadowOf(Looper.getMainLooper()).idle();
        // No second start is left behind, so confirming and the timeout do not both open my
        // appeals.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- helpers ----

    /** A help request of A's, with one stage ("0") or staged ("1" with 50,50). */
    private static Map<String, String> post(String title, String staged) {
        // Field values for server.addPost; a help request has status "1", and hireBsService
        // overrides it with "2" for B's offer.
        Map<String, String> post = new HashMap<>();
        post.put("status", "1");
        post.put("service_id", "1");
        post.put("title", title);
        post.put("content", "两室一厅");
        post.put("money", "100");
        // "0" gives a single stage and "1" the staged form, where term "2" and "50,50" split the
        // 100 into two stages of 50.
        post.put("stages_data", staged);
        post.put("term", "2");
        post.put("term_ratio_json", "50,50");
        post.put("address", "长春市朝阳区");
        // The bond that tv_zb's dialog quotes as 50.
        post.put("bond", "50");
        return post;
    }

    /** A's help request of 100.00 in this many stages (1 or 2) taken by B in the app, and B chosen by A; the order's id. */
    protected int takenOrder(int stages) throws Exception {
        // The ids are kept for later assertions on chat ids and names.
        idA = server.addUser(A, PW, PAY);
        idB = server.addUser(B, PW, PAY);
        // B's real-name check is recorded on the server before B takes the post.
        server.verifyRealName(B, "李四", "220102199001011234");
        int id = server.addPost(A, post("打扫房间", stages == 1 ? "0" : "1"));
        // takeAndChoose, inherited from AppTest, has B take the post and A choose B.
        takeAndChoose(id, B, A, PW);
        return id;
    }

    /** Signs in, opens Me (MainActivity's info_rb) and clicks one of its rows; returns the screen the row starts. */
    private Activity me(String phone, int row) throws Exception {
        // Each call builds a fresh MainActivity signed in as this phone.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn(phone, PW)).setup();
        click(main.get(), R.id.info_rb);
        // meView returns null until the Me fragment has a view, so the wait has to come before
        // findViewById.
        await(() -> meView(main.get()) != null);
        meView(main.get()).findViewById(row).performClick();
        // next(i -> true) takes whatever the row started; MainActivity is handed to gone before
        // the new screen is opened.
        Intent next = next(i -> true);
        gone(main);
        return open(next);
    }

    /**
     * Returns the view of the first MeFragment that has one, or null while none does.
     */
    private static View meView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The order detail as the user reaches it: Me, the first row of my help orders (A) or my service orders (B). */
    private OrderDetailActivity detail(String phone) throws Exception {
        // A's orders are under rl_order_1, and any other phone, B included, goes to rl_order_2.
        Activity list = me(phone, A.equals(phone) ? R.id.rl_order_1 : R.id.rl_order_2);
        View row = row(list, 0);
        // The label is read before the click, so listed holds the list's wording, which can differ
        // from the detail's, e.g. 处理中 against 执行中.
        listed = ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
        row.performClick();
        OrderDetailActivity d = open(started(OrderDetailActivity.class));
        // A filled tv_st shows that the first load has arrived.
        await(() -> !text(d, R.id.tv_st).isEmpty());
        settle(); // the detail loads twice (onCreate, onResume); a late answer resets the amount a coupon took off
        return d;
    }

    /** The balance Me's wallet shows this user. */
    private String wallet(String phone) throws Exception {
        Activity money = me(phone, R.id.llay_qb);
        // Waits for the ￥ amount, e.g. ￥110.00, before reading it.
        await(() -> text(money, R.id.tv_mone).startsWith("￥"));
        return text(money, R.id.tv_mone);
    }

    /** A pays the order of this detail from the balance at the cashier. */
    private void pay(OrderDetailActivity a) throws Exception {
        // Confirm, cashier, pay password and result screen, then wait until the original detail a
        // shows 执行中.
        click(a, R.id.tv_zf);
        answer("确定支付吗?", true);
        Activity cashier = open(started(ShouYiActivity.class));
        click(cashier, R.id.tv_cz);
        pin(ShadowDialog.getLatestDialog(), PAY);
        click(open(started(PayResuActivity.class)), R.id.tv_ck);
        await(() -> text(a, R.id.tv_st).equals("执行中"));
    }

    /** B sends the stage's completion from the detail's 完成上传 / 重新上传. */
    private void upload(OrderDetailActivity b, String content) throws Exception {
        // tv_jd reads 完成上传 or 重新上传, and both open FinUploaActivity.
        click(b, R.id.tv_jd);
        Activity up = open(started(FinUploaActivity.class));
        type(up, R.id.et_conte, content);
        click(up, R.id.tv_qr);
        await(up::isFinishing);
    }

    /** A passes or rejects the newest stage (its row's 验收). */
    private void judge(OrderDetailActivity a, boolean pass) throws Exception {
        // The last stage row is the newest one; rows − 1 gives its index, e.g. 1 once a second
        // stage exists.
        row(a, R.id.recycler, rows(a, R.id.recycler) - 1).findViewById(R.id.tv_wc).performClick();
        // Answering false declines the pass dialog, which is how a stage is rejected.
        answer("确定通过吗？\n 通过后钱款将打给对方。", pass);
        awaitToast(pass ? "确认成功" : "未通过，已驳回");
    }

    /** The appeal is in: KfActivity says so and, left alone, opens my appeals on 处理中 (op "2"). */
    private static Intent appealed(KfActivity kf) throws InterruptedException {
        // The success dialog appears, then the activity finishes by itself and starts
        // MyShenSuActivity; the intent is returned for the caller to open.
        await(() -> kf.getAffirmdialog() != null);
        assertEquals("申诉成功，等待处理", ((TextView) kf.getAffirmdialog().findViewById(R.id.affirm_content_tv)).getText().toString());
        await(kf::isFinishing);
        Intent appeals = started(MyShenSuActivity.class);
        assertEquals("2", appeals.getStringExtra("op"));
        return appeals;
    }

    /** The user drags the list up until its last row shows, then once more, as to see what follows, and lets go. */
    private static void pullUp(Activity a, int list) {
        RecyclerView rows = a.findViewById(list);
        // The drag runs from 90% to 10% of the parent's height in ten moves 16 ms apart; for a
        // 1000 px parent, each move goes 80 px up.
        View pulled = (View) rows.getParent(); // the refresh layout around the list
        int[] at = new int[2];
        pulled.getLocationInWindow(at);
        float x = at[0] + pulled.getWidth() / 2f, from = at[1] + pulled.getHeight() * 0.9f, to = at[1] + pulled.getHeight() * 0.1f;
        View window = a.getWindow().getDecorView();
        boolean end;
        do {
            // end is read before the drag, so the loop stops only after a drag that began with the
            // list already at its bottom.
            end = !rows.canScrollVertically(1);
            long t = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int n = 1; n <= 10; n++) {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * n, MotionEvent.ACTION_MOVE, x, from + (to - from) * n / 10, 0));
            }
            // UP comes 176 ms after DOWN, 16 ms after the last move.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, to, 0));
            // One idle second lets the fling and any page load settle before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (!end);
    }

    /** Clicks a tab of the screen's CommonTabLayout. */
    private static void tab(Activity a, int position) {
        ((ViewGroup) ((CommonTabLayout) a.findViewById(R.id.order_tablayout)).getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * The order lists keep their rows in order_recyclerView.
     */
    private static View row(Activity a, int position) throws InterruptedException {
        return row(a, R.id.order_recyclerView, position);
    }

    /** An order row's label and the buttons its state turns on (the others always show). */
    private static String rowText(View row) {
        // Starts with the tv_state label, then adds each VISIBLE button's entry name in this
        // array's order, e.g. 待付款 tv_qx tv_wc.
        StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.tv_state)).getText());
        for (int id : new int[]{R.id.tv_qx, R.id.tv_sq, R.id.tv_wc, R.id.tv_hs, R.id.tv_fk, R.id.tv_zt, R.id.tv_ser, R.id.tv_pj}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                s.append(' ').append(row.getResources().getResourceEntryName(id));
            }
        }
        return s.toString();
    }

    /** Waits until the detail shows this title, subtitle and these buttons. */
    private static void shows(Activity d, String want) throws InterruptedException {
        // If await gives up with an AssertionError, the assertEquals re-check fails with both
        // strings shown.
        try {
            await(() -> want.equals(screen(d)));
        } catch (AssertionError e) {
            assertEquals(want, screen(d));
        }
    }

    /**
     * Joins tv_st, tv_ss1 and the visible BUTTONS entry names with spaces, e.g. 执行中 服务者正在进行服务
     * tv_zz tv_ss tv_con tv_conk.
     */
    private static String screen(Activity a) {
        StringBuilder s = new StringBuilder(text(a, R.id.tv_st) + " " + text(a, R.id.tv_ss1));
        for (int id : BUTTONS) {
            if (a.findViewById(id).getVisibility() == View.VISIBLE) {
                s.append(' ').append(a.getResources().getResourceEntryName(id));
            }
        }
        return s.toString();
    }
    /** A, with 150 on the wallet, hires B's cleaning service from its detail; returns the new order's detail. */
    private OrderDetailActivity hireBsService() throws Exception {
        Map<String, String> offer = post("上门保洁", "0");
        // B's offer is the same single-stage post of 100, with status "2".
        offer.put("status", "2");
        int service = server.addPost(B, offer);
        // 150 against a price of 100 leaves 50 after paying, which the hire test checks.
        server.setBalance(A, "150");
        // A's signed-in MainActivity is set up and handed to gone before the service detail is
        // built.
        gone(Robolectric.buildActivity(MainActivity.class, signIn(A, PW)).setup());
        ActivityController<ServiDetailActivity> d = Robolectric.buildActivity(ServiDetailActivity.class,
                new Intent(app, ServiDetailActivity.class).putExtra("id", "" + service)).setup();
        // tv_jd reading 聘用 shows that the service detail has loaded.
        await(() -> text(d.get(), R.id.tv_jd).equals("聘用"));
        click(d.get(), R.id.tv_jd);
        JeRemrt1Activity hire = open(started(JeRemrt1Activity.class));
        // The service detail is handed to gone once the hire screen is open.
        gone(d);
        // A filled tv_pri shows the price is in; confirming opens the new order's detail.
        await(() -> !text(hire, R.id.tv_pri).isEmpty());
        click(hire, R.id.tv_qr);
        return open(started(OrderDetailActivity.class));
    }

    /** A hire to the end: A hires B's service, pays it as its provide, B works it as its seek, A passes and evaluates. */
    @Test
    public void hiredServicePaidByTheHirerAndWorkedByItsOwner() throws Exception {
        idA = server.addUser(A, PW, PAY);
        idB = server.addUser(B, PW, PAY);
        OrderDetailActivity a = hireBsService();
        // The hired order's detail has no tv_jys, unlike a taken help request.
        shows(a, "待付款 请核对订单详情后付款 relat tv_zf tv_con tv_conk");
        pay(a);
        OrderDetailActivity b = detail(B);
        assertEquals("处理中", listed);
        upload(b, "打扫完毕");
        Activity list = me(A, R.id.rl_order_1);
        // In A's list the row names B as the other side.
        assertEquals("用户" + idB, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        judge(detail(A), true);
        a = detail(A);
        assertEquals("待评价", listed);
        click(a, R.id.tv_pj);
        Activity rate = open(started(PingjiaActivity.class));
        click(rate, R.id.tv_th);
        await(rate::isFinishing);
        shows(detail(B), "已完成 本次订单已完成 tv_ss tv_pjl tv_con tv_conk");
        // 150 − 100 leaves A with 50, and B receives the 100.
        assertEquals("￥50.00", wallet(A));
        assertEquals("￥100.00", wallet(B));
    }

    @Test
    public void onlyTheServicesOwnerIsAskedToAgreeToTheHirersStop() throws Exception {
        server.addUser(A, PW, PAY);
        server.addUser(B, PW, PAY);
        OrderDetailActivity a = hireBsService();
        pay(a);
        // A's own detail gets no agree or refuse buttons, while B's shows tv_tyzz and tv_btyzz
        // under the same subtitle.
        click(a, R.id.tv_zz);
        answer("确定申请退款吗?", true);
        awaitToast("已提交，等待对方同意");
        shows(a, "中止退款 已提交中止退款等待对方确认 tv_ss tv_con");
        shows(detail(B), "中止退款 已提交中止退款等待对方确认 tv_tyzz tv_btyzz tv_ss tv_con");
    }
}
