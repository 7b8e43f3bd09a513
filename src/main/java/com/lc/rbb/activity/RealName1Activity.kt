/*
 * Shows the state of two verification steps fetched by PersonInfoGet and routes the user to the
 * next open step. is_real_str drives the tv_sfz label and RealName2Activity, and is_real drives
 * tv_zj and RealName3Activity. tv_sure points to whichever step is still open, or is hidden with a
 * toast once both are done. The request runs in onCreate and again in onResume, so it fires twice
 * on first start and refreshes after returning from either step.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.R
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.PersonInfoResult
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zcx.helper.http.AsyCallBack

class RealName1Activity : BaseActivity(), OnClickListener {
    private val personInfoGet = PersonInfoGet(object : AsyCallBack<PersonInfoResult>() {
        public override fun onSuccess(toast: String, type: Int, result: PersonInfoResult) {
            super.onSuccess(toast, type, result)
            if (result?.code == HttpCodes.SUCCESS) {
                if (result.data?.is_real_str == 1) {
                    findViewById<TextView>(R.id.tv_sfz).text = "已认证"
                } else {
                    findViewById<TextView>(R.id.tv_sfz).text = "未认证"
                }
                // These lambdas replace the listeners set in initView, so ll_1 and ll_2 only
                // navigate after a success response; before that, onClick ignores them.
                findViewById<LinearLayout>(R.id.ll_1).setOnClickListener {
                    v: View ->
                    startVerifyActivity(RealName2Activity::class.java)
                }

                if (result.data.is_real == 1) {
                    findViewById<TextView>(R.id.tv_zj).text = "已认证"
                } else {
                    findViewById<TextView>(R.id.tv_zj).text = "未认证"
                }
                findViewById<LinearLayout>(R.id.ll_2).setOnClickListener {
                    v: View ->
                    startVerifyActivity(RealName3Activity::class.java)
                }

                // Example: with is_real_str 1 and is_real 0, tv_sure is shown and sends the user
                // to RealName3Activity; with both at 1 it is hidden. Any is_real_str other than 0
                // takes the else side.
                if (result.data.is_real_str == 0) {
                    findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener {
                        v: View ->
                        startVerifyActivity(RealName2Activity::class.java)
                    }
                } else {
                    if (result.data.is_real == 0) {
                        // Made visible explicitly because an earlier response may have hidden it;
                        // the is_real_str 0 branch leaves visibility unchanged.
                        findViewById<ShapeTextView>(R.id.tv_sure).visibility = View.VISIBLE
                        findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener {
                            v: View ->
                            startVerifyActivity(RealName3Activity::class.java)
                        }
                    } else {
                        ToastUtil.toastShortMessage("已完成认证")
                        findViewById<ShapeTextView>(R.id.tv_sure).visibility = View.GONE
                    }
                }
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_1)
        setTitleName("实名认证")
        initView()
        iniData()
    }

    private fun iniData() {
        personInfoGet.execute()
    }

    fun initView() {
        findViewById<LinearLayout>(R.id.ll_1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener(this)
        // Until the first response arrives, a tap on tv_sure reaches onClick and opens
        // RealName2Activity.
        findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sure -> {
                startVerifyActivity(RealName2Activity::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        personInfoGet.execute()
    }
}
