/*
 * On affirmation posts stopRefundPost with type "2" for cid, first setting isZz to 2 so
 * StopRefundCallBack shows its rejected message.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity

import com.lc.rbb.dialog.AffirmDialog

class StopRefundDialog(private val activity: OrderDetailActivity, context: AppCompatActivity) : AffirmDialog(context, "确认不中止退款么?") {
    override fun onAffirm() {
        activity.apply {
            isZz = 2
            stopRefundPost.service_id = cid
            stopRefundPost.type = "2"
            stopRefundPost.execute()
        }
    }

    override fun onCancle() {
    }
}
