/*
 * Rebinds the account's phone number. The current number is read from
 * MyApplication.basePreferences into tv_p. The get-code button requests an SMS code for that
 * number through GetCodePost and starts the AppGetVerification countdown on success. Submit
 * requires the new number twice, identically, and then posts the code, the old number from tv_p
 * and the new number through UpdatePhonePost. On success it saves the new number to preferences
 * and finishes. Both request objects are fields, reused on every tap.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.GetCodePost
import com.lc.rbb.api.UpdatePhonePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SmsCodeResult
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.lc.rbb.utils.utilcodex.RegexUtils
import com.zcx.helper.http.AsyCallBack
import com.zcx.helper.view.AppGetVerification

class SetPhoneUpBindActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_phon_up_bind)
        setTitleName("换绑手机")
        initView()
        // tv_p is filled after initView; both the code request and old_mobile read it back.
        findViewById<TextView>(R.id.tv_p).setText(MyApplication.basePreferences.readPhone())
    }

    fun initView() {
        findViewById<AppGetVerification>(R.id.bind_get_code).setOnClickListener(this)
        findViewById<TextView>(R.id.bind_submit_btn).setOnClickListener(this)
    }

    /**
     * startCountDown is called only for a success code, so no countdown starts for any other
     * result.
     */
    private val getCodePost = GetCodePost(object : AsyCallBack<SmsCodeResult>() {
        override fun onSuccess(toast: String, type: Int, result: SmsCodeResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                findViewById<AppGetVerification>(R.id.bind_get_code).startCountDown()
            }
        }
    })
    private val updatePhonePost = UpdatePhonePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The number is read from bind_phone_et_ag when the response arrives, not taken
                // from the value that was posted.
                MyApplication.basePreferences.savePhone(findViewById<EditText>(R.id.bind_phone_et_ag).text.toString())
                finish()
            }
        }
    })

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bind_get_code -> {
                // The format check applies to the current number in tv_p, since that is where the
                // SMS code is sent.
                if (!RegexUtils.isMobileSimple(findViewById<TextView>(R.id.tv_p).text.toString())) {
                    MToast.show(resources.getString(R.string.enter_correct_phone_number))
                    return
                }
                getCodePost.mobile = findViewById<TextView>(R.id.tv_p).text.toString()
                getCodePost.execute()
            }
            R.id.bind_submit_btn -> {
                // Submit checks only that the new number was entered twice and that both entries
                // match; the new number's format is not checked.
                if (TextUtil.isNull(findViewById<EditText>(R.id.bind_phone_et).text.toString())) {
                    MToast.show("输入换绑的手机号码")
                    return
                }
                if (TextUtil.isNull(findViewById<EditText>(R.id.bind_phone_et_ag).text.toString())) {
                    MToast.show("请再次输入换绑的手机号码")
                    return
                }
                if (!TextUtils.equals(findViewById<EditText>(R.id.bind_phone_et).text.toString(), findViewById<EditText>(R.id.bind_phone_et_ag).text.toString())) {
                    MToast.show("输入不一致")
                    return
                }
                // bind_code_et is sent as typed, with no empty check.
                updatePhonePost.code=findViewById<EditText>(R.id.bind_code_et).text.toString()
                updatePhonePost.old_mobile=findViewById<TextView>(R.id.tv_p).text.toString()
                updatePhonePost.new_mobile=findViewById<EditText>(R.id.bind_phone_et_ag).text.toString()
                updatePhonePost.execute()
            }
        }
    }
}
