/*
 * Asks the user to confirm cancelling the order and, on affirmation, sends canclOrderPost with the
 * activity's cid and its status as type.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity

import com.lc.rbb.dialog.AffirmDialog

class CancelOrderDialog(private val activity: OrderDetailActivity, context: AppCompatActivity) : AffirmDialog(context, "确定取消订单么?") {
    override fun onAffirm() {
        activity.apply {
            canclOrderPost.id = cid
            canclOrderPost.type = status
            canclOrderPost.execute()
        }
    }

    override fun onCancle() {
    }
}
