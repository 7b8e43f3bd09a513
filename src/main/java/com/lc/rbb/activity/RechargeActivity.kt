/*
 * Runs a wallet top-up: it shows the balance and a three-column grid of preset amounts plus a
 * custom entry, and lets the user pick an amount and a payment method. The tv_cz tap submits a
 * recharge order through subitCzost. Its order_id goes to payPost1 for Alipay or payPost for
 * WeChat, chosen by `pay_type`, and the reply launches the matching payment SDK. `money`,
 * `pay_type` and `type1` are set by the UI listeners and read later inside the request callbacks.
 * A WeChat result arrives separately as a PayResultEvent through EventBus.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.ReChargeAdapter
import com.lc.rbb.api.BalPayPost
import com.lc.rbb.api.ChoZhListPost
import com.lc.rbb.api.PayPost
import com.lc.rbb.api.PayPost1
import com.lc.rbb.api.SubitCzost
import com.lc.rbb.api.YuePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.PriceDialog
import com.lc.rbb.eventbus.PayResultEvent
import com.lc.rbb.httpresult.AliapyResult
import com.lc.rbb.httpresult.CzListResult
import com.lc.rbb.httpresult.PayParmResult
import com.lc.rbb.httpresult.SubirCzResult
import com.lc.rbb.httpresult.YueResult
import com.lc.rbb.pay.MyALipayUtils
import com.lc.rbb.utils.MToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_money_recharge.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 充值中心
 */
