/*
 * Shows one help request fetched by the id in the launching Intent, and lets the viewer collect
 * it, follow its poster, call, chat, open the map or take the order. onCreate reads that id into
 * cid, binds click handlers and runs the detail request. That request's callback fills the views
 * and copies poster, price, phone and image values into fields that the click handlers, dialogs
 * and chat-card JSON read later. Each network action is a prebuilt request object whose inputs are
 * set just before execute(), and collect and follow flip their labels on success, so the label
 * text also serves as the current state. A "jd" broadcast opens the take-order page, and a JdEvent
 * closes this screen.
 */
package com.lc.rbb.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.ImageListAdapter
import com.lc.rbb.adapter.ImageNetAdapter
import com.lc.rbb.api.BzjXyGet
import com.lc.rbb.api.CollectPost
import com.lc.rbb.api.FoowPost
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.JedaPost
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.PhoenPost
import com.lc.rbb.api.PhoneOrdPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.NoticeDialog
import com.lc.rbb.eventbus.JdEvent
import com.lc.rbb.httpresult.BaneResult
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.PoneOrdResult
import com.lc.rbb.httpresult.PoneResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack

import kotlinx.android.synthetic.main.acti_gehe_detaail.*

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.lc.rbb.dialog.BlackTipDialog
import com.lc.rbb.dialog.BzjDialog
import com.lc.rbb.dialog.PayDialog1
import com.lc.rbb.eventbus.TabChangeEvent

class GehelDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Id of the request being shown. It is set once from the Intent extra and reused as the
     * collect target, the chat-card did and the id passed to the take-order and taker-list pages.
     */
    var cid = ""
    /**
     * User id of the request's poster, copied from the detail result. Self-checks compare it with
     * the logged-in user id, and it is the IM peer for the chat button.
     */
    var fid = ""
    var nick = ""
    var pid = ""
    private var oid = ""
    var id = ""
    private var phone = ""
    private var img = ""
    private var monry = ""
    /**
     * Price returned by the phone-price request. phoneOrdPost only runs after that request
     * succeeds and overwrites this value, so the payment dialog shows the fetched price rather
     * than this initial one.
     */
    private var monry1 = "1"
    /**
     * Map position handed to LookMapActivity. The detail callback replaces it with the request's
     * longitude and latitude, so this initial value is only used if the map is opened before
     * details arrive.
     */
    private var lon:Double = 125.306918
    private var lan:Double = 43.893178
    /**
     * Reputation count and title from the detail result, kept for the NoticeDialog opened from
     * tv_xy.
     */
    private  var cou = 0
    private  var pj = "良好"
    private  var avater = ""
    private  var name = ""
    private val picList = java.util.ArrayList<String>()
    private lateinit var bannerAdapter: ImageNetAdapter
    private var imageAdapter1: ImageListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_gehe_detaail)

        setTitleName("求助详情")

        // The screen needs an "id" extra; the non-null assertion throws when the launcher omits
        // it.
        cid = intent.getStringExtra("id")!!
        initView()
        Postt()


        // The receiver is registered for action "jd" here and unregistered in onDestroy, so the
        // two calls must stay paired.
        val filter = IntentFilter()
        filter.addAction("jd")
        context?.registerReceiver(
            receiver, filter
        )

        // imid is filled asynchronously; chatIm run before this returns does nothing.
        KfPost(object : AsyCallBack<KeFResult>() {
            override fun onSuccess(toast: String?, pos: Int, result: KeFResult?) {
                imid = result?.data!!.customer_service
            }
        }).execute()

        base_title_dot.visibility = View.VISIBLE

        // The title-bar dot opens a three-way menu. Choice 1 chats with customer service, 2 closes
        // this page and posts TabChangeEvent(2), and 3 opens the report page. Every choice
        // dismisses the dialog afterwards.
        base_title_dot.setOnClickListener {
            object : BlackTipDialog(context) {
                override fun onChose(type: Int) {
                    when (type) {
                        1 -> {
                            chatIm()
                        }
                        2 -> {
                            finish()
                            EventBus.getDefault().post(TabChangeEvent(2))
                        }
                        3 -> {
                            startVerifyActivity(ReportActivity::class.java)
                        }
                    }

                    dismiss()
                }
            }.show()
        }


        // Tapping the deposit label fetches text with the argument "84" and shows it in a
        // BzjDialog whose confirm and cancel do nothing beyond closing.
        tv_bzj_g.setOnClickListener {
            BzjXyGet(object :
                AsyCallBack<BzjXyGet.ResBean>() {
                override fun onSuccess(
                    toast: String?,
                    type: Int,
                    t: BzjXyGet.ResBean?
                ) {
                    super.onSuccess(toast, type, t)
                    object : BzjDialog(
                        context,
                        t!!.data.content
                    ) {
                        override fun onAffirm() {

                        }

                        override fun onCancle() {

                        }
                    }.show()
                }
            }, "84").execute()

        }
    }

    /**
     * Opens a chat with the customer-service IM id and attaches a type "2" card with empty fields
     * to the "c2c_" conversation. The early return makes the menu choice a no-op until KfPost has
     * answered.
     */
    internal fun chatIm() {
        if (imid.isEmpty()) return
        val conTactData = ConTactData()
        conTactData.did = ""
        conTactData.img = ""
        conTactData.type = "2"
        conTactData.monty = ""
        conTactData.title = ""
        val content = GsonUtils.toJson(conTactData)

        ContactStartChatUtils.startChatActivity(
            imid, 1,
            "客服", ""
        )
        // The card JSON is stored as custom data on the conversation keyed "c2c_" plus the peer
        // id. Failures are ignored, so the chat still opens without a card.
        V2TIMManager.getConversationManager().setConversationCustomData(listOf("c2c_$imid"), content,
            object : V2TIMValueCallback<MutableList<V2TIMConversationOperationResult>> {
                override fun onSuccess(v2TIMConversationOperationResults: MutableList<V2TIMConversationOperationResult>) {
                    TUIChatLog.d("sssss", "success 成功了  ")
                }

                override fun onError(code: Int, desc: String) {

                }
            })
    }

    /**
     * Copied from seek.is_anonymous. 0 lets an avatar tap open the poster's profile page; any
     * other value shows a no-permission toast.
     */
    private var is_anonymous = 0

    /**
     * 收到接单广播（type 为 1）时打开接单页面
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only broadcasts whose "type" extra is "1" act. They open the take-order page for the
        // same cid, as if the take-order button had been tapped.
        override fun onReceive(context: Context, intent: Intent) {
            if ("1" == intent.getStringExtra("type")) {
                startVerifyActivity(JeRemrtActivity::class.java, Intent().putExtra("id", cid))
            }
        }
    }

    /**
     * The detail request is issued only from inside the block handed to
     * LoginActivity.CheckLoginStartActivity, with cid set as its id just before execute().
     */
    private fun Postt() {
        LoginActivity.CheckLoginStartActivity(context) {
            indeDetailPost.id = cid
            indeDetailPost.execute()
        }
    }

    var imid = ""
    var bond = "0"
    /**
     * The request object is built once with the activity. Its callback is the single place that
     * fills the page and the fields the click handlers read; until it runs, those fields keep
     * their initial values.
     */
    private val indeDetailPost = IndeDetailPost(object : AsyCallBack<IndeDetailResult?>() {

        @SuppressLint("SetTextI18n")
        override fun onSuccess(toast: String?, pos: Int, result: IndeDetailResult?) {
            if (result != null) {
                if (result.code == HttpCodes.SUCCESS) {
                    llay12.visibility = View.VISIBLE
                    lon = result.data.longitude.toDouble()
                    lan = result.data.latitude.toDouble()

                    if (result.data.seek.is_real == 0) {
                        tv_rea.text = "未实名"
                    } else {
                        tv_rea.text = "已实名"
                    }

                    tv_xy.text = result.data.seek.reputation.title
                    pj = result.data.seek.reputation.title
                    cou = result.data.seek.reputation.num

                    if (result.data.seek.concern == 0) {
                        tv_fo.text = "+关注"
                    } else {
                        tv_fo.text = "已关注"
                    }

                    if (result.data.is_collection == 0) {
                        iv_coll.setImageResource(R.mipmap.ic_coll_0)
                        tv_c.text = "收藏"
                    } else {
                        tv_c.text = "已收藏"
                        iv_coll.setImageResource(R.mipmap.ic_coll_1)
                    }
                    // A null bond keeps the previous value, "0" on first load.
                    if (result.data.bond != null) {
                        bond = result.data.bond
                    }
                    // fid must be set before the ownership check below, which compares it with the
                    // logged-in user id.
                    fid = result.data.user_id.toString()

                    // This label shows "长期" for any end_time whose text contains "99999". The
                    // tv_date label further down uses an exact match on "9999999999", so the two
                    // labels can disagree for other values containing that run.
                    if (result.data.end_time.toString().contains("99999")) {
                        tv_time_y.text = "有效期至：长期"
                    } else {
                        tv_time_y.text = "有效期至：" + DateTimeUtils.getFormatedDateTimes(result.data.end_time)
                    }

                    // The owner of the request sees the takers' list instead of the take-order,
                    // call and chat buttons; everyone else sees call and chat.
                    if (!MyApplication.basePreferences.readUserId().equals(fid)) {
                        // For a non-owner, the take-order button appears when no provider is set,
                        // or when the provider is someone else, and only when the Intent has no
                        // "type" extra. If the viewer is the provider, the button is hidden.
                        // Example: provide.id equal to the user id gives GONE regardless of the
                        // extra.
                        if (result.data.provide == null) {
                            if (TextUtil.isNull(intent.getStringExtra("type"))) {
                                tv_jd.visibility = View.VISIBLE
                            } else {
                                tv_jd.visibility = View.GONE
                            }
                        } else {
                            if (!result.data.provide.id.toString()
                                    .equals(MyApplication.basePreferences.readUserId())
                            ) {
                                if (TextUtil.isNull(intent.getStringExtra("type"))) {
                                    tv_jd.visibility = View.VISIBLE
                                } else {
                                    tv_jd.visibility = View.GONE
                                }
                            } else {
                                tv_jd.visibility = View.GONE
                            }
                        }
                        // The label text set here drives the tv_jd click branch, which tests for
                        // "我要接单".
                        tv_jd.setText("我要接单")
                        tv_cal.visibility = View.VISIBLE
                        tv_xs.visibility = View.VISIBLE
                    } else {
                        tv_jd.visibility = View.VISIBLE
                        tv_jd.setText("接单列表")
                        tv_xs.visibility = View.GONE
                        tv_cal.visibility = View.GONE
                    }
                    is_anonymous = result.data.seek.is_anonymous

                    if (result.data.seek.is_anonymous == 0) {
                        nick = result.data.seek.nickname
                        tv_name.text = result.data.seek.nickname
                        name = result.data.seek.nickname
                    } else {
                        tv_name.text = "匿名用户"
                        nick = "匿名用户"
                        name = "匿名用户"
                    }
                    // pid, oid and id are stored as strings. id is the profile id used by the
                    // avatar tap.
                    pid = result.data.provide_id.toString()
                    oid = result.data.order_id.toString()
                    id = result.data.user_id.toString()

                    GlideLoader.getInstance()
                        .load(context, ImageUtils.getImageUrl(result.data.seek.avatar), iv_image, R.mipmap.app_logo)

                    avater = result.data.seek.avatar
                    xm.text = result.data.service_type + "    " + result.data.title
                    tv_addr.text = result.data.address
                    tvt.text = result.data.service_type

                    // Phone number later dialled by callPhone once the CALL_PHONE permission is
                    // granted.
                    phone = result.data.seek.mobile
                    tv_bzj_g.text = "保证金￥" + result.data.seek.margin
                    tv_content.text = result.data.content
                    tv_j.text = "￥" + result.data.money

                    if (result.data.end_time.toString().equals("9999999999")) {
                        tv_date.text = "截止长期"
                    } else {
                        tv_date.text = DateTimeUtils.getFormatedDateTimes(result.data.end_time)
                    }
                    monry = result.data.money

                    // A stages_data of "0" means no instalments and hides the instalment views.
                    // Otherwise the range bar shows a read-only split whose layout depends on
                    // term.
                    if (result.data.stages_data.equals("0")) {
                        radio0.isChecked = true
                        llay_fq.visibility = View.GONE
                        rlay_hfq1.visibility = View.GONE
                    } else {
                        llay_fq.visibility = View.VISIBLE
                        rangerbar.visibility = View.VISIBLE
                        rlay_hfq1.visibility = View.VISIBLE
                        radio1.isChecked = true
                        // Two terms use single-thumb mode on a 10–90 range in steps of 10, set to
                        // the first ratio. Example: a ratio list of ["30","70"] puts the thumb at
                        // 30.
                        if (result.data.term == 2) {
                            radio5.isChecked = true
                            radio6.isChecked = false
                            radio7.isChecked = false
                            rangerbar.setSeekBarMode(1)

                            rangerbar?.setIndicatorTextDecimalFormat("0")
                            rangerbar.isEnabled = false
                            rangerbar?.setRange(10F, 90F, 10F)
                            rangerbar?.getLeftSeekBar()?.setIndicatorTextStringFormat("一期")
                            rangerbar?.getRightSeekBar()?.setIndicatorTextStringFormat("二期")
                            tv_qs.text = "二期"
                            rangerbar.setProgress(TextUtil.getStrToList(result.data.term_ratio_json)[0].toString().toFloat())
                        } else if (result.data.term == 3) {
                            radio5.isChecked = false
                            radio6.isChecked = true
                            radio7.isChecked = false
                            rangerbar.setSeekBarMode(2)
                            rangerbar?.setIndicatorTextDecimalFormat("0")
                            rangerbar.isEnabled = false
                            rangerbar?.setRange(10F, 90F, 10F)
                            rangerbar?.getLeftSeekBar()?.setIndicatorTextStringFormat("一期")
                            rangerbar?.getRightSeekBar()?.setIndicatorTextStringFormat("二期")
                            tv_qs.text = "三期"
                            rangerbar?.setProgress(
                                TextUtil.getStrToList(result.data.term_ratio_json)[0].toString()
                                    .toFloat(),
                                (TextUtil.getStrToList(result.data.term_ratio_json)[0].toString()
                                    .toInt() + TextUtil.getStrToList(result.data.term_ratio_json)[1].toString().toInt()).toFloat()
                            );
                        }
                    }

                    // The first image becomes the chat card image; an empty image list leaves it empty.
                    img = TextUtil.getStrToList(result.data.group_images).firstOrNull()?.let { ImageUtils.getImageUrl(it) } ?: ""
                    // picList is refilled rather than replaced, so reloads do not accumulate old
                    // images.
                    picList.clear()
                    picList.addAll(TextUtil.getStrToList(result.data.group_images))

                    // Each image path is wrapped in a BaneResult.DataBean with cover_image set,
                    // because the banner adapter takes that type.
                    val listimg: MutableList<BaneResult.DataBean?> = ArrayList()
                    for (s: String in TextUtil.getStrToList(result.data.group_images)) {
                        val dataBean = BaneResult.DataBean()
                        dataBean.cover_image = s
                        listimg.add(dataBean)
                    }
                    Log.e("-----eee", listimg.size.toString())
                    bannerAdapter = ImageNetAdapter(context, listimg)
                    banner.setIndicator(RectangleIndicator(this@GehelDetailActivity))
                    (banner as Banner<BaneResult.DataBean, ImageNetAdapter>).setAdapter(bannerAdapter)
                    bannerAdapter.notifyDataSetChanged()

                }
            }
        }
    })
    /**
     * The collect response toggles state by reading the current label. "已收藏" becomes "收藏" and
     * anything else becomes "已收藏", so the label and icon must stay in sync with the server. Any
     * failure or null result forces the uncollected look.
     */
    private val collectPost = CollectPost(object : AsyCallBack<BaseDataResult?>() {
        @SuppressLint("SetTextI18n")
        override fun onSuccess(toast: String?, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                if (tv_c.text.toString().equals("已收藏")) {
                    tv_c.text = "收藏"
                    iv_coll.setImageResource(R.mipmap.ic_coll_0)
                } else {
                    tv_c.text = "已收藏"
                    iv_coll.setImageResource(R.mipmap.ic_coll_1)
                }
            } else {
                iv_coll.setImageResource(R.mipmap.ic_coll_0)
                tv_c.text = "收藏"
            }
            // This runs for both branches.
            ToastUtils.showShort(result?.msg)
        }
    })
    /**
     * The follow response flips tv_fo's label on success only. After unfollowing, the label reads
     * "关注", not the initial "+关注", but the toggle test only checks for "已关注", so both forms count
     * as not following.
     */
    private val foowPost = FoowPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (tv_fo.text.toString().equals("已关注")) {
                    tv_fo.text = "关注"
                } else {
                    tv_fo.text = "已关注"
                }
                MToast.show(result.msg)
            }
        }
    })
    /**
     * First step of the call flow. It fetches the price for the current user, stores it in monry1,
     * then starts the order request; on failure only the server message is shown.
     */
    private val phonePost = PhoenPost(object : AsyCallBack<PoneResult>() {
        override fun onSuccess(toast: String?, pos: Int, result: PoneResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                monry1 = result.data.money

                phoneOrdPost.user_id = MyApplication.basePreferences.readUserId()
                phoneOrdPost.execute()

            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })

    /**
     * Second step of the call flow. It shows PayDialog1 with the fetched price and the new order
     * id, and the dialog's onFinish asks for CALL_PHONE permission, which leads to callPhone.
     */
    private val phoneOrdPost = PhoneOrdPost(object : AsyCallBack<PoneOrdResult>() {
        @SuppressLint("CheckResult")
        override fun onSuccess(toast: String?, pos: Int, result: PoneOrdResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                object : PayDialog1(context, monry1, result.data.order_id) {
                    override fun onFinish() {
                        requestPerss()
                    }
                }.show()
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    /**
     * The take-order response only shows the server message; the success branch adds nothing.
     */
    private val jedaPost = JedaPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {

            }
            ToastUtils.showShort(result.msg)
        }
    })

    override fun onDestroy() {
        super.onDestroy()
        context?.unregisterReceiver(receiver)
    }

    /**
     * All listed views share this activity's onClick, which dispatches on view id.
     */
    private fun initView() {
        tv_xy.setOnClickListener(this)
        tv_jd.setOnClickListener(this)
        iv_image.setOnClickListener(this)
        tv_c.setOnClickListener(this)
        iv_coll.setOnClickListener(this)
        tv_fo.setOnClickListener(this)
        tv_cal.setOnClickListener(this)
        tv_xs.setOnClickListener(this)
        llay_dd.setOnClickListener(this)
        tv_addr.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Collect and follow refuse when the poster is the logged-in user. Otherwise they set
            // the target id and execute the shared request object.
            R.id.iv_coll, R.id.tv_c -> {
                if (MyApplication.basePreferences.readUserId().equals(fid)) {
                    MToast.show("不能收藏自己")
                } else {
                    collectPost.service_id = cid
                    collectPost.execute()
                }
            }
            R.id.tv_fo -> {
                if (MyApplication.basePreferences.readUserId().equals(fid)) {
                    MToast.show("不能关注自己")
                } else {
                    foowPost.follow_id = fid
                    foowPost.execute()
                }
            }
            // Starts the price → order → payment → permission → dialer chain.
            R.id.tv_cal -> {
                phonePost.user_id = MyApplication.basePreferences.readUserId()
                phonePost.execute()
            }
            // Opens a chat with the poster under the nick chosen by the anonymity rule and
            // attaches a type "1" card carrying this request's id, first image, price and title.
            R.id.tv_xs -> {
                val conTactData = ConTactData()
                conTactData.did = cid
                conTactData.img = img
                conTactData.type = "1"
                conTactData.monty = monry
                conTactData.title = xm.text.toString()
                val content = GsonUtils.toJson(conTactData)

                ContactStartChatUtils.startChatActivity(fid, 1, nick, "")
                V2TIMManager.getConversationManager().setConversationCustomData(listOf("c2c_$fid"), content,
                    object : V2TIMValueCallback<MutableList<V2TIMConversationOperationResult>> {
                        override fun onSuccess(v2TIMConversationOperationResults: MutableList<V2TIMConversationOperationResult>) {
                            TUIChatLog.d("sssss", "success 成功了  ")
                        }

                        override fun onError(code: Int, desc: String) {

                        }
                    })
            }
            R.id.iv_image -> {
                if (is_anonymous == 0) {
                    startVerifyActivity(PersMaPaActivity::class.java, Intent().putExtra("id", id))
                } else {
                    MToast.show("无权限查看")
                }
            }
            // Shows the poster's reputation using the count, title, avatar and name saved by the
            // detail callback.
            R.id.tv_xy -> {
                NoticeDialog(this.context, cou.toString(), pj, avater, name).show()
            }
            // The map opens only after the user confirms the location-permission notice. It
            // receives the coordinates as "lon" and "lat" extras.
            R.id.tv_addr -> {
                object : AffirmDialog(this.context, "需要获取您位置和定位权限，以方便为您提供定位位置的功能") {
                    override fun onAffirm() {
                        startVerifyActivity(
                            LookMapActivity::class.java,
                            Intent().putExtra("lon", lon).putExtra("lat", lan)
                        )
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
            // The same button serves two roles, chosen by its label. "我要接单" starts taking the
            // order, and any other label opens the taker list for the owner.
            R.id.tv_jd -> {
                if (tv_jd.text.toString().equals("我要接单")) {
                    // A stored real-name flag of "0" routes to real-name verification first. Any
                    // other value goes straight to the take-order page with cid.
                    when (MyApplication.basePreferences.readIsReal()) {
                        "0" -> {
                            val affirmDialog1 =
                                object : AffirmDialog(context, "您还未实名认证") {
                                    override fun onAffirm() {
                                        startVerifyActivity(RealName1Activity::class.java)
                                    }

                                    override fun onCancle() {
                                    }
                                }
                            affirmDialog1.setAffirmName("去认证")
                            affirmDialog1.show()
                        }
                        else -> {
                            startVerifyActivity(JeRemrtActivity::class.java, Intent().putExtra("id", cid))
                        }
                    }
                } else {
                    // The taker list gets cid, type "2" and a card JSON built like the chat card,
                    // with card type "2".
                    val conTactData = ConTactData()
                    conTactData.did = cid
                    conTactData.img = img
                    conTactData.monty = monry
                    conTactData.type = "2"
                    conTactData.title = xm.text.toString()
                    val content = GsonUtils.toJson(conTactData)

                    startVerifyActivity(
                        UseToListActivity::class.java,
                        Intent().putExtra("id", cid).putExtra("type", "2").putExtra("data", content)
                    )
                }
            }
        }
    }

    internal fun requestPerss() {
        PermissionGen.with(this).addRequestCode(100)
            .permissions(
                Manifest.permission.CALL_PHONE
            )
            .request()
    }

    /**
     * Forwarding to PermissionGen is what dispatches the grant to the annotated callPhone method.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Runs only when permission request 100 is granted. ACTION_DIAL opens the dialer pre-filled
     * with the poster's number without placing the call.
     */
    @SuppressLint("CheckResult")
    @PermissionSuccess(requestCode = 100)
    fun callPhone() {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phone")
        intent.data = data
        startActivity(intent)
    }
    /**
     * A JdEvent delivered on the main thread closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJdEvent(event: JdEvent) {
        finish()
    }
}
