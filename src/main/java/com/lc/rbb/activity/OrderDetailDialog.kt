/*
 * Affirming this caller-titled dialog opens ShouYiActivity through the activity's
 * startVerifyActivity, passing the amount and the order ids.
 */
package com.lc.rbb.activity

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.utils.MToast

class OrderDetailDialog(private val activity: OrderDetailActivity, context: AppCompatActivity, title: String) : AffirmDialog(context, title) {
    override fun onAffirm() {
        // If isPay is false, only a notice that nobody has taken the order yet is shown, and
        // nothing is launched.
        if (!activity.isPay) {
            MToast.show("目前无人接单，无需支付")
            return
        }
        activity.startVerifyActivity(
            ShouYiActivity::class.java,
            Intent().putExtra("money", activity.mm).putExtra("rid", activity.rrid)
                .putExtra("oid", activity.oid)
        )
    }

    override fun onCancle() {

    }
}
