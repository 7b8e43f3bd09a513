/*
 * Asks the user to confirm the order amount and, on affirmation, sends sureOrderMoneyPost with the
 * current order's cid.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity

import com.lc.rbb.dialog.AffirmDialog

class SureOrderMoneyDialog(private val activity: OrderDetailActivity, context: AppCompatActivity) : AffirmDialog(context, "确认订单金额么?") {
    override fun onAffirm() {
        activity.sureOrderMoneyPost.id = activity.cid
        activity.sureOrderMoneyPost.execute()

    }

    override fun onCancle() {

    }
}
