/*
 * Screen for changing the payment password. It needs the old password, a new one and a
 * confirmation, and posts the old and new values through UpdatePayPwPost. tv_fo leads to the
 * forgotten-password flow through startVerifyActivity. The request object is created with the
 * activity and refilled on each submit. The server msg is shown on every response, and a success
 * code also finishes the screen.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lc.rbb.R
import com.lc.rbb.api.UpdatePayPwPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

/**
 *   修改支付密码
 */
class SetPayPweditActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_ed_pw_pay)
        setTitleName("修改支付密码")
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_fo).setOnClickListener(this)
        findViewById<TextView>(R.id.bind_submit_btn).setOnClickListener(this)
    }

    /**
     * The field initializer runs at construction. On success finish() is called, and result.msg is
     * toasted whatever the code.
     */
    private val updatePayPwPost = UpdatePayPwPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                finish()
            }
            MToast.show(result.msg)
        }

        // Only calls the superclass; nothing else is done on failure.
        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
        }
    })

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_fo -> {
                startVerifyActivity(SetForPayPwActivity::class.java)
            }
            R.id.bind_submit_btn -> {
                // The checks run in order (old, new, confirmation, match), and the first one that
                // fails shows its toast and returns.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.or_et).text.toString())) {
                    MToast.show("输入原密码")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.new_pay_et).text.toString())) {
                    MToast.show("输入新支付密码")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_new_pw_a).text.toString())) {
                    MToast.show("请再次输入新支付密码")
                    return
                }
                // This is the last check. Unlike SetPayPwActivity there is no length rule, so any
                // matching pair that is not empty is posted.
                if (!TextUtils.equals(findViewById<EditText>(R.id.et_new_pw_a).text.toString(), findViewById<EditText>(R.id.new_pay_et).text.toString())) {
                    MToast.show("密码不一致")
                    return
                }
                // et_new_pw_a is sent as the new password; here it is equal to new_pay_et.
                updatePayPwPost.new_password = findViewById<EditText>(R.id.et_new_pw_a).text.toString()
                updatePayPwPost.old_password = findViewById<EditText>(R.id.or_et).text.toString()
                updatePayPwPost.execute()
            }
        }
    }
}
