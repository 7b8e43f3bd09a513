/*
 * A confirmation dialog shown to EdSeActivity with a fixed message. Confirming posts a SendEvent
 * on the default EventBus and then finishes the activity; cancelling does nothing.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.eventbus.SendEvent
import org.greenrobot.eventbus.EventBus

class SendPostAffirmDialog(private val activity: EdSeActivity, context: AppCompatActivity) :
    AffirmDialog2(context, "发布成功，请等待审核") {

    @Override
    override fun onAffirm() {
        // The event is posted before finish(), so bus subscribers receive it while the activity is
        // still open.
        EventBus.getDefault().post(SendEvent())
        activity.finish()
    }

    @Override
    override fun onCancle() {

    }
}
