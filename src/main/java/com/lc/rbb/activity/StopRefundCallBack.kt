/*
 * Handles the stop-refund reply: the toast depends on isZz (1 gives the confirmed text, any other
 * value the rejected text), then the adapter's isShow flag is cleared and the order detail is
 * reloaded.
 */
package com.lc.rbb.activity

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

class StopRefundCallBack(private val activity: OrderDetailActivity) : AsyCallBack<BaseDataResult>() {
    override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
        if (result?.code == HttpCodes.SUCCESS) {
            if (activity.isZz == 1) {
                MToast.show("已确认")
            } else {
                MToast.show("已驳回")

            }
            // Cleared and redrawn at once, before the detail reload answers.
            activity.ordreDetailAdapter.isShow = false
            activity.ordreDetailAdapter.notifyDataSetChanged()
            activity.indeDetailPost.id = activity.cid
            activity.indeDetailPost.execute()
        } else {
            ToastUtils.showShort(result?.msg)
        }
    }
}
