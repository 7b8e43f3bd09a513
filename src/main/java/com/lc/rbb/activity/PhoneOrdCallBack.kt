/*
 * On a successful order reply, opens PayConfirmDialog with the amount kept in monry1 and the new
 * order id; any other reply, including null, only toasts its message.
 */
package com.lc.rbb.activity

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.PoneOrdResult
import com.zcx.helper.http.AsyCallBack

class PhoneOrdCallBack(private val activity: OrderDetailActivity) : AsyCallBack<PoneOrdResult>() {
    override fun onSuccess(toast: String, pos: Int, result: PoneOrdResult?) {
        if (result != null && result.code == HttpCodes.SUCCESS) {
            PayConfirmDialog(
                activity,
                activity.context,
                activity.monry1,
                result.data.order_id
            )
                .show()
        } else {
            ToastUtils.showShort(result?.msg)
        }
    }
}
