/*
 * Shows a single-button notice: the message fills the content view, and only the affirm button
 * gets a click listener. That listener runs onAffirm and then dismisses. Taps outside the window
 * do not close it. Title visibility, the content text and the button label can still be changed
 * after construction.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lc.rbb.R

abstract class AffirmDialog2(context: Context?, message: String?): BaseDialog(context), View.OnClickListener {
    init {
        setContentView(R.layout.dialog_affirm_layout2)
        // setCancelable is not changed here, so only outside taps are blocked from closing the
        // dialog.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.affirm_content_tv).text = message
        findViewById<TextView>(R.id.affirm_affirm_tv).setOnClickListener(this)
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
     * init registers only affirm_affirm_tv with this handler, so the cancel branch runs only for a
     * view with that id that uses this dialog as its listener.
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
