/*
 * Collects a new password twice, checks it on the device, and submits it through setPwPost. The
 * asynchronous callback closes the screen once the server reports success. onClick is the only
 * path into the request: each failed check returns before any network call. The callback's toast
 * shows the server message whether or not the change succeeded.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.api.SetPwPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.LoginUtils
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

/**
 * 设置密码
 */
class SetPweditActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_pw_ed)
        setTitleName("设置密码")
        initView()
    }

    /**
     * Built once per activity and reused for every submit, so new_password must be set before
     * execute. The success handler switches to the UI thread because it finishes the activity and
     * shows a toast.
     */
    private val setPwPost = SetPwPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            runOnUiThread {
                // Only a success code closes the screen. Any other code leaves the fields for
                // another try, yet msg is shown either way.
                if (result.code == HttpCodes.SUCCESS) {
                  finish()
                }
                MToast.show(result.msg)
            }
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            ToastUtils.showShort(toast)
        }
    })


    fun initView() {

        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)

    }


    override fun onClick(v: View?) {


        // The checks run in a fixed order and stop at the first failure: first field empty, first
        // field rejected by LoginUtils.checkPwd, second field empty, the two fields differ, second
        // field rejected by checkPwd.
        when (v?.id) {
            R.id.tv_qr -> {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.or_et).text.toString())) {
                    MToast.show("设置新密码")
                    return
                }
                if (!LoginUtils.checkPwd(findViewById<EditText>(R.id.or_et).text.toString())) {
                    return
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.new_pay_et).text.toString())) {
                    MToast.show("请再次输入新密码")
                    return
                }

                if (findViewById<EditText>(R.id.or_et).text.toString() != findViewById<EditText>(R.id.new_pay_et).text.toString()) {
                    MToast.show("密码不一致")
                    return
                }


                if (!LoginUtils.checkPwd(findViewById<EditText>(R.id.new_pay_et).text.toString())) {
                    return
                }


                // Both fields are equal at this point, so sending the second field's text sends
                // the password the user typed twice.
                setPwPost.new_password = findViewById<EditText>(R.id.new_pay_et).text.toString()
                setPwPost.execute(this)

            }

        }

    }
}
