/*
 * Drives sign-in with WeChat and Alipay, phone binding, update checks and account binding through
 * the app's real screens, opened in Robolectric against the server that AppTest starts. System
 * properties set before each tap decide what the third-party sign-in yields: with ALIPAY unset,
 * Alipay reports an authorization failure. Each flow waits for the next started activity and opens
 * it in turn, so calls must follow the screen order the app itself takes. Server-side state such
 * as published versions and users carries over within a test.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lc.rbb.activity.BindActivity;
import com.lc.rbb.activity.BindWxActivity;
import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.SetAcActivity;
import com.lc.rbb.activity.SetActivity;
import com.lc.rbb.dialog.UpDataDialog;
import com.lc.rbb.utils.PercentCircleView;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** WeChat and Alipay sign-in and binding, and the update check, each from the screen it opens on. */
public class AccountJobsTest extends AppTest {
    /**
     * An 11-digit number. The 10-digit one in checksAgreementWechatPhoneAndCode is rejected as
     * 请输入正确的手机号.
     */
    private static final String PHONE = "13800000002";
    /**
     * Names of system properties. AppTest's stopServer clears WECHAT, and clearIdentities here
     * clears ALIPAY.
     */
    private static final String WECHAT = "rbb.wechat.user";
    private static final String ALIPAY = "rbb.alipay.authcode";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearIdentities() {
        System.clearProperty(ALIPAY);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** LoginActivity with the agreement ticked and one of the third-party buttons tapped. */
    private LoginActivity signInWith(int button) throws Exception {
        // Ticking login_check_layout first is required. Without it, both third-party buttons only
        // toast 请同意协议.
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        click(login, R.id.login_check_layout);
        tap(login, button);
        return login;
    }

    /** A tap; the login screen ignores a WeChat tap within a second of the last one. */
    private static void tap(Activity a, int id) throws InterruptedException {
        if (id == R.id.iv_wechat) {
            Thread.sleep(1000);
        }
        click(a, id);
    }

    /** The device: storage is there and granted, this app may install packages. */
    private void allowDownloadAndInstall() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /** BindActivity: the user binds this phone with the code the server sent; MainActivity opens. */
    private Intent bindPhone(Intent bindActivity) throws Exception {
        BindActivity bind = open(bindActivity);
        type(bind, R.id.login_phone_et, PHONE);
        click(bind, R.id.code_btn);
        // The code request runs asynchronously, so this waits until the server has recorded a code
        // for PHONE and then types that exact code.
        await(() -> server.lastCode(PHONE) != null);
        type(bind, R.id.login_code, server.lastCode(PHONE));
        click(bind, R.id.tv_r);
        // started consumes the next started activity, so later waits see only what follows.
        Intent main = started(MainActivity.class);
        assertTrue(bind.isFinishing());
        return main;
    }

    /** SetActivity, reached as the app reaches it: MainActivity's Me tab, then its settings icon. */
    private static SetActivity settings(MainActivity main) throws Exception {
        click(main, R.id.info_rb);
        // iv_set belongs to the Me tab's view, which exists only after info_rb has been shown.
        await(() -> main.findViewById(R.id.iv_set) != null);
        click(main, R.id.iv_set);
        return open(started(SetActivity.class));
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenGoesStraightIn() throws Exception {
        System.setProperty(WECHAT, "wx-open-1,微信用户,wx-union-1");
        LoginActivity login = signInWith(R.id.iv_wechat);
        // The first WeChat sign-in has no phone yet, so the app goes to BindActivity before
        // MainActivity.
        Intent main = bindPhone(started(BindActivity.class));
        int id = server.addUser(PHONE, null, null);
        // After binding, the IM session is signed in as the server's id for PHONE's user.
        assertEquals(String.valueOf(id), im());
        assertTrue(login.isFinishing());
        open(main);
        // Opening MainActivity starts nothing further, so no second binding step follows.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Ends the IM session so that the second sign-in must log in again. It then goes directly
        // to MainActivity, because the WeChat identity is now bound.
        V2TIMManager.getInstance().logout(null);
        signInWith(R.id.iv_wechat);
        started(MainActivity.class);
        assertEquals(String.valueOf(id), im());
    }

    @Test
    public void checksAgreementWechatPhoneAndCode() throws Exception {
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        assertEquals("请同意协议", toastOf(login, R.id.iv_wechat));
        assertEquals("请同意协议", toastOf(login, R.id.iv_alipay));
        click(login, R.id.login_check_layout);
        Thread.sleep(1000); // no WeChat tap within the last second
        assertEquals("您的设备未安装微信客户端，请先安装微信", toastOf(login, R.id.iv_wechat));

        BindActivity bind = open(new Intent(app, BindActivity.class));
        // Checks run in order: an empty phone, then a wrong length, then a missing code. A code is
        // demanded only for tv_r, not for sending one.
        assertEquals("请输入手机号", toastOf(bind, R.id.code_btn));
        assertEquals("请输入手机号", toastOf(bind, R.id.tv_r));
        type(bind, R.id.login_phone_et, "1380000000");
        assertEquals("请输入正确的手机号", toastOf(bind, R.id.code_btn));
        assertEquals("请输入正确的手机号", toastOf(bind, R.id.tv_r));
        type(bind, R.id.login_phone_et, PHONE);
        assertEquals("请输入验证码", toastOf(bind, R.id.tv_r));
    }

    @Test
    public void alipayLoginBindsAPhoneOnceThenGoesStraightIn() throws Exception {
        signInWith(R.id.iv_alipay);
        // ALIPAY is still unset here, so authorization fails and no screen is started.
        awaitToast("支付宝授权失败");

        System.setProperty(ALIPAY, "ali-code-1");
        signInWith(R.id.iv_alipay);
        bindPhone(started(BindActivity.class));
        int id = server.addUser(PHONE, null, null);
        assertEquals(String.valueOf(id), im());

        V2TIMManager.getInstance().logout(null);
        signInWith(R.id.iv_alipay);
        started(MainActivity.class);
        assertEquals(String.valueOf(id), im());
    }

    @Test
    public void newVersionOnOpenIsDownloadedAndChecked() throws Exception {
        server.addUser(PHONE, "abc123", null);
        Intent main = signIn(PHONE, "abc123");
        // Publishes version 2 with 4096 zero bytes as its package. These bytes are not an
        // installable package, so the download ends with 安装包无效.
        server.publishVersion(2, "1.1", "修复问题", false, new byte[4096]);
        MainActivity a = open(main);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpDataDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复问题", text(dialog.findViewById(R.id.tv_content)));
        assertEquals("v1.1", text(dialog.findViewById(R.id.new_version_ver1)));
        allowDownloadAndInstall();
        dialog.findViewById(R.id.new_version_updata).performClick();
        // The progress overlay shows while downloading and hides once the download ends, with its
        // circle past 0.9.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pregress_fl).getVisibility());
        awaitToast("安装包无效");
        assertEquals(View.GONE, a.findViewById(R.id.pregress_fl).getVisibility());
        assertTrue(((PercentCircleView) a.findViewById(R.id.progress_tv)).getProgress() > 0.9f);
        // The download creates the RuiBangAPP directory on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RuiBangAPP").isDirectory());
    }

    @Test
    public void checksForcedUpdateEmptyAddressAndUpToDate() throws Exception {
        server.addUser(PHONE, "abc123", null);
        Intent main = signIn(PHONE, "abc123");
        SetActivity set = settings(open(main));
        click(set, R.id.llay_jc);
        // With no version published yet, the manual check in settings only toasts 最新版本.
        awaitToast("最新版本");

        // A version with a null package has no download address, and the update button toasts
        // 下载地址为空.
        server.publishVersion(2, "1.1", "", false, null);
        // Resets the dialog shadow so that the await sees the dialog shown by the new
        // MainActivity, not the earlier one.
        ShadowDialog.reset();
        open(main);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpDataDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消更新", text(dialog.findViewById(R.id.new_version_cancel)));
        allowDownloadAndInstall();
        dialog.findViewById(R.id.new_version_updata).performClick();
        awaitToast("下载地址为空");

        server.publishVersion(3, "1.2", "", true, null);
        ShadowDialog.reset();
        Activity forced = open(main);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpDataDialog);
        dialog = ShadowDialog.getLatestDialog();
        // A forced version labels the cancel button 退出, and tapping it finishes the activity
        // instead of dismissing the dialog.
        assertEquals("退出", text(dialog.findViewById(R.id.new_version_cancel)));
        dialog.findViewById(R.id.new_version_cancel).performClick();
        assertTrue(forced.isFinishing());
    }

    @Test
    public void bindWechatAndAlipayFromAccountSettings() throws Exception {
        server.addUser(PHONE, "abc123", null);
        SetActivity set = settings(open(signIn(PHONE, "abc123")));
        click(set, R.id.llay_zh);
        SetAcActivity account = open(started(SetAcActivity.class));
        click(account, R.id.llay_bd);
        BindWxActivity bind = open(started(BindWxActivity.class));
        // The account screen, like the login screen, reports WeChat as missing while WECHAT is
        // unset.
        assertEquals("您的设备未安装微信客户端，请先安装微信", toastOf(bind, R.id.associated_account_weixin));
        click(bind, R.id.associated_account_alipy);
        awaitToast("授权失败");

        System.setProperty(WECHAT, "wx-open-2,微信用户");
        System.setProperty(ALIPAY, "ali-code-2");
        click(bind, R.id.associated_account_weixin);
        await(() -> "已绑定".equals(text(bind.findViewById(R.id.tv_bind_weixin))));
        // Binding WeChat leaves the Alipay row at 未绑定, so each row tracks its own binding.
        assertEquals("未绑定", text(bind.findViewById(R.id.tv_bind_apliapy)));
        click(bind, R.id.associated_account_alipy);
        await(() -> "已绑定".equals(text(bind.findViewById(R.id.tv_bind_apliapy))));
    }
}
