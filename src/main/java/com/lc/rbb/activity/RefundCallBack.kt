/*
 * Handles the refund reply: success shows a notice that the request awaits the other side's
 * consent and reloads the order detail for cid; failure toasts the message.
 */
package com.lc.rbb.activity

import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

class RefundCallBack(private val activity: OrderDetailActivity) : AsyCallBack<BaseDataResult>() {
    override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
        if (result?.code == HttpCodes.SUCCESS) {
            MToast.show("已提交，等待对方同意")
            activity.indeDetailPost.id = activity.cid
            activity.indeDetailPost.execute()
        } else {
            MToast.show(result?.msg)
        }
    }
}
