/*
 * Runs the first step of resetting a forgotten payment password. The typed name and ID number are
 * checked only for emptiness, then sent through realCelForpwPost. On SUCCESS, the returned code
 * goes to SetForPayPwNextActivity as the "code" extra and this screen finishes. The server message
 * or failure text is shown in every case.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lc.rbb.R
import com.lc.rbb.api.RealCelForpwPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SetPayPwResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_fo_pw_pay.*

class SetForPayPwActivity: BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_fo_pw_pay)
        setTitleName("忘记支付密码")
        initView()
    }

    fun initView(){
        bind_submit_btn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.bind_submit_btn -> {
                // The name is checked before the ID number, so when both are empty only the name
                // prompt shows.
                if(TextUtils.isEmpty(or_et.text.toString())){
                    MToast.show("输入姓名")
                    return
                }
                if(TextUtils.isEmpty(new_pay_et.text.toString())){
                    MToast.show("输入身份证")
                    return
                }
                realCelForpwPost.name = or_et.text.toString()
                realCelForpwPost.id_num = new_pay_et.text.toString()
                realCelForpwPost.execute()
            }
        }
    }
    private val realCelForpwPost = RealCelForpwPost(object : AsyCallBack<SetPayPwResult>(){
        override fun onSuccess(toast: String, type: Int, result: SetPayPwResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                // Starts the next screen before finish() and passes it result.data.code under the
                // "code" key.
                startVerifyActivity(SetForPayPwNextActivity::class.java,Intent().putExtra("code",result.data.code))
                finish()
            }
            MToast.show(result.msg)
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            MToast.show(toast)
        }
    })
}
