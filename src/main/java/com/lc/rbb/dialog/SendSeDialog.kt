/*
 * Bottom-anchored dialog with three buttons: tv_xq calls onXuqiu and tv_fw calls onFw. Every
 * click, cancel included, then dismisses the dialog, and subclasses supply both actions.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lc.rbb.R

abstract class SendSeDialog(context: Context?) : BaseDialog(context), View.OnClickListener {

    init {
        setContentView(R.layout.dialog_send_layout)
        window!!.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.tv_xq).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_fw).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_xq -> {
                onXuqiu()
            }
            R.id.tv_fw -> {
                onFw()
            }
        }
        // Runs after the subclass callback for any id, so cancel only closes the dialog.
        dismiss()
    }

    protected abstract fun onXuqiu()
    protected abstract fun onFw()
}
