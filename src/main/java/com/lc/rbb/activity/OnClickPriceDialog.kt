package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity
import com.lc.rbb.dialog.PriceDialog
import com.lc.rbb.utils.MToast

/**
 * Accepts a price of at least 5.
 */
class OnClickPriceDialog(private val activity: EdSeActivity, context: AppCompatActivity?) : PriceDialog(context) {

    @Override
    override  fun onAffirm(ss: String) {
        // Input that is not a number counts as 0. For example, "4" is rejected and "5" is
        // accepted.
        if ((ss.toDoubleOrNull() ?: 0.0)>=5){
            activity.setTePri(ss)
        }else{
            MToast.show("最低支付金额5元")
        }
    }

    @Override
    override fun onCancle() {

    }
}
