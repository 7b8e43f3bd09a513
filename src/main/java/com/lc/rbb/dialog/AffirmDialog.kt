/*
 * Shows a confirm/cancel prompt whose constructor message fills the title view. Both buttons go to
 * one click handler, which runs the subclass's onAffirm or onCancle first and then dismisses the
 * dialog. The setters change title visibility, an optional content line and the button labels.
 * They can be called after construction because each call looks its view up again.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lc.rbb.R

abstract class AffirmDialog(context: Context?, message: String?) : BaseDialog(context), View.OnClickListener {

    init {
        setContentView(R.layout.dialog_affirm_layout)
        // The message goes into the title view; the content view only gets text, and becomes
        // visible, through setContentShow.
        findViewById<TextView>(R.id.affirm_title_tv).text = message
        findViewById<TextView>(R.id.affirm_affirm_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.affirm_cancel_tv).setOnClickListener(this)
    }

    fun setMessageGravity(gravity: Int) {

    }

    /**
     * 设置是否显示标题
     */
    fun setTitleShow(isShow: Boolean) {
        findViewById<TextView>(R.id.affirm_title_tv).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 设置内容并显示
     */
    fun setContentShow(content: String) {
        findViewById<TextView>(R.id.affirm_content_tv).text = content
        findViewById<TextView>(R.id.affirm_content_tv).visibility = View.VISIBLE
    }

    /**
     * 设置确认按钮文字
     */
    fun setAffirmName(affirmName: String?) {
        findViewById<TextView>(R.id.affirm_affirm_tv).text = affirmName
    }

    /**
     * 设置取消按钮文字
     */
    fun setCancleName(cancleName: String?) {
        findViewById<TextView>(R.id.affirm_cancel_tv).text = cancleName
    }

    /**
     * Every registered button ends in dismiss, but only after its callback has returned.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.affirm_affirm_tv -> onAffirm()
            R.id.affirm_cancel_tv -> onCancle()
        }
        dismiss()
    }

    abstract fun onAffirm()

    abstract fun onCancle()

}
