/*
 * Resets a password in two steps: request an SMS code for a phone number, then submit the code
 * with a new password. onClick sends each of the two buttons to its request by view id.
 * getCodePost runs only after the phone passes the empty and format checks, and on success it
 * starts the countdown on the code button. setOldPwPost sends the mobile number, the code and the
 * new password, and closes the screen on success. Both callbacks toast the server message or the
 * failure text.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.api.GetCodePost
import com.lc.rbb.api.SetOldPwPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SmsCodeResult
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.lc.rbb.utils.utilcodex.RegexUtils
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_forget_password_layout.*

class ForgetPasswordActivity : BaseActivity(), View.OnClickListener {

    private val getCodePost = GetCodePost(object : AsyCallBack<SmsCodeResult>() {
        override fun onSuccess(toast: String, type: Int, result: SmsCodeResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The countdown starts only on a success code, but the server message is toasted
                // in either case.
                bind_get_code.startCountDown()
            }
            ToastUtils.showShort(result.msg)
        }

        override fun onFail(toast: String?, type: Int) {
            super.onFail(toast, type)
            ToastUtils.showShort(toast)
        }
    })

    private val setOldPwPost = SetOldPwPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // Finishes only on success, so on any other code the user stays on the form with
                // the message shown.
                finish()
            }
            ToastUtils.showShort(result.msg)
        }

        override fun onFail(toast: String?, type: Int) {
            super.onFail(toast, type)
            ToastUtils.showShort(toast)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password_layout)
        setTitleName("忘记密码")
        initView()
    }

    fun initView() {
        bind_get_code.setOnClickListener(this)
        bind_submit_btn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bind_get_code -> {
                // Either failed check toasts and returns before any request, so a blank or
                // malformed number never reaches getCodePost.
                if (TextUtil.isNull(bind_phone_et.text.toString())) {
                    MToast.show("请输入手机号")
                    return
                }
                if (!RegexUtils.isMobileSimple(bind_phone_et.text.toString())) {
                    MToast.show(resources.getString(R.string.enter_correct_phone_number))
                    return
                }
                getCodePost.mobile = bind_phone_et.text.toString()
                getCodePost.execute()
            }
            R.id.bind_submit_btn -> {
                if (TextUtil.isNull(bind_code_et.text.toString())) {
                    MToast.show("请输入验证码")
                    return
                }
                // getTextString is called on the first password field with null and on the second
                // with the first field; if either throws, the empty catch skips the request.
                try {
                    forget_password_et.getTextString(null)
                    forget_password_et2.getTextString(forget_password_et)
                    setOldPwPost.mobile = bind_phone_et.text.toString()
                    setOldPwPost.code = bind_code_et.text.toString()
                    // The new password is taken from the second field.
                    setOldPwPost.new_password = forget_password_et2.text.toString()
                    setOldPwPost.execute()
                } catch (e: Exception) {
                }
            }

        }
    }
}
