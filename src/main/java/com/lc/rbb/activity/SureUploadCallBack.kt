/*
 * Handles the upload-confirmation reply: on success isTg picks the toast (1 means passed, any
 * other value rejected) and the order detail reloads; an unsuccessful reply toasts its message.
 */
package com.lc.rbb.activity

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

class SureUploadCallBack(private val activity: OrderDetailActivity) : AsyCallBack<BaseDataResult>() {
    /**
     * Transport failures also reach the user: the base handling runs first, then the failure text
     * is toasted.
     */
    override fun onFail(toast: String?, type: Int) {
        super.onFail(toast, type)
        ToastUtils.showShort(toast)
    }

    override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
        if (result?.code == HttpCodes.SUCCESS) {
            if (activity.isTg == 1) {
                MToast.show("确认成功")
            } else {
                MToast.show("未通过，已驳回")
            }
            activity.indeDetailPost.id = activity.cid
            activity.indeDetailPost.execute()
        } else {
            MToast.show(result?.msg)
        }
    }
}
