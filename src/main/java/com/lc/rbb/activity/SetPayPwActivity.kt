/*
 * Screen for setting a payment password. Tapping tv_qr checks two entries, and if they pass it
 * posts the password through SetPayPwPost. Tapping tv_fo hands SetForPayPwActivity to
 * startVerifyActivity. The request is a field created with the activity and reused on every tap.
 * On any response the server's msg is shown, and a success code also finishes the screen.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lc.rbb.R
import com.lc.rbb.api.SetPayPwPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

/**
 *   设置支付密码
 */
class SetPayPwActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_pw_pay_ed)
        setTitleName("设置支付密码")
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_fo).setOnClickListener(this)
    }


    /**
     * Although it is declared below onCreate, this initializer runs at construction, so the
     * request exists before any click. finish() comes before the toast, and result.msg is shown
     * for success and non-success codes alike.
     */
    private val setPayPwPost = SetPayPwPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                finish()
            }
            MToast.show(result.msg)
        }

        // Only delegates to the superclass; this screen adds no handling of its own on failure.
        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
        }
    })

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_fo -> {
                // Opens the forgotten-password flow.
                startVerifyActivity(SetForPayPwActivity::class.java)
            }
            R.id.tv_qr -> {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.or_et).text.toString())) {
                    MToast.show("设置新密码")
                    return
                }
                // The first entry must be exactly 6 characters long; its content is not checked.
                if (findViewById<EditText>(R.id.or_et).text.toString().length != 6) {
                    MToast.show("密码最小6位数字")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.new_pay_et).text.toString())) {
                    MToast.show("请再次输入新密码")
                    return
                }
                if (!TextUtils.equals(findViewById<EditText>(R.id.or_et).text.toString(), findViewById<EditText>(R.id.new_pay_et).text.toString())) {
                    MToast.show("密码不一致")
                    return
                }
                // new_pay_et is sent; after the equality check it holds the same text as or_et.
                setPayPwPost.new_password = findViewById<EditText>(R.id.new_pay_et).text.toString()
                setPayPwPost.execute()
            }
        }
    }
}
