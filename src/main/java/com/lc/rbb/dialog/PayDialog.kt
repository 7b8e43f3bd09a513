/*
 * Bottom-anchored password entry dialog. A custom Keyboard feeds digits and backspaces into a
 * PayEditText. When that field reports finished input, the text is cleared, stored in pwd, passed
 * to the listener's onFinish, and the dialog closes. set_pwd_tv only dismisses, while tv_fo calls
 * onFoCLick before dismissing. A listener must be set first, since both callbacks go through !!.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lc.rbb.R
import com.lc.rbb.view.Keyboard
import com.lc.rbb.view.PayEditText

class PayDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    var mOnFinishListener: OnFinishListener? = null

    interface OnFinishListener {
        fun onFinish(id: String)
        fun onFoCLick()
    }

    fun setOnFinishListener(listener: OnFinishListener?) {
        mOnFinishListener = listener
    }

    var pwd: String = ""


    init {
        setContentView(R.layout.dialog_pay_layout)

        val window = getWindow()!!
        window.setGravity(Gravity.BOTTOM)

        findViewById<TextView>(R.id.set_pwd_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tv_fo).setOnClickListener(this)
        // Twelve keys in order: positions 0–8 are 1–9, 9 is a blank key, 10 is 0 and 11 is
        // backspace, and onKeyClick depends on these positions.
        val ss = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<<")
        findViewById<Keyboard>(R.id.keyboard).setKeyboardKeys(ss)
        findViewById<Keyboard>(R.id.keyboard).setOnClickKeyboardListener(object : Keyboard.OnClickKeyboardListener {


            override fun onKeyClick(position: Int, value: String) {
                // Example: tapping 0 gives position 10, which passes both tests and appends "0".
                // The blank key at 9 falls through to the else branch and does nothing.
                if (position < 11 && position != 9) {  //点击0~9按钮
                    findViewById<PayEditText>(R.id.payedit).add(value)
                } else {
                    if (position != 9 && position == 11) { //点击退格键
                        findViewById<PayEditText>(R.id.payedit).remove()
                    }
                }
            }


        })
        findViewById<PayEditText>(R.id.payedit).setOnInputFinishedListener(object : PayEditText.OnInputFinishedListener {
            override fun onInputFinished(password: String) {
                findViewById<PayEditText>(R.id.payedit).removeAll()
                pwd = password.toString()
                mOnFinishListener!!.onFinish(pwd);
                dismiss()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.set_pwd_tv -> {
                dismiss()
            }
            R.id.tv_fo -> {
                mOnFinishListener!!.onFoCLick()
                dismiss()
            }
        }
    }




}
