/*
 * Shows a sheet anchored to the top of the screen with three options; tapping tv_1, tv_2 or tv_3
 * calls onChose with 1, 2 or 3. No tap dismisses it here, so closing is left to the subclass.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.lc.rbb.R

abstract class BlackTipDialog(context: Context?) : BaseDialog(context) {

    init {

        setContentView(R.layout.dialog_black_tip)
        getWindow()!!.setGravity(Gravity.TOP)
        // The NotAnimation style replaces the window's enter and exit animations.
        getWindow()!!.setWindowAnimations(R.style.NotAnimation)

        findViewById<TextView>(R.id.tv_1).setOnClickListener { onChose(1) }
        findViewById<TextView>(R.id.tv_2).setOnClickListener { onChose(2) }
        findViewById<TextView>(R.id.tv_3).setOnClickListener { onChose(3) }
    }

    abstract fun onChose(type: Int)

}
