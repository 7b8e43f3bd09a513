/*
 * Shows HTML-formatted message text with a close icon; tapping the icon calls onCancle and then
 * dismisses. The message is parsed with Html.fromHtml, so tags in it are rendered as styling
 * rather than shown as literal text.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.R

abstract class BzjDialog(context: Context?, message: String?) : BaseDialog(context), View.OnClickListener {

    var msg = ""

    init {
        setContentView(R.layout.dialog_bzj)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_content).setText(Html.fromHtml(message))
    }

    fun setMessageGravity(gravity: Int) {

    }


    /**
     * Any view that uses this listener dismisses the dialog; init registers only iv_close.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> onCancle()
        }
        dismiss()
    }

    abstract fun onAffirm()

    abstract fun onCancle()
}
