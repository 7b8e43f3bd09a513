/*
 * Second step of resetting a forgotten payment password: the launching intent must carry a "code"
 * extra, and the user enters a new six-character password twice before it is posted with that code
 * through ForgePayPwPost. The request object is built once as a field. Each valid tap on
 * bind_submit_btn fills its new_password and code and then calls execute. When the response code
 * is HttpCodes.SUCCESS, the callback shows the toast and waits three seconds. It then passes
 * MainActivity to MyApplication.retainActivity.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.ForgePayPwPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SetForPayPwNextActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays "" until onCreate copies the intent extra; onClick forwards it as the request's code.
     */
    private var code: String = ""
    /**
     * Only a response whose code equals HttpCodes.SUCCESS gets any handling here; other codes show
     * no toast from this callback.
     */
    private val forgePayPwPost = ForgePayPwPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                MToast.show(toast)
                //返回到主页
                Observable.timer(3, TimeUnit.SECONDS).subscribe(object : Observer<Long> {
                    override fun onComplete() {
                        MyApplication.INSTANCE.retainActivity(MainActivity::class.java)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Long) {
                    }

                    override fun onError(e: Throwable) {
                    }

                })
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_fo_pw_pay_next)
        setTitleName("忘记支付密码")
        // The !! throws NullPointerException if the activity is started without a "code" extra, so
        // every caller must supply one.
        code = intent.getStringExtra("code")!!
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.bind_submit_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bind_submit_btn -> {
                // The empty check comes first, so an empty field gets its own prompt instead of
                // the length message.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.or_et).text.toString())) {
                    MToast.show("设置新密码")
                    return
                }
                // The length must be exactly 6: "12345" and "1234567" both stop here. Only the
                // length is checked, not that the characters are digits.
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
                // or_et is sent; it equals new_pay_et once the check above has passed.
                forgePayPwPost.new_password = findViewById<EditText>(R.id.or_et).text.toString()
                forgePayPwPost.code = code
                forgePayPwPost.execute()
            }
        }
    }
}
