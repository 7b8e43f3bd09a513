/*
 * Presents an agreement prompt with a scrollable body and four tap targets: agree, cancel and two
 * links. These map to onAffirm, onCancle, onUserAgreement and onPrivacy. The click handler never
 * dismisses, so the subclass decides when to close. The greeting line is built once, at
 * construction, from the app_name string resource.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.lc.rbb.R

abstract class AgreementDialog(context: Context): BaseDialog(context), View.OnClickListener {

    init {
        setContentView(R.layout.dialog_agreement_layout)
        // The scrolling movement method lets this TextView scroll its own long text without an
        // enclosing ScrollView.
        findViewById<TextView>(R.id.agreement_content_tv).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<TextView>(R.id.app_name_tv).text = "欢迎来到" + context.resources.getString(R.string.app_name) + "!"
        findViewById<TextView>(R.id.agreement_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement_tv2).setOnClickListener(this)
    }

    /**
     * 设置内容
     */
    fun setContentMessage(contentResId: Int) {
        // Takes a string resource id; replacing the text keeps the scrolling behaviour set in
        // init.
        findViewById<TextView>(R.id.agreement_content_tv).setText(contentResId)
    }

    /**
     * No branch calls dismiss, so the dialog stays open after any tap until the subclass closes
     * it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.agreement_agreement -> onAffirm()
            R.id.agreement_cancel -> onCancle()
            R.id.agreement_tv1 -> onUserAgreement()
            R.id.agreement_tv2 -> onPrivacy()
        }
    }

    abstract fun onUserAgreement()

    abstract fun onPrivacy()

    abstract fun onAffirm()

    abstract fun onCancle()
}
