/*
 * Collects a user's name and ID-card number as the first step of real-name verification, then
 * opens RealName3Activity. On start it fetches the person's info. If is_real_str is 1, the fields
 * are filled from the server and the confirm button only moves on. Otherwise GoAuth wires the
 * button to check the input and submit it through AuthPost, moving on only when that call returns
 * the success code. Until the fetch answers, the button's listener is this activity's empty
 * onClick, so taps do nothing.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.R
import com.lc.rbb.api.AuthPost
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.PersonInfoResult
import com.lc.rbb.utils.Utils
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zcx.helper.http.AsyCallBack

/**
 * Implements View.OnClickListener only so initView can attach a listener before the real one is
 * chosen in the fetch callback.
 */
class RealName2Activity : BaseActivity(), View.OnClickListener {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_2)
        setTitleName("")
        (findViewById(R.id.base_title_layout) as LinearLayout).setBackgroundColor(Color.parseColor("#00000000"))
        initView()
    }

    fun initView() {
        (findViewById(R.id.tv_sure) as ShapeTextView).setOnClickListener(this)


        // The fetch is asynchronous, and the listener is replaced only when the result code is
        // HttpCodes.SUCCESS. On any other code, or if onSuccess is never called, the button keeps
        // the empty listener.
        PersonInfoGet(object : AsyCallBack<PersonInfoResult>() {
            override fun onSuccess(toast: String, type: Int, result: PersonInfoResult) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    // Only the value 1 counts as already verified. Any other value, including 0,
                    // falls through to GoAuth.
                    if (result.data.is_real_str == 1) {
                        (findViewById(R.id.ed_name) as ShapeEditText).setText(result.data.name)
                        (findViewById(R.id.ed_id) as ShapeEditText).setText(result.data.id_num)
                        (findViewById(R.id.tv_sure) as ShapeTextView).setOnClickListener(View.OnClickListener {
                            // For a verified user nothing is sent again; the button just opens the
                            // photo step.
                            startVerifyActivity(
                                RealName3Activity::class.java
                            )
                        })
                    } else {
                        GoAuth();
                    }
                }
            }
        }).execute()
    }

    /**
     * Replaces the button's listener. The checks run in order: name not empty, ID not empty, then
     * Utils.isLegalCardId. The first one that fails shows a toast and returns without sending
     * anything.
     */
    fun GoAuth() {
        (findViewById(R.id.tv_sure) as ShapeTextView).setOnClickListener(View.OnClickListener { v ->
            var nameStr: String = (findViewById(R.id.ed_name) as ShapeEditText).getText().toString()
            if (nameStr.isEmpty()) {
                ToastUtil.toastShortMessage("请输入姓名")
                return@OnClickListener
            }
            var idStr: String = (findViewById(R.id.ed_id) as ShapeEditText).getText().toString()
            if (idStr.isEmpty()) {
                ToastUtil.toastShortMessage("请输入身份证号")
                return@OnClickListener
            }
            if (!Utils.isLegalCardId((findViewById(R.id.ed_id) as ShapeEditText).getText().toString())) {
                ToastUtil.toastShortMessage("请输入合法的身份证号")
                return@OnClickListener
            }
            // The name and ID are read again from the fields when the request is built, so they
            // match what was validated a moment earlier.
            AuthPost(object : AsyCallBack<AuthPost.ResData>() {
                public override fun onSuccess(toast: String?, type: Int, t: AuthPost.ResData?) {
                    super.onSuccess(toast, type, t)
                    // The server's message is shown whatever the code, so a failed submit still
                    // gives feedback while the screen stays open.
                    ToastUtil.toastShortMessage(toast)
                    if (t!!.code == HttpCodes.SUCCESS) {
                        startVerifyActivity(RealName3Activity::class.java)
                    }
                }
            }, (findViewById(R.id.ed_name) as ShapeEditText).getText().toString(),
                (findViewById(R.id.ed_id) as ShapeEditText).getText().toString()
            ).execute()
        })
    }

    /**
     * Intentionally empty: it only serves as the placeholder listener set in initView.
     */
    override fun onClick(v: View?) {
    }
}
