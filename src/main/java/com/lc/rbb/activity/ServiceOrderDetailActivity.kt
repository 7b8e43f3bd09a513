/*
 * Loads one service order by the id passed in the launching intent, shows it, and offers the
 * actions that fit the order's current status. onCreate builds the two lists and registers click
 * handlers before it runs the detail request, because the request's callback fills those adapters.
 * The callback copies response values into fields such as phone, lxid, monry, oid and fwid, fills
 * the texts and lists, and uses data.status ("1" or anything else) with status_data.status to
 * choose the headline, the highlighted progress step and which action buttons show. onClick reads
 * those fields later, either to open another screen or to send a confirmed request through a
 * reusable post object whose reply only shows a toast. A RedEvent can later change monry and rrid,
 * so the payment screen then gets the reduced amount.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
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

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.ImageListAdapter
import com.lc.rbb.adapter.OrdreDetailAdapter
import com.lc.rbb.api.CanclOrderPost
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.RefundPost
import com.lc.rbb.api.StopRefundPost
import com.lc.rbb.api.SureOrderMoneyPost
import com.lc.rbb.api.SureUploSerPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.AffirmDialog1
import com.lc.rbb.eventbus.RedEvent
import com.lc.rbb.eventbus.UploadComEvent
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.utils.TextUtil
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack

import java.text.NumberFormat
import java.text.ParseException

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the order's state in plain fields, which the detail callback and onRedEvent write and
 * onClick reads. Every post object is a property created when the activity is constructed. Its
 * parameters are set just before each execute call, so they keep whatever the last caller
 * assigned.
 */
class ServiceOrderDetailActivity:BaseActivity(), View.OnClickListener {
    /**
     * Image grid adapter. It is lateinit and is first used inside the detail callback, so initView
     * must run before indeDetailPost.execute().
     */
    lateinit var imageAdapter1: ImageListAdapter
    /**
     * The order's seek.mobile from the detail response. callPhone dials it, and it stays empty
     * until the detail arrives.
     */
    var phone = ""
    lateinit var ordreDetailAdapter: OrdreDetailAdapter
    /**
     * The provider id used as the chat target. It is set only when the provider's nickname is
     * non-empty, so tv_con refuses to open a chat while it is still empty.
     */
    var lxid = ""
    /**
     * The provider nickname passed to the chat screen. It is set together with lxid.
     */
    var nick = ""
    /**
     * The order id from the launching intent. It is sent as id or service_id in the detail,
     * cancel, refund, stop-refund and money-confirm requests, and it is passed to the edit, rating
     * and KfActivity screens.
     */
    var cid = ""
    /**
     * The amount handed to the payment and red-packet screens. The detail response sets it to
     * data.money, and onRedEvent replaces it with the total minus the red-packet amount.
     */
    var monry = ""
    /**
     * The rid from the last RedEvent. It stays empty until one arrives, and tv_zf forwards it to
     * ShouYiActivity.
     */
    private var rrid = ""
    /**
     * The untouched order total from the detail response. onRedEvent always subtracts from this
     * value rather than from monry, so a second event replaces the first discount instead of
     * adding to it.
     */
    var zje = ""
    /**
     * The order-level data.status from the detail response. Cancelling sends it as the cancel
     * type, and the callback uses it to choose between the two status tables.
     */
    var status = "0"
    /**
     * The order_id from the detail response, passed to the payment screen.
     */
    var oid = ""
    /**
     * The service_id from the detail response, passed to FinUploaActivity by tv_jd.
     */
    var fwid=""
    /**
     * The image URLs shown in the grid. The image browser receives this list, so it must stay in
     * the same order as the adapter's data for a tapped position to open the right picture.
     */
    var picList = ArrayList<String>()
    /**
     * The order of steps matters. The content view must exist before initView looks up views, and
     * the adapters must exist before the asynchronous detail reply can fill them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_oder_detail)
        setTitleName("订单详情")
        // The caller must put a String extra "id". If it is missing, the !! throws and the screen
        // never opens.
        cid = intent.getStringExtra("id")!!
        initView()
        // Sets the order id on the shared detail post right before execute. Its reply arrives
        // later in indeDetailPost's onSuccess.
        indeDetailPost.id = cid
        indeDetailPost.execute()
    }
    /**
     * Sets up both RecyclerViews with empty adapters, routes every action button to onClick, and
     * wires the completed-items list's child button to the upload and accept/reject flow.
     */
    private fun initView() {
        // Shows the order images three per row.
        findViewById<RecyclerView>(R.id.recycler_li).layoutManager = GridLayoutManager(context,3)
        imageAdapter1 = ImageListAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recycler_li).adapter = imageAdapter1
        // A tap opens the browser at the tapped position over picList. picList and the adapter are
        // filled from the same group_images string, so their positions match.
        imageAdapter1.setOnItemClickListener { _, _, position ->
            startImageBrowse(picList,position)
        }
        // These views all share this activity's onClick. The detail callback only shows or hides
        // them, so the click wiring stays fixed for the life of the screen.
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
        // The red-packet row. Tapping it opens the coupon list with the current monry.
        findViewById<RelativeLayout>(R.id.relat).setOnClickListener(this)