class RechargeActivity: BaseActivity(), View.OnClickListener {
    /**
     * Assigned in initView just after the list request is started; the list callback fills it.
     */
    lateinit var reChargeAdapter: ReChargeAdapter
    /**
     * Amount chosen in the grid or typed in the dialog; 0 means nothing chosen, and onClick
     * refuses to submit it.
     */
    private var money = 0
    private val yuePost = YuePost(object : AsyCallBack<YueResult>() {
        override fun onSuccess(toast: String, type: Int, result: YueResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                tv_mone.text = result.data.money
            }
        }
    })

    private val choZhListPost = ChoZhListPost(object : AsyCallBack<CzListResult>() {
        override fun onSuccess(toast: String, type: Int, result: CzListResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                reChargeAdapter.setNewData(result.data)
                // Appends a "自定义" cell with money 0 after the server's presets, e.g. 5 presets
                // give 6 cells with the custom one at index 5; tapping it opens PriceDialog.
                val dataBean = CzListResult.DataBean()
                dataBean.title = "自定义"
                dataBean.money = 0
                reChargeAdapter.addData(dataBean)
            }
        }
    })

    private val subitCzost = SubitCzost(object : AsyCallBack<SubirCzResult>() {
        override fun onSuccess(toast: String, type: Int, result: SubirCzResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                // `pay_type` is read when the order reply arrives, so the radio choice at that
                // moment decides which payment request runs, and `type1` tells the server the same
                // method.
                if (pay_type == 1){
                    payPost1.order_id = result.data.order_id
                    payPost1.type = type1
                    payPost1.red_packet_id = ""
                    payPost1.execute()
                }else{
                    payPost.order_id = result.data.order_id
                    payPost.type = type1
                    payPost.red_packet_id = ""
                    payPost.execute()
                }
            }
        }
    })

    private val payPost1 = PayPost1(object : AsyCallBack<AliapyResult>() {
        override fun onSuccess(toast: String, type: Int, result: AliapyResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                // The Alipay reply data is the order string handed to the Alipay SDK.
                if (pay_type == 1){
                    aliPay(result.data)
                }
            }

        }
    })


    private val payPost = PayPost(object : AsyCallBack<PayParmResult>() {
        override fun onSuccess(toast: String, type: Int, result: PayParmResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){
                if (pay_type != 1){
                    weiXinPay(result.data)
                }
            }

        }
    })

    private val balPayPost = BalPayPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS){

            }

        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_money_recharge)
        setTitleName("钱包")
        initView()
    }

    /**
     * Kept in step by the radio listener as 1/"alipay" or 2/"wechat"; WeChat is the default.
     */
    private var pay_type = 2//1支付宝，2微信
    private var type1 = "wechat" //alipay支付宝,wechat微信
    fun initView(){
        tv_cz.setOnClickListener(this)
        yuePost.execute()
        choZhListPost.execute()
        reChargeAdapter = ReChargeAdapter(ArrayList())
        recycler.layoutManager = GridLayoutManager(context,3)
        recycler.adapter = reChargeAdapter
        // Marks the tapped cell selected, clears every other cell and copies its amount into
        // `money`.
        reChargeAdapter.setOnItemClickListener { _, _, position ->
            val item = reChargeAdapter.getItem(position)
            item.isSelected = true
            if ("自定义" == item.title){
                // The dialog does not block, so the custom cell's current value is copied into
                // `money` below at once, e.g. 0 the first time, or 50 if 50 was typed before,
                // until onAffirm overwrites it.
                var dialog = object :PriceDialog(context){
                    override fun onAffirm(ss: String) {
                        // Text that is not a whole number or is out of Int range is ignored.
                        item.money = ss.toIntOrNull() ?: return
                        // Updates `money` too, so the submit uses the typed amount.
                        money = item.money
                        reChargeAdapter.notifyDataSetChanged()
                    }

                    override fun onCancle() {
                    }
                }
                dialog.show()
            }
            money = item.money
            var itemCount = reChargeAdapter.data.size
            if (itemCount > 0){
                for (i in (0 until itemCount)){
                    if (i != position){
                        reChargeAdapter.getItem(i).isSelected = false
                    }
                }
            }
            reChargeAdapter.notifyDataSetChanged()
        }

        pay_radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_alipay -> {
                    pay_type = 1
                    type1 = "alipay"
                }

                R.id.rb_wechat -> {
                    pay_type = 2
                    type1 = "wechat"
                }
                else -> {
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cz -> {
                // Covers no cell being tapped yet and a custom cell whose value is still 0.
                if (money == 0){
                    ToastUtils.showShort("请选择金额")
                    return
                }
                // Sent as a decimal string, e.g. 100 becomes "100".
                subitCzost.money = money.toString()
                subitCzost?.execute()
            }
        }
    }

    //微信支付
    private fun weiXinPay(data: PayParmResult.DataBean) {
        // Every field except the fixed package value is copied from the server's prepay reply,
        // which already carries the signature.
        val req1 = PayReq()
        req1.appId = data.appid//你的微信appid
        req1.partnerId = data.partnerid//商户号
        req1.prepayId = data.prepayid//预支付交易会话ID
        req1.packageValue = "Sign=WXPay"//扩展字段,这里固定填写Sign = WXPay
        req1.nonceStr = data.noncestr//随机字符串
        req1.timeStamp = data.timestamp.toString()//时间戳
        req1.sign = data.sign//签名
        // Only starts the WeChat flow; the outcome comes back as a PayResultEvent to
        // onWechatEventFinish.
        MainActivity.iwxapi.sendReq(req1)
    }
    //微信支付结果通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatEventFinish(event:PayResultEvent ) {
        // 0 is success and -1 is failure; any other code, such as the WeChat cancel code -2, is
        // shown as a cancel.
        if(event.errCode==0){
            MToast.show(view, "支付成功")
        }else if(event.errCode==-1){
            MToast.show(view, "支付失败")
        }else{
            MToast.show(view, "支付取消")
        }
    }
    //支付宝支付
    private fun aliPay(orderInfo: String) {
        val utils = object : MyALipayUtils.ALiPayBuilder() {
            override fun onSuccess() {
                super.onSuccess()
                MToast.show(view, "支付成功")
            }
            override fun onFail(code: String) {
                super.onFail(code)
                MToast.show("支付失败")
            }
        }.build(true)
        // `context` is cast to BaseActivity and handed to the Alipay helper together with the
        // server's order string.
        utils.toALiPay(context as BaseActivity, orderInfo)
    }



}
