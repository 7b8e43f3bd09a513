/*
 * Withdrawal screen: it shows the balance, the WeChat binding state and saved payee details, and
 * submits a withdrawal of 100 to 10000 through tixainPost. onCreate calls initView, which
 * registers the click listeners, starts yuePost and bindPost and fills the form from preferences,
 * and then runs tixainVaPost, whose server values can overwrite those fields. The radio group sets
 * pay_type and type1 and switches which inputs are visible, and onClick reads pay_type to choose
 * which fields go into tixainPost. For type 2, an unbound account is first sent through the
 * ShareSDK WeChat login and bindvxPost, after which the user submits again. A successful
 * withdrawal saves the entered details and, two seconds later, opens TiXianListActivity and closes
 * this screen.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.BalPayPost
import com.lc.rbb.api.BindPost
import com.lc.rbb.api.BindvxPost
import com.lc.rbb.api.PayPost
import com.lc.rbb.api.SubitCzost
import com.lc.rbb.api.TixainPost
import com.lc.rbb.api.TixainVaPost
import com.lc.rbb.api.YuePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.BindResult
import com.lc.rbb.httpresult.GetVaResult
import com.lc.rbb.httpresult.PayParmResult
import com.lc.rbb.httpresult.SubirCzResult
import com.lc.rbb.httpresult.YueResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class TiXianActivity : BaseActivity(), View.OnClickListener, PlatformActionListener {
    override fun onCancel(platform: Platform?, i: Int) {

    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {

    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {

    }

    /**
     * Starts false, so a type 2 submit made before bindPost answers goes straight to tixainPost. A
     * successful bindvxPost sets it back to false.
     */
    private var isBind = false
    /**
     * Sent as tixainPost.type. It starts at 2 with type1 "wechat", the same values the pay_radio2
     * branch sets.
     */
    private var pay_type = 2
    /**
     * Passed to payPost.type by the subitCzost callback. Only pay_radio1 and pay_radio2 change it,
     * so picking pay_radio3 keeps whichever string was set before.
     */
    private var type1 = "wechat"
    /**
     * Balance text from yuePost, which tv_all copies into et_mon. It stays empty until yuePost
     * succeeds, so tapping tv_all earlier clears the amount.
     */
    private var money = ""
    private val yuePost = YuePost(object : AsyCallBack<YueResult>() {
        override fun onSuccess(toast: String, type: Int, result: YueResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                money = result.data.money
                findViewById<TextView>(R.id.tv_q).text = "可提现: " + result.data.money + " 元"
            }
        }
    })
    /**
     * A successful response chains straight into payPost, using the returned order_id, the current
     * type1 and an empty red_packet_id.
     */
    private val subitCzost = SubitCzost(object : AsyCallBack<SubirCzResult>() {
        override fun onSuccess(toast: String, type: Int, result: SubirCzResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                payPost.order_id = result.data.order_id
                payPost.type = type1
                payPost.red_packet_id = ""
                payPost.execute()
            }
        }

    })
    private val bindPost = BindPost(object : AsyCallBack<BindResult>() {
        override fun onSuccess(toast: String, type: Int, result: BindResult) {
            // When wx is 0, isBind is set to true, which means the pay_type 2 withdrawal will start
            // WeChat binding first instead of submitting.
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.wx == 0) {
                    findViewById<TextView>(R.id.tv_bind_weixin).text = "未绑定"
                    isBind = true
                } else {
                    isBind = false
                    findViewById<TextView>(R.id.tv_bind_weixin).text = "已绑定"
                }

            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    })
    private val payPost = PayPost(object : AsyCallBack<PayParmResult>() {
        override fun onSuccess(toast: String, type: Int, result: PayParmResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                when (pay_type) {
                    2 -> {
                    }
                    3 -> {
                    }
                }
            }
        }
    })
    private val tixainPost = TixainPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if(result.code == HttpCodes.SUCCESS){
                // All five fields are saved whichever method was used, so initView can pre-fill
                // both the bank form and the et_acc/et_name form next time.
                MyApplication.basePreferences.saveRealName(findViewById<EditText>(R.id.real_name_et).text.toString())
                MyApplication.basePreferences.saveRealAccount(findViewById<EditText>(R.id.account_et).text.toString())
                MyApplication.basePreferences.saveRealBank(findViewById<EditText>(R.id.bank_et).text.toString())
                MyApplication.basePreferences.savePayName(findViewById<EditText>(R.id.et_name).text.toString())
                MyApplication.basePreferences.savePayAccount(findViewById<EditText>(R.id.et_acc).text.toString())
                MToast.show("提现已申请，72小时内到账")
                // The timer emits once after two seconds and then completes. The list screen is
                // opened and this activity finished only in onComplete, so nothing happens on
                // onNext.
                Observable.timer(2, TimeUnit.SECONDS).subscribe(object : Observer<Long>{
                    override fun onComplete() {
                        startVerifyActivity(TiXianListActivity::class.java)
                        finish()
                    }

                    override fun onNext(aLong: Long) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
            }else{
                ToastUtils.showShort(result.msg)
            }
        }
    })

    /**
     * 获取信息
     */
    private val tixainVaPost = TixainVaPost(object : AsyCallBack<GetVaResult>() {
        override fun onSuccess(toast: String, type: Int, result: GetVaResult) {
            super.onSuccess(toast, type, result)
            if(result.code == HttpCodes.SUCCESS){
                if(result.data != null){
                    // A type_data of "3" fills the bank form (account_et, real_name_et, bank_et),
                    // and "1" fills et_acc and et_name. Any other value, or null data, leaves the
                    // preference values from initView in place.
                    if("3" == result.data.type_data){
                        findViewById<EditText>(R.id.account_et).setText(result.data.identity)
                        findViewById<EditText>(R.id.real_name_et).setText(result.data.name)
                        findViewById<EditText>(R.id.bank_et).setText(result.data.bank)
                    }else if("1" == result.data.type_data){
                        findViewById<EditText>(R.id.et_acc).setText(result.data.identity)
                        findViewById<EditText>(R.id.et_name).setText(result.data.name)
                    }
                }
            }
        }
    })
    private val balPayPost = BalPayPost(object : AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if(result!!.code == HttpCodes.SUCCESS){

            }
        }
    })
    /**
     * Receives the openid set by toWechatLogin. On success isBind becomes false, but nothing is
     * resubmitted: the user must press tv_cz again to reach tixainPost. The server message is
     * shown in both outcomes.
     */
    private val bindvxPost = BindvxPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if(result.code == HttpCodes.SUCCESS){
                MToast.show(result.msg)
                isBind = false
            }else{
                MToast.show(result.msg)
            }
        }

    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_money_tx)
        setTitleName("提现")
        initView()
        // Runs after initView has filled the fields from preferences, so any values this response
        // supplies replace them.
        tixainVaPost.execute()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cz).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tx).setOnClickListener(this)
        yuePost.execute()
        bindPost.execute()
        // Each field is only overwritten when its stored value is non-empty, so a field with
        // nothing saved keeps its layout default.
        if(!TextUtils.isEmpty(MyApplication.basePreferences.readRealName())){
            findViewById<EditText>(R.id.real_name_et).setText(MyApplication.basePreferences.readRealName())
        }
        if(!TextUtils.isEmpty(MyApplication.basePreferences.readRealAccount())){
            findViewById<EditText>(R.id.account_et).setText(MyApplication.basePreferences.readRealAccount())
        }
        if(!TextUtils.isEmpty(MyApplication.basePreferences.readRealBank())){
            findViewById<EditText>(R.id.bank_et).setText(MyApplication.basePreferences.readRealBank())
        }

        if(!TextUtils.isEmpty(MyApplication.basePreferences.readPayName())){
            findViewById<EditText>(R.id.et_name).setText(MyApplication.basePreferences.readPayName())
        }
        if(!TextUtils.isEmpty(MyApplication.basePreferences.readPayAccount())){
            findViewById<EditText>(R.id.et_acc).setText(MyApplication.basePreferences.readPayAccount())
        }
        // pay_radio1 shows et_acc and et_name and hides llay_y. pay_radio3 does the reverse, and
        // pay_radio2 hides all three. These are the fields that the matching branch of onClick
        // reads.
        findViewById<RadioGroup>(R.id.pay_radioGroup).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.pay_radio1 -> {
                    findViewById<EditText>(R.id.et_acc).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.et_name).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llay_y).visibility = View.GONE
                    pay_type = 1
                    type1 = "alipay"
                }
                R.id.pay_radio3 -> {
                    pay_type = 3
                    findViewById<EditText>(R.id.et_acc).visibility = View.GONE
                    findViewById<EditText>(R.id.et_name).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llay_y).visibility = View.VISIBLE
                }
                R.id.pay_radio2 -> {
                    findViewById<EditText>(R.id.et_acc).visibility = View.GONE
                    findViewById<EditText>(R.id.et_name).visibility = View.GONE
                    pay_type = 2
                    findViewById<LinearLayout>(R.id.llay_y).visibility = View.GONE
                    type1 = "wechat"
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_all -> {
                findViewById<EditText>(R.id.et_mon).setText(money)
            }
            R.id.tv_cz -> {
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_mon).text.toString())){
                    MToast.show("输入金额")
                    return
                }
                // Text that does not parse, such as "abc", counts as 0.0 and fails here. For
                // example, "99.5" is rejected and "100" passes.
                if((findViewById<EditText>(R.id.et_mon).text.toString().toDoubleOrNull() ?: 0.0) < 100){
                    MToast.show("最低可提现金额100元")
                    return
                }
                if(findViewById<EditText>(R.id.et_mon).text.toString().toDouble() > 10000){
                    MToast.show("单笔提现最多10000元")
                    return
                }
                // Submission requires pay_radio1, pay_radio2 or pay_radio3 to be checked. Without
                // any, it stops here whatever pay_type holds.
                if(!findViewById<RadioButton>(R.id.pay_radio1).isChecked && !findViewById<RadioButton>(R.id.pay_radio2).isChecked && !findViewById<RadioButton>(R.id.pay_radio3).isChecked){
                    ToastUtils.showShort("请选择提现方式")
                    return
                }
                // Type 2 sends et_acc and et_name even though pay_radio2 hides them, so whatever
                // text they hold goes along as identity and name.
                if(pay_type == 2){
                    if(isBind){
                        toBindWechat()
                    }else{
                        tixainPost!!.amount = findViewById<EditText>(R.id.et_mon).text.toString()
                        tixainPost!!.identity = findViewById<EditText>(R.id.et_acc).text.toString()
                        tixainPost!!.type = pay_type.toString()
                        tixainPost!!.name = findViewById<EditText>(R.id.et_name).text.toString()
                        tixainPost!!.execute()
                    }
                }else if(pay_type == 3){
                    // Type 3 takes identity and name from the bank form and is the only branch
                    // that sets bank.
                    tixainPost!!.amount = findViewById<EditText>(R.id.et_mon).text.toString()
                    tixainPost!!.identity = findViewById<EditText>(R.id.account_et).text.toString()
                    tixainPost!!.type = pay_type.toString()
                    tixainPost!!.name = findViewById<EditText>(R.id.real_name_et).text.toString()
                    tixainPost!!.bank = findViewById<EditText>(R.id.bank_et).text.toString()
                    tixainPost!!.execute()
                }else{
                    // Reached for pay_type 1, which pay_radio1 sets. It sends the same fields as
                    // type 2 but never checks isBind.
                    tixainPost!!.amount = findViewById<EditText>(R.id.et_mon).text.toString()
                    tixainPost!!.identity = findViewById<EditText>(R.id.et_acc).text.toString()
                    tixainPost!!.type = pay_type.toString()
                    tixainPost!!.name = findViewById<EditText>(R.id.et_name).text.toString()
                    tixainPost!!.execute()
                }

            }
            R.id.tv_tx->{
                startVerifyActivity(TiXianListActivity::class.java)
            }
        }
    }

    /**
     * Works only when the WeChat client is installed, and otherwise shows a toast. Only an
     * onComplete with action code 8 goes on to toWechatLogin, while cancel and error callbacks do
     * nothing.
     */
    fun toBindWechat() {
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        if (platform.isClientValid) {
            platform.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(
                    platform: Platform,
                    i: Int,
                    hashMap: HashMap<String, Any>
                ) {
                    if (i == 8) {
                        toWechatLogin(platform)
                    }

                }

                override fun onCancel(platform: Platform, i: Int) {

                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {

                }

            })
            platform.SSOSetting(true)
            ShareSDK.setActivity(this)
            //执行登录,登录后在回调里面获取用户资料
            platform.showUser(null)
        } else {
            MToast.show("您的设备未安装微信客户端，请先安装微信")
        }
    }

    private fun toWechatLogin(platform: Platform) {
        // The platform's stored userId is sent as the openid, and execute(true) starts the bind
        // request that clears isBind on success.
        bindvxPost.openid = platform.db.userId
        bindvxPost.execute(true)
    }

}
