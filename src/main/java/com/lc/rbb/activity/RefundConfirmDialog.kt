/*
 * On affirmation sends refundPost for the activity's current service id cid; the prompt asks
 * whether to stop the refund.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity

import com.lc.rbb.dialog.AffirmDialog

class RefundConfirmDialog(private val activity: OrderDetailActivity, context: AppCompatActivity) : AffirmDialog(context, "确定中止退款么?") {
    override fun onAffirm() {
        activity.refundPost.service_id = activity.cid
        activity.refundPost.execute()
    }

    override fun onCancle() {
    }
}
