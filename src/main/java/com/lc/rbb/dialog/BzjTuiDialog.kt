/*
 * Shows a prompt with confirm and cancel buttons built from dialog_bzj_tui_layout, with the
 * constructor message in the title view. Both buttons share one handler, which calls onAffirm or
 * onCancle and then closes the dialog. Setters can hide the title, show a content line and relabel
 * either button at any time after construction. Each setter looks its view up on every call.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lc.rbb.R

abstract class BzjTuiDialog(context: Context?, message: String?) : BaseDialog(context), View.OnClickListener {
    init {
        setContentView(R.layout.dialog_bzj_tui_layout)
        // The message lands in the title view; setContentShow is the only path that fills and
        // reveals the content view.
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
     * The subclass callback always finishes before dismiss runs, so it can still read the dialog's
     * views.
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
