/*
 * Runs the sign-in part of the app end to end under Robolectric. Each test starts from the screen
 * a user first reaches, drives it with clicks and typing, and checks the next started activity and
 * what MyApplication.basePreferences holds afterwards. Codes the app requests are read back with
 * server.lastCode. Several tests call server.addUser for a phone the app has already registered
 * and compare the result with stored ids, so they rely on it returning the existing user's id.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.rbb.activity.ForgetPasswordActivity;
import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.ResigterActivity;
import com.lc.rbb.activity.WebActivity;
import com.lc.rbb.dialog.AffirmDialog;
import com.tencent.imsdk.v2.V2TIMManager;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Agreement and splash, SMS-code and password login, registration, forgotten password, a frozen account and the session bootstrap, each from the screen it opens on. */
public class JobsTest extends AppTest {
    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Resolved from the package manager for each test instance, so open(launch) enters through the
     * activity the manifest marks as launcher.
     */
    private final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

    @Test
    public void agreementOnFirstLaunchThenSplashLeadsOn() throws Exception {
        Activity welcome = open(launch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agreement_tv1).performClick();
        // The first agreement link is opened to check that the WebActivity really loads a url
        // ending in page?id=19. The second link only has its url extra checked.
        WebActivity page = open(started(WebActivity.class));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl().endsWith("page?id=19"));
        dialog.findViewById(R.id.agreement_tv2).performClick();
        assertTrue(started(WebActivity.class).getStringExtra("url").endsWith("page?id=20"));
        // Taken just before accepting, so the check below can measure the splash delay:
        // LoginActivity must start at least 1900 ms later.
        long accepted = System.currentTimeMillis();
        dialog.findViewById(R.id.agreement_agreement).performClick();
        assertFalse(dialog.isShowing());
        started(LoginActivity.class);
        assertTrue(System.currentTimeMillis() - accepted >= 1900);
        assertTrue(welcome.isFinishing());

        // Second half: the dialog history is cleared, the agreement stays accepted from above, and
        // the login flag is set. A fresh launch must then show no dialog and go straight to
        // MainActivity.
        ShadowDialog.reset();
        MyApplication.basePreferences.saveIsLogin(true);
        open(launch);
        assertNull(ShadowDialog.getLatestDialog());
        started(MainActivity.class);
    }

    @Test
    public void decliningEndsTheApp() throws Exception {
        open(launch);
        // One-element array so the anonymous SecurityManager can record the exit status. If no
        // exit is attempted it stays -1 and the assertion fails.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // System.exit consults checkExit, so this manager records the status and throws to keep
        // the JVM alive. checkPermission is left empty so every other check passes, including the
        // setSecurityManager call in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.agreement_cancel).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Declining must exit with status 0 and leave the agreement flag unset.
        assertEquals(0, status[0]);
        assertFalse(MyApplication.basePreferences.readIsAgreement());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        type(login, R.id.edit_phone, PHONE);
        click(login, R.id.getCode);
        // The code only exists on the server after the request completes, so the test polls for it
        // before typing it in.
        await(() -> server.lastCode(PHONE) != null);
        type(login, R.id.edit_code, server.lastCode(PHONE));
        click(login, R.id.login_check_layout);
        click(login, R.id.tv_login);
        started(MainActivity.class);
        // Looks up the id of the user the app just created. The same id must reach both im() and
        // the stored user id.
        String id = String.valueOf(server.addUser(PHONE, null, null));
        assertEquals(id, im());
        assertEquals(id, MyApplication.basePreferences.readUserId());
        assertFalse(MyApplication.basePreferences.getToken().isEmpty());
        assertTrue(MyApplication.basePreferences.readIsLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registration() throws Exception {
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        click(login, R.id.tv_register);
        ResigterActivity register = open(started(ResigterActivity.class));
        type(register, R.id.register_phone_et, PHONE);
        click(register, R.id.btn_code);
        await(() -> server.lastCode(PHONE) != null);
        type(register, R.id.register_code_et, server.lastCode(PHONE));
        click(register, R.id.login_check_layout);
        click(register, R.id.textView10);
        started(MainActivity.class);
        assertEquals(String.valueOf(server.addUser(PHONE, null, null)), im());
        assertTrue(MyApplication.basePreferences.readIsLogin());
        // Registration must finish both its own screen and the LoginActivity that opened it.
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    @Test
    public void passwordLogin() throws Exception {
        int id = server.addUser(PHONE, "abc123", null);
        signIn(PHONE, "abc123");
        assertEquals(String.valueOf(id), im());
        assertTrue(MyApplication.basePreferences.readIsLogin());
    }

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() throws Exception {
        server.addUser(PHONE, "abc123", null);
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = open(started(ForgetPasswordActivity.class));
        type(forget, R.id.bind_phone_et, PHONE);
        click(forget, R.id.bind_get_code);
        await(() -> server.lastCode(PHONE) != null);
        type(forget, R.id.bind_code_et, server.lastCode(PHONE));
        type(forget, R.id.forget_password_et, "new123");
        type(forget, R.id.forget_password_et2, "new123");
        click(forget, R.id.bind_submit_btn);
        // The screen finishes itself after the reset, so signIn below runs only once the new
        // password is stored.
        await(forget::isFinishing);
        signIn(PHONE, "new123");
    }

    @Test
    public void frozenAccountIsSignedOutAndToldTheSupportPhone() throws Exception {
        server.addUser(PHONE, "abc123", null);
        Intent main = signIn(PHONE, "abc123");
        // The freeze comes after sign-in, so it is discovered only when MainActivity reopens with
        // the saved session. That reopening is expected to start LoginActivity.
        server.freeze(PHONE, true);
        open(main);
        open(started(LoginActivity.class));
        // Signing out must leave an empty token string, a cleared login flag and a null im().
        assertEquals("", MyApplication.basePreferences.getToken());
        assertFalse(MyApplication.basePreferences.readIsLogin());
        assertNull(im());
        await(() -> ShadowDialog.getLatestDialog() instanceof AffirmDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已被冻结，请联系客服:\n400-000-0000", ((TextView) notice.findViewById(R.id.affirm_title_tv)).getText().toString());
        notice.findViewById(R.id.affirm_affirm_tv).performClick();
        assertEquals("tel:400-000-0000", next(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        // Confirming the notice dials the number shown in it and must also clear the stored freeze
        // flag.
        assertFalse(MyApplication.basePreferences.readIsFreeze());
    }

    @Test
    public void sessionBootstrapWhenMainOpens() throws Exception {
        int id = server.addUser(PHONE, "abc123", null);
        Intent main = signIn(PHONE, "abc123");
        // Logs out of the IM SDK so that reopening MainActivity has to log in again from the
        // stored session. The await waits for both that login and the profile to arrive.
        V2TIMManager.getInstance().logout(null);
        open(main);
        await(() -> String.valueOf(id).equals(im()) && !MyApplication.basePreferences.readNickname().isEmpty());
        // A user created without a nickname is expected to show 用户 followed by its id, with
        // real-name state "0".
        assertEquals("用户" + id, MyApplication.basePreferences.readNickname());
        assertEquals("0", MyApplication.basePreferences.readIsReal());
    }
}
