/*
 * Registration screen that checks the phone number and SMS code, asks the server for a code,
 * registers, and then chains a second request and an IM SDK login before opening the main screen.
 * A click on the code button runs getCodePost. A click on the register button runs registerPost.
 * Its success callback saves the token and fills in and runs tencentPost. That callback's success
 * logs in through TUILogin. The three request objects are shared fields whose public fields must
 * be set before each execute.
 */
package com.lc.rbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lc.rbb.MyApplication;
import com.lc.rbb.R;
import com.lc.rbb.api.GetCodePost;
import com.lc.rbb.api.RegisterPost;
import com.lc.rbb.api.TencentPost;
import com.lc.rbb.base.BaseActivity;
import com.lc.rbb.config.HttpCodes;
import com.lc.rbb.eventbus.LoginEvent;
import com.lc.rbb.httpresult.RegisterResult;
import com.lc.rbb.httpresult.SmsCodeResult;
import com.lc.rbb.httpresult.TencentResult;
import com.lc.rbb.utils.MToast;
import com.lc.rbb.utils.TextUtil;
import com.lc.rbb.utils.utilcodex.RegexUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.zcx.helper.activity.ActivityStack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.AppGetVerification;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册页面
 */

public class ResigterActivity extends BaseActivity {

    @BindView(R.id.btn_code)
    AppGetVerification codeBtn;
    @BindView(R.id.register_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.register_code_et)
    EditText codeEt;
    @BindView(R.id.textView10)
    TextView textView;
    @BindView(R.id.login_checkbox)
    CheckBox login_checkbox;
    @BindView(R.id.tv_release_agreement)
    TextView tv_release_agreement;
    @BindView(R.id.tv_release_agreement1)
    TextView tv_release_agreement1;
    @BindView(R.id.tv_release_agreement2)
    TextView tv_release_agreement2;

    /**
     * 获取验证码接口
     */
    private GetCodePost getCodePost = new GetCodePost(new AsyCallBack<SmsCodeResult>() {

        @Override
        public void onSuccess(String toast, int type, SmsCodeResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                codeBtn.startCountDown();
            } else {
                ToastUtils.showShort(result.msg);
            }
        }

    });
    /**
     * 注册接口
     */
    private RegisterPost registerPost = new RegisterPost(new AsyCallBack<RegisterResult>() {
        @Override
        public void onSuccess(String toast, int type, RegisterResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                // The token is saved before the next request is built, and it is also handed to
                // tencentPost so that request is made with the new session.
                String token = result.data.token;
                MyApplication.basePreferences.saveToken(token);
                tencentPost.refreshToken(token);
                // is_ios is sent as the string "0", and push_token comes from the stored
                // preference rather than from this response.
                tencentPost.is_ios = "0";
                tencentPost.push_token = MyApplication.basePreferences.getTToken();
                tencentPost.execute();
            } else {
                ToastUtils.showShort(result.msg);
            }
        }

    });
    /**
     * 腾讯登录接口
     */
    private TencentPost tencentPost = new TencentPost(new AsyCallBack<TencentResult>() {
        @Override
        public void onSuccess(String toast, int type, TencentResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                // sdkappid arrives as a string and is parsed to int here. A non-numeric value
                // makes parseInt throw out of this onSuccess before any login is tried.
                TUILogin.login(ResigterActivity.this.context, Integer.parseInt(result.data.sdkappid), result.data.im_data.UserID, result.data.usersig, new TUICallback() {
                    @Override
                    public void onError(final int code, final String desc) {
                        ToastUtils.showShort(code + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // Runs in this order: open MainActivity, clear the freeze flag, broadcast
                        // LoginEvent(1), mark the user as logged in, close every LoginActivity
                        // still on the stack, and finally close this screen.
                        startVerifyActivity(MainActivity.class);
                        MyApplication.basePreferences.saveIsFreeze(false);
                        EventBus.getDefault().post(new LoginEvent(1));
                        MyApplication.basePreferences.saveIsLogin(true);
                        ActivityStack.finishActivitys(LoginActivity.class);
                        finish();
                    }
                });
            } else {
                ToastUtils.showShort(result.msg);
            }
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Strips spaces from any inserted text, so typing "138 0013" stores "1380013". When the
        // replaced range in the field is 11 or more characters long (dend - dstart >= 11), the new
        // text is dropped but the selected range is still removed. For example, selecting all 11
        // digits and pasting leaves the field empty. Plain typing has dstart == dend, so it never
        // reaches that branch.
        InputFilter emojiFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String dest_string = source.toString().replaceAll(" ", "");
                if (dend - dstart >= 11) {
                    dest_string = "";
                }
                return dest_string;
            }
        };
        // setFilters replaces the whole filter array, so this is the only filter on the phone
        // field after onCreate.
        mPhoneEt.setFilters(new InputFilter[]{emojiFilter});
    }

    /**
     * Dispatches every click by view id. Both fields are read and trimmed on each click, even for
     * buttons that do not use them.
     */
    public void onclick(View v) {
        String phone = mPhoneEt.getEditableText().toString().trim();
        String code = codeEt.getEditableText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_code:
                //获取验证码
                if (TextUtil.isNull(phone)) {
                    // When the field is empty, the field's own hint text is used as the message.
                    MToast.show(mPhoneEt.getHint().toString());
                    return;
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    MToast.show(getResources().getString(R.string.enter_correct_phone_number));
                    return;
                }
                getCodePost.mobile = phone;
                getCodePost.execute();
                break;
            // Both the row and the checkbox fall through to the same toggle, which flips the
            // current checked state.
            case R.id.login_check_layout:  //勾选同意协议
            case R.id.login_checkbox:
                if (login_checkbox.isChecked()){
                    login_checkbox.setChecked(false);
                }else {
                    login_checkbox.setChecked(true);
                }

                break;
            case R.id.tv_release_agreement1:  //点击协议
                // Opens WebActivity with a title and URL extra. The id query parameter selects
                // which page is loaded.
                startVerifyActivity(WebActivity.class,new Intent()
                        .putExtra("title","用户协议")
                        .putExtra("url","http://app.example/index/index/page?id=19"));
                break;
            case R.id.tv_release_agreement2:  //点击隐私政策
                startVerifyActivity(WebActivity.class,new Intent()
                        .putExtra("title","隐私政策")
                        .putExtra("url","http://app.example/index/index/page?id=20"));
                break;
            case R.id.textView10: // 注册
                // Checks run in order (phone present, phone format, code present, agreement
                // checked). The first failure shows a message and returns, so nothing is sent.
                if (TextUtil.isNull(phone)) {
                    MToast.show(mPhoneEt.getHint().toString());
                    return;
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    MToast.show(getString(R.string.enter_correct_phone_number));
                    return;
                } else if (TextUtil.isNull(code)) {
                    MToast.show(codeEt.getHint().toString());
                    return;
                }else if (!login_checkbox.isChecked()){
                    MToast.show("请同意协议");
                    return;
                }

                // RegisterPost reads these public fields at execute time, so they must be assigned
                // first.
                registerPost.mobile = phone;
                registerPost.code = code;
                registerPost.execute();
                break;
            case R.id.tv_show_login:
                startVerifyActivity(LoginActivity.class);
                break;

            default:
                break;
        }
    }
}
