/*
 * Confirm and cancel dialog with an amount field. Confirming with an empty field shows a toast and
 * stays open; otherwise the raw text goes to onAffirm. Cancel calls onCancle, and both paths then
 * dismiss.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R

abstract class PriceDialog(context: Context?) : BaseDialog(context), View.OnClickListener {


    init {
        setContentView(R.layout.dialog_price_layout)
        findViewById<TextView>(R.id.affirm_affirm_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.affirm_cancel_tv).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.affirm_affirm_tv -> {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_pp).text.toString())) {
                    ToastUtils.showShort("输入金额")
                    // Returning here skips the dismiss below, so the dialog stays up for input.
                    return
                } else {
                    // The text is passed as typed, with no parsing or range check.
                    onAffirm(findViewById<EditText>(R.id.et_pp).text.toString())
                }

            }
            R.id.affirm_cancel_tv -> {
                onCancle()
            }

        }
        dismiss()
    }


    abstract fun onAffirm(ss: String)
    abstract fun onCancle()


}
