/*
 * Drives the login screen: phone plus SMS code, phone plus password, Alipay authorization and
 * WeChat authorization, with the user-agreement checkbox required first for every path except the
 * SMS code request. Each path runs its own request object, and its callback saves the returned
 * token. It then either opens BindActivity or fills the shared tencentPost and runs it. The
 * tencentPost callback logs into the TUI chat SDK, stores user state, opens MainActivity and
 * finishes this screen. A frozen account at any stage runs kfpost, which shows the service phone
 * and can open the dialer. The static CheckLoginStartActivity lets other screens start this one
 * only when no token is stored.
 */
package com.lc.rbb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.OpenAuthTask;
import com.blankj.utilcode.util.ToastUtils;
import com.lc.rbb.MyApplication;
import com.lc.rbb.R;
import com.lc.rbb.api.AlipayPost;
import com.lc.rbb.api.AlipayPost1;
import com.lc.rbb.api.GetCodePost;
import com.lc.rbb.api.KfPost;
import com.lc.rbb.api.LoginPost;
import com.lc.rbb.api.RegisterPost;
import com.lc.rbb.api.TLoginPost;
import com.lc.rbb.api.TencentPost;
import com.lc.rbb.base.BaseActivity;
import com.lc.rbb.config.HttpCodes;
import com.lc.rbb.dialog.AffirmDialog;
import com.lc.rbb.eventbus.LoginEvent;
import com.lc.rbb.httpresult.AliapyResult;
import com.lc.rbb.httpresult.KeFResult;
import com.lc.rbb.httpresult.RegisterResult;
import com.lc.rbb.httpresult.SmsCodeResult;
import com.lc.rbb.httpresult.TencentResult;
import com.lc.rbb.pay.MyALipayUtils;
import com.lc.rbb.utils.MToast;
import com.lc.rbb.utils.TextUtil;
import com.lc.rbb.utils.Utils;
import com.lc.rbb.utils.utilcodex.RegexUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.AppGetVerification;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements PlatformActionListener {
    @BindView(R.id.iv_alipay)
    TextView iv_alipay;
    @BindView(R.id.iv_wechat)
    TextView iv_wechat;
    @BindView(R.id.getCode)
    AppGetVerification codeBtn;
    @BindView(R.id.edit_phone)
    EditText mPhoneEt;
    @BindView(R.id.edit_code)
    EditText codeEt;
    @BindView(R.id.login_pw)
    EditText login_pw;
    @BindView(R.id.cb_eye)
    CheckBox cb_eye;
    /**
     * These two layouts are not annotation-bound; onCreate looks them up, and the tv_for toggle
     * shows exactly one of them at a time.
     */
    private LinearLayout yamLayout, pwLayout;
    private TextView tv_for;
    private TextView tv_forget;
    private boolean isExit = false;
    private String authCode = "";
    @BindView(R.id.login_check_layout)
    LinearLayout login_check_layout;
    @BindView(R.id.login_checkbox)
    CheckBox login_checkbox;
    @BindView(R.id.tv_release_agreement)
    TextView tv_release_agreement;
    @BindView(R.id.tv_release_agreement1)
    TextView tv_release_agreement1;//用户协议
    @BindView(R.id.tv_release_agreement2)
    TextView tv_release_agreement2;//隐私政策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it has just inflated.
        ButterKnife.bind(this);
        yamLayout = findViewById(R.id.llay_yzm);
        pwLayout = findViewById(R.id.llay_pw);
        tv_for = findViewById(R.id.tv_for);
        tv_forget = findViewById(R.id.tv_forget);
        // Push setup runs on every creation of this screen, so the device token is refreshed
        // before any login path reads it through getTToken.
        XGPushConfig.enableDebug(this, true);
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
        // On success the device token is persisted and later sent as tencentPost.push_token; on
        // failure only a log line is written and the previously saved value, if any, stays in
        // place.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                MyApplication.basePreferences.saveTToken(data.toString());
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        // Spaces are stripped from every inserted chunk; for example, pasting "138 0013" inserts
        // "1380013". When the span being replaced covers 11 or more characters, the edit is
        // rejected by returning an empty string.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                source = source.toString().replaceAll(" ", "");   //禁空格
                if ((dend - dstart) >= 11) {
                    return "";
                }
                return source;
            }
        };
        mPhoneEt.setFilters(new InputFilter[]{inputFilter});
        // kfpost is a field initializer, so it already exists when onCreate runs; a freeze flag
        // saved by an earlier session triggers the customer-service prompt right away.
        if (MyApplication.basePreferences.readIsFreeze()) {
            kfpost.execute();
        }

    }

    /**
     * Filled only by the kfpost callback and then read by its dialog, so it stays null until that
     * request succeeds.
     */
    private String service_phone;

    /**
     * Fetches the customer-service phone and shows a confirm dialog; it is run from onCreate, from
     * a code-98 tencentPost result and from the frozen-account message in tencentPost.onEnd.
     */
    private KfPost kfpost = new KfPost(new AsyCallBack<KeFResult>() {

        @Override
        public void onSuccess(String toast, int type, KeFResult t) throws Exception {
            super.onSuccess(toast, type, t);
            service_phone = t.data.phone;
            Log.e("==service_phone=", service_phone + "");
            AffirmDialog dialog = new AffirmDialog(context, "您的账号已被冻结，请联系客服:\n" + service_phone) {
                @Override
                public void onAffirm() {
                    callPhone(service_phone);
                    // Clearing the flag after the user confirms stops onCreate from showing the
                    // prompt again on the next launch.
                    MyApplication.basePreferences.saveIsFreeze(false);
                }

                @Override
                public void onCancle() {

                }
            };
            dialog.setAffirmName("确认");
            dialog.show();
        }
    });

    /**
     * 打电话
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Both are re-read from the inputs at the start of every click, whichever view was clicked.
     */
    String phone;
    String code;

    /**
     * Single click handler dispatched on view id; each login branch validates input and returns
     * early with a toast on the first failed check.
     */
    public void onclick(View v) {
        phone = mPhoneEt.getEditableText().toString().trim();
        code = codeEt.getEditableText().toString().trim();
        switch (v.getId()) {
            // The SMS code request skips the agreement check; the countdown button starts only
            // when the server reports success.
            case R.id.getCode:
                if (TextUtil.isNull(mPhoneEt.getEditableText().toString().trim())) {
                    MToast.show(mPhoneEt.getHint().toString());
                    return;
                }
                if (!RegexUtils.isMobileSimple(mPhoneEt.getEditableText().toString().trim())) {
                    MToast.show(getResources().getString(R.string.enter_correct_phone_number));
                    return;
                }
                getCodePost.mobile = mPhoneEt.getEditableText().toString().trim();
                getCodePost.execute();
                break;
            case R.id.tv_login:
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                // While the label reads "账号密码登录" the verification-code layout is the one visible,
                // so this branch logs in with phone and SMS code.
                if (tv_for.getText().toString().equals("账号密码登录")) {
                    if (TextUtil.isNull(phone)) {
                        MToast.show(mPhoneEt.getHint().toString());
                        return;
                    }
                    if (!RegexUtils.isMobileSimple(phone)) {
                        MToast.show(getString(R.string.enter_correct_phone_number));
                        return;
                    }
                    if (TextUtil.isNull(code)) {
                        MToast.show(codeEt.getHint().toString());
                        return;
                    }

                    // The request objects are long-lived fields, so their parameters must be
                    // assigned before each execute call.
                    registerPost.mobile = phone;
                    registerPost.code = code;
                    registerPost.execute();
                } else {
                    if (TextUtil.isNull(phone)) {
                        MToast.show(mPhoneEt.getHint().toString());
                        return;
                    }
                    if (!RegexUtils.isMobileSimple(phone)) {
                        MToast.show(getString(R.string.enter_correct_phone_number));
                        return;
                    }
                    if (TextUtil.isNull(login_pw.getText().toString())) {
                        MToast.show(login_pw.getHint().toString());
                        return;
                    }
                    loginPost.mobile = phone;
                    loginPost.password = login_pw.getText().toString();
                    loginPost.execute();
                }

                break;
            case R.id.ll_register:
            case R.id.tv_register:
                startVerifyActivity(ResigterActivity.class);
                break;
            case R.id.tv_forget://忘记密码
                startVerifyActivity(ForgetPasswordActivity.class);
                break;
            case R.id.iv_alipay:
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                openAuthScheme(iv_alipay);
                break;
            case R.id.iv_wechat:
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                // Utils.notFastClick throttles repeated taps so that two authorizations are not
                // started at once.
                if (Utils.notFastClick()) {
                    toBindWechat();
                }
                break;

            case R.id.cb_eye:
                // The CheckBox has already toggled by the time the click arrives, so checked means
                // show the password as plain text and unchecked means mask it.
                if (!cb_eye.isChecked()) {
                    login_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    login_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_for:
                // The label always names the other mode, so each click swaps both layouts and the
                // label together.
                if (tv_for.getText().toString().equals("账号密码登录")) {
                    pwLayout.setVisibility(View.VISIBLE);
                    yamLayout.setVisibility(View.GONE);
                    tv_for.setText("验证码登录");
                } else {
                    tv_for.setText("账号密码登录");
                    pwLayout.setVisibility(View.GONE);
                    yamLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_release_agreement1:
                startVerifyActivity(WebActivity.class, new Intent().putExtra("title", "用户协议").putExtra("url", "http://app.sample-host.example/index/index/page?id=19"));
                break;
            case R.id.tv_release_agreement2:
                startVerifyActivity(WebActivity.class, new Intent().putExtra("title", "隐私政策").putExtra("url", "http://app.sample-host.example/index/index/page?id=20"));
                break;
            case R.id.login_check_layout:
            case R.id.login_checkbox:
                // The surrounding layout and the checkbox share this branch, so a tap on either
                // flips the checked state.
                if (login_checkbox.isChecked()) {
                    login_checkbox.setChecked(false);
                } else {
                    login_checkbox.setChecked(true);
                }
                break;
        }
    }

    /**
     * Starts Alipay account authorization; the resulting auth code is sent through alipayPost1,
     * and the view argument is not read.
     */
    public void openAuthScheme(final View view) {
        final Map<String, String> bizParams = new HashMap<>();
        // 执行授权（获得授权码）
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID" +
                "&scope=auth_user&state=init");
        // The callback may arrive after the activity is gone; the weak reference lets it detect
        // that and drop the result.
        WeakReference<LoginActivity> ctxRef = new WeakReference<>(this);
        OpenAuthTask task = new OpenAuthTask(this);
        task.execute("__alipaysdkdemo__", OpenAuthTask.BizType.AccountAuth, bizParams, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String resultMsg, Bundle bundle) {
                if (ctxRef.get() == null) {
                    return;
                }
                // The auth code is read from the result bundle whatever resultCode reports, and is
                // then handed to the server.
                alipayPost1.setCode = bundle.getString("auth_code");
                alipayPost1.execute();
            }
        }, true);
    }

    /**
     * to obtain a string representation of a {@link Bundle} object.
     */
    private static String bundleToString(Bundle bundle) {
        // Writes one "key=>value" line per bundle entry; a null bundle yields the text "null".
        if (bundle == null) {
            return "null";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String key : bundle.keySet()) {
                sb.append(key).append("=>").append(bundle.get(key)).append("\n");
            }
            return sb.toString();
        }
    }


    private void aliPayAuth(String value) {
        // Passes the server-supplied value to the Alipay helper, whose success override only calls
        // through to the base implementation.
        new MyALipayUtils.ALiPayBuilder() {

            @Override
            protected void onSuccess() {
                super.onSuccess();
            }
        }.build(true).AuthALiPay(context, value);
    }


    /**
     * 微信登录
     */
    private void toBindWechat() {
        // If the WeChat client is missing, a toast is shown and no request is made.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isClientValid()) {
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    // Only the user-info action moves on to the server login; errors and
                    // cancellation are ignored.
                    if (action == Platform.ACTION_USER_INFOR) {
                        toWechatLogin(platform);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            wechat.SSOSetting(true);
            ShareSDK.setActivity(this);
            wechat.showUser(null);
        } else {
            MToast.show("您的设备未安装微信客户端，请先安装微信");
        }

    }


    /**
     * Handles the server reply to an Alipay auth code: the token is saved first, then either phone
     * binding or the chat login step follows.
     */
    private AlipayPost1 alipayPost1 = new AlipayPost1(new AsyCallBack<RegisterResult>() {
        @Override
        public void onSuccess(String toast, int type, RegisterResult t) throws Exception {
            super.onSuccess(toast, type, t);
            if (t.code == HttpCodes.SUCCESS) {
                String token = t.data.token;
                MyApplication.basePreferences.saveToken(token);
                // A value of "0" in is_mobile sends the user to bind a phone number instead of
                // finishing the login here.
                if ("0".equals(t.data.is_mobile)) {
                    startVerifyActivity(BindActivity.class);
                } else {
                    // tencentPost is shared by every login path, so each caller overwrites all of
                    // its fields before running it.
                    tencentPost.token = token;
                    tencentPost.push_token = MyApplication.basePreferences.getTToken();
                    tencentPost.is_ios = "0";
                    tencentPost.refreshToken(token);
                    tencentPost.execute();
                }
            } else {
                ToastUtils.showShort(t.msg);
            }
        }
    });


    /**
     * On success the server string t.data is passed to aliPayAuth.
     */
    private AlipayPost alipayPost = new AlipayPost(new AsyCallBack<AliapyResult>() {
        @Override
        public void onSuccess(String toast, int type, AliapyResult t) throws Exception {
            super.onSuccess(toast, type, t);
            if (t.code == HttpCodes.SUCCESS) {
                aliPayAuth(t.data);
            } else {
                ToastUtils.showShort(t.msg);
            }
        }
    });
    /**
     * WeChat counterpart of alipayPost1, with the same token saving and phone-binding branch.
     */
    private TLoginPost tLoginPost = new TLoginPost(new AsyCallBack<RegisterResult>() {
        @Override
        public void onSuccess(String toast, int type, RegisterResult t) throws Exception {
            super.onSuccess(toast, type, t);
            if (t.code == HttpCodes.SUCCESS) {
                String token = t.data.token;
                MyApplication.basePreferences.saveToken(token);
                if ("0".equals(t.data.is_mobile)) {//绑定手机号
                    startVerifyActivity(BindActivity.class);
                } else {
                    tencentPost.token = token;
                    tencentPost.is_ios = "0";
                    tencentPost.push_token = MyApplication.basePreferences.getTToken();
                    tencentPost.refreshToken(token);
                    tencentPost.execute();
                }
            } else {
                ToastUtils.showShort(t.msg);
            }
        }
    });

    /**
     * Final login step shared by all paths: exchanges the token for chat SDK credentials, then
     * signs in to the chat SDK.
     */
    private TencentPost tencentPost = new TencentPost(new AsyCallBack<TencentResult>() {
        @Override
        public void onSuccess(String toast, int t1, final TencentResult t) throws Exception {
            super.onSuccess(toast, t1, t);
            if (t.code == HttpCodes.SUCCESS) {
                // sdkappid is parsed as an int, so a non-numeric value throws out of onSuccess
                // before any login state is saved.
                TUILogin.login(context, Integer.parseInt(t.data.sdkappid), t.data.im_data.UserID, t.data.usersig, new TUICallback() {
                    @Override
                    public void onSuccess() {
                        // State is saved, MainActivity is started and LoginEvent(1) is broadcast
                        // before the profile update, and none of this waits for that update.
                        MyApplication.basePreferences.saveUseId(t.data.im_data.UserID + "");
                        MyApplication.basePreferences.saveIsFreeze(false);
                        startVerifyActivity(MainActivity.class);
                        MyApplication.basePreferences.saveIsLogin(true);
                        EventBus.getDefault().post(new LoginEvent(1));
                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        // Any is_anonymous value other than "0" gives the fixed anonymous nickname
                        // and saves the anonymous flag as true.
                        if (t.data.is_anonymous.equals("0")) {
                            MyApplication.basePreferences.saveIsAnonymous(false);
                            info.setNickname(t.data.im_data.Nick);

                        } else {
                            info.setNickname("匿名用户");
                            MyApplication.basePreferences.saveIsAnonymous(true);
                        }
                        // FaceUrl is treated as a path and prefixed with the server host.
                        info.setFaceUrl("http://app.sample-host.example" + t.data.im_data.FaceUrl);
                        // The profile update's result is ignored in both callbacks, so a failure
                        // here does not affect the login.
                        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                        // Finishing only inside the chat-login success callback keeps this screen
                        // open whenever any step fails.
                        finish();
                    }

                    @Override
                    public void onError(final int code, final String desc) {
                        ToastUtils.showShort(code + desc);
                    }
                });
            } else if (t.code == 98) {
                // Code 98 leads to the same customer-service prompt as a saved freeze flag.
                kfpost.execute();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The frozen state is also detected by matching the exact toast text at the end of the
            // request.
            if (toast.equals("您的账号已被冻结")) {
                kfpost.execute();
            }
        }
    });

    /**
     * Password login has no phone-binding step; success goes straight to the chat login.
     */
    private LoginPost loginPost = new LoginPost(new AsyCallBack<RegisterResult>() {
        @Override
        public void onSuccess(String toast, int type, RegisterResult t) throws Exception {
            super.onSuccess(toast, type, t);
            if (t.code == HttpCodes.SUCCESS) {
                String token = t.data.token;
                MyApplication.basePreferences.saveToken(token);
                tencentPost.token = token;
                tencentPost.is_ios = "0";
                tencentPost.push_token = MyApplication.basePreferences.getTToken();
                tencentPost.refreshToken(token);
                tencentPost.execute();
            } else {
                ToastUtils.showShort(t.msg);
            }
        }
    });

    /**
     * A failed code request shows the server message and leaves the countdown button untouched.
     */
    private GetCodePost getCodePost = new GetCodePost(new AsyCallBack<SmsCodeResult>() {
        @Override
        public void onSuccess(String toast, int type, SmsCodeResult smsCodeResult) throws Exception {
            super.onSuccess(toast, type, smsCodeResult);
            if (smsCodeResult.code == HttpCodes.SUCCESS) {
                codeBtn.startCountDown();
            }else{
                ToastUtils.showShort(smsCodeResult.msg);
            }
        }
    });
    /**
     * Despite its type, this handles the SMS-code login and follows the same path as loginPost.
     */
    private RegisterPost registerPost = new RegisterPost(new AsyCallBack<RegisterResult>() {
        @Override
        public void onSuccess(String toast, int type, RegisterResult t) throws Exception {
            super.onSuccess(toast, type, t);
            if (t.code == HttpCodes.SUCCESS) {
                String token = t.data.token;
                MyApplication.basePreferences.saveToken(token);
                tencentPost.token = token;
                tencentPost.push_token = MyApplication.basePreferences.getTToken();
                tencentPost.is_ios = "0";
                tencentPost.refreshToken(token);
                tencentPost.execute();
            } else {
                ToastUtils.showShort(t.msg);
            }
        }
    });

    /**
     * The activity-level WeChat listener does nothing; toBindWechat registers its own listener on
     * the platform.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //登录成功
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //登录失败
    }

    @Override
    public void onCancel(Platform platform, int i) {
        //取消登录
    }

    /**
     * Sends the WeChat openid, unionid and display name from the platform's local data to the
     * server.
     */
    private void toWechatLogin(Platform platform) {

        tLoginPost.openid = platform.getDb().getUserId();
        tLoginPost.unionid = platform.getDb().get("unionid");
        tLoginPost.openname = platform.getDb().getUserName();
        tLoginPost.execute(true);
    }

    /**
     * Static, so it is shared by all instances and can outlive the screen that set it until
     * onDestroy clears it.
     */
    public static LoginCallBack loginCallBack;

    public interface LoginCallBack {
        void login();
    }

    /**
     * 带有登录的跳转
     *
     * @param context       上下文
     * @param loginCallBack 回调
     */
    public static boolean CheckLoginStartActivity(Context context, LoginCallBack loginCallBack) {
        // The callback is stored even when it is invoked at once, so it remains set until this
        // activity is destroyed.
        LoginActivity.loginCallBack = loginCallBack;
        // An empty stored token counts as logged out: the login screen opens and the callback is
        // not run.
        if (MyApplication.basePreferences.getToken().equals("")) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else {
            LoginActivity.loginCallBack.login();
            return true;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference here releases whatever the callback captured, once the
        // login screen is gone.
        loginCallBack = null;
    }
}
