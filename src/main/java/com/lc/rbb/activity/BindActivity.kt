/*
 * Binds a phone number to the account and then finishes signing in. The user first asks for an SMS
 * code, then submits the phone and code, which starts a chain of three requests. The bind callback
 * saves the returned token and starts tencentPost. That callback logs into TUILogin, and only that
 * login's success marks the user as logged in and leaves for MainActivity. At any step, a
 * non-success server code shows its message as a toast and ends the chain.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.GetCodePost
import com.lc.rbb.api.TBindPost
import com.lc.rbb.api.TencentPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.RegisterResult
import com.lc.rbb.httpresult.SmsCodeResult
import com.lc.rbb.httpresult.TencentResult
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.lc.rbb.utils.utilcodex.RegexUtils
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.zcx.helper.http.AsyCallBack
import com.zcx.helper.view.AppGetVerification
import com.lc.rbb.eventbus.LoginEvent
import com.zcx.helper.activity.ActivityStack

import kotlinx.android.synthetic.main.activity_bind.*

import org.greenrobot.eventbus.EventBus

class BindActivity : BaseActivity(), View.OnClickListener {

    /**
     * Sends the SMS code request; onClick sets mobile before each execute. The button's countdown
     * starts only on HttpCodes.SUCCESS, so a rejected request starts no countdown.
     */
    private val getCodePost = GetCodePost(object : AsyCallBack<SmsCodeResult>() {
        override fun onSuccess(toast: String, type: Int, result: SmsCodeResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                (findViewById<View>(R.id.code_btn) as AppGetVerification).startCountDown()
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    })
    /**
     * This callback uses tencentPost, which is declared further down. That is fine because the
     * callback only runs after a click, once every property has been set up.
     */
    private val tBindPost = TBindPost(object : AsyCallBack<RegisterResult>() {
        override fun onSuccess(toast: String, type: Int, result: RegisterResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The token is saved and passed to tencentPost before tencentPost.execute(), so
                // the next request holds the new token.
                val token = result.data.token
                MyApplication.basePreferences.saveToken(token)
                tencentPost.refreshToken(token)
                tencentPost.is_ios = "0"
                tencentPost.push_token = MyApplication.basePreferences.tToken
                tencentPost.execute()
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    })
    private val tencentPost = TencentPost(object : AsyCallBack<TencentResult>() {
        override fun onSuccess(toast: String, i: Int, result: TencentResult) {
            super.onSuccess(toast, i, result)
            if (result.code == HttpCodes.SUCCESS) {
                // Logs into TUILogin with the app id (as an Int), UserID and usersig from the
                // response. A server success alone does not finish sign-in.
                TUILogin.login(context, result.data.sdkappid.toInt(), result.data.im_data.UserID, result.data.usersig, object : TUICallback() {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        // The code and message are joined directly, so code 6206 with message "x"
                        // shows "6206x". The user stays on this screen.
                        ToastUtils.showShort(errorCode.toString() + errorMsg)
                    }

                    override fun onSuccess() {
                        // Opens MainActivity, stores the login flag and posts LoginEvent(1). It
                        // then finishes LoginActivity and this screen, so neither stays behind
                        // MainActivity.
                        startVerifyActivity(MainActivity::class.java)
                        MyApplication.basePreferences.saveIsLogin(true)
                        EventBus.getDefault().post(LoginEvent(1))
                        ActivityStack.finishActivitys(LoginActivity::class.java)
                        this@BindActivity.finish()
                    }
                })
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind)
        setTitleName("绑定手机")
        /**
         * 发送验证码
         */
        (findViewById<View>(R.id.code_btn) as AppGetVerification).setOnClickListener(this)


        // Both clickable views go to onClick, which branches on the view id.
        findViewById<TextView>(R.id.tv_r).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.code_btn -> {
                // The checks stop at the first failure. An empty phone shows the field's hint, and
                // a phone that fails isMobileSimple shows the format message; only a phone that
                // passes both is sent.
                if (TextUtil.isNull(login_phone_et.text.toString())) {
                    MToast.show(login_phone_et.hint.toString())
                } else if (!RegexUtils.isMobileSimple(login_phone_et.text.toString())) {
                    MToast.show(resources.getString(R.string.enter_correct_phone_number))
                } else {
                    getCodePost.mobile = login_phone_et.text.toString()
                    getCodePost.execute()
                }
            }

            R.id.tv_r -> {
                // Runs the same phone checks plus a non-empty code check. For example, a valid
                // phone with an empty code shows login_code's hint and sends nothing.
                if (TextUtil.isNull(login_phone_et.text.toString())) {
                    MToast.show(login_phone_et.hint.toString())
                } else if (!RegexUtils.isMobileSimple(login_phone_et.text.toString())) {
                    MToast.show(getString(R.string.enter_correct_phone_number))
                } else if (TextUtil.isNull(login_code.text.toString())) {
                    MToast.show(login_code.hint.toString())
                } else {
                    tBindPost.mobile = login_phone_et.text.toString()
                    tBindPost.code = login_code.text.toString()
                    tBindPost.execute()
                }

            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

}
