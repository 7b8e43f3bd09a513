/*
 * A confirmation dialog for EdSeActivity with its own fixed message. Confirming finishes the
 * activity, and cancelling does nothing at all.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity
import com.lc.rbb.dialog.AffirmDialog2

class OnClickReqSuccessAffirmDialog(private val activity: EdSeActivity, context: AppCompatActivity) :
    AffirmDialog2(context, "发布成功，请等待审核") {

    @Override
    override fun onAffirm() {
        activity.finish()
    }

    @Override
    override fun onCancle() {

    }
}
