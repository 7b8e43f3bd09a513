/*
 * A confirmation dialog bound to EdSeActivity with a fixed message. Confirming closes the
 * activity, while cancelling keeps it open unchanged.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity
import com.lc.rbb.dialog.AffirmDialog2

class OnRightClickOneAffirmDialog(private val activity: EdSeActivity, context: AppCompatActivity) :
    AffirmDialog2(context, "操作成功") {

    @Override
    override fun onAffirm() {
        activity.finish()
    }

    @Override
    override fun onCancle() {

    }
}
