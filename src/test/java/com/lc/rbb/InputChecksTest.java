/*
 * Drives the login, registration and forgotten-password screens with missing or malformed input
 * and asserts the toast each submit or code button raises. Each test opens one activity through
 * screen(), then alternates type(...) and toastOf(...) on that same instance. Every assertion
 * depends on the field contents left by the steps before it, so the steps cannot be reordered
 * freely.
 */
package com.lc.rbb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lc.rbb.activity.ForgetPasswordActivity;
import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.activity.ResigterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The checks the sign-in screens make before they send anything (MyPassWord's rules too): each branch once. */
public class InputChecksTest extends AppTest {
    /**
     * Ten digits, one short of PHONE, so it gets past the empty-phone check and reaches the
     * phone-format check.
     */
    private static final String BAD = "1380000000";
    private static final String PHONE = "13800000001";
    /**
     * The toast expected whenever a non-empty phone fails the format check; all three screens
     * share it.
     */
    private static final String BAD_PHONE = "请输入正确的手机号";

    /**
     * Builds an Intent for the given class against the Robolectric application and passes it to
     * open. The generic bound hands back the concrete screen type without a cast.
     */
    private static <A extends Activity> A screen(Class<A> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void loginChecksPhoneAgreementCodeAndPassword() throws Exception {
        LoginActivity a = screen(LoginActivity.class);
        // The assertion below expects the field to drop the typed spaces, leaving exactly PHONE.
        type(a, R.id.edit_phone, "138 0000 0001");
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.edit_phone)).getText().toString());
        type(a, R.id.edit_phone, "");
        assertEquals("请输入手机号", toastOf(a, R.id.getCode));
        type(a, R.id.edit_phone, BAD);
        assertEquals(BAD_PHONE, toastOf(a, R.id.getCode));
        // The phone is still BAD here, yet the agreement toast comes first. The login button
        // therefore checks the agreement before the phone, while getCode checks only the phone.
        assertEquals("请同意协议", toastOf(a, R.id.tv_login));
        click(a, R.id.login_check_layout);
        assertEquals(BAD_PHONE, toastOf(a, R.id.tv_login));
        type(a, R.id.edit_phone, "");
        assertEquals("请输入手机号", toastOf(a, R.id.tv_login));
        type(a, R.id.edit_phone, PHONE);
        assertEquals("请输入验证码", toastOf(a, R.id.tv_login));
        // tv_for is expected to switch login to password mode: the next toast asks for a password,
        // not a code. The phone checks are then repeated in that mode.
        click(a, R.id.tv_for);
        assertEquals("请输入密码", toastOf(a, R.id.tv_login));
        type(a, R.id.edit_phone, BAD);
        assertEquals(BAD_PHONE, toastOf(a, R.id.tv_login));
        type(a, R.id.edit_phone, "");
        assertEquals("请输入手机号", toastOf(a, R.id.tv_login));
    }

    @Test
    public void registerChecksPhoneCodeThenAgreement() throws Exception {
        ResigterActivity a = screen(ResigterActivity.class);
        assertEquals("请输入手机号", toastOf(a, R.id.btn_code));
        type(a, R.id.register_phone_et, BAD);
        assertEquals(BAD_PHONE, toastOf(a, R.id.btn_code));
        // Registration checks the phone first, so the bad phone is reported even though the
        // agreement is still unchecked.
        assertEquals(BAD_PHONE, toastOf(a, R.id.textView10));
        type(a, R.id.register_phone_et, "");
        assertEquals("请输入手机号", toastOf(a, R.id.textView10));
        type(a, R.id.register_phone_et, PHONE);
        assertEquals("请输入验证码", toastOf(a, R.id.textView10));
        type(a, R.id.register_code_et, "123456");
        assertEquals("请同意协议", toastOf(a, R.id.textView10));
    }

    @Test
    public void forgetPasswordChecksPhoneCodeAndBothPasswords() throws Exception {
        ForgetPasswordActivity a = screen(ForgetPasswordActivity.class);
        assertEquals("请输入手机号", toastOf(a, R.id.bind_get_code));
        type(a, R.id.bind_phone_et, BAD);
        assertEquals(BAD_PHONE, toastOf(a, R.id.bind_get_code));
        assertEquals("请输入验证码", toastOf(a, R.id.bind_submit_btn));
        type(a, R.id.bind_code_et, "123456");
        // A password containing a space is expected to be treated as missing and draw the
        // new-password prompt.
        type(a, R.id.forget_password_et, "abc 123");
        assertEquals("请输入新密码", toastOf(a, R.id.bind_submit_btn));
        type(a, R.id.forget_password_et, "abcdefghij0123456789xyz");
        // Typing 23 characters leaves 20 in the field, so the field caps its length at 20.
        assertEquals(20, ((TextView) a.findViewById(R.id.forget_password_et)).length());
        type(a, R.id.forget_password_et, "ab12");
        assertEquals("密码不能小于6位", toastOf(a, R.id.bind_submit_btn));
        type(a, R.id.forget_password_et, "abcdef");
        // Six letters with no digit passes the length check but fails the letters-plus-digits
        // rule.
        assertEquals("请输入6-18位字母加数字组合的密码!", toastOf(a, R.id.bind_submit_btn));
        type(a, R.id.forget_password_et, "123...");
        type(a, R.id.forget_password_et2, "abc...");
        // The two password fields now differ, and the mismatch toast is the one expected.
        assertEquals("两次密码输入不符", toastOf(a, R.id.bind_submit_btn));
    }
}
