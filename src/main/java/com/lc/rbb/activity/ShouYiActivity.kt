/*
 * Lets the user pay an order by balance, Alipay or WeChat, and moves to PayResuActivity once a
 * payment succeeds. The order id, red-packet id and amount arrive as intent extras. The radio
 * group sets pay_type, and the confirm button dispatches on it: 0 opens a password dialog that
 * drives balPayPost, 1 requests an Alipay order string via payPost1 for the Alipay builder, and 2
 * requests WeChat parameters via payPost and sends a PayReq. The balance and Alipay outcomes
 * arrive through callbacks here, while the WeChat outcome arrives later as a PayResultEvent.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.BalPayPost
import com.lc.rbb.api.PayPost
import com.lc.rbb.api.PayPost1
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.PayDialog
import com.lc.rbb.eventbus.PayResultEvent
import com.lc.rbb.httpresult.AliapyResult
import com.lc.rbb.httpresult.PayParmResult
import com.lc.rbb.pay.MyALipayUtils
import com.lc.rbb.utils.MToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收银台支付页面
 */
class ShouYiActivity : BaseActivity(), View.OnClickListener {
    /**
     * The selected payment method: 0 is balance, which is also the value before any radio is
     * checked, 1 is Alipay and 2 is WeChat. type1 holds the matching name sent to the server,
     * "alipay" or "wechat".
     */
    private var pay_type = 0
    private var money: String = ""
    private var type1 = ""
    private var rrid = ""
    private var oid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_syt)
        setTitleName("收银台")
        // All three extras are asserted non-null, so starting this screen without money, rid or
        // oid throws during creation.
        money = intent.getStringExtra("money")!!
        rrid = intent.getStringExtra("rid")!!
        oid = intent.getStringExtra("oid")!!
        initView()
    }

    private var payDialog: PayDialog? = null


    private val payPost1 = PayPost1(object : AsyCallBack<AliapyResult>() {
        override fun onSuccess(toast: String, type: Int, result: AliapyResult) {
            super.onSuccess(toast, type, result)
            // The order string is used only if the Alipay choice is still selected when the
            // response arrives.
            if (result.code == HttpCodes.SUCCESS) {
                if (pay_type == 1) {
                    aliPay(result.data)
                }

            }
        }
    })


    private val payPost = PayPost(object : AsyCallBack<PayParmResult>() {
        override fun onSuccess(toast: String, type: Int, result: PayParmResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The WeChat parameters are used only while a non-Alipay method is selected when
                // the response arrives.
                if (pay_type != 1) {
                    weiXinPay(result.data)
                }

            }
        }
    })


    private val balPayPost = BalPayPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)

            // A success opens the result screen and closes the cashier. A failure only shows the
            // server message and leaves the user on this screen.
            if (result.code == HttpCodes.SUCCESS) {
                startVerifyActivity(PayResuActivity::class.java)
                finish()
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    })


    fun initView() {
        findViewById<TextView>(R.id.tv_mone).setText(money)




        findViewById<TextView>(R.id.tv_cz).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.pay_radioGroup).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.zfb_type -> {
                    pay_type = 1
                    type1 = "alipay"

                }
                R.id.wx_type -> {
                    pay_type = 2
                    type1 = "wechat"
                }

                // balance payment option
                R.id.pay_radio3 -> {
                    pay_type = 0
                }
            }
        }


        // A flag of "999" is written to the shared preferences through setBZJ; any other or
        // missing flag writes nothing.
        if (intent.getStringExtra("flag") != null) {
            if (intent.getStringExtra("flag") == "999") {
                MyApplication.basePreferences.setBZJ("999")
            }
        }

    }


    fun showDialog() {

        // A new dialog is created on every balance-payment tap. The password entered there goes
        // into balPayPost with the same order and red-packet ids used by the other methods, while
        // onFoCLick sends the user to SetPayPwActivity instead.
        payDialog = PayDialog(context)

        payDialog!!.setOnFinishListener(object : PayDialog.OnFinishListener {
            override fun onFinish(pay_password: String) {
                balPayPost.order_id = oid
                balPayPost.pay_password = pay_password
                balPayPost.red_packet_id = rrid
                balPayPost.execute()
            }

            override fun onFoCLick() {
                startVerifyActivity(SetPayPwActivity::class.java)
            }

        })
        payDialog!!.show()

    }


    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.tv_cz -> {

                // For example, after tapping the WeChat radio, pay_type is 2, so payPost is filled
                // with oid, "wechat" and rrid and then executed. With no radio tapped, the balance
                // dialog opens.
                if (pay_type == 0) {
                    showDialog()
                } else if (pay_type == 1) {
                    payPost1.order_id = oid
                    payPost1.type = type1
                    payPost1.red_packet_id = rrid
                    payPost1.execute()

                } else if (pay_type == 2) {
                    payPost.order_id = oid
                    payPost.type = type1
                    payPost.red_packet_id = rrid
                    payPost.execute()

                }

            }


        }
    }

    private fun weiXinPay(result: PayParmResult.DataBean) {

        val req = PayReq()
        req.appId = result.appid
        req.partnerId = result.partnerid
        req.prepayId = result.prepayid
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments. The
        // timestamp is converted to text because PayReq holds it as a string.
        req.packageValue = "Sign=WXPay"
        req.nonceStr = result.noncestr
        req.timeStamp = result.timestamp.toString()
        req.sign = result.sign
        // The request goes through the shared API instance on MainActivity, and the payment result
        // comes back through the PayResultEvent handler below rather than here.
        MainActivity.iwxapi.sendReq(req)
    }


    private fun aliPay(orderInfo: String) {

        // The Alipay callbacks decide the outcome directly: success opens the result screen and
        // closes this one, and failure shows a generic toast.
        val build = object : MyALipayUtils.ALiPayBuilder() {
            override fun onSuccess() {
                super.onSuccess()
                startVerifyActivity(PayResuActivity::class.java)
                finish()
            }

            override fun onFail(code: String) {
                super.onFail(code)
                MToast.show("支付失败")
            }


        }.build(true)
        build.toALiPay(context as BaseActivity, orderInfo)
    }


    /**
     * For WeChat, 0 means success and -1 means an error; any other code, such as a user cancel, is
     * shown as cancelled. The handler runs on the main thread, so it can start an activity and
     * finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatEventFinish(event: PayResultEvent) {

        if (event.errCode == 0) {
            startVerifyActivity(PayResuActivity::class.java)
            finish()
        } else if (event.errCode == -1) {
            MToast.show(getView(), "支付失败")
        } else {
            MToast.show(getView(), "支付取消")
        }

    }


}
