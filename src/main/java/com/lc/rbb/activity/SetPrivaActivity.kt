/*
 * Privacy settings screen with two checkboxes. count_checkbox maps to is_see_dynamic and
 * count_checkbox1 maps to is_anonymous, both sent as "1" or "0". onCreate runs SetPricGet to load
 * the current values into the boxes. Each tap on either box calls changePost, which sends the
 * state of both boxes through SetPricUptePost. After a success code, the anonymous flag is saved
 * to preferences and the IM nickname is set with V2TIMManager.setSelfInfo, to the anonymous label
 * or the stored nickname.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.SetPricGet
import com.lc.rbb.api.SetPricUptePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SetPricaResult
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.zcx.helper.http.AsyCallBack

/**
 *  隐私设置
 */
class SetPrivaActivity : BaseActivity(), View.OnClickListener {

    private val setPricGet = SetPricGet(object : AsyCallBack<SetPricaResult>() {
        override fun onSuccess(toast: String, type: Int, result: SetPricaResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The mapping is asymmetric. is_see_dynamic ticks its box only when it is exactly
                // "1", while is_anonymous clears its box only when it is exactly "0". A value of
                // "2" for both leaves count_checkbox unticked and count_checkbox1 ticked.
                if ("1" == result.data.is_see_dynamic) {
                    findViewById<CheckBox>(R.id.count_checkbox).isChecked = true
                } else {
                    findViewById<CheckBox>(R.id.count_checkbox).isChecked = false
                }
                if ("0" == result.data.is_anonymous) {
                    findViewById<CheckBox>(R.id.count_checkbox1).isChecked = false
                } else {
                    findViewById<CheckBox>(R.id.count_checkbox1).isChecked = true
                }
            }
        }
    })
    private val setPricUptePost = SetPricUptePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {

                // 设置用户名
                val info = V2TIMUserFullInfo()
                // The box is read when the response arrives, so it reflects its state at that
                // moment.
                if (findViewById<CheckBox>(R.id.count_checkbox1).isChecked) {
                    // Anonymous users get the anonymous label; otherwise the user's own nickname
                    // is put back.
                    info.nickname = "匿名用户"
                    MyApplication.basePreferences.saveIsAnonymous(true)
                } else {
                    info.nickname = MyApplication.basePreferences.readNickname()
                    MyApplication.basePreferences.saveIsAnonymous(false)
                }
                // Both callbacks are empty, so the result of the IM update is not shown to the
                // user, and the preference above is saved either way.
                V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
                    override fun onSuccess() {

                    }

                    override fun onError(code: Int, desc: String) {
                    }
                })

            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_set_private)
        setTitleName("隐私设置")
        initView()
        // Setting isChecked from code does not fire an OnClickListener, so loading the values does
        // not trigger changePost.
        setPricGet.execute()
    }

    fun initView() {
        // A CheckBox toggles itself before calling its click listener, so changePost reads the new
        // state.
        findViewById<CheckBox>(R.id.count_checkbox1).setOnClickListener {
            changePost()
        }
        findViewById<CheckBox>(R.id.count_checkbox).setOnClickListener {
            changePost()
        }
    }

    /**
     * Every request sends both flags. For example, ticking count_checkbox1 while count_checkbox is
     * off sends is_anonymous "1" and is_see_dynamic "0".
     */
    private fun changePost() {
        if (findViewById<CheckBox>(R.id.count_checkbox1).isChecked) {
            setPricUptePost.is_anonymous = "1"
        } else {
            setPricUptePost.is_anonymous = "0"
        }
        if (findViewById<CheckBox>(R.id.count_checkbox).isChecked) {
            setPricUptePost.is_see_dynamic = "1"
        } else {
            setPricUptePost.is_see_dynamic = "0"
        }
        setPricUptePost.execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }
}
