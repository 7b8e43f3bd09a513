/*
 * Shows the payment-success screen with a single button, tv_ck. When the stored BZJ value is
 * "999", the button reads "返回", and tapping it clears that value and closes the screen. Otherwise
 * tapping it posts a PayEvent on the default EventBus before closing.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.eventbus.PayEvent
import org.greenrobot.eventbus.EventBus

class PayResuActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_pay_res)
        setTitleName("支付成功")
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_ck).setOnClickListener(this)

        if(MyApplication.basePreferences.getBZJ() == "999"){
            findViewById<TextView>(R.id.tv_ck).setText("返回")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ck -> {
                // The value is read again at click time, and clearing it means later openings show
                // the default label and post PayEvent.
                if(MyApplication.basePreferences.getBZJ() == "999"){
                    MyApplication.basePreferences.setBZJ("")
                    finish()
                }else{
                    EventBus.getDefault().post(PayEvent())
                    finish()
                }

            }
        }
    }
}
