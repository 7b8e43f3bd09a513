/*
 * Shows one order's details, loaded by the id passed in the "id" extra, and turns taps on its
 * buttons into server requests, dialogs, chats, a phone call or other screens. Each request object
 * is created once with its callback and then reused: a handler sets its fields and calls
 * execute(), so any field it does not set keeps the value from an earlier call. The handlers here
 * read shared fields such as monry, phone, cid, fwid and the two picture lists, and only the
 * coupon handlers write mm and rrid. The detail request runs in onCreate, on every resume until a
 * coupon event arrives, and again after upload or pay events.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.ImageListAdapter
import com.lc.rbb.adapter.OrdreDetailAdapter
import com.lc.rbb.api.CanclOrderPost
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.PhoenPost
import com.lc.rbb.api.PhoneOrdPost
import com.lc.rbb.api.RefundPost
import com.lc.rbb.api.StopRefundPost
import com.lc.rbb.api.SureOrderMoneyPost
import com.lc.rbb.api.SureUploSerPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.AffirmDialog1
import com.lc.rbb.eventbus.OrderListEvent
import com.lc.rbb.eventbus.PayEvent
import com.lc.rbb.eventbus.RedEvent
import com.lc.rbb.eventbus.UploadComEvent
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.utils.MToast
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack

import java.text.NumberFormat
import java.text.ParseException

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailActivity : BaseActivity(),View.OnClickListener {

    lateinit var imageAdapter1: ImageListAdapter
    lateinit var imageAdapter2: ImageListAdapter
    lateinit var ordreDetailAdapter: OrdreDetailAdapter
    var isPay:Boolean=false
    /**
     * isTg holds 1 or 2 depending on which button of the row-approval dialog was pressed; isZz is
     * set to 1 just before a stop-refund request of type "1".
     */
    var isTg=0
    var isZz=0
    /**
     * Number put into the tel: URI by callPhone.
     */
    var phone=""
    var monry1 = "1"

    var lxid =""
    var nick =""
    var cid =""
    /**
     * Order amount that coupon arithmetic starts from: mm is reset to it when the coupon is
     * cleared, and it is passed as "money" to the coupon list screen.
     */
    var monry ="0"
    private var monry11 =""
    /**
     * Selected coupon id; empty means no coupon is applied.
     */
    var rrid =""
    var zje = ""

    var status ="0"
    var oid = ""
    var fwid =""
    /**
     * True until a RedEvent arrives; while it is true, each onResume reloads the details.
     */
    private var isFre=true
    var orderstatus ="0"
    /**
     * Coordinates passed to LookMapActivity as "lon" and "lat" when the address row is tapped.
     */
    var lon = 125.306918
    var lan = 43.893178

    /**
     * Pictures opened by the image browser for taps in imageAdapter1; the tapped position indexes
     * this list, so it must hold the same images in the same order as that adapter.
     */
    val picList = ArrayList<String>()
    /**
     * Amount left after the coupon, kept as a string such as "80.0", or "0" when the coupon covers
     * the whole amount.
     */
    var mm="0"
    var pid ="0"
    var bond ="0"

    /**
     * Same role as picList, but for taps in imageAdapter2.
     */
    val picList2 = ArrayList<String>()
    private val phonePost=PhoenPost(PhoneCallBack(this))
    val phoneOrdPost=PhoneOrdPost(PhoneOrdCallBack(this))
    val sureOrderMoneyPost=SureOrderMoneyPost(SureOrderMoneyCallBack(this))
    val stopRefundPost=StopRefundPost(StopRefundCallBack(this))
    val refundPost=RefundPost(RefundCallBack(this))
    /**
     * On success it posts OrderListEvent and closes the screen; a failing code or a missing model
     * shows the server message instead, which is null when the model is null.
     */
    val canclOrderPost=CanclOrderPost(object :AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String, pos: Int, model: BaseDataResult?) {
            if(model!=null&&model.code==HttpCodes.SUCCESS){
                MToast.show(model.msg)
                EventBus.getDefault().post(OrderListEvent())
                finish()
            }else{
                MToast.show(model?.msg)
            }
        }
    })
    val sureUploSerPost=SureUploSerPost(SureUploadCallBack(this))
    val indeDetailPost=IndeDetailPost(OrderDetailIndeDetailCallback(this))
    /**
     * The "id" extra is required, because the !! throws if it is missing. initView has to run
     * before anything touches the lateinit adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_oder_detail)
        setTitleName("订单详情")
        cid = intent.getStringExtra("id")!!
        initView()
        indeDetailPost.id = cid
        indeDetailPost.execute()
    }

    private fun initView() {
        // Sets up two 3-column picture grids: recycler_liz is backed by imageAdapter2 and
        // picList2, and recycler_li by imageAdapter1 and picList.
        val recycler = findViewById<RecyclerView>(R.id.recycler_liz)
        recycler.layoutManager = GridLayoutManager(context,3)
        this.imageAdapter2 = ImageListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_liz).setAdapter(this.imageAdapter2)
        val recycler1 = findViewById<RecyclerView>(R.id.recycler_li)
        recycler1.layoutManager = GridLayoutManager(context,3)
        this.imageAdapter1 = ImageListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_li).setAdapter(this.imageAdapter1)
        imageAdapter2.setOnItemClickListener { adapter, view, position ->
            startImageBrowse(picList2, position)
        }
        imageAdapter1.setOnItemClickListener { adapter, view, position ->
            startImageBrowse(picList, position)
        }
        findViewById<LinearLayout>(R.id.llay_xr).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_zb).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bd).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xs).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_su).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bg).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_jd).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ss).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_zz).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_con).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_jys).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_zf).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pj).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_conk).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ty).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bjxg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tyzz).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_btyzz).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pjl).setOnClickListener(this)
        ordreDetailAdapter = OrdreDetailAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter = ordreDetailAdapter
        // Registering tv_wc is what lets taps on it reach the child-click listener below.
        ordreDetailAdapter.addChildClickViewIds(R.id.tv_wc)
        ordreDetailAdapter.setOnItemChildClickListener { adapter, view, pos ->
            val item = ordreDetailAdapter.getItem(pos)
            if (view.id == R.id.tv_wc) {
                // The row's button label decides the action: "上传" opens the upload screen for that
                // row's service, and any other label asks whether to approve the row, so changing
                // the labels in the adapter changes this branch.
                if((view as TextView).text.toString()=="上传"){
                    startVerifyActivity(FinUploaActivity::class.java, Intent().putExtra("id",item.service_id.toString()))
                }else{
                    object : AffirmDialog1(context, "确定通过吗？\n 通过后钱款将打给对方。") {
                        override fun onAffirm() {
                            // isTg is set before the request, because SureUploadCallBack reads
                            // it to choose its message.
                            isTg=1
                            sureUploSerPost.state="1"
                            sureUploSerPost.service_id=fwid
                            sureUploSerPost.situation_id=item.id.toString()
                            sureUploSerPost.execute()
                        }

                        /**
                         * The dialog's cancel button rejects the row by sending the same request
                         * with state "2".
                         */
                        override fun onCancle() {
                            isTg=2
                            sureUploSerPost.state="2"
                            sureUploSerPost.service_id=fwid
                            sureUploSerPost.situation_id=item.id.toString()
                            sureUploSerPost.execute()
                        }

                    }.show()
                }
            }
        }
    }

    override fun onClick(v: View?) {

        when(v?.id){
            R.id.llay_xr -> {
                startVerifyActivity(LookMapActivity::class.java, Intent().putExtra("lon",lon).putExtra("lat",lan))
            }
            R.id.tv_pjl -> startVerifyActivity(PingjialActivity::class.java, Intent().putExtra("id",cid))
            // Clears the coupon, the same reset that onRedEvent does for an empty id.
            R.id.tv_xs -> {
                findViewById<TextView>(R.id.tv_1).text="请选择"
                mm=monry
                rrid=""
            }
            R.id.tv_bd -> {
                // Order status "0" first has the number's fee paid (PhoneCallBack, PhoneOrdCallBack),
                // and the permission is requested once that payment is done. Other statuses go
                // straight to the permission request.
                if("0"==orderstatus){
                    phonePost.user_id = MyApplication.basePreferences.readUserId()
                    phonePost.execute()
                }else{
                    requestPerss()
                }
            }
            R.id.relat -> {
                startVerifyActivity(RedCopListActivity::class.java, Intent().putExtra("show","1").putExtra("money",monry))
            }
            // Confirms and then sends the stop-refund request itself with type "1"; tv_btyzz hands
            // the choice to StopRefundDialog instead.
            R.id.tv_tyzz -> {
                object : AffirmDialog(context, "确定中止退款么?") {
                    override fun onAffirm() {
                        isZz=1
                        stopRefundPost.service_id = cid
                        stopRefundPost.type = "1"
                        stopRefundPost.execute()
                    }

                    override fun onCancle() {}
                }.show()
            }
            R.id.tv_btyzz -> StopRefundDialog(this, context).show()
            R.id.tv_zz -> {
                object : AffirmDialog(context, "确定申请退款吗?") {
                    override fun onAffirm() {
                        refundPost.service_id = cid
                        refundPost.execute()
                    }

                    override fun onCancle() {}
                }.show()
            }
            R.id.tv_jys -> CancelOrderDialog(this, context).show()
            R.id.tv_bjxg -> {
                startVerifyActivity(DetaOrdEdtActivity::class.java, Intent().putExtra("id",cid))
            }
            R.id.tv_conk -> {
                // Opens a chat with the customer-service id stored in preferences, shown under the
                // name "官方客服".
                ContactStartChatUtils.startChatActivity(MyApplication.basePreferences.customerService, 1, "官方客服", "")
            }
            R.id.tv_pj ->{
                startVerifyActivity(PingjiaActivity::class.java, Intent().putExtra("id",pid))
            }
            R.id.tv_zb -> {
                // Only informs the user: both callbacks are empty and the affirm button reads
                // "知道了".
                val dialog = object : AffirmDialog(context, "服务方保证金：${bond}元，是否满足您的要求") {
                    override fun onAffirm() {}

                    override fun onCancle() {}
                }
                dialog.setAffirmName("知道了")
                dialog.show()
            }
            R.id.tv_xg -> {
                startVerifyActivity(DetaOrdEdtActivity::class.java, Intent().putExtra("id",cid))
            }
            R.id.tv_ty -> SureOrderMoneyDialog(this, context).show()
            R.id.tv_con -> {
                // Without a contact id no chat is started; a toast is shown and the handler
                // returns.
                if(TextUtils.isEmpty(lxid)){
                    MToast.show("数据错误")
                    return
                }
                ContactStartChatUtils.startChatActivity(lxid, 1, nick, "")
            }
            R.id.tv_jd -> {
                startVerifyActivity(FinUploaActivity::class.java, Intent().putExtra("id",fwid))
            }
            R.id.tv_zf -> OrderDetailDialog(this, context, "确定支付吗?").show()
            R.id.tv_ss -> {
                startVerifyActivity(KfActivity::class.java, Intent().putExtra("id",cid).putExtra("status",status))
            }
            // Unlike the per-row approval, this sends an empty situation_id and sets neither
            // service_id nor isTg, so the request carries the values they already hold.
            R.id.tv_su -> {
                sureUploSerPost.state = "1"
                sureUploSerPost.situation_id = ""
                sureUploSerPost.execute()
            }
            R.id.tv_bg -> {
                sureUploSerPost.state = "2"
                sureUploSerPost.situation_id = ""
                sureUploSerPost.execute()
            }
        }
    }

    // Applies a percentage string such as "5%" to the given total.
    private fun getCoun(bfb:String,tota:Int):String{
        // parse uses the default locale's percent format, so "5%" gives 0.05, and with tota 200
        // the result is "10.0". A string the format cannot parse returns "" after the stack trace
        // is printed.
        var rata=""
        try {
            val format = NumberFormat.getPercentInstance().parse(bfb)
            rata ="${(format.toDouble() * tota)}"
        } catch (e:ParseException) {
            e.printStackTrace()
        }
        return rata
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
    fun requestPerss(){
        PermissionGen.with(this)
            .addRequestCode(100)
            .permissions(Manifest.permission.CALL_PHONE)
            .request()
    }

    /**
     * Runs only after PermissionGen sees request code 100 granted. ACTION_DIAL opens the dialer
     * with phone filled in, and an empty phone gives a bare "tel:" URI.
     */
    @PermissionSuccess(requestCode = 100)
    fun callPhone(){
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }
    /**
     * No thread mode is set, so this runs on the posting thread; it reloads the details after an
     * upload.
     */
    @Subscribe
    fun onComEvent(event: UploadComEvent){
        indeDetailPost.id = cid
        indeDetailPost.execute()
    }
    /**
     * Reloads the details after a payment, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: PayEvent) {
        indeDetailPost.id = cid
        indeDetailPost.execute()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedEvent(event: RedEvent) {
        // An empty rid means the coupon was cleared, so the label, mm and rrid go back to their
        // defaults.
        if(TextUtils.isEmpty(event.rid)){
            findViewById<TextView>(R.id.tv_1).text="请选择"
            mm=monry
            rrid=""

        }else{
            // Worked example: monry "100" and event.money "20" give mm "80.0", and tv_1 shows
            // "20". Both strings must parse as numbers, or toFloat throws.
            findViewById<TextView>(R.id.tv_1).text=event.money
            mm =(monry.toFloat()- event.money.toFloat()).toString()
            // A coupon worth more than the order leaves a negative result, such as "50" minus "60"
            // giving "-10.0". The remainder is then clamped to "0"; the order amount stays.
            if(mm.contains("-")){
                mm="0"
            }
            rrid=event.rid
        }
        // Set on both branches, so after any coupon event later onResume calls no longer start a
        // detail request.
        isFre=false
    }

    override fun onResume() {
        super.onResume()
        if(isFre){
            indeDetailPost.id = cid
            indeDetailPost.execute()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