        // Adapter for the completed service items. The detail callback replaces its data and sets
        // isFu before each refill.
        ordreDetailAdapter = OrdreDetailAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter = ordreDetailAdapter

        // 添加需要监听点击事件的子控件id
        ordreDetailAdapter!!.addChildClickViewIds(R.id.tv_wc)
        // 使用setOnItemChildClickListener方法设置
        ordreDetailAdapter!!.setOnItemChildClickListener { _, view, position ->
            val item =
                ordreDetailAdapter.getItem(position)
            // Only taps on the tv_wc child are handled. The action is chosen from the label the
            // adapter rendered, not from the item's data.
            if (view.id == R.id.tv_wc) {
                // A row labelled "上传" (upload) opens the upload screen for that item's service_id.
                // Any other label leads to the accept/reject dialog below.
                if ((view as TextView).text.toString() == "上传") {
                    startVerifyActivity(
                        FinUploaActivity::class.java,
                        Intent().putExtra("id", item.service_id)
                    )
                } else {
                    // The dialog's two callbacks send the same request with different states:
                    // affirm sends state "1" and cancel sends state "2".
                    object : AffirmDialog1(context, "确定通过么?") {
                        /**
                         * Approve: sets state "1" and this row's id on the shared sureUploSerPost,
                         * then sends it.
                         */
                        override fun onAffirm() {
                            sureUploSerPost.state = "1"
                            // The row's own id is sent here. tv_su and tv_bg send an empty
                            // situation_id through the same post object instead.
                            sureUploSerPost.situation_id = item.id.toString()
                            sureUploSerPost.execute()
                        }

                        /**
                         * Cancelling the dialog is not a no-op. It sends state "2" for the same
                         * row, the same state that tv_bg sends.
                         */
                        override fun onCancle() {
                            sureUploSerPost.state = "2"
                            sureUploSerPost.situation_id = item.id.toString()
                            sureUploSerPost.execute()
                        }


                    }.show()
                }
            }
        }
    }

    /**
     * Dispatches each registered button by view id. Several branches read fields that only the
     * detail reply fills, such as lxid, fwid, monry and oid, so tapping before the reply sends
     * their initial values.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Asks for CALL_PHONE with request code 100. On grant, PermissionGen calls the
            // @PermissionSuccess(requestCode = 100) method callPhone, so both numbers must stay
            // equal.
            R.id.tv_bd -> {
                PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                        Manifest.permission.CALL_PHONE
                    ).request()
            }
            // Opens the red-packet list with show "1" and the current monry. The screen only
            // learns of a chosen red packet later, through onRedEvent.
            R.id.relat -> {
                startVerifyActivity(
                    RedCopListActivity::class.java, Intent()
                        .putExtra("show", "1").putExtra("money", monry)
                )
            }
            // After confirmation, sends the stop-refund request for cid with type "1". tv_btyzz
            // sends the same request with type "2".
            R.id.tv_tyzz -> {
                object : AffirmDialog(context, "确定中止退款么?") {
                    override fun onAffirm() {
                        stopRefundPost.service_id = cid
                        stopRefundPost.type = "1"
                        stopRefundPost.execute()
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
            // Sends the same StopRefundPost with type "2". Both buttons are shown only in the
            // non-"1" status "7" case.
            R.id.tv_btyzz -> {
                object : AffirmDialog(context, "确认不中止退款么?") {
                    override fun onAffirm() {
                        stopRefundPost.service_id = cid
                        stopRefundPost.type = "2"
                        stopRefundPost.execute()
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
            // After confirmation, confirms the order money for cid. Its button shows only in the
            // non-"1" status "2" case.
            R.id.tv_ty -> {
                object : AffirmDialog(context, "确认订单金额么?") {
                    override fun onAffirm() {
                        sureOrderMoneyPost.id = cid
                        sureOrderMoneyPost.execute()
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
            // Opens the order edit screen for cid, the same target that tv_xg opens.
            R.id.tv_bjxg -> {
                startVerifyActivity(
                    DetaOrdEdtActivity::class.java, Intent().putExtra("id", cid)
                )
            }
            // Only shows a toast and sends no request.
            R.id.tv_conk -> {
                ToastUtils.showShort("联系客服")
            }
            // Opens the rating screen for cid.
            R.id.tv_pj -> {
                startVerifyActivity(
                    PingjiaActivity::class.java, Intent().putExtra("id", cid)
                )
            }
            // The trailing comma in this when-condition list is legal Kotlin and has no effect.
            // The payment screen gets monry (already reduced if a RedEvent arrived), rrid and oid.
            R.id.tv_zf, -> {
                startVerifyActivity(
                    ShouYiActivity::class.java, Intent().putExtra("money", monry)
                        .putExtra("rid", rrid).putExtra("oid", oid)
                )

            }
            // Opens the same edit screen with cid as tv_bjxg does. Which of the two shows depends
            // on the status case.
            R.id.tv_xg -> {
                startVerifyActivity(
                    DetaOrdEdtActivity::class.java, Intent().putExtra("id", cid)
                )
            }

            // After confirmation, cancels the order for cid and sends the order-level status field
            // as the cancel type. The value is whatever the last detail reply stored, and it stays
            // "0" before any reply.
            R.id.tv_jys -> {
                object : AffirmDialog(context, "确定取消订单么?") {
                    override fun onAffirm() {
                        canclOrderPost.id = cid
                        canclOrderPost.type = status
                        canclOrderPost.execute()
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
            // Chat needs the provider id. lxid stays empty when the order has no provider
            // nickname, so the branch stops with a toast instead of opening a chat.
            R.id.tv_con, -> {
                if (TextUtils.isEmpty(lxid)){
                    ToastUtils.showShort("数据错误")
                    return
                }
                // Opens a chat with the provider, using the id and nickname saved from the detail
                // reply.
                ContactStartChatUtils.startChatActivity(lxid, 1, nick, "")
            }
            // Opens the upload screen for the order's service id. The non-"1" status "5" case
            // relabels this button but still sends it here.
            R.id.tv_jd ->{
                startVerifyActivity(FinUploaActivity::class.java,Intent().putExtra("id",fwid))
            }
            // After confirmation, sends RefundPost for cid. It sets only service_id and no type.
            R.id.tv_zz ->{
                object : AffirmDialog(context, "确定中止退款么?") {
                    override fun onAffirm() {
                        refundPost.service_id = cid
                        refundPost.execute()
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
            // Opens KfActivity with the order id.
            R.id.tv_ss -> {
                startVerifyActivity(
                    KfActivity::class.java, Intent().putExtra("id", cid)
                )
            }
            // Sends state "1" through the shared sureUploSerPost with an empty situation_id.
            // Clearing the field matters because a row action may have left an item id in it.
            R.id.tv_su -> {
                sureUploSerPost.state = "1"
                sureUploSerPost.situation_id = ""
                sureUploSerPost.execute()
            }
            // Sends state "2" through the shared sureUploSerPost with an empty situation_id.
            R.id.tv_bg ->{
                sureUploSerPost.state = "2"
                sureUploSerPost.situation_id = ""
                sureUploSerPost.execute()
            }
        }
    }

    /**
     * Parses a percent string with the default locale's percent format and multiplies it by tota.
     * For example, "25%" parses to 0.25, and 0.25 × 200 gives "50.0".
     */
    private fun getCoun(bfb: String, tota: Int): String {
        try {
            var fmt = NumberFormat.getPercentInstance()
            // The percent parser divides by 100, so "25%" yields 0.25. Text with no percent sign
            // fails with ParseException.
            val doubleresult = fmt.parse(bfb) as Double
            return (doubleresult * tota).toString()
        } catch (e: ParseException) {
            e.printStackTrace()

        }
        // Reached only after a ParseException, so an unparseable input returns an empty string
        // rather than a number.
        return ""
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }


    /**
     * Shows the server message for both success and error codes. It does not reload the detail, so
     * the screen keeps its old status after the reply.
     */
    val sureOrderMoneyPost = SureOrderMoneyPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })

    /**
     * Shared by tv_tyzz and tv_btyzz, which differ only in the type they set. The reply only shows
     * a toast.
     */
    val stopRefundPost = StopRefundPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }

        }
    })

    /**
     * Used by tv_zz. The reply's message is shown whatever the code is, and nothing on screen is
     * refreshed.
     */
    val refundPost = RefundPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }

        }
    })

    /**
     * Cancel request for tv_jys. Only a toast follows, and the detail is not requested again here.
     */
    val canclOrderPost = CanclOrderPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }

        }
    })

    /**
     * Runs only after CALL_PHONE is granted for request code 100. ACTION_DIAL opens the dialer
     * with the number filled in, and the user still places the call.
     */
    @PermissionSuccess(requestCode = 100)
    fun callPhone() {
        val intent = Intent(Intent.ACTION_DIAL)
        // Builds a tel: URI from phone, so the dialer shows the seek.mobile from the last detail
        // reply.
        intent.data = Uri.parse("tel:" + phone)
        startActivity(intent)
    }

    /**
     * The only source of order state on this screen. On a success code it stores fields, fills
     * views and lists, and applies the status tables. On any other code it only shows the message.
     */
    private val indeDetailPost = IndeDetailPost(object : AsyCallBack<IndeDetailResult>() {
        override fun onSuccess(toast: String, pos: Int, result: IndeDetailResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                // A provider counts as present only when its nickname is non-empty. lxid and nick
                // are therefore left untouched otherwise, and the chat button's guard relies on
                // that.
                if (!TextUtils.isEmpty(result.data.provide.nickname)){
                    lxid = result.data.provide.id.toString()
                    nick = result.data.provide.nickname
                }
                // The order-level status stored here picks between the two status tables below and
                // becomes the cancel type.
                status = result.data.status
                // Saved for tv_jd, which opens the upload screen with this id.
                fwid= result.data.service_id.toString()
                // The number callPhone dials.
                phone = result.data.seek.mobile
                findViewById<TextView>(R.id.tv_tit).text = (result.data.title)
                findViewById<TextView>(R.id.tv_add).text = (result.data.address)
                // This text is overwritten further down with order_no, so the view ends up showing
                // order_no rather than order_id.
                findViewById<TextView>(R.id.tv_od).text =
                    result.data.order_id.toString()
                // Starts as the full order money. onRedEvent may later replace it with the reduced
                // amount.
                monry = result.data.money.toString()
                if (result.data.term_ratio_json.contains("%")) {
                    TextUtil.getStrToList(result.data.term_ratio_json)
                }
                // Passed to the payment screen as oid.
                oid = result.data.order_id.toString()
                // The pay-time row shows only when pay_time is non-empty. Both null and "" hide
                // it.
                if (TextUtils.isEmpty(result.data.pay_time)) {
                    findViewById<LinearLayout>(R.id.llay_fqsj).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_fk).text = result.data.pay_time
                    findViewById<LinearLayout>(R.id.llay_fqsj).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_22).text = (result.data.money.toString())
                // Unlike pay_time, only null hides the start-time row. An empty string still shows
                // the row with no text.
                if (result.data.contact_time==null){
                    findViewById<LinearLayout>(R.id.llay_ks).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.llay_ks).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_start).text = result.data.contact_time
                }

                // With no provider nickname, both the provider row and the contact row hide.
                // Otherwise the provider's mobile and nickname fill them.
                if (TextUtils.isEmpty(result.data.provide.nickname)) {
                    findViewById<LinearLayout>(R.id.llay_fwz).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.lxfs).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_dh).text = result.data.provide.mobile
                    findViewById<LinearLayout>(R.id.lxfs).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_fz1).text = result.data.provide.nickname
                    findViewById<LinearLayout>(R.id.llay_fwz).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_sta).text = result.data.service_type
                findViewById<TextView>(R.id.tv_od).text = result.data.order_no
                findViewById<TextView>(R.id.tv_phone).text = result.data.seek.mobile
                findViewById<TextView>(R.id.tv_fw).text = result.data.seek.nickname
                findViewById<TextView>(R.id.tv_cc).text = result.data.content
                // The adapter and picList each get their own list parsed from the same
                // group_images string, so their positions stay aligned for the image browser.
                imageAdapter1.setNewInstance(TextUtil.getStrToList(result.data.group_images))
                // Cleared first so a repeated detail reply replaces the images instead of
                // appending to them.
                picList.clear()
                picList.addAll(TextUtil.getStrToList(result.data.group_images))
                findViewById<TextView>(R.id.tv_money).text = result.data.money.toString()
                // Kept separately from monry so onRedEvent always subtracts from the original
                // total.
                zje = result.data.money.toString()
                // The completed-items section shows only when the list has entries. isFu is set
                // before setNewInstance so the rows draw with the right value.
                if (result.data.completed.size>0) {
                    findViewById<LinearLayout>(R.id.llay_fw).visibility = View.VISIBLE
                    // isFu is false when the order-level status is "1" and true for any other
                    // value, following the same split as the status tables below.
                    if (result.data.status=="1"){
                        ordreDetailAdapter.isFu = false
                    }else{
                        ordreDetailAdapter.isFu = true
                    }
                    ordreDetailAdapter.setNewInstance(result.data.completed)
                } else {
                    findViewById<LinearLayout>(R.id.llay_fw).visibility = View.GONE
                }
                // Two tables map status_data.status to the screen. One applies when data.status is
                // "1", the other for any other value. Several codes produce different labels and
                // buttons in the two tables.
                if (result.data.status=="1"){
                    // Every matched case sets the visibility of all fifteen action buttons, so
                    // each case must keep listing all of them or a button from an earlier state
                    // stays visible. A status value with no case leaves the views as they were.
                    when (result.data.status_data.status) {
                        "0" -> {
                            // Code "0" hides the progress steps and shows cancel, edit and pay.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_st).text = "待付款"
                            findViewById<TextView>(R.id.tv_ss1).text = "请核对订单详情后付款"
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                            // Chat is offered only when a provider is present, using the same
                            // nickname test that fills lxid.
                            if (TextUtils.isEmpty(result.data.provide.nickname)) {
                                findViewById<TextView>(R.id.tv_con).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            }
                        }
                        "1" -> {//(完成)
                            // The progress bar has four steps: tvz/vi1, tv_12/vieww, tv_q/viewy
                            // and tv_s/vp. Each case paints one step in the FF9132 colour and
                            // drawable and the rest muted. Code "1" paints the third step and
                            // leaves only the rating button.
                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_ff9132_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "已完成"
                            findViewById<TextView>(R.id.tv_ss1).text =
                                "本次订单已完成"
                            findViewById<TextView>(R.id.tv_pj).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_conk).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_con).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE

                        }
                        "2" -> {
                            // Code "2" hides the progress steps and leaves only chat and cancel.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_st).text = "订单修改"
                            findViewById<TextView>(R.id.tv_ss1).text = "带服务者确认"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }
                        "3" -> {//(执行中)

                            // Code "3" paints the first step. It shows chat, KfActivity, refund
                            // and pay.
                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_ff9132_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "执行中"
                            findViewById<TextView>(R.id.tv_ss1).text = "服务者正在进行服务"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }
                        "4" -> {//(完成确认)
                            // Code "4" shows refund, pay and the accept/reject pair tv_su/tv_bg,
                            // which send an empty situation_id.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "完成确认"
                            findViewById<TextView>(R.id.tv_ss1).text = "请及时确认服务者提 内容"
                            findViewById<TextView>(R.id.tv_zz).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_con).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE

                            // Code "4" paints the second step.
                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_ff9132_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        }
                        "6" -> {//(待评价)
                            // Code "6" shows only the rating button and paints the fourth step.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "待评价"
                            findViewById<TextView>(R.id.tv_ss1).text = "服务完成请对交易进行评价"
                            findViewById<TextView>(R.id.tv_pj).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_con).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_ff9132_corners)
                        }
                        "7" -> {//(中止退款 )
                            // Code "7" shows chat and the tv_conk toast button. It sets no step
                            // colours, so the steps keep what the layout or an earlier reply
                            // painted.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "中止退款"
                            findViewById<TextView>(R.id.tv_ss1).text = "已提交中止退款等待对方确认"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }
                    }
                }else{
                    // The table used when data.status is anything other than "1".
                    when (result.data.status_data.status) {
                        "0" -> {
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.GONE
                            // Code "0" hides the progress steps. Cancel always shows, and chat
                            // shows only when a provider is present.
                            findViewById<TextView>(R.id.tv_st).text = "等待付款"
                            findViewById<TextView>(R.id.tv_ss1).text = "等待求助者付款"
                            if (TextUtils.isEmpty(result.data.provide.nickname)) {
                                findViewById<TextView>(R.id.tv_con).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_jys).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }
                        "1" -> {//(完成)

                            // Code "1" matches the other table's "1" case: third step painted,
                            // only rating shown.
                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_ff9132_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "已完成"
                            findViewById<TextView>(R.id.tv_ss1).text =
                                "本次订单已完成"
                            findViewById<TextView>(R.id.tv_pj).visibility =
                                View.VISIBLE

                            findViewById<TextView>(R.id.tv_conk).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_con).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                        }
                        "2" -> {

                            // Code "2" shows chat, cancel and tv_ty, the button that confirms the
                            // order money.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_st).text = "修改确认"
                            findViewById<TextView>(R.id.tv_ss1).text = "求助者修改订单请对内容确认"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }
                        "3" -> {//(执行中)

                            // Code "3" paints the first step. It shows chat, refund, KfActivity
                            // and the tv_jd upload button, but not pay.
                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_ff9132_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "执行中"
                            findViewById<TextView>(R.id.tv_ss1).text = "服务者正在进行服务"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }

                        "4" -> {//(执行中)

                            // Code "4" shows the same label and buttons as "3" but paints the
                            // second step instead of the first.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "执行中"
                            findViewById<TextView>(R.id.tv_ss1).text = "服务者正在进行服务"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE

                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_ff9132_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        }

                        "5" -> {//(未通过)
                            // Code "5" shows the same buttons as "3" and "4" and sets no step
                            // colours, so the steps keep their earlier colours.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "未通过"
                            findViewById<TextView>(R.id.tv_ss1).text = "未通过上传内容"
                            // Only this case sets tv_jd's text. No other case resets it, so the
                            // label persists if a later reply on this screen moves to another
                            // status.
                            findViewById<TextView>(R.id.tv_jd).text = "重新上传"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }
                        "6" -> {//(待评价)

                            // Code "6" paints the fourth step and shows only the rating button.
                            findViewById<TextView>(R.id.tvz).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vi1).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_12).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.vieww).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_q).setTextColor(Color.parseColor("#ff3b3f40"))
                            findViewById<View>(R.id.viewy).setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                            findViewById<TextView>(R.id.tv_s).setTextColor(Color.parseColor("#FF9132"))
                            findViewById<View>(R.id.vp).setBackgroundResource(R.drawable.solid_ff9132_corners)
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "待评价"
                            findViewById<TextView>(R.id.tv_ss1).text = "服务完成请对交易进行评价"
                            findViewById<TextView>(R.id.tv_pj).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_con).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        }
                        "7" -> {//(中止退款 )

                            // Code "7" is the only case that shows tv_tyzz and tv_btyzz, the two
                            // stop-refund buttons. It sets no step colours.
                            findViewById<LinearLayout>(R.id.llay_pro).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_st).text = "中止退款"
                            findViewById<TextView>(R.id.tv_ss1).text = "已提交中止退款等待对方确认"
                            findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_conk).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tyzz).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_btyzz).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        }
                    }
                }
            } else {
                // Shows the server message for a non-success code. With a null result, the safe
                // call passes null to the toast.
                ToastUtils.showShort(result?.msg)
            }
        }

        // Adds nothing to the base failure handling.
        override fun onFail(toast: String?, type: Int) {
            super.onFail(toast, type)
        }
    })



    /**
     * Shared by the row accept/reject dialog and the tv_su/tv_bg buttons. Each caller sets both
     * state and situation_id before execute, so a value from an earlier call cannot leak through.
     */
    val sureUploSerPost = SureUploSerPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }

        }
    })

    /**
     * Handled on the main thread because it writes views. The event carries the chosen red
     * packet's money and rid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedEvent(event: RedEvent) {
        findViewById<TextView>(R.id.tv_1).text = (event.money)
        // Both zje and event.money must parse as Int. For example, a total of "100" and a red
        // packet of "20" give 80, which is shown in tv_22.
        val t = zje.toInt() - event.money.toInt()
        findViewById<TextView>(R.id.tv_22).text = t.toString()
        // monry is read back from tv_22, so the payment screen receives the reduced amount, "80"
        // in the example above.
        monry = findViewById<TextView>(R.id.tv_22).text.toString()
        // Stores the red packet's rid so tv_zf can pass it to ShouYiActivity.
        rrid = event.rid
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Without a threadMode, EventBus uses POSTING and calls this on the poster's thread. The body
     * is empty, so an UploadComEvent changes nothing on this screen.
     */
    @Subscribe //消息总线数据传递方式
    fun onComEvent(event: UploadComEvent) {
    }
}
