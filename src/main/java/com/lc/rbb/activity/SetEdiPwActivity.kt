/*
 * Runs the change-password screen. One button requests an SMS code for the typed phone number, one
 * submits the old and new passwords, and one opens ForgetPasswordActivity. Both requests are
 * fields whose callbacks toast the server message or the failure text. A successful code request
 * starts the button's countdown, and a successful change closes the screen. The input checks in
 * onClick run before any request, and each failed check returns early.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.api.GetCodePost
import com.lc.rbb.api.SetEditPwPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.bean_entity.picker.SetEditItem
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SmsCodeResult
import com.lc.rbb.utils.LoginUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.lc.rbb.utils.utilcodex.RegexUtils
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_ed_pw.*

class SetEdiPwActivity: BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_ed_pw)
        setTitleName("修改密码")
        initView()
    }
    fun initView(){
        bind_get_code.setOnClickListener(this)
        bind_submit_btn.setOnClickListener(this)
        bind_forget_btn.setOnClickListener(this)
    }
    private val getCodePost = GetCodePost(object : AsyCallBack<SmsCodeResult>() {
        override fun onSuccess(toast: String, type: Int, result: SmsCodeResult) {
            super.onSuccess(toast, type, result)
            // The countdown starts only on SUCCESS, so a refused request leaves the button usable.
            // The message is shown either way.
            if (result.code == HttpCodes.SUCCESS) {
                bind_get_code.startCountDown()
            }
            ToastUtils.showShort(result.msg)
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            ToastUtils.showShort(toast)
        }
    })

    private val setEditPwPost = SetEditPwPost(object : AsyCallBack<SetEditItem>() {
        override fun onSuccess(toast: String, type: Int, result: SetEditItem) {
            super.onSuccess(toast, type, result)
            // This result's code is compared as the string "1" rather than against
            // HttpCodes.SUCCESS.
            if (result.code.equals("1")) {
                finish()
            }
            ToastUtils.showShort(result.msg)
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            ToastUtils.showShort(toast)
        }
    })

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.bind_get_code -> {
                // The blank check comes first, then the simple mobile-format check. Only a number
                // that passes both is stored on getCodePost and sent.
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
                if (TextUtil.isNull(or_old_et.text.toString())) {
                    MToast.show("请输入原始密码")
                    return
                }
                // When LoginUtils.checkPwd returns false, the submit ends here with no message
                // shown by this method.
                if (!LoginUtils.checkPwd(or_old_et.text.toString()))
                    return
                try {
                    // a null result from either entry aborts the request via the catch below
                    val newPassword: String = forget_password_et.getTextString(null)
                    val confirmPassword: String = forget_password_et2.getTextString(forget_password_et)
                    setEditPwPost.old_password = or_old_et.text.toString()
                    setEditPwPost.new_password = forget_password_et2.text.toString()
                    setEditPwPost.execute()
                } catch (e: Exception) {
                }
            }
            R.id.bind_forget_btn ->{
                startVerifyActivity(ForgetPasswordActivity::class.java) }
        }
    }



}
