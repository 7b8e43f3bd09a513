/*
 * Bottom payment sheet for one order. It shows the amount, loads the balance when built, and lets
 * the user pay by Alipay, WeChat or balance, optionally with a red packet. Alipay and WeChat first
 * fetch signed parameters from the server and then launch the SDK. Balance payment asks for a
 * password through PayDialog and posts it with balPayPost. Red packet picks and WeChat results
 * arrive over EventBus, so the dialog registers when built and unregisters when detached.
 * Subclasses supply onFinish, which runs after each successful payment, once the sheet is
 * dismissed.
 */
package com.lc.rbb.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.activity.MainActivity
import com.lc.rbb.activity.RedCopListActivity
import com.lc.rbb.activity.SetPayPwActivity
import com.lc.rbb.api.BalPayPost
import com.lc.rbb.api.PayPost
import com.lc.rbb.api.PayPost1
import com.lc.rbb.api.YuePost
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.eventbus.PayResultEvent
import com.lc.rbb.eventbus.RedEvent
import com.lc.rbb.httpresult.AliapyResult
import com.lc.rbb.httpresult.PayParmResult
import com.lc.rbb.httpresult.YueResult
import com.lc.rbb.pay.MyALipayUtils
import com.lc.rbb.utils.MToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class PayDialog1(context: Context, ss: String, oid: String) : BaseDialog(context), View.OnClickListener {
    /**
     * Payment route set by the radio buttons: 0 balance, 1 Alipay, 2 WeChat. It starts at 0, so
     * confirming before any choice goes to the password flow.
     */
    private var pay_type: Int = 0
    /**
     * Channel name sent as type. It starts as "wechat" and only the Alipay and WeChat buttons
     * change it, so choosing balance keeps the last value.
     */
    private var type1: String = "wechat"
    /**
     * Selected red packet id, where empty means none. It is sent with every payment request.
     */
    internal var rrid: String = ""
    internal var oid1: String = ""
    private var money: String = ""

    var mOnClickListener: OnPayDialogclickListener? = null

    //支付回调
    interface OnPayDialogclickListener {
        fun onFinish(id: String)
        fun onFoCLick()
    }

    //支付回调回调
    fun setOnFinishListener(listener: OnPayDialogclickListener?) {
        this.mOnClickListener = listener
    }


    private var mcontext: Context

    /**
     * Balance lookup started from init(). On success it writes the returned balance into tv_lq;
     * any other code leaves the label as it was.
     */
    private val yuePost: YuePost = YuePost(object : AsyCallBack<YueResult>() {
        override fun onSuccess(toast: String?, type: Int, result: YueResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                findViewById<TextView>(R.id.tv_lq).text = "余额￥${result.data.money}"
            }
        }
    })

    private val payPost1: PayPost1 = PayPost1(object : AsyCallBack<AliapyResult>() {
        override fun onSuccess(toast: String?, type: Int, result: AliapyResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // pay_type is checked again when the response arrives. If the user has switched
                // away from Alipay meanwhile, the order string is dropped instead of launched.
                if (pay_type == 1) {
                    aliPay(result.data)
                }
            }
        }
    })
    private val payPost: PayPost = PayPost(object : AsyCallBack<PayParmResult>() {
        override fun onSuccess(toast: String?, type: Int, result: PayParmResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (pay_type != 1) {
                    weiXinPay(result.data)
                }
            }
        }
    })
    internal val balPayPost: BalPayPost = BalPayPost(object : AsyCallBack<BaseDataResult>() {

        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            // On success the sheet closes before the subclass's onFinish runs. Any other code
            // shows the server message and keeps the sheet open for another try.
            if (result.code == HttpCodes.SUCCESS) {
                dismiss()
                onFinish()
            }else{
                ToastUtils.showShort(result.msg)
            }
        }
    })


    init {
        setContentView(R.layout.dialog_pay1_layout)
        val window = getWindow()!!
        window.setGravity(Gravity.BOTTOM)
        mcontext = context
        // This must be matched by the unregister in onDetachedFromWindow. Without it, the dialog
        // would keep receiving RedEvent and PayResultEvent after it is gone.
        EventBus.getDefault().register(this)

        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_hb).setOnClickListener(this)
        findViewById<RadioButton>(R.id.pay_radio1).setOnClickListener(this)
        findViewById<RadioButton>(R.id.pay_radio2).setOnClickListener(this)
        findViewById<RadioButton>(R.id.pay_radio3).setOnClickListener(this)
        money = ss
        findViewById<TextView>(R.id.tv_q).text = "￥${ss}"
        oid1 = oid
        this.init()
    }


    private fun aliPay(orderInfo: String) {
        val utils = object : MyALipayUtils.ALiPayBuilder() {
            override fun onSuccess() {
                super.onSuccess()
                this@PayDialog1.dismiss()
                onFinish()
                MToast.show(view, "支付成功")
            }

            override fun onFail(code: String?) {
                super.onFail(code)
                MToast.show("支付失败")
            }
        }.build(true)
        // The constructor's context is cast to Activity here, so this path needs the dialog to be
        // built with an Activity context.
        utils.toALiPay(mcontext as Activity?, orderInfo)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llay_hb -> {
                // Started with startActivity, so no result comes back here. This dialog only
                // learns of a red packet through onRedEvent.
                context.startActivity(Intent(context, RedCopListActivity::class.java).putExtra("show", "1").putExtra("money","0"))
            }
            R.id.pay_radio1 -> {
                this.pay_type = 1
                type1 = "alipay"
                rrid = ""
                // Switching route drops any red packet: both the id and its shown amount are
                // cleared, so a packet must be picked again after a change.
                findViewById<TextView>(R.id.tv_red).text = ""
            }
            R.id.pay_radio2 -> {
                this.pay_type = 2
                type1 = "wechat"
                rrid = ""
                findViewById<TextView>(R.id.tv_red).text = ""
            }
            R.id.pay_radio3 -> {
                this.pay_type = 0
                rrid = ""
                findViewById<TextView>(R.id.tv_red).text = ""
            }
            R.id.tv_qr -> {
                // Example: with Alipay, the order id, "alipay" and rrid go to payPost1. With
                // WeChat, the same fields with "wechat" go to payPost.
                if (pay_type == 0) {
                    showDialog()
                } else if (pay_type == 1) {
                    payPost1.order_id = oid1
                    payPost1.type = type1
                    payPost1.red_packet_id = rrid
                    payPost1.execute()
                } else {
                    payPost.order_id = oid1
                    payPost.type = type1
                    payPost.red_packet_id = rrid
                    payPost.execute()
                }
            }

        }
    }

    /**
     * If a red packet is shown and its amount exceeds the order amount, the user must first accept
     * that it is used in full with no change. Otherwise the password dialog opens at once.
     * Example: a packet of 50 on a 30 order asks first, but a packet of 20 does not.
     */
    fun showDialog() {
        if (findViewById<TextView>(R.id.tv_red).text.toString() != "" &&
            findViewById<TextView>(R.id.tv_red).text.toString().toDouble() > money.toDouble()) {
                object : AffirmDialog(context, "红包将全额抵用，不找零。确定使用吗？") {
                    override fun onAffirm() {
                        // A new PayDialog is built for each attempt. Its password is posted with
                        // the order and red packet ids through balPayPost, whose callback closes
                        // this sheet.
                        payDialog = PayDialog((context))
                        payDialog?.setOnFinishListener(object : PayDialog.OnFinishListener {


                            override fun onFinish(id: String) {
                                balPayPost.order_id = oid1
                                balPayPost.pay_password = id
                                balPayPost.red_packet_id = rrid
                                balPayPost.execute()
                            }

                            override fun onFoCLick() {
                                context.startActivity(Intent((context), SetPayPwActivity::class.java))
                            }


                        })
                        payDialog?.show()
                    }

                    override fun onCancle() {

                    }
                }.show()

        } else {
            payDialog = PayDialog((context))
            payDialog?.setOnFinishListener(object : PayDialog.OnFinishListener {


                override fun onFinish(id: String) {
                    balPayPost.order_id = oid1
                    balPayPost.pay_password = id
                    balPayPost.red_packet_id = rrid
                    balPayPost.execute()
                }

                override fun onFoCLick() {
                    context.startActivity(Intent((context), SetPayPwActivity::class.java))
                }


            })
            payDialog?.show()
        }

    }

    abstract protected fun onFinish()

    var payDialog: PayDialog? = null

    private fun init() {
        yuePost.execute()
    }


    //调起微信支付的方法
    private fun weiXinPay(data: PayParmResult.DataBean) {
        val payRequest = PayReq()
        payRequest.appId = data.appid
        payRequest.partnerId = data.partnerid
        payRequest.prepayId = data.prepayid
        // Fixed package value used by the WeChat Pay SDK for app payments. The other fields are
        // copied from the server response, with the timestamp turned into a string.
        payRequest.packageValue = "Sign=WXPay"
        payRequest.nonceStr = data.noncestr
        payRequest.timeStamp = data.timestamp.toString()
        payRequest.sign = data.sign
        MainActivity.iwxapi.sendReq(payRequest)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedEvent(event: RedEvent) {

        // An empty rid clears only the id and leaves the shown amount. A non-empty rid shows the
        // amount, stores the id and unchecks all three radios, but pay_type is left as it was, so
        // confirm still follows the earlier route.
        if (TextUtils.isEmpty(event.rid)) {
            rrid = ""
        } else {
            findViewById<TextView>(R.id.tv_red).text = event.money
            rrid = event.rid
            findViewById<RadioButton>(R.id.pay_radio1).isChecked = false
            findViewById<RadioButton>(R.id.pay_radio2).isChecked = false
            findViewById<RadioButton>(R.id.pay_radio3).isChecked = false
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatEventFinish(event: PayResultEvent) {
        // 0 counts as success and closes the sheet, -1 as failure, and any other code as
        // cancelled. Failure and cancel both leave the sheet open.
        if (event.errCode == 0) {
            dismiss()
            onFinish()
            MToast.show(view, "支付成功")
        } else if (event.errCode == -1) {
            MToast.show(view, "支付失败")
        } else {
            MToast.show(view, "支付取消")

        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }
}
