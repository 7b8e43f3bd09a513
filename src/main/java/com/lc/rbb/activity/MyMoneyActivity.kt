/*
 * Wallet screen: it shows the balance and links to the top-up, withdrawal, payment-password and
 * record screens, and its title bar offers a menu for a customer-service chat, a tab switch or a
 * report. The balance request yuePost runs from initView and again on each onResume, so the amount
 * and the payment-password row are refreshed whenever the screen comes back to the foreground.
 * inidot fires KfPost to fill imid with the customer-service id and wires the title dot to a
 * BlackTipDialog. chatIm needs that id and does nothing until it has arrived. Withdrawal is
 * allowed only after the stored real-name check.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.YuePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.BlackTipDialog
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.YueResult
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_money_my.*
import org.greenrobot.eventbus.EventBus

class MyMoneyActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_money_my)
        setTitleName("钱包")
        initView()
        inidot()
    }

    fun initView() {
        llay_re.setOnClickListener(this)
        tv_ch.setOnClickListener(this)
        llay_pay_ed_pw.setOnClickListener(this)
        llay_pay_for_pw.setOnClickListener(this)
        tv_tc.setOnClickListener(this)
        llay_pay_st_pw.setOnClickListener(this)
        yuePost.execute()
    }

    var dialog: BlackTipDialog? = null
    /**
     * Shows the title dot and makes it open the choice dialog; the service-id request runs at the
     * same time, so choosing chat early may find imid still empty.
     */
    private fun inidot() {
        KfPost(object : AsyCallBack<KeFResult>() {
            override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                // The only place imid is set; until this response arrives, chatIm returns without
                // doing anything.
                imid = result?.data!!.customer_service

            }
        }).execute()

        findViewById<ImageView>(R.id.base_title_dot).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.base_title_dot).setOnClickListener {
            object : BlackTipDialog(context) {
                /**
                 * Type 1 opens the service chat; 2 closes this screen and posts TabChangeEvent(2)
                 * on the default EventBus; 3 opens ReportActivity. The dialog is dismissed after
                 * any choice, including types not listed here.
                 */
                override fun onChose(type: Int) {
                    when (type) {
                        1 -> {           //跳转IM 客服
                            chatIm()
                        }
                        2 -> {
                            finish()
                            EventBus.getDefault().post(TabChangeEvent(2))
                        }
                        3 -> {    //举报
                            startVerifyActivity(ReportActivity::class.java)
                        }
                    }
                    dismiss()
                }
            }.show()
        }


    }



    var imid: String = ""




    /**
     * Opens a one-to-one chat with the service id and tags that conversation with serialized
     * ConTactData of type "2". If imid has not loaded yet, nothing happens.
     */
    internal fun chatIm() {
        if (imid.isEmpty()) return
        var conTactData = ConTactData()
        conTactData.did= ""
        conTactData.img= ""
        conTactData.type= "2"
        conTactData.monty= ""
        conTactData.title= ""

        // This serialized ConTactData becomes the conversation's custom data further down.
        val datastr = GsonUtils.toJson(conTactData)
        ContactStartChatUtils.startChatActivity(imid, 1, "客服", "")

        val datas: MutableList<String> = ArrayList()
        datas.clear()
        // Tencent IM names one-to-one conversations as c2c_ followed by the peer's user id, so
        // this targets the chat that was just opened.
        datas.add("c2c_$imid")


        // Tagging runs asynchronously after the chat activity has been started; success is only
        // written to the log.
        V2TIMManager.getConversationManager().setConversationCustomData(datas, datastr, object :
            V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
            override fun onSuccess(results: List<V2TIMConversationOperationResult>?) {
                TUIChatLog.d("sssss", "success 成功了  ")

            }

            override fun onError(code: Int, desc: String) {

            }

        })
    }







    /**
     * Shared by initView and onResume; each execute sends the same balance request again.
     */
    private val yuePost = YuePost(object : AsyCallBack<YueResult>() {
        override fun onSuccess(toast: String, type: Int, result: YueResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The balance is shown as returned, with ￥ in front, so 12.50 becomes ￥12.50.
                tv_mone.text = "￥${result.data.money}"
                // An is_pay_pass of 1 hides the set-password row; any other value, such as 0,
                // shows it.
                if (result.data.is_pay_pass==1){
                    llay_pay_st_pw.visibility = View.GONE
                }else{
                    llay_pay_st_pw.visibility = View.VISIBLE
                }
            }
        }
    })

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ch ->  //充值
                startVerifyActivity(RechargeActivity::class.java)
            R.id.tv_tc -> { //提现
                // A stored flag of "0" blocks withdrawal and opens a dialog whose confirm button,
                // renamed 去认证, opens RealNameAuthenticationActivity, while cancel does nothing.
                // Any other value opens TiXianActivity directly.
                if ("0" == MyApplication.basePreferences.readIsReal()) {
                    object : AffirmDialog(context, "您还未实名认证") {
                        override fun onAffirm() {
                            startVerifyActivity(RealNameAuthenticationActivity::class.java)
                        }

                        override fun onCancle() {}
                    }.apply {
                        setAffirmName("去认证")
                    }.show()
                } else {
                    startVerifyActivity(TiXianActivity::class.java)
                }
            }
            R.id.llay_pay_st_pw -> { //设置支付密码
                startVerifyActivity(SetPayPwActivity::class.java)
            }

            R.id.llay_pay_ed_pw -> { //修改支付密码
                startVerifyActivity(SetPayPweditActivity::class.java)
            }
            R.id.llay_pay_for_pw -> { //忘记支付码
                startVerifyActivity(SetForPayPwActivity::class.java)
            }

            R.id.llay_re -> { // 记录
                startVerifyActivity(ZdRecordActivity::class.java)

            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on every resume refreshes the balance and the password row after the user
        // returns from any screen opened here.
        yuePost.execute()
    }
}
