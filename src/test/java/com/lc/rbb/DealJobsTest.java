/*
 * Robolectric tests that drive the post detail screens end to end against the test server: viewing
 * a help request or a service, taking a help request, hiring a service, the paid call, the owner
 * choosing a taker, and the order cards that chat carries. Each test first seeds data through
 * `server` (users, a post, real-name or balance), then signs in and moves only through taps,
 * dialogs and started intents, as a user would. The private helpers build on one another: `home`
 * leads into `helpDetail` or `serviceDetail`, and those lead into `offer`, `takers` and `chat`.
 * Where the UI cannot show a result, it is read back from the server API.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaygoo.widget.RangeSeekBar;
import com.lc.rbb.activity.GehelDetailActivity;
import com.lc.rbb.activity.JeRemrt1Activity;
import com.lc.rbb.activity.JeRemrtActivity;
import com.lc.rbb.activity.LookMapActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.OrderDetailActivity;
import com.lc.rbb.activity.PersMaPaActivity;
import com.lc.rbb.activity.RealName1Activity;
import com.lc.rbb.activity.ServiDetailActivity;
import com.lc.rbb.activity.UseToListActivity;
import com.lc.rbb.dialog.AffirmDialog;
import com.lc.rbb.dialog.AffirmDialog2;
import com.lc.rbb.dialog.BzjDialog;
import com.lc.rbb.dialog.NoticeDialog;
import com.lc.rbb.dialog.PayDialog1;
import com.lc.rbb.dialog.ShootingDialog;
import com.lc.rbb.fragment.NewFragment;
import com.lc.rbb.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tuikit.tuichat.ChatActivity;
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Details, taking, hiring, the paid call, choosing a taker, chat cards. */
public class DealJobsTest extends AppTest {
    private static final String OWNER = "13800000011";
    private static final String TAKER = "13800000012";
    private static final String PW = "abc123";
    private static final String PAY_PW = "123456";
    private static final String ADDRESS = "吉林省长春市朝阳区人民大街1号";
    /**
     * Application whose shadow grants the call permission and, in the payment-failure test, shows
     * that no activity was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Numeric user ids that `server.addUser` returns. Assertions use them, for example in the
     * expected "用户" + id display names and in chat ids.
     */
    private int owner;
    private int taker;

    @Before
    public void users() {
        // Runs before every test, so each test starts from the same two accounts, both with the
        // same login and pay passwords.
        owner = server.addUser(OWNER, PW, PAY_PW);
        taker = server.addUser(TAKER, PW, PAY_PW);
    }

    /** A post of OWNER as the publish job sends it: status "1" help request, "2" service. */
    private int post(String status, String title, String term, String ratio) throws Exception {
        // Every post shares the price, address and coordinates that the assertions check later (50
        // → "￥50.00", 43.88/125.32 in the map intent). stages_data is "0" only for a single term:
        // term "3" with ratio "30,40,30" sends "1", and term "1" with "100" sends "0".
        return server.addPost(OWNER, fields("status", status, "title", title, "content", title + "，请尽快联系", "service_id", "1",
                "money", "50", "address", ADDRESS, "province", "吉林省", "city", "长春市", "district", "朝阳区", "latitude", "43.88",
                "longitude", "125.32", "end_time", "9999999999", "stages_data", "1".equals(term) ? "0" : "1", "term", term,
                "term_ratio_json", ratio, "state_data", ""));
    }

