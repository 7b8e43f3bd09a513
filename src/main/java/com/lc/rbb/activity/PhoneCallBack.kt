/*
 * Handles the phone request's reply: on success it stores the returned money in monry1, where
 * PhoneOrdCallBack later reads it, then sends phoneOrdPost for the saved user.
 */
package com.lc.rbb.activity

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.PoneResult
import com.zcx.helper.http.AsyCallBack

class PhoneCallBack(private val activity: OrderDetailActivity) : AsyCallBack<PoneResult>() {
    override fun onSuccess(toast: String, pos: Int, result: PoneResult?) {
        if (result != null && result.code == HttpCodes.SUCCESS) {
            // Set before execute so the later payment dialog sees this amount.
            activity.monry1 = result.data.money
            activity.phoneOrdPost.user_id = MyApplication.basePreferences.readUserId()
            activity.phoneOrdPost.execute()
        } else {
            ToastUtils.showShort(result?.msg)
        }
    }
}
