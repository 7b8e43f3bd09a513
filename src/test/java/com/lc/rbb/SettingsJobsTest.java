/*
 * Tests the Me tab and the settings screens end to end under Robolectric. Each test seeds
 * accounts, posts and balances on the test's `server`, signs in, and then works the UI with clicks
 * and typed text. The private helpers build on one another: signIn or smsSignIn yields
 * MainActivity's intent, meTab opens it and waits for the Me fragment to load, and settings and
 * accountSecurity click deeper from that view, each returning a loaded screen for the next step.
 * Checks read view text, toasts, dialogs, started intents, and values the app keeps in
 * MyApplication.basePreferences or hands to im and imSelf. Toasts and started activities are
 * shared Robolectric state, so helpers reset or drain them before a step whose result they check.
 */
package com.lc.rbb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lc.rbb.activity.BaoZhengJinActivity;
import com.lc.rbb.activity.BindWxActivity;
import com.lc.rbb.activity.CollectActivity;
import com.lc.rbb.activity.DanbaoActivity;
import com.lc.rbb.activity.FolListActivity;
import com.lc.rbb.activity.GehelDetailActivity;
import com.lc.rbb.activity.InputActivity;
import com.lc.rbb.activity.KefuActivity;
import com.lc.rbb.activity.KfActivity;
import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.MyFinishActivity;
import com.lc.rbb.activity.MyMoneyActivity;
import com.lc.rbb.activity.MySendActivity;
import com.lc.rbb.activity.MyShenSuActivity;
import com.lc.rbb.activity.OrderGetlpActivity;
import com.lc.rbb.activity.OrderSrevActivity;
import com.lc.rbb.activity.PayResuActivity;
import com.lc.rbb.activity.PerSonEditActivity;
import com.lc.rbb.activity.RealName1Activity;
import com.lc.rbb.activity.RealName2Activity;
import com.lc.rbb.activity.RealName3Activity;
import com.lc.rbb.activity.RealNameAuthenticationActivity;
import com.lc.rbb.activity.RedCopListActivity;
import com.lc.rbb.activity.SetAcActivity;
import com.lc.rbb.activity.SetActivity;
import com.lc.rbb.activity.SetEdiPwActivity;
import com.lc.rbb.activity.SetForPayPwActivity;
import com.lc.rbb.activity.SetForPayPwNextActivity;
import com.lc.rbb.activity.SetPayPwActivity;
import com.lc.rbb.activity.SetPayPweditActivity;
import com.lc.rbb.activity.SetPhoneUpBindActivity;
import com.lc.rbb.activity.SetPrivaActivity;
import com.lc.rbb.activity.SetPweditActivity;
import com.lc.rbb.activity.ShouYiActivity;
import com.lc.rbb.activity.TuiJianActivity;
import com.lc.rbb.activity.WebActivity;
import com.lc.rbb.dialog.AgreementDialog;
import com.lc.rbb.dialog.BzjDialog;
import com.lc.rbb.dialog.NoticeDialog;
import com.lc.rbb.dialog.PayDialog;
import com.lc.rbb.fragment.MeFragment;
import com.lc.rbb.utils.ImageUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and settings, each from the screen it opens on. */
public class SettingsJobsTest extends AppTest {
    /**
     * Number of the account that almost every test creates and signs in with.
     */
    private static final String PHONE = "13800000002";
    /**
     * Second number, used both as the target of a phone rebind and as a second user who browses
     * PHONE's post.
     */
    private static final String OTHER = "13800000003";
    /**
     * ID number that the app's local check accepts and that step two submits successfully; the
     * same digits with a different last digit are refused as invalid in the checks test.
     */
    private static final String ID = "110101199003071233";
    /**
     * Robolectric application, used to build intents, to read the queue of started activities and
     * to get system services such as the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks and waits for the toast (the reply's message, when the click asks the server). */
    private static void toast(Activity a, int id, String expected) throws InterruptedException {
        // Reset first so that await matches only a toast raised by this click, not an equal toast
        // left from an earlier step.
        ShadowToast.reset();
        click(a, id);
        // Polls instead of asserting once, because when the click goes to the server the toast
        // appears only after the reply arrives.
        await(() -> expected.equals(lastToast()));
    }

    /** Turns the first wheel of the picker to item and confirms it. */
    private static void pick(View root, int item, String confirm) {
        ((WheelView) find(root, v -> v instanceof WheelView)).setCurrentItem(item);
        // The confirm label differs by picker: "完成" for the gender wheel on the profile, "确定" for
        // the area wheel on account and security.
        clickText(root, confirm);
    }