    /** Waits for the next started activity of this class, passing over others. */
    private static Intent start(Class<?> type) throws InterruptedException {
        // Matches on the component class name, so intents with no component (such as the dial
        // intent) are skipped rather than failing the wait.
        return next(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** The row at position of a list once it shows this text. */
    private static View row(View root, int list, int position, String text) throws InterruptedException {
        // A one-cell array lets the lambda hand the found row back out, because a lambda cannot
        // assign a local variable.
        View[] row = new View[1];
        // The && chain short-circuits on each poll: first the list must exist, then a laid-out row
        // at that position, and only then is its text checked. The row that is returned is the one
        // from the poll that passed.
        await(() -> root.findViewById(list) != null && (row[0] = laidOut((RecyclerView) root.findViewById(list), position)) != null
                && shows(row[0], text));
        return row[0];
    }

    private static boolean shows(View root, String text) {
        // Uses contains, not equals, so a row whose TextView joins several values still matches a
        // single title.
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    /** Signs in as the app does and opens the home screen. */
    private static MainActivity home(String phone) throws Exception {
        return open(signIn(phone, PW));
    }

    /** The first help request of the home list, opened as its row opens it. */
    private static GehelDetailActivity helpDetail(MainActivity main) throws Exception {
        row(main, R.id.qrecycler, 1).performClick();
        GehelDetailActivity d = open(started(GehelDetailActivity.class));
        await(() -> text(d, R.id.tv_name).length() > 0);
        return d;
    }

    /**
     * The first service of the home list (its 服务 tab), opened as its row opens it. The tab is
     * tapped once the list has settled: a reply for the other tab lands in whichever list shows.
     */
    private static ServiDetailActivity serviceDetail(MainActivity main) throws Exception {
        settle();
        click(main, R.id.llayf);
        // Filtering on the service's title keeps a stale help-request row at position 1 from being
        // clicked, but it ties this helper to posts titled "上门保洁".
        row(main.getWindow().getDecorView(), R.id.frecycler, 1, "上门保洁").performClick();
        ServiDetailActivity d = open(started(ServiDetailActivity.class));
        await(() -> text(d, R.id.tv_name).length() > 0);
        return d;
    }

    /** The user taps the picture grid's add cell and 拍照; the camera answers. */
    private void photo(Activity screen) throws Exception {
        pickPicture(screen, () -> {
            row(screen, R.id.recycler1, 0).performClick();
            dialog(ShootingDialog.class).findViewById(R.id.upload_camera).performClick();
        });
        // The grid starts with only the add cell at row 0, so a count of 2 means the camera
        // picture was added.
        await(() -> ((RecyclerView) screen.findViewById(R.id.recycler1)).getAdapter().getItemCount() == 2);
    }

    /** The user allows the call the screen asks for. */
    private void allowCall(Activity screen) {
        // The shadow grant makes later permission checks pass. Request code 100 in the next call
        // has to match the code the screen asked with, or the screen does not act on the result.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The chat screen the app started, with the order card the app stored for it. */
    private static ChatActivity chat(String with) throws Exception {
        Intent intent = start(ChatActivity.class);
        // Checks that the conversation opens with the expected user id before the screen is
        // created.
        assertEquals(with, intent.getStringExtra(ChatActivity.CHAT_ID));
        return open(intent);
    }

    @Test
    public void helpRequestDetail() throws Exception {
        // A three-term help request, so the detail is expected to show "三期".
        int id = post("1", "修水管", "3", "30,40,30");
        GehelDetailActivity d = helpDetail(home(TAKER));
        // The signed-in TAKER sees OWNER's post, so the take, call and chat buttons are all
        // expected to be visible, unlike in ownPostsShowTheTakersList.
        assertEquals("用户" + owner, text(d, R.id.tv_name));
        assertEquals("家政保洁    修水管", text(d, R.id.xm));
        assertEquals("家政保洁", text(d, R.id.tvt));
        assertEquals("修水管，请尽快联系", text(d, R.id.tv_content));
        assertEquals(ADDRESS, text(d, R.id.tv_addr));
        assertEquals("￥50.00", text(d, R.id.tv_j));
        assertEquals("截止长期", text(d, R.id.tv_date));
        assertEquals("有效期至：长期", text(d, R.id.tv_time_y));
        assertEquals("未实名", text(d, R.id.tv_rea));
        assertEquals("保证金￥0", text(d, R.id.tv_bzj_g));
        assertEquals("三期", text(d, R.id.tv_qs));
        assertEquals("+关注", text(d, R.id.tv_fo));
        assertEquals("收藏", text(d, R.id.tv_c));
        assertTrue(shown(d, R.id.tv_jd) && shown(d, R.id.tv_cal) && shown(d, R.id.tv_xs));

        click(d, R.id.tv_xy);
        NoticeDialog reputation = dialog(NoticeDialog.class);
        assertEquals("用户" + owner, text(reputation, R.id.tv_name));
        // The NoticeDialog is expected to repeat the exact text of R.id.tv_xy from the detail.
        assertEquals(text(d, R.id.tv_xy), text(reputation, R.id.tv_notice1));
        click(d, R.id.tv_bzj_g);
        assertEquals("服务者缴纳保证金可提升信用展示，未被占用的保证金可申请退还。", text(dialog(BzjDialog.class), R.id.tv_content).trim());

        // iv_coll and tv_fo only change after a server round trip, which is why the check below
        // waits instead of asserting at once.
        click(d, R.id.iv_coll);
        click(d, R.id.tv_fo);
        await(() -> text(d, R.id.tv_c).equals("已收藏") && text(d, R.id.tv_fo).equals("已关注"));
        // Reopening from the same intent proves that the favourite and follow were stored on the
        // server, not only drawn in the old views.
        GehelDetailActivity again = open(d.getIntent());
        await(() -> text(again, R.id.tv_c).equals("已收藏") && text(again, R.id.tv_fo).equals("已关注"));
        // The state is cleared through tv_c, not iv_coll, so both views toggle the same favourite.
        click(again, R.id.tv_c);
        await(() -> text(again, R.id.tv_c).equals("收藏"));

        click(d, R.id.tv_addr);
        // The address tap asks for confirmation first. Only the affirm button starts the map,
        // which carries the post's coordinates.
        dialog(AffirmDialog.class).findViewById(R.id.affirm_affirm_tv).performClick();
        Intent map = start(LookMapActivity.class);
        assertEquals(43.88, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(125.32, map.getDoubleExtra("lon", 0), 1e-9);
        click(d, R.id.iv_image);
        assertEquals(String.valueOf(owner), start(PersMaPaActivity.class).getStringExtra("id"));

        click(d, R.id.tv_xs);
        ChatActivity chat = chat(String.valueOf(owner));
        // The card text is expected to be the R.id.xm title line and the price line joined by a
        // newline.
        assertTrue(shows(chat.getWindow().getDecorView(), "家政保洁    修水管\n￥50.00"));
        clickText(chat.getWindow().getDecorView(), "接单");
        // The card's 接单 button opens the take screen for this post id, the same target as the
        // detail's own button.
        assertEquals(String.valueOf(id), start(JeRemrtActivity.class).getStringExtra("id"));

        // TAKER is not verified in this test, so the take button is held behind the real-name
        // gate, and confirming it leads to RealName1Activity.
        click(d, R.id.tv_jd);
        AffirmDialog gate = dialog(AffirmDialog.class);
        assertEquals("您还未实名认证", text(gate, R.id.affirm_title_tv));
        gate.findViewById(R.id.affirm_affirm_tv).performClick();
        start(RealName1Activity.class);
    }

    @Test
    public void ownPostsShowTheTakersList() throws Exception {
        // A two-term post with ratio "40,60", expected to show as "二期".
        post("1", "修水管", "2", "40,60");
        int id = post("2", "上门保洁", "1", "100");
        MainActivity main = home(OWNER);
        GehelDetailActivity help = helpDetail(main);
        assertEquals("二期", text(help, R.id.tv_qs));
        assertEquals("接单列表", text(help, R.id.tv_jd));
        assertTrue(shown(help, R.id.tv_jd));
        // For the owner, tv_jd becomes the takers-list entry, and the call and chat buttons are
        // hidden.
        assertFalse(shown(help, R.id.tv_cal) || shown(help, R.id.tv_xs));
        click(help, R.id.iv_coll);
        awaitToast("不能收藏自己");
        click(help, R.id.tv_fo);
        awaitToast("不能关注自己");
        // Reuses the same home screen, which is still alive behind the help detail.
        ServiDetailActivity service = serviceDetail(main);
        assertEquals("接单列表", text(service, R.id.tv_jd));
        assertTrue(shown(service, R.id.tv_jd));
        assertFalse(shown(service, R.id.tv_cal) || shown(service, R.id.tv_xs));
        click(service, R.id.tv_jd);
        Intent takers = started(UseToListActivity.class);
        assertEquals(String.valueOf(id), takers.getStringExtra("id"));
        UseToListActivity list = open(takers);
        settle();
        assertEquals(0, rows(list, R.id.base_recyclerView)); // nobody takes a service: it is hired
        click(service, R.id.iv_coll);
        awaitToast("不能收藏自己");
        // The service detail follows through tv_gz, whereas the help detail uses tv_fo.
        click(service, R.id.tv_gz);
        awaitToast("不能关注自己");
    }

    @Test
    public void serviceDetail() throws Exception {
        int id = post("2", "上门保洁", "1", "100");
        ServiDetailActivity d = serviceDetail(home(TAKER));
        assertEquals("用户" + owner, text(d, R.id.tv_name));
        assertEquals("家政保洁    上门保洁", text(d, R.id.xm));
        assertEquals("家政保洁", text(d, R.id.tv_mm));
        assertEquals("上门保洁，请尽快联系", text(d, R.id.tv_content));
        assertEquals(ADDRESS, text(d, R.id.tv_addr));
        // Unlike the help detail, the price here has no "￥" and the date has no "截止" prefix.
        assertEquals("50.00", text(d, R.id.tv_j));
        assertEquals("长期", text(d, R.id.tv_date));
        assertEquals("未实名", text(d, R.id.tv_rea));
        assertEquals("保证金￥0", text(d, R.id.tv_bzj_s));
        // llayfq stays hidden for this one-term service.
        assertFalse(shown(d, R.id.llayfq));
        assertEquals("聘用", text(d, R.id.tv_jd));
        assertTrue(shown(d, R.id.tv_jd) && shown(d, R.id.tv_cal) && shown(d, R.id.tv_xs));

        click(d, R.id.tv_bzj_s);
        dialog(BzjDialog.class);
        click(d, R.id.tv_c);
        click(d, R.id.tv_gz);
        await(() -> text(d, R.id.tv_c).equals("已收藏") && text(d, R.id.tv_gz).equals("已关注"));
        click(d, R.id.tv_addr);
        assertEquals(43.88, start(LookMapActivity.class).getDoubleExtra("lat", 0), 1e-9);
        click(d, R.id.iv_image);
        assertEquals(String.valueOf(owner), start(PersMaPaActivity.class).getStringExtra("id"));

        click(d, R.id.tv_xs);
        ChatActivity chat = chat(String.valueOf(owner));
        clickText(chat.getWindow().getDecorView(), "聘用");
        Intent hire = start(JeRemrt1Activity.class);
        assertEquals(String.valueOf(id), hire.getStringExtra("id"));
        // Hiring from the chat card passes a non-empty zid. The detail's own button below passes
        // none, so the two routes into JeRemrt1Activity differ.
        assertFalse(hire.getStringExtra("zid").isEmpty());

        click(d, R.id.tv_jd);
        Intent button = start(JeRemrt1Activity.class);
        assertEquals(String.valueOf(id), button.getStringExtra("id"));
        assertEquals("", button.getStringExtra("zid"));
    }

    @Test
    public void takeAHelpRequest() throws Exception {
        int id = post("1", "修水管", "1", "100");
        // Verifying TAKER first skips the real-name gate that helpRequestDetail hits.
        server.verifyRealName(TAKER, "张三", "220102199001011234");
        GehelDetailActivity d = helpDetail(home(TAKER));
        click(d, R.id.tv_jd);
        JeRemrtActivity take = open(started(JeRemrtActivity.class));
        await(() -> text(take, R.id.tv_tti).equals("修水管"));
        assertEquals("50.00", text(take, R.id.tv_pri));
        price(take, "60");
        assertEquals("60", text(take, R.id.tv_pri));
        // radio3 is tapped last. Together with the seek-bar touch below, the stored offer is
        // expected to have term 2 and ratio "10,90".
        click(take, R.id.radio2);
        click(take, R.id.radio3);
        RangeSeekBar split = take.findViewById(R.id.sb_single1);
        // A down and up touch at x 0, y 10 on the seek bar. Its resulting split is checked through
        // term_ratio_json further down.
        split.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        split.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        type(take, R.id.et_cont, "今天下午就能到");
        photo(take);
        click(take, R.id.tv_qr);
        AffirmDialog2 done = dialog(AffirmDialog2.class);
        assertEquals("接单成功，等待对方付款", text(done, R.id.affirm_content_tv));
        done.findViewById(R.id.affirm_affirm_tv).performClick();
        // Confirming the success dialog finishes both the take screen and the detail screen it
        // came from.
        assertTrue(take.isFinishing() && d.isFinishing());

        // The offer is read back through the owner's account, which is the side that lists the
        // takers.
        JSONObject offer = api(OWNER, PW, "service_order/receivingList", "service_id", String.valueOf(id)).getJSONArray("data").getJSONObject(0);
        assertEquals(taker, offer.getInt("user_id"));
        assertEquals("60.00", offer.getString("money"));
        assertEquals(2, offer.getInt("term"));
        assertEquals("10,90", offer.getString("term_ratio_json"));
        assertEquals("今天下午就能到", offer.getString("remark"));
        // The pattern allows no comma, so exactly one uploaded picture is expected.
        assertTrue(offer.getString("imgs").matches("/uploads/[^,]+\\.jpeg"));
    }

    @Test
    public void priceCheckAndAnOfferWithoutRemarkOrPictures() throws Exception {
        int id = post("1", "修水管", "1", "100");
        server.verifyRealName(TAKER, "张三", "220102199001011234");
        click(helpDetail(home(TAKER)), R.id.tv_jd);
        JeRemrtActivity take = open(started(JeRemrtActivity.class));
        await(() -> text(take, R.id.tv_tti).equals("修水管"));
        // 3 is below the 5 minimum, so the toast appears and tv_pri keeps the post's 50.00.
        price(take, "3");
        awaitToast("最低支付金额5元");
        assertEquals("50.00", text(take, R.id.tv_pri));
        click(take, R.id.tv_qr);
        dialog(AffirmDialog2.class);
        JSONObject offer = api(OWNER, PW, "service_order/receivingList", "service_id", String.valueOf(id)).getJSONArray("data").getJSONObject(0);
        // With no remark typed, the offer is stored with "." as its remark.
        assertEquals(".", offer.getString("remark"));
        // With no picture added, the offer still carries one fixed upload path.
        assertTrue(offer.getString("imgs").endsWith("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg"));
        assertEquals("100", offer.getString("term_ratio_json"));
    }

    @Test
    public void priceCheckTakesADecimalPrice() throws Exception {
        post("1", "修水管", "1", "100");
        server.verifyRealName(TAKER, "张三", "220102199001011234");
        click(helpDetail(home(TAKER)), R.id.tv_jd);
        JeRemrtActivity take = open(started(JeRemrtActivity.class));
        await(() -> text(take, R.id.tv_tti).equals("修水管"));
        // 5.5 is above the minimum, so it passes the check and is kept exactly as typed, not
        // reformatted to two decimals.
        assertNull(price(take, "5.5"));
        assertEquals("5.5", text(take, R.id.tv_pri));
    }

    @Test
    public void hireAService() throws Exception {
        post("2", "上门保洁", "1", "100");
        ServiDetailActivity d = serviceDetail(home(TAKER));
        click(d, R.id.tv_jd);
        JeRemrt1Activity hire = open(started(JeRemrt1Activity.class));
        await(() -> text(hire, R.id.tv_tti).equals("上门保洁"));
        // A rejected price is followed by a valid one, proving that the rejection does not block a
        // later entry.
        price(hire, "3");
        awaitToast("最低支付金额5元");
        price(hire, "80");
        click(hire, R.id.radio2);
        type(hire, R.id.et_cont, "周六上午");
        photo(hire);
        // Unlike taking a help request, hiring skips the success dialog. It opens the order detail
        // directly and finishes the hire screen.
        click(hire, R.id.tv_qr);
        Intent order = started(OrderDetailActivity.class);
        assertTrue(hire.isFinishing());
        OrderDetailActivity detail = open(order);
        await(() -> text(detail, R.id.tv_tit).equals("上门保洁"));
        assertEquals("80.00元", text(detail, R.id.tv_money));
        assertEquals("周六上午", text(detail, R.id.tv_bz));
        assertEquals("用户" + owner, text(detail, R.id.tv_fz1));
        assertEquals("待付款", text(detail, R.id.tv_st));
        JSONObject data = api(TAKER, PW, "service_order/details", "id", order.getStringExtra("id")).getJSONObject("data");
        // The order stores "30,40,30" after radio2 was picked, although the post itself was
        // single-term with "100".
        assertEquals("30,40,30", data.getString("term_ratio_json"));
        assertTrue(data.getString("provide_imgs").matches("/uploads/[^,]+\\.jpeg"));
    }

    @Test
    public void payToSeeThePhoneNumberAndCall() throws Exception {
        post("1", "修水管", "1", "100");
        server.setBalance(TAKER, "10.00");
        GehelDetailActivity d = helpDetail(home(TAKER));
        click(d, R.id.tv_cal);
        PayDialog1 pay = dialog(PayDialog1.class);
        // The call fee is ￥1.00 against the seeded balance of ￥10.00. After the PIN is entered,
        // the balance check at the end expects 10.00 − 1.00 = 9.00.
        assertEquals("￥1.00", text(pay, R.id.tv_q));
        await(() -> text(pay, R.id.tv_lq).equals("余额￥10.00"));
        pay.findViewById(R.id.tv_qr).performClick();
        pin(PAY_PW);
        await(() -> !pay.isShowing());
        // The dial intent is only expected after the call permission is granted.
        allowCall(d);
        // The dialled number is the owner's phone, which the UI does not show before payment.
        assertEquals("tel:" + OWNER, next(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        assertEquals("9.00", api(TAKER, PW, "Recharge/balance").getJSONObject("data").getString("money"));
    }

    @Test
    public void wrongPasswordAlipayAndWechatDoNotCall() throws Exception {
        post("1", "修水管", "1", "100");
        server.setBalance(TAKER, "10.00");
        GehelDetailActivity d = helpDetail(home(TAKER));
        click(d, R.id.tv_cal);
        PayDialog1 pay = dialog(PayDialog1.class);
        pay.findViewById(R.id.tv_qr).performClick();
        // A PIN other than PAY_PW must only raise a toast. The dialog stays open for the other
        // payment options.
        pin("654321");
        awaitToast("支付密码错误");
        pay.findViewById(R.id.pay_radio1).performClick();
        pay.findViewById(R.id.tv_qr).performClick();
        awaitToast("支付失败");
        pay.findViewById(R.id.pay_radio2).performClick();
        pay.findViewById(R.id.tv_qr).performClick();
        // The payment-result screen is opened directly, with no payment behind it. It reports
        // "支付取消", and no call follows.
        open(start(WXPayEntryActivity.class));
        awaitToast("支付取消");
        assertTrue(pay.isShowing());
        // No activity is started after the cancel, and the balance is unchanged, so none of the
        // three failed routes charged or dialled.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("10.00", api(TAKER, PW, "Recharge/balance").getJSONObject("data").getString("money"));
    }

    /** TAKER offers to take OWNER's help request id through the app (the take with no changes). */
    private void offer(MainActivity main) throws Exception {
        // Takes the post exactly as shown, without changing the price, remark or pictures.
        click(helpDetail(main), R.id.tv_jd);
        JeRemrtActivity take = open(started(JeRemrtActivity.class));
        await(() -> text(take, R.id.tv_tti).length() > 0);
        click(take, R.id.tv_qr);
        dialog(AffirmDialog2.class).findViewById(R.id.affirm_affirm_tv).performClick();
    }

    /** OWNER's taker list, opened from the help request's detail by its 接单列表. */
    private UseToListActivity takers(int id) throws Exception {
        // Signs in again as OWNER on a new home screen, so the detail shows the owner's view of
        // the same post.
        GehelDetailActivity own = helpDetail(home(OWNER));
        // Waits for the label, because the owner-side tv_jd text only appears once the detail has
        // loaded.
        await(() -> "接单列表".equals(text(own, R.id.tv_jd)));
        click(own, R.id.tv_jd);
        Intent open = started(UseToListActivity.class);
        assertEquals(String.valueOf(id), open.getStringExtra("id"));
        // The "data" extra is Gson JSON for a ConTactData. Its title must equal the detail's xm
        // text.
        assertEquals(text(own, R.id.xm), new Gson().fromJson(open.getStringExtra("data"), ConTactData.class).getTitle());
        UseToListActivity list = open(open);
        // Exactly one offer is expected, the one that `offer` made.
        await(() -> ((RecyclerView) list.findViewById(R.id.base_recyclerView)).getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void chooseATaker() throws Exception {
        int id = post("1", "修水管", "1", "100");
        server.verifyRealName(TAKER, "张三", "220102199001011234");
        offer(home(TAKER));
        UseToListActivity list = takers(id);
        View row = row(list, R.id.base_recyclerView, 0);
        assertEquals("用户" + taker, ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // The row shows "待确认" until the owner taps qd. Afterwards the row is re-read from the list
        // and shows "已确认".
        assertEquals("待确认", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.findViewById(R.id.qd).performClick();
        Intent order = started(OrderDetailActivity.class);
        // The order detail is opened with the post id, not with a separate order id.
        assertEquals(String.valueOf(id), order.getStringExtra("id"));
        assertEquals("已确认", ((TextView) row(list, R.id.base_recyclerView, 0).findViewById(R.id.tv_time)).getText().toString());
        OrderDetailActivity detail = open(order);
        await(() -> text(detail, R.id.tv_fz1).equals("用户" + taker));
        assertEquals("服务者：", text(detail, R.id.tv_s1));
        assertEquals("待付款", text(detail, R.id.tv_st));
        // From the owner's side the new order is unpaid, with the taker labelled as 服务者.
        assertEquals("请核对订单详情后付款", text(detail, R.id.tv_ss1));
    }

    @Test
    public void callAndChatWithATakerAndChooseTwice() throws Exception {
        int id = post("1", "修水管", "1", "100");
        server.verifyRealName(TAKER, "张三", "220102199001011234");
        offer(home(TAKER));
        UseToListActivity list = takers(id);
        // bhj on the taker's row dials TAKER's phone once the call permission is allowed.
        row(list, R.id.base_recyclerView, 0).findViewById(R.id.bhj).performClick();
        allowCall(list);
        assertEquals("tel:" + TAKER, next(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        row(list, R.id.base_recyclerView, 0).findViewById(R.id.xs).performClick();
        ChatActivity chat = chat(String.valueOf(taker));
        // Hiring from the chat card also chooses this taker, so the qd tap below is refused with
        // "该求助已选定服务者". It still opens the order detail.
        clickText(chat.getWindow().getDecorView(), "聘用");
        awaitToast("已选定服务者，请付款");
        row(list, R.id.base_recyclerView, 0).findViewById(R.id.qd).performClick();
        awaitToast("该求助已选定服务者");
        started(OrderDetailActivity.class);
    }

    /** The user leaves the detail screen (it is destroyed) after chatting from it. */
    private static void chatFromDetail(ActivityController<? extends Activity> detail, String with, String... say) throws Exception {
        // The controller is driven by hand, so its activity can be destroyed after chatting and
        // the card must outlive the screen.
        await(() -> text(detail.get(), R.id.tv_name).length() > 0);
        click(detail.get(), R.id.tv_xs);
        ChatActivity chat = chat(with);
        for (String words : say) {
            ((EditText) find(chat.getWindow().getDecorView(), v -> v instanceof EditText)).setText(words);
            clickText(chat.getWindow().getDecorView(), "发送");
        }
        // Lifecycle calls in the order Android makes them: pause, then stop, then destroy.
        detail.pause().stop().destroy();
    }

    /** Opens the first conversation of the Messages tab and taps its order card's button. */
    private static void cardFromMessages(MainActivity main, String with, String button) throws Exception {
        click(main, R.id.message_rb);
        // Row 0 of NewFragment's list is expected to be the conversation with `with`, which `chat`
        // asserts.
        row(fragment(main, NewFragment.class), R.id.recycler, 0).performClick();
        clickText(chat(with).getWindow().getDecorView(), button);
    }

    @Test
    public void chatCardsOpenedFromTheMessagesTab() throws Exception {
        int help = post("1", "修水管", "1", "100");
        int service = post("2", "上门保洁", "1", "100");
        MainActivity main = home(TAKER);
        // Opens the Messages tab once and returns to home before any chat exists.
        click(main, R.id.message_rb);
        click(main, R.id.main_rb);
        row(main, R.id.qrecycler, 1).performClick();
        // The started intent is built through Robolectric to get a controller, so `chatFromDetail`
        // can destroy the screen afterwards.
        chatFromDetail(Robolectric.buildActivity(GehelDetailActivity.class, started(GehelDetailActivity.class)).setup(), String.valueOf(owner), "你好", "还需要吗？");
        cardFromMessages(main, String.valueOf(owner), "接单");
        // The help card from the Messages tab still opens the take screen for the help post, after
        // the detail that sent it has been destroyed.
        assertEquals(String.valueOf(help), start(JeRemrtActivity.class).getStringExtra("id"));

        click(main, R.id.main_rb);
        // Waits for the list to settle before switching tabs, for the same reason as in
        // `serviceDetail`.
        settle();
        click(main, R.id.llayf);
        row(main.getWindow().getDecorView(), R.id.frecycler, 1, "上门保洁").performClick();
        chatFromDetail(Robolectric.buildActivity(ServiDetailActivity.class, started(ServiDetailActivity.class)).setup(), String.valueOf(owner));
        cardFromMessages(main, String.valueOf(owner), "聘用");
        Intent hire = start(JeRemrt1Activity.class);
        assertEquals(String.valueOf(service), hire.getStringExtra("id"));
        // The zid of the service card names an order the server already holds, with status "0".
        assertEquals("0", api(TAKER, PW, "service_order/details", "id", hire.getStringExtra("zid")).getJSONObject("data").getJSONObject("status_data").getString("status"));
    }
}
