/*
 * Handles the amount-confirmation reply: on success it reloads the order detail for cid and then
 * toasts the server message; otherwise only the message, which may be null, is toasted.
 */
package com.lc.rbb.activity

import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

class SureOrderMoneyCallBack(private val activity: OrderDetailActivity) : AsyCallBack<BaseDataResult>() {
    override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
        if (result?.code == HttpCodes.SUCCESS) {
            activity.indeDetailPost.id = activity.cid
            activity.indeDetailPost.execute()
            MToast.show(result.msg)
        } else {
            MToast.show(result?.msg)
        }
    }
}