    /**
     * Presses the affirm button of whichever dialog was shown last, so callers must call it right
     * after the click that opens a confirm dialog, such as the wallet's real-name prompt, the
     * delete prompt or the first avatar dialog.
     */
    private static void affirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm_tv).performClick();
    }

    /** Lets the app finish what it does and drops the screens it started meanwhile. */
    private void forgetStarted() throws Exception {
        // Settling first lets starts that arrive late reach the queue before it is drained;
        // otherwise they would surface at the next started() and fail that check.
        settle();
        // The loop body is empty on purpose: each condition check pops one started intent, and the
        // loop stops once the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** SMS-code login; returns MainActivity's intent. */
    private Intent smsSignIn(String phone) throws Exception {
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        type(login, R.id.edit_phone, phone);
        click(login, R.id.getCode);
        // The code request is asynchronous, so this waits until the server has recorded a code for
        // this number before typing it.
        await(() -> server.lastCode(phone) != null);
        type(login, R.id.edit_code, server.lastCode(phone));
        click(login, R.id.login_check_layout);
        click(login, R.id.tv_login);
        // Returns MainActivity's intent rather than an opened activity, so it can be passed
        // straight to meTab just like signIn's result.
        return started(MainActivity.class);
    }

    /** Opens the Me tab as the user does (MainActivity's info_rb) and returns its view, loaded. */
    private static View meTab(Intent intent) throws Exception {
        MainActivity main = open(intent);
        // info_rb is the tab button the user presses; the fragment exists only after this click.
        click(main, R.id.info_rb);
        View me = fragment(main, MeFragment.class);
        // tv_xy, the credit label, is filled only after the user's data has loaded, so a non-empty
        // value marks the tab as ready; later asserts read "良好" from it.
        await(() -> !text(me, R.id.tv_xy).isEmpty());
        return me;
    }

    /**
     * Opens settings from the gear icon on the Me view and returns the started SetActivity without
     * waiting for any reply.
     */
    private static SetActivity settings(View me) throws Exception {
        click(me, R.id.iv_set);
        return open(started(SetActivity.class));
    }

    /** Me › settings › account and security, loaded. */
    private static SetAcActivity accountSecurity(View me) throws Exception {
        click(settings(me), R.id.llay_zh);
        SetAcActivity ac = open(started(SetAcActivity.class));
        // tv_id shows the account id once the account data arrives; callers read it and the other
        // rows right after this returns.
        await(() -> !text(ac, R.id.tv_id).isEmpty());
        return ac;
    }

    /**
     * Key/value pairs in order, for one help request with a region. Seeding it gives PHONE one
     * post, which the Me tab counts and another user can open from the home list.
     */
    private Map<String, String> helpRequest() {
        return fields("status", "1", "title", "修水管", "content", "厨房水管漏水", "service_id", "2", "money", "50",
                "province", "吉林省", "city", "长春市", "district", "朝阳区");
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() throws Exception {
        // addUser returns the new account's numeric id; an account with no nickname shows "用户"
        // followed by that id.
        int id = server.addUser(PHONE, "abc123", null);
        server.addPost(PHONE, helpRequest());
        View me = meTab(signIn(PHONE, "abc123"));
        assertEquals("用户" + id, text(me, R.id.tv_name));
        assertEquals("未实名", text(me, R.id.tv_rea));
        assertEquals("良好", text(me, R.id.tv_xy));
        assertEquals("保证金:0.00", text(me, R.id.tv_sure_1));
        assertEquals("信用值:良好", text(me, R.id.tv_sure_2));
        // The count badges load after the profile, so this waits for cou1 to appear; the one
        // seeded post makes it "1", while cou2, for which nothing was seeded, stays INVISIBLE.
        await(() -> me.findViewById(R.id.cou1).getVisibility() == View.VISIBLE);
        assertEquals("1", text(me, R.id.cou1));
        assertEquals(View.INVISIBLE, me.findViewById(R.id.cou2).getVisibility());

        // Pairs of a clickable view on the Me tab and the screen it must start; several order
        // entries lead to the same OrderGetlpActivity, and both the fans and follows rows lead to
        // FolListActivity.
        Object[][] entries = {{R.id.mine_avatar_img, PerSonEditActivity.class}, {R.id.llay_qb, MyMoneyActivity.class},
                {R.id.llay_hj, RedCopListActivity.class}, {R.id.llay_order, OrderGetlpActivity.class},
                {R.id.rl_order_1, OrderGetlpActivity.class}, {R.id.llay_fk, OrderGetlpActivity.class},
                {R.id.llay_zx, OrderGetlpActivity.class}, {R.id.llay_pj, OrderGetlpActivity.class},
                {R.id.llay_ss, OrderGetlpActivity.class}, {R.id.rl_order_2, OrderSrevActivity.class},
                {R.id.llay_tj, TuiJianActivity.class}, {R.id.llay_fb, MySendActivity.class},
                {R.id.llay_wc, MyFinishActivity.class}, {R.id.llay_sc, CollectActivity.class},
                {R.id.tv_rea, RealName1Activity.class}, {R.id.llay_scd, MyShenSuActivity.class},
                {R.id.llay_fs, FolListActivity.class}, {R.id.llay_gz, FolListActivity.class},
                {R.id.iv_set, SetActivity.class}, {R.id.llay_bzj, BaoZhengJinActivity.class},
                {R.id.llay_kefu, KefuActivity.class}};
        // Each click is followed at once by started() for its paired class, so a wrong or missing
        // start fails on the entry that caused it.
        for (Object[] e : entries) {
            click(me, (Integer) e[0]);
            started((Class<?>) e[1]);
        }
        click(me, R.id.tv_xy);
        // The credit label's NoticeDialog is checked without waiting, since it is shown directly
        // on click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        click(me, R.id.tv_sure_1);
        // The deposit label's BzjDialog appears later, so it is awaited rather than asserted at
        // once.
        await(() -> ShadowDialog.getLatestDialog() instanceof BzjDialog);
    }

    @Test
    public void realNameInThreeSteps() throws Exception {
        server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        click(me, R.id.tv_rea);
        RealName1Activity one = open(started(RealName1Activity.class));
        // Step one fills its status rows from the server; both read "未认证" for an unverified user
        // before the submit is pressed.
        await(() -> text(one, R.id.tv_sfz).equals("未认证"));
        assertEquals("未认证", text(one, R.id.tv_zj));
        click(one, R.id.tv_sure);
        RealName2Activity two = open(started(RealName2Activity.class));
        // Settle so step two has finished loading and cannot overwrite the typed name and ID
        // afterwards.
        settle();
        type(two, R.id.ed_name, "张三");
        type(two, R.id.ed_id, ID);
        // A successful step two shows "认证成功" and moves on to step three.
        toast(two, R.id.tv_sure, "认证成功");
        RealName3Activity three = open(started(RealName3Activity.class));
        // pickPicture runs the click that opens the chooser and supplies a picture; the settle
        // after each pick lets the upload finish before the next one.
        pickPicture(three, () -> click(three, R.id.iv_fm));
        settle();
        pickPicture(three, () -> click(three, R.id.iv_zm));
        settle();
        // With both sides uploaded after a passed step two, the server's verdict is success and
        // step three finishes.
        toast(three, R.id.tv_sure, "审核成功,已认证");
        assertTrue(three.isFinishing());
        // The Me tab updates its own label to "已实名" without being reopened.
        await(() -> text(me, R.id.tv_rea).equals("已实名"));
        // Once verified, the settings row that reads "请实名认证" for an unverified user is empty.
        assertEquals("", text(settings(me), R.id.tv_r));
    }

    @Test
    public void checksOfNameIdAndPhotosAndTheServersVerdict() throws Exception {
        server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        click(me, R.id.tv_rea);
        RealName1Activity one = open(started(RealName1Activity.class));
        click(one, R.id.tv_sure);
        RealName2Activity two = open(started(RealName2Activity.class));
        settle();
        // Step two checks in a fixed order: name first, then an empty ID, then the ID's validity,
        // each refusing the submit with its own toast.
        assertEquals("请输入姓名", toastOf(two, R.id.tv_sure));
        type(two, R.id.ed_name, "张三");
        assertEquals("请输入身份证号", toastOf(two, R.id.tv_sure));
        type(two, R.id.ed_id, "110101199003071234");
        // These digits differ from ID only in the last one and are refused locally, so no request
        // is sent.
        assertEquals("请输入合法的身份证号", toastOf(two, R.id.tv_sure));

        // Back on step one, the wait for tv_zj makes sure the status has loaded, so the ll_2 row
        // leads straight to step three.
        await(() -> text(one, R.id.tv_zj).equals("未认证"));
        click(one, R.id.ll_2);
        RealName3Activity three = open(started(RealName3Activity.class));
        settle();
        // Step three requires the back side before the front side, so the toasts come in that
        // order as each picture is added.
        assertEquals("请重新上传反面", toastOf(three, R.id.tv_sure));
        pickPicture(three, () -> click(three, R.id.iv_fm));
        settle();
        assertEquals("请重新上传正面", toastOf(three, R.id.tv_sure));
        pickPicture(three, () -> click(three, R.id.iv_zm));
        settle();
        // Step two never passed here, so the server refuses the photos and step three stays open
        // for another try.
        toast(three, R.id.tv_sure, "审核不成功,请重新提交");
        assertFalse(three.isFinishing());
    }

    @Test
    public void aVerifiedUserFindsEachStepDone() throws Exception {
        server.addUser(PHONE, "abc123", null);
        // The user is marked verified on the server before signing in, so every step loads as
        // done.
        server.verifyRealName(PHONE, "张三", ID);
        View me = meTab(signIn(PHONE, "abc123"));
        // Reset before opening step one, because that screen raises "已完成认证" on its own while
        // loading.
        ShadowToast.reset();
        click(me, R.id.tv_rea);
        RealName1Activity one = open(started(RealName1Activity.class));
        await(() -> text(one, R.id.tv_zj).equals("已认证"));
        assertEquals("已认证", text(one, R.id.tv_sfz));
        // For a verified user the submit button is hidden.
        assertEquals(View.GONE, one.findViewById(R.id.tv_sure).getVisibility());
        assertEquals("已完成认证", lastToast());
        click(one, R.id.ll_1);
        RealName2Activity two = open(started(RealName2Activity.class));
        // Step two is filled from the server with the stored name and ID.
        await(() -> text(two, R.id.ed_id).equals(ID));
        assertEquals("张三", text(two, R.id.ed_name));
        click(two, R.id.tv_sure);
        RealName3Activity three = open(started(RealName3Activity.class));
        await(() -> three.findViewById(R.id.tv_sure).getVisibility() == View.GONE);
        // With submit hidden, a tap on a photo only toasts "已认证" and does not open the picker.
        assertEquals("已认证", toastOf(three, R.id.iv_zm));
    }

    @Test
    public void theWalletsVariantTakesNameAndPhotos() throws Exception {
        server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        click(me, R.id.llay_qb);
        MyMoneyActivity wallet = open(started(MyMoneyActivity.class));
        // Withdrawing from the wallet while unverified shows a confirm dialog instead of
        // proceeding.
        click(wallet, R.id.tv_tc);
        assertEquals("您还未实名认证", text(ShadowDialog.getLatestDialog(), R.id.affirm_title_tv));
        affirm();
        // Affirming leads to a one-screen variant that takes the name and both photos together.
        RealNameAuthenticationActivity auth = open(started(RealNameAuthenticationActivity.class));
        settle();
        // This variant checks the name first, then the back photo, then the front photo.
        assertEquals("请填写姓名", toastOf(auth, R.id.tv_xg));
        click(auth, R.id.llay_nc);
        InputActivity name = open(started(InputActivity.class));
        type(name, R.id.et, "张三");
        // InputActivity has a text button "保存" rather than a known id; saving returns the typed
        // name to tv_nc on the screen underneath.
        clickText(name.getWindow().getDecorView(), "保存");
        assertEquals("张三", text(auth, R.id.tv_nc));
        assertEquals("请重新上传反面", toastOf(auth, R.id.tv_xg));
        pickPicture(auth, () -> click(auth, R.id.iv_fm));
        settle();
        assertEquals("请重新上传正面", toastOf(auth, R.id.tv_xg));
        pickPicture(auth, () -> click(auth, R.id.iv_zm));
        settle();
        toast(auth, R.id.tv_xg, "审核成功,已认证");
        assertTrue(auth.isFinishing());
        await(() -> text(me, R.id.tv_rea).equals("已实名"));
    }

    @Test
    public void editedProfileShowsOnTheMeTabAndInIm() throws Exception {
        int id = server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        click(me, R.id.mine_avatar_img);
        PerSonEditActivity edit = open(started(PerSonEditActivity.class));
        // Wait for tv_id so that the profile's own data is loaded before checking what it refuses.
        await(() -> text(edit, R.id.tv_id).equals(String.valueOf(id)));
        // Saving is refused until a birthday is chosen.
        assertEquals("请选择生日", toastOf(edit, R.id.tv_xg));

        click(edit, R.id.llay_tx);
        affirm();
        // The avatar row shows a confirm dialog first, then a picker dialog whose head_camera
        // button starts the pick; the picked bytes are kept to compare with the uploaded file.
        byte[] photo = pickPicture(edit, () -> ShadowDialog.getLatestDialog().findViewById(R.id.head_camera).performClick());
        settle();
        // The profile also takes the two ID card pictures, which the wallet's real-name screen
        // reuses at the end of this test.
        pickPicture(edit, () -> click(edit, R.id.iv_zm));
        settle();
        pickPicture(edit, () -> click(edit, R.id.iv_fm));
        settle();
        click(edit, R.id.llay_nc);
        InputActivity input = open(started(InputActivity.class));
        assertEquals("用户" + id, text(input, R.id.et));
        type(input, R.id.et, "");
        // Reset before saving the empty nickname, so showed() can only match the refusal raised by
        // this save.
        ShadowToast.reset();
        clickText(input.getWindow().getDecorView(), "保存");
        assertTrue(showed("请输入昵称"));
        type(input, R.id.et, "小王");
        clickText(input.getWindow().getDecorView(), "保存");
        assertTrue(input.isFinishing());
        click(edit, R.id.llay_jj);
        input = open(started(InputActivity.class));
        type(input, R.id.et, "乐于助人");
        clickText(input.getWindow().getDecorView(), "保存");
        click(edit, R.id.llay_xb);
        // Wheel item 1 of the gender picker is "女".
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1, "完成");
        assertEquals("女", text(edit, R.id.tv_xb));
        click(edit, R.id.llay_sr);
        // Completing the date picker without turning it gives its starting date, which the
        // birthday row shows as "1990-11-01".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_datetime_complete_tv).performClick();
        assertEquals("1990-11-01", text(edit, R.id.tv_sr));
        toast(edit, R.id.tv_xg, "保存成功");
        assertTrue(edit.isFinishing());

        await(() -> text(me, R.id.tv_name).equals("小王"));
        // The saved avatar is a server path under /uploads/; fetching it through ImageUtils must
        // return exactly the bytes that were picked.
        String avatar = MyApplication.basePreferences.getAvater();
        assertTrue(avatar.startsWith("/uploads/"));
        assertArrayEquals(photo, get(ImageUtils.getImageUrl(avatar)));
        assertEquals("小王", imSelf().getNickname());
        // The IM profile gets the new nickname and the avatar as a full URL, the server's base
        // address followed by that path.
        assertEquals("http://app.example" + avatar, imSelf().getFaceUrl());
        click(me, R.id.mine_avatar_img);
        // Reopening the profile loads all four edited fields back from the server, showing they
        // were saved and not just kept on screen.
        PerSonEditActivity again = open(started(PerSonEditActivity.class));
        await(() -> text(again, R.id.tv_nc).equals("小王"));
        assertEquals("乐于助人", text(again, R.id.tv_jj));
        assertEquals("女", text(again, R.id.tv_xb));
        assertEquals("1990-11-01", text(again, R.id.tv_sr));

        // the ID card pictures saved with the profile are there when the wallet asks for real name
        click(me, R.id.llay_qb);
        click(open(started(MyMoneyActivity.class)), R.id.tv_tc);
        affirm();
        // Only the name is typed on this screen and no picture is picked, so the success toast
        // depends on the ID pictures saved with the profile.
        RealNameAuthenticationActivity auth = open(started(RealNameAuthenticationActivity.class));
        settle();
        click(auth, R.id.llay_nc);
        InputActivity name = open(started(InputActivity.class));
        type(name, R.id.et, "张三");
        clickText(name.getWindow().getDecorView(), "保存");
        click(auth, R.id.tv_xg);
        awaitToast("审核成功,已认证");
    }

    @Test
    public void settingsRowsAndBackground() throws Exception {
        server.addUser(PHONE, "abc123", null);
        SetActivity set = settings(meTab(signIn(PHONE, "abc123")));
        // The real-name row reads "请实名认证" for an account that is not verified.
        assertEquals("请实名认证", text(set, R.id.tv_r));
        assertEquals("设置", text(set, R.id.base_center_txt));
        // Pairs of a settings row and the screen it must start.
        Object[][] rows = {{R.id.llay_zh, SetAcActivity.class}, {R.id.llay_zl, PerSonEditActivity.class},
                {R.id.llay_smrz, RealName1Activity.class}, {R.id.llay_ys, SetPrivaActivity.class},
                {R.id.llay_kf, KfActivity.class}, {R.id.llay_db, DanbaoActivity.class}};
        for (Object[] row : rows) {
            click(set, (Integer) row[0]);
            started((Class<?>) row[1]);
        }
        // Pairs of a settings row and a page id; each row opens WebActivity, whose "url" extra
        // must end with the page query for that id.
        int[][] pages = {{R.id.llay_xy, 19}, {R.id.llay_zc, 20}, {R.id.llay_aq, 30}, {R.id.llay_js, 43}, {R.id.llay_gy, 44}, {R.id.llay_lx, 45}};
        for (int[] page : pages) {
            click(set, page[0]);
            assertTrue(started(WebActivity.class).getStringExtra("url").endsWith("/index/index/page?id=" + page[1]));
        }
        // The version check answers with a toast from the server.
        toast(set, R.id.llay_jc, "最新版本");

        click(set, R.id.llay_bg);
        affirm();
        // Choosing a background follows the avatar pattern, a confirm dialog and then the picker
        // dialog's head_camera, and it ends with a save toast.
        pickPicture(set, () -> ShadowDialog.getLatestDialog().findViewById(R.id.head_camera).performClick());
        await(() -> showed("保存成功"));
    }

    @Test
    public void accountAndSecurityNoticesAreaAndEntries() throws Exception {
        int id = server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        SetAcActivity ac = accountSecurity(me);
        assertEquals(String.valueOf(id), text(ac, R.id.tv_id));
        assertEquals(PHONE, text(ac, R.id.tv_p));
        // A new account starts with checkbox1 ticked and no area chosen; llay_pw_set stays hidden
        // because this account already has a login password.
        assertTrue(((CheckBox) ac.findViewById(R.id.checkbox1)).isChecked());
        assertEquals("请选择", text(ac, R.id.tv_dz));
        assertEquals(View.GONE, ac.findViewById(R.id.llay_pw_set).getVisibility());

        // Unticking checkbox1 is saved on the server, and the area row then reads "未开启" and opens
        // no wheel when clicked.
        click(ac, R.id.checkbox1);
        await(() -> text(ac, R.id.tv_dz).equals("未开启"));
        click(ac, R.id.llay_dz);
        assertNull(find(ac.getWindow().getDecorView(), v -> v instanceof WheelView));
        click(ac, R.id.checkbox1);
        await(() -> text(ac, R.id.tv_dz).equals("请选择"));
        click(ac, R.id.llay_dz);
        // With the box ticked again, the area row opens a wheel; item 3 is saved and shows as
        // "广东省" after reopening.
        pick(ac.getWindow().getDecorView(), 3, "确定");
        await(() -> showed("保存成功"));
        // Settle so that the save and any screens it starts are done before account and security
        // is opened again.
        settle();
        SetAcActivity again = accountSecurity(me);
        assertEquals("广东省", text(again, R.id.tv_dz));

        // Pairs of an account and security row and the screen it must start.
        Object[][] entries = {{R.id.llay_ys, SetPrivaActivity.class}, {R.id.llay_pw_log, SetEdiPwActivity.class},
                {R.id.llay_pw_pay, SetPayPweditActivity.class}, {R.id.llay_phone_bin, SetPhoneUpBindActivity.class},
                {R.id.llay_pw_pay_set, SetPayPwActivity.class}, {R.id.llay_bd, BindWxActivity.class},
                {R.id.llay_smrz, RealName1Activity.class}};
        for (Object[] e : entries) {
            click(again, (Integer) e[0]);
            started((Class<?>) e[1]);
        }

        click(again, R.id.checkbox1);
        await(() -> text(again, R.id.tv_dz).equals("未开启"));
        settle();
        // Reopening shows that the unticked state was stored, and the area row still opens no
        // wheel.
        SetAcActivity off = accountSecurity(me);
        assertEquals("未开启", text(off, R.id.tv_dz));
        click(off, R.id.llay_dz);
        assertNull(find(off.getWindow().getDecorView(), v -> v instanceof WheelView));
    }

    @Test
    public void changeTheLoginPasswordThenSignInWithIt() throws Exception {
        server.addUser(PHONE, "abc123", null);
        SetAcActivity ac = accountSecurity(meTab(signIn(PHONE, "abc123")));
        click(ac, R.id.llay_pw_log);
        SetEdiPwActivity edit = open(started(SetEdiPwActivity.class));
        // Checks run in order: an empty old password, then a length under six ("ab1"), and only
        // then a server request.
        assertEquals("请输入原始密码", toastOf(edit, R.id.bind_submit_btn));
        type(edit, R.id.or_old_et, "ab1");
        assertEquals("密码不能小于6位", toastOf(edit, R.id.bind_submit_btn));
        type(edit, R.id.or_old_et, "wrong1");
        type(edit, R.id.forget_password_et, "new456");
        type(edit, R.id.forget_password_et2, "new456");
        // A wrong old password is refused by the server and the screen stays open.
        toast(edit, R.id.bind_submit_btn, "原密码错误");
        assertFalse(edit.isFinishing());
        type(edit, R.id.or_old_et, "abc123");
        toast(edit, R.id.bind_submit_btn, "设置成功");
        assertTrue(edit.isFinishing());
        // Signing in with the new password is the final check that the server stored it.
        signIn(PHONE, "new456");
    }

    @Test
    public void setALoginPasswordWhereThereIsNoneThenSignInWithIt() throws Exception {
        // The account has no password, so only SMS sign-in works, and account and security shows
        // the row for setting one.
        server.addUser(PHONE, null, null);
        SetAcActivity ac = accountSecurity(meTab(smsSignIn(PHONE)));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.llay_pw_set).getVisibility());
        click(ac, R.id.llay_pw_set);
        SetPweditActivity set = open(started(SetPweditActivity.class));
        assertEquals("设置新密码", toastOf(set, R.id.tv_qr));
        type(set, R.id.or_et, "abcdef");
        // Six letters with no digit are refused; the new password must mix letters and digits.
        assertEquals("请输入6-18位字母加数字组合的密码!", toastOf(set, R.id.tv_qr));
        type(set, R.id.or_et, "abc123");
        assertEquals("请再次输入新密码", toastOf(set, R.id.tv_qr));
        type(set, R.id.new_pay_et, "abc124");
        // The repeated entry must match the first exactly, so a difference in one digit is
        // refused.
        assertEquals("密码不一致", toastOf(set, R.id.tv_qr));
        type(set, R.id.new_pay_et, "abc123");
        toast(set, R.id.tv_qr, "设置成功");
        assertTrue(set.isFinishing());
        signIn(PHONE, "abc123");
    }

    @Test
    public void payPasswordSetChangedAndForgottenThenPays() throws Exception {
        server.addUser(PHONE, "abc123", null);
        // The account is verified and has a balance of 100, so the deposit paid at the end can go
        // through.
        server.verifyRealName(PHONE, "张三", ID);
        server.setBalance(PHONE, "100");
        View me = meTab(signIn(PHONE, "abc123"));
        SetAcActivity ac = accountSecurity(me);
        click(ac, R.id.llay_pw_pay_set);
        SetPayPwActivity set = open(started(SetPayPwActivity.class));
        type(set, R.id.or_et, "111111");
        type(set, R.id.new_pay_et, "111111");
        toast(set, R.id.tv_qr, "设置成功");
        assertTrue(set.isFinishing());

        click(ac, R.id.llay_pw_pay);
        SetPayPweditActivity change = open(started(SetPayPweditActivity.class));
        type(change, R.id.or_et, "000000");
        type(change, R.id.new_pay_et, "222222");
        type(change, R.id.et_new_pw_a, "222222");
        // A wrong current pay password is refused by the server and the screen stays open;
        // retyping only the old field then succeeds.
        toast(change, R.id.bind_submit_btn, "原支付密码错误");
        type(change, R.id.or_et, "111111");
        toast(change, R.id.bind_submit_btn, "设置成功");
        assertTrue(change.isFinishing());

        click(ac, R.id.llay_pw_pay);
        // The change screen links to the forgotten-password flow through tv_fo.
        click(open(started(SetPayPweditActivity.class)), R.id.tv_fo);
        SetForPayPwActivity forgot = open(started(SetForPayPwActivity.class));
        type(forgot, R.id.or_et, "李四");
        type(forgot, R.id.new_pay_et, ID);
        // The forgotten flow checks the name and ID against the verified ones; a different name is
        // refused.
        toast(forgot, R.id.bind_submit_btn, "姓名或身份证号不正确");
        type(forgot, R.id.or_et, "张三");
        // With the matching name, the flow moves on to SetForPayPwNextActivity and closes the
        // first screen.
        click(forgot, R.id.bind_submit_btn);
        SetForPayPwNextActivity next = open(started(SetForPayPwNextActivity.class));
        assertTrue(forgot.isFinishing());
        assertEquals("设置新密码", toastOf(next, R.id.bind_submit_btn));
        // A seven-digit entry is refused here with the same message as the five-digit entry in the
        // checks test; the six-digit entry passes.
        type(next, R.id.or_et, "3333333");
        assertEquals("密码最小6位数字", toastOf(next, R.id.bind_submit_btn));
        type(next, R.id.or_et, "333333");
        assertEquals("请再次输入新密码", toastOf(next, R.id.bind_submit_btn));
        type(next, R.id.new_pay_et, "333334");
        assertEquals("密码不一致", toastOf(next, R.id.bind_submit_btn));
        type(next, R.id.new_pay_et, "333333");
        toast(next, R.id.bind_submit_btn, "设置成功");
        // After the new pay password is saved, the next screen finishes, and so does the account
        // and security screen beneath it.
        await(next::isFinishing);
        assertTrue(ac.isFinishing());

        click(me, R.id.llay_bzj);
        BaoZhengJinActivity deposit = open(started(BaoZhengJinActivity.class));
        // A deposit of 10 out of the seeded 100 is paid from the cashier, which asks for the pay
        // password in a PayDialog.
        type(deposit, R.id.ed_money, "10");
        click(deposit, R.id.tv_sure);
        ShouYiActivity cashier = open(started(ShouYiActivity.class));
        click(cashier, R.id.tv_cz);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        ShadowToast.reset();
        // pin enters six digits into the pay dialog; the replaced password 222222 is now refused.
        pin(pay, "222222");
        await(() -> showed("支付密码错误"));
        click(cashier, R.id.tv_cz);
        // The cashier is clicked again for a fresh dialog; the password set through the forgotten
        // flow pays, opens the result screen and closes the cashier.
        pin(ShadowDialog.getLatestDialog(), "333333");
        started(PayResuActivity.class);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void checksOfThePayPasswordScreens() throws Exception {
        server.addUser(PHONE, "abc123", null);
        SetAcActivity ac = accountSecurity(meTab(signIn(PHONE, "abc123")));
        click(ac, R.id.llay_pw_pay_set);
        SetPayPwActivity set = open(started(SetPayPwActivity.class));
        // Setting a pay password checks, in order, an empty first field, its length, an empty
        // repeat, and a mismatch.
        assertEquals("设置新密码", toastOf(set, R.id.tv_qr));
        type(set, R.id.or_et, "12345");
        assertEquals("密码最小6位数字", toastOf(set, R.id.tv_qr));
        type(set, R.id.or_et, "123456");
        assertEquals("请再次输入新密码", toastOf(set, R.id.tv_qr));
        type(set, R.id.new_pay_et, "123457");
        assertEquals("密码不一致", toastOf(set, R.id.tv_qr));
        click(set, R.id.tv_fo);
        SetForPayPwActivity forgot = open(started(SetForPayPwActivity.class));
        // The forgotten flow asks for the name, then the ID number, before it sends anything.
        assertEquals("输入姓名", toastOf(forgot, R.id.bind_submit_btn));
        type(forgot, R.id.or_et, "张三");
        assertEquals("输入身份证", toastOf(forgot, R.id.bind_submit_btn));

        click(ac, R.id.llay_pw_pay);
        SetPayPweditActivity change = open(started(SetPayPweditActivity.class));
        // The change screen checks the old, new and repeated fields in that order, then whether
        // the two new entries match.
        assertEquals("输入原密码", toastOf(change, R.id.bind_submit_btn));
        type(change, R.id.or_et, "111111");
        assertEquals("输入新支付密码", toastOf(change, R.id.bind_submit_btn));
        type(change, R.id.new_pay_et, "222222");
        assertEquals("请再次输入新支付密码", toastOf(change, R.id.bind_submit_btn));
        type(change, R.id.et_new_pw_a, "222223");
        assertEquals("密码不一致", toastOf(change, R.id.bind_submit_btn));

    }

    @Test
    public void rebindThePhoneThenSignInWithTheNewNumber() throws Exception {
        server.addUser(PHONE, "abc123", null);
        SetAcActivity ac = accountSecurity(meTab(signIn(PHONE, "abc123")));
        click(ac, R.id.llay_phone_bin);
        SetPhoneUpBindActivity bind = open(started(SetPhoneUpBindActivity.class));
        // The screen shows the current number, and the code is sent to that old number, not to the
        // new one.
        assertEquals(PHONE, text(bind, R.id.tv_p));
        click(bind, R.id.bind_get_code);
        await(() -> server.lastCode(PHONE) != null);
        type(bind, R.id.bind_code_et, server.lastCode(PHONE));
        // After the code, the new number and its repeat are checked in order, and the two must
        // match.
        assertEquals("输入换绑的手机号码", toastOf(bind, R.id.bind_submit_btn));
        type(bind, R.id.bind_phone_et, OTHER);
        assertEquals("请再次输入换绑的手机号码", toastOf(bind, R.id.bind_submit_btn));
        type(bind, R.id.bind_phone_et_ag, "13800000004");
        assertEquals("输入不一致", toastOf(bind, R.id.bind_submit_btn));
        type(bind, R.id.bind_phone_et_ag, OTHER);
        click(bind, R.id.bind_submit_btn);
        await(bind::isFinishing);
        // After the rebind the stored phone is the new number, and the unchanged password signs in
        // with it.
        assertEquals(OTHER, MyApplication.basePreferences.readPhone());
        signIn(OTHER, "abc123");
    }

    @Test
    public void privacySwitchesAreSavedAndAnonymousHidesTheHomepage() throws Exception {
        int id = server.addUser(PHONE, "abc123", null);
        server.addPost(PHONE, helpRequest());
        // A second user is needed to view PHONE's post from outside.
        server.addUser(OTHER, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        click(settings(me), R.id.llay_ys);
        SetPrivaActivity privacy = open(started(SetPrivaActivity.class));
        settle();
        CheckBox anonymous = privacy.findViewById(R.id.count_checkbox1);
        CheckBox dynamic = privacy.findViewById(R.id.count_checkbox);
        // Both privacy switches start off for a new account.
        assertFalse(anonymous.isChecked() || dynamic.isChecked());
        anonymous.performClick();
        settle();
        // Turning anonymous on renames the IM profile to "匿名用户" and stores the flag; turning it
        // off restores the "用户" name with the account id.
        assertEquals("匿名用户", imSelf().getNickname());
        assertTrue(MyApplication.basePreferences.readIsAnonymous());
        anonymous.performClick();
        settle();
        assertFalse(MyApplication.basePreferences.readIsAnonymous());
        assertEquals("用户" + id, imSelf().getNickname());
        // Both switches are left on, and a freshly opened privacy screen must show them ticked.
        anonymous.performClick();
        settle();
        dynamic.performClick();
        settle();
        SetPrivaActivity again = open(new Intent(app, SetPrivaActivity.class));
        settle();
        assertTrue(((CheckBox) again.findViewById(R.id.count_checkbox1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.count_checkbox)).isChecked());

        // Signing in as OTHER replaces PHONE's session before browsing the home list.
        MainActivity other = open(signIn(OTHER, "abc123"));
        RecyclerView list = other.findViewById(R.id.qrecycler);
        // The list loads after the reply, so this waits for more than one item before opening the
        // item at position 1.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        GehelDetailActivity detail = open(started(GehelDetailActivity.class));
        settle();
        // Because PHONE is anonymous, tapping the poster's picture on the detail screen is refused
        // with "无权限查看".
        assertEquals("无权限查看", toastOf(detail, R.id.iv_image));
    }

    @Test
    public void logOutThenTheMeTabIsSignedOutAndTheAgreementShowsAgain() throws Exception {
        int id = server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        assertEquals("用户" + id, text(me, R.id.tv_name));
        SetActivity set = settings(me);
        // Logging out opens the login screen, closes settings, empties the stored token, drops the
        // IM user and clears the agreement flag.
        click(set, R.id.tv_ex);
        started(LoginActivity.class);
        assertTrue(set.isFinishing());
        assertEquals("", MyApplication.basePreferences.getToken());
        assertNull(im());
        assertFalse(MyApplication.basePreferences.readIsAgreement());
        assertEquals("未登录", text(me, R.id.tv_name));
        // The Me tab already on screen switches to its signed-out state: "未登录" as the name and the
        // credit label hidden.
        assertEquals(View.INVISIBLE, me.findViewById(R.id.tv_xy).getVisibility());
        forgetStarted(); // TabChangeEvent(0) opens the login screen again
        // While signed out, the wallet row leads to the login screen instead of the wallet.
        click(me, R.id.llay_qb);
        started(LoginActivity.class);

        // Reset the dialogs so the check sees only what the fresh launch shows, which is the
        // agreement dialog again since the flag was cleared.
        ShadowDialog.reset();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() throws Exception {
        int id = server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        SetAcActivity ac = accountSecurity(me);
        // The token is kept so it can be replayed after the account is deleted.
        String token = MyApplication.basePreferences.getToken();
        click(ac, R.id.llay_zx);
        assertEquals("注意：注销后，账号的所有信息将被删除，无法找回，请谨慎操作!", text(ShadowDialog.getLatestDialog(), R.id.affirm_title_tv));
        ShadowToast.reset();
        // Affirming the delete prompt removes the account on the server, then signs out as logout
        // does.
        affirm();
        await(() -> showed("注销成功"));
        started(LoginActivity.class);
        assertTrue(ac.isFinishing());
        assertEquals("", MyApplication.basePreferences.getToken());
        assertNull(im());

        // a second device still signed in with the old session
        MyApplication.basePreferences.saveToken(token);
        // The login flag is also restored so that MainActivity behaves as signed in with the stale
        // token.
        MyApplication.basePreferences.saveIsLogin(true);
        open(new Intent(app, MainActivity.class));
        // Waits for a start of LoginActivity at a point where the stored token is empty again,
        // which shows that the server refused the old session.
        next(i -> i.getComponent().getClassName().equals(LoginActivity.class.getName()) && MyApplication.basePreferences.getToken().isEmpty());
        forgetStarted(); // each refused request opens the login screen

        View again = meTab(smsSignIn(PHONE));
        // im() holds the signed-in user's id as text; SMS sign-in with the same number creates a
        // new account with a different id.
        int newId = Integer.parseInt(im());
        assertNotEquals(id, newId);
        assertEquals("用户" + newId, text(again, R.id.tv_name));
    }

    @Test
    public void inviteCopiesTheCode() throws Exception {
        server.addUser(PHONE, "abc123", null);
        View me = meTab(signIn(PHONE, "abc123"));
        click(me, R.id.llay_tj);
        TuiJianActivity invite = open(started(TuiJianActivity.class));
        // Copying toasts "复制成功" and puts the server's invite code for this user into the
        // clipboard's first item.
        assertEquals("复制成功", toastOf(invite, R.id.tv_fz));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FDSGCX41", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
