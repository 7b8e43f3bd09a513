/*
 * Shows one service listing's details, fetched by the id passed in the launching intent, and
 * handles the visitor's or owner's actions on it. onCreate reads cid, then indeDetailPost fills
 * the screen and stores the owner id, phone, cover, price and coordinates in fields that the click
 * handlers read later, so those actions use defaults until the detail reply arrives. Clicks go
 * through onClick to request objects declared as fields, each with its own callback. Paying to
 * call runs phonePost, then phoneOrdPost, then PayDialog1, then a CALL_PHONE permission request
 * whose success opens the dialer. A local 'jd' broadcast starts a hire order that leads to
 * JeRemrt1Activity.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeTextView
import com.jaygoo.widget.RangeSeekBar
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.ImageListAdapter
import com.lc.rbb.adapter.ImageNetAdapter
import com.lc.rbb.api.BzjXyGet
import com.lc.rbb.api.CollectPost
import com.lc.rbb.api.FoowPost
import com.lc.rbb.api.HelpOrderPost
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.JedaPost
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.PhoenPost
import com.lc.rbb.api.PhoneOrdPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.BlackTipDialog
import com.lc.rbb.dialog.BzjDialog
import com.lc.rbb.dialog.NoticeDialog
import com.lc.rbb.dialog.PayDialog1
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.httpresult.BaneResult
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.httpresult.JdResult
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.PoneOrdResult
import com.lc.rbb.httpresult.PoneResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.makeramen.roundedimageview.RoundedImageView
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

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.EventBus

/**
 * 服务详情
 */
class ServiDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created only in the detail callback, once per successful load, so reading it before the
     * first reply would throw.
     */
    private lateinit var bannerAdapter: ImageNetAdapter
    /**
     * Reputation score from the detail reply, passed with reputationTitle to NoticeDialog by
     * tv_xy; it stays 0 until the reply arrives.
     */
    private var reputationNum: Int = 0
    var dialog:BlackTipDialog?=null
    private var imageAdapter1: ImageListAdapter?=null
    /**
     * Copied from the detail's is_anonymous; any non-zero value blocks opening the poster's
     * profile from the avatar.
     */
    private var is_anonymous: Int  = 0
    var cid:String = ""//服务的id
    /**
     * Owner's user id from the detail reply. It is the chat target for tv_xs and the follow
     * target, and is compared with the logged-in id to forbid collecting or following oneself. It
     * is empty until the detail loads.
     */
    var fid:String = ""
    /**
     * Owner's mobile number from the detail, put into the dial intent by callPhone after payment.
     */
    private var phone: String = ""
    /**
     * Chat title for tv_xs: the nickname, or 匿名用户 when the poster is anonymous.
     */
    var nick  = ""
    /**
     * Owner user id as a string, compared with the logged-in id to choose visitor or owner
     * buttons, and passed as the profile id.
     */
    var id: String = ""
    /**
     * Shown by NoticeDialog; 良好 is only the value before the detail reply replaces it.
     */
    private var reputationTitle:String  = "良好"
    private var img:String=""//封面
    private var oderid = ""
    /**
     * Service price from the detail, copied into chat and list data as monty.
     */
    private var monry = ""
    /**
     * Call fee returned by phonePost and shown in PayDialog1; it is '1' until that reply arrives.
     */
    private var monry1 = "1"
    /**
     * Raw group image strings from the last detail load, cleared and refilled on each load.
     */
    private var picList: ArrayList<String> =ArrayList<String> ()
    /**
     * Coordinates sent to LookMapActivity; both defaults are replaced by the detail's longitude
     * and latitude (lan holds the latitude).
     */
    private var lon: Double = 125.306918
    private var lan: Double = 43.893178
    /**
     * Avatar and display name handed to NoticeDialog together with the reputation fields.
     */
    private var avater: String = ""
    private var name: String = ""

    /**
     * Creates a hire order; on success it opens JeRemrt1Activity with the service id and the
     * returned data as zid, otherwise it shows the reply's message.
     */
    private val helpOrderPost = HelpOrderPost(object : AsyCallBack<JdResult>() {
        override fun onSuccess(toast: String, pos: Int, result: JdResult?) {
            if (result == null || result.code != HttpCodes.SUCCESS) {
                MToast.show(result?.msg)
            } else {
                startVerifyActivity(JeRemrt1Activity::class.java,Intent().putExtra("id",cid).putExtra("zid",result.data))
            }
        }
    })

    /**
     * Listens for the app-local 'jd' action registered in onCreate. Any broadcast whose type extra
     * is not '1', including one with no type extra, submits helpOrderPost with the broadcast's id
     * extra as the service id, and that extra must be present or the !! throws.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if("1" != intent.getStringExtra("type")){

                helpOrderPost.service_id = intent.getStringExtra("id")!!
                helpOrderPost.execute()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_serv_detaail)
        setTitleName("服务详情")
        // The launching intent must carry the service id as 'id'; a missing extra throws here
        // before any listener is bound.
        cid = intent.getStringExtra("id")!!
        initView()
        inidot()
        // The detail request is handed as a block to LoginActivity.CheckLoginStartActivity, after
        // cid is set, so the id is in place before execute.
        LoginActivity.CheckLoginStartActivity(context) {
            indeDetailPost.id = cid
            indeDetailPost.execute()
        }

        val filter = IntentFilter()
        filter.addAction("jd")
        // Registered as not exported, so only broadcasts from this app reach receiver; onDestroy
        // unregisters it.
        context?.let { ContextCompat.registerReceiver(it, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        // Tapping the deposit label fetches text through BzjXyGet and shows it in BzjDialog. Both
        // dialog overrides are empty, so the buttons add no action here, and a null reply throws
        // at t!!.
        findViewById<TextView>(R.id.tv_bzj_s).setOnClickListener {
            BzjXyGet(object :AsyCallBack<BzjXyGet.ResBean>(){
                override fun onSuccess(toast: String?, type: Int, t: BzjXyGet.ResBean?) {
                    super.onSuccess(toast, type, t)
                    object : BzjDialog(context,t!!.data.content){
                        override fun onAffirm() {

                        }

                        override fun onCancle() {

                        }

                    }.show()
                }
            },"84").execute()
        }
    }

    var imid = ""
    /**
     * Loads the customer-service IM id into imid and shows the title-bar dot menu. Choice 1 of
     * BlackTipDialog starts the customer-service chat, 2 closes this screen and posts
     * TabChangeEvent(2), and 3 opens ReportActivity. The dialog is dismissed after every choice.
     */
    private fun inidot() {
        KfPost(object :AsyCallBack<KeFResult>(){
            override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                // A reply without data throws here; until this reply arrives imid stays empty and
                // chatIm does nothing.
                val bean = result?.data!!
                imid = bean.customer_service
            }
        }).execute()
        findViewById<ImageView>(R.id.base_title_dot).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.base_title_dot).setOnClickListener {

            object :BlackTipDialog(context){
                override fun onChose(type: Int) {
                    when(type){
                        1->{

                            chatIm()

                        }
                        2->{
                            finish()
                            EventBus.getDefault().post(TabChangeEvent(2))
                        }
                        3->{

                            startVerifyActivity(ReportActivity::class.java)

                        }
                    }
                    dismiss()
                }

            }.show()
        }
    }

    /**
     * Opens a one-to-one chat with the customer-service id, then stores a ConTactData JSON as that
     * conversation's custom data. The data has type '2' and empty service fields, so no service is
     * attached. The conversation id is 'c2c_' plus the user id, the IM SDK's form for one-to-one
     * conversations. Errors from setting the data are ignored.
     */
    internal fun chatIm() {
        // Returns silently until KfPost has filled imid.
        if (imid.isEmpty()) return

        val data = ConTactData()
        data.did =""
        data.img =""
        data.type ="2"
        data.monty  =""
        data.title =""
        val s = GsonUtils.toJson(data)
        ContactStartChatUtils.startChatActivity(imid, 1, "客服", "")
        val list = arrayListOf<String>()
        list.clear()
        list.add("c2c_" + imid)
        V2TIMManager.getConversationManager().setConversationCustomData(list, s, object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
            override fun onSuccess(result: List<V2TIMConversationOperationResult>?) {
                TUIChatLog.d("sssss", "success 成功了  ")
            }

            override fun onError(code: Int, desc: String) {

            }
        })
    }

    /**
     * Unregisters the receiver from onCreate so it stops getting 'jd' broadcasts once the screen
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(receiver != null){
            context?.unregisterReceiver(receiver)
        }
    }

    /**
     * Routes each action view to onClick; tv_bzj_s and the title dot get their own listeners
     * elsewhere.
     */
    private fun initView() {
        findViewById<ShapeTextView>(R.id.tv_jd).setOnClickListener(this)
        findViewById<RoundedImageView>(R.id.iv_image).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_c).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_gz).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xs).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_addr).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_coll).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cal).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xy).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_xy->{
                // Shows the reputation with the poster's avatar and display name; before the
                // detail loads these are 0, 良好 and empty strings.
                NoticeDialog(context,reputationNum.toString(),reputationTitle,avater,name).show()
            }
            R.id.tv_xs-> {

                    // Chats with the owner (fid) and attaches the service's id, cover, price and
                    // title as custom data of 'c2c_'+fid, so the conversation records which
                    // service it concerns; before the detail loads, fid and these fields are
                    // empty.
                    val data = ConTactData()
                    data.did =cid
                    data.img =img
                    data.type ="2"
                    data.monty  =monry
                    data.title =findViewById<TextView>(R.id.xm).text.toString()
                    val s = GsonUtils.toJson(data)
                    ContactStartChatUtils.startChatActivity(fid, 1, nick, "")
                    val list = arrayListOf<String>()
                    list.clear()
                    list.add("c2c_" + fid)
                    Log.e("---imid 1",fid+"????")
                    V2TIMManager.getConversationManager().setConversationCustomData(list, s, object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                        override fun onSuccess(result: List<V2TIMConversationOperationResult>?) {
                            TUIChatLog.d("sssss", "success 成功了  ")
                        }

                        override fun onError(code: Int, desc: String) {

                        }
                    })
            }
            R.id.tv_cal-> {
                // Starts the paid-call chain: phonePost, then phoneOrdPost, then payment, then the
                // dialer.
                phonePost.user_id = MyApplication.basePreferences.readUserId()
                phonePost.execute()
            }
            R.id.iv_coll, R.id.tv_c-> {
                // Equality of the logged-in id and the owner id blocks collecting one's own
                // service; otherwise collectPost toggles the collection on the server.
                if(MyApplication.basePreferences.readUserId().equals(fid)){
                    ToastUtils.showShort("不能收藏自己")
                }else{
                    collectPost.service_id = cid
                    collectPost.execute()
                }
            }
            R.id.tv_gz-> {
                // The same self-check as collecting; otherwise foowPost sends the owner id to
                // follow or unfollow.
                if(MyApplication.basePreferences.readUserId().equals(fid)){
                    MToast.show("不能关注自己")
                }else{
                    foowPost.follow_id = fid
                    foowPost.execute()
                }

            }

            R.id.tv_jd-> {
                // The button shows "聘用" for visitors, who open the hire screen with an empty order
                // id; the owner's "接单列表" opens the takers' list.
                if (findViewById<ShapeTextView>(R.id.tv_jd).text.toString().equals("聘用")) {
                    //聘用
                    startVerifyActivity(JeRemrt1Activity::class.java,Intent().putExtra("id",cid).putExtra("zid",""))

                } else {
                    // Owner path: sends the service to the takers' list as JSON with the same
                    // fields as the chat data.
                    val data = ConTactData()
                    data.did =cid
                    data.img =img
                    data.monty  =monry
                    data.type =  "2"
                    data.title =findViewById<TextView>(R.id.xm).text.toString()
                    val s = GsonUtils.toJson(data)
                    startVerifyActivity(UseToListActivity::class.java,Intent().putExtra("id",cid).putExtra("type","2").putExtra("data",s))

                }
            }
            R.id.tv_addr-> {
                // Sends the detail's coordinates, or the defaults if the detail has not loaded.
                startVerifyActivity(LookMapActivity::class.java,Intent().putExtra("lon",lon).putExtra("lat", lan))
            }
            R.id.iv_image-> {

                // The profile opens only for non-anonymous posters, using the owner id.
                if(is_anonymous == 0){
                    startVerifyActivity(PersMaPaActivity::class.java,Intent().putExtra("id",id))
                }else{
                    MToast.show("无权限查看")
                }

            }
        }
    }

    /**
     * 服务详情
     */
    private val indeDetailPost = IndeDetailPost(object : AsyCallBack<IndeDetailResult>() {
        override fun onSuccess(toast: String, pos: Int, result: IndeDetailResult?) {
            // A failed reply changes nothing, so views keep their layout defaults and fields keep
            // their initial values.
            if (result == null || result.code != HttpCodes.SUCCESS) {

            } else {
                monry = result.data.money
                // Takes the first of the group images as the cover sent with chat and hire data.
                // An empty image list leaves the cover empty.
                img = TextUtil.getStrToList(result?.data?.group_images)?.firstOrNull()?.let { ImageUtils.getImageUrl(it) } ?: ""
                // is_real 0 shows 未实名; any other value shows 已实名.
                if(result!!.data.seek.is_real==0){
                    findViewById<TextView>(R.id.tv_rea).setText("未实名")
                }else{
                    findViewById<TextView>(R.id.tv_rea).setText("已实名")
                }
                findViewById<TextView>(R.id.tv_xy).setText(result!!.data.seek.reputation.title)
                reputationTitle =  result!!.data.seek.reputation.title
                reputationNum = result!!.data.seek.reputation.num
                // concern 0 shows +关注, anything else 已关注; foowPost later toggles by reading this
                // text.
                if(result!!.data.seek.concern==0){

                    findViewById<ShapeTextView>(R.id.tv_gz).setText("+关注")
                }else{
                    findViewById<ShapeTextView>(R.id.tv_gz).setText("已关注")
                }

                // The collection state is shown only through this text and icon, which collectPost
                // later reads to decide the toggle.
                if(result.data.is_collection==0){
                    findViewById<TextView>(R.id.tv_c).setText("收藏")
                    findViewById<ImageView>(R.id.iv_coll).setImageResource(R.mipmap.ic_coll_0)
                }else{

                    findViewById<TextView>(R.id.tv_c).setText("已收藏")
                    findViewById<ImageView>(R.id.iv_coll).setImageResource(R.mipmap.ic_coll_1)
                }
                // Assigned before the visitor or owner check below, which needs it.
                id = result.data.user_id.toString()
                findViewById<LinearLayout>(R.id.llayss).visibility = View.VISIBLE
                // Visitors get 聘用 with the call and chat buttons; the owner gets 接单列表 with both
                // hidden. onClick tells the two apart by this text.
                if(MyApplication.basePreferences.readUserId() != id){
                    findViewById<ShapeTextView>(R.id.tv_jd).setText("聘用")
                    findViewById<ShapeTextView>(R.id.tv_jd).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_cal).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_xs).visibility = View.VISIBLE
                }else{
                    findViewById<ShapeTextView>(R.id.tv_jd).setText("接单列表")
                    findViewById<ShapeTextView>(R.id.tv_jd).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_xs).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_cal).visibility = View.GONE
                }
                is_anonymous = result.data.seek.is_anonymous
                // Anonymous posters show 匿名用户 as name, chat title and dialog name; otherwise all
                // three use the nickname.
                if(result!!.data.seek.is_anonymous == 0){
                    nick  = result!!.data.seek.nickname
                    findViewById<TextView>(R.id.tv_name).setText(result.data.seek.nickname)
                    name = result.data.seek.nickname
                }else{
                    findViewById<TextView>(R.id.tv_name).setText("匿名用户")
                    nick = "匿名用户"
                    name = "匿名用户"
                }

                avater = result.data.seek.avatar
                GlideLoader.getInstance().load(context,ImageUtils.getImageUrl(result!!.data.seek.avatar),findViewById<RoundedImageView>(R.id.iv_image),R.mipmap.app_logo)
                // The title line joins the service type and title with four spaces.
                findViewById<TextView>(R.id.xm).setText(result?.data?.service_type+"    "+result?.data?.title)
                findViewById<TextView>(R.id.tv_addr).setText(result?.data?.address)
                fid = result?.data?.user_id.toString()
                phone = result!!.data.seek.mobile
                findViewById<TextView>(R.id.tv_content).setText(result!!.data.content)
                findViewById<TextView>(R.id.tv_j).setText(""+result?.data?.money)
                // An end_time of 9999999999 is shown as 长期 instead of a formatted date.
                if(result?.data?.end_time.toString().equals("9999999999")){
                    findViewById<TextView>(R.id.tv_date).setText("长期")
                }else{
                    findViewById<TextView>(R.id.tv_date).setText(DateTimeUtils.getFormatedDateTimes(result!!.data.end_time))
                }
                findViewById<ShapeTextView>(R.id.tv_mm).setText(result?.data?.service_type)
                // Any exception while reading or setting the margin leaves the label with its
                // layout text.
                try {
                    findViewById<TextView>(R.id.tv_bzj_s).setText("保证金￥"+result!!.data.seek.margin)
                }catch (e:Exception){

                }
                // Longitude and latitude must be non-null numeric strings; otherwise this throws
                // and the rest of the update, including the banner, is skipped.
                lon = result?.data?.longitude!!.toDouble()
                lan = result?.data?.latitude!!.toDouble()
                // stages_data '0' selects single payment and hides the installment views; any
                // other value means installments, drawn only for term 2 or 3.
                if(result!!.data!!.stages_data.equals("0")){//单期
                    findViewById<RadioButton>(R.id.radio0).isChecked = true
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                }else{//分期
                    findViewById<RadioButton>(R.id.radio1).isChecked = true
                    findViewById<RangeSeekBar>(R.id.rangerbar2).visibility = View.VISIBLE
                    // Two installments: one disabled thumb on a 10 to 90 scale in steps of 10,
                    // placed at the first ratio. For example, ratios 40 and 60 put the thumb at
                    // 40.
                    if(result!!.data!!.term==2){
                        findViewById<RadioButton>(R.id.radio8).isChecked = true
                        findViewById<RadioButton>(R.id.radio9).isChecked = false
                        findViewById<RadioButton>(R.id.radio10).isChecked = false

                        findViewById<RangeSeekBar>(R.id.rangerbar2).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.setIndicatorTextDecimalFormat("0")
                        findViewById<RangeSeekBar>(R.id.rangerbar2).setEnabled(false)
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.setRange(10 .toFloat(),90 .toFloat(),10 .toFloat())
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.leftSeekBar?.setIndicatorTextStringFormat("一期");
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.rightSeekBar?.setIndicatorTextStringFormat("二期");
                        findViewById<TextView>(R.id.tv_qs).setText("二期")
                        findViewById<RangeSeekBar>(R.id.rangerbar2).setProgress(TextUtil.getStrToList(result!!.data!!.term_ratio_json).get(0).toFloat())

                    }else if(result!!.data!!.term==3){
                        // Three installments: two disabled thumbs, the left at the first ratio and
                        // the right at the sum of the first two. For example, ratios 30, 40, 30
                        // give 30 and 70.
                        findViewById<RadioButton>(R.id.radio8).isChecked = false
                        findViewById<RadioButton>(R.id.radio9).isChecked = true
                        findViewById<RadioButton>(R.id.radio10).isChecked = false
                        findViewById<RangeSeekBar>(R.id.rangerbar2).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.setIndicatorTextDecimalFormat("0");
                        findViewById<RangeSeekBar>(R.id.rangerbar2).setEnabled(false)
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.setRange(10 .toFloat(),90 .toFloat(),10 .toFloat())
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.leftSeekBar?.setIndicatorTextStringFormat("一期");
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.rightSeekBar?.setIndicatorTextStringFormat("二期");
                        findViewById<TextView>(R.id.tv_qs).setText("三期")
                        findViewById<RangeSeekBar>(R.id.rangerbar2)?.setProgress(TextUtil.getStrToList(result!!.data!!.term_ratio_json).get(0).toFloat(),
                            (TextUtil.getStrToList(result!!.data!!.term_ratio_json).get(0).toInt()+TextUtil.getStrToList(result!!.data!!.term_ratio_json).get(1).toInt()).toFloat())

                    }
                }
                // Cleared first so a repeated load does not append duplicates; a null image list
                // throws at the !!.
                picList.clear()
                picList.addAll(TextUtil.getStrToList(result?.data?.group_images)!!)
                // Each group image string becomes one banner item through cover_image.
                val list = ArrayList<BaneResult.DataBean>()
                for (string in TextUtil.getStrToList(result.data.group_images)) {
                    val bean = BaneResult.DataBean()
                    bean.cover_image = string
                    list.add(bean)
                }
                // A new adapter is built on each successful load and set on the banner with a
                // rectangle indicator.
                bannerAdapter = ImageNetAdapter(context,list)
                findViewById<Banner<*, *>>(R.id.banner).setIndicator(RectangleIndicator(this@ServiDetailActivity))
                findViewById<Banner<BaneResult.DataBean, ImageNetAdapter>>(R.id.banner).setAdapter(bannerAdapter)
            }
        }
    })

    /**
     * 收藏/取消收藏
     */
    private val collectPost = CollectPost(object : AsyCallBack<BaseDataResult>() {
        // The label text is the only record of the collected state: success flips between 已收藏 and
        // 收藏 with the icon, and failure or no reply forces the uncollected look. The server
        // message is shown either way.
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result == null || result.code != HttpCodes.SUCCESS) {
                findViewById<TextView>(R.id.tv_c).setText("收藏")
                findViewById<ImageView>(R.id.iv_coll).setImageResource(R.mipmap.ic_coll_0)

            } else {
                if(findViewById<TextView>(R.id.tv_c).text.toString().equals("已收藏")){

                    findViewById<TextView>(R.id.tv_c).setText("收藏")
                    findViewById<ImageView>(R.id.iv_coll).setImageResource(R.mipmap.ic_coll_0)
                }else{

                    findViewById<TextView>(R.id.tv_c).setText("已收藏")
                    findViewById<ImageView>(R.id.iv_coll).setImageResource(R.mipmap.ic_coll_1)

                }
            }
            ToastUtils.showShort(result?.msg)
        }
    })


    /**
     * 关注
     */
    private val foowPost: FoowPost = FoowPost(object : AsyCallBack<BaseDataResult>() {
        // Success flips between 已关注 and 关注 by reading the current text, so the initial +关注 also
        // becomes 已关注. A failure changes nothing and shows no message.
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if(findViewById<ShapeTextView>(R.id.tv_gz).text.toString()
                        .equals("已关注")){
                    findViewById<ShapeTextView>(R.id.tv_gz).setText("关注")

                }else{

                    findViewById<ShapeTextView>(R.id.tv_gz).setText("已关注")
                }
                MToast.show(result.msg)
            }
        }
    })


    /**
     * 接单
     */
    private val jedaPost: JedaPost = JedaPost(object : AsyCallBack<BaseDataResult>() {
        // Shows the server message whatever the code; the success branch adds nothing.
        override fun onSuccess( toast: String,type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {



            }
            ToastUtils.showShort(result.msg)
        }
    })

    /**
     * On success it stores the fee and creates the call order for the logged-in user; on failure
     * it only shows the message.
     */
    private val phonePost: PhoenPost = PhoenPost(object : AsyCallBack<PoneResult?>() {
        override fun onSuccess( toast:String,pos :Int,result: PoneResult?) {

            if (result != null && result.code == HttpCodes.SUCCESS) {

                monry1 = result.data.money
                     phoneOrdPost.user_id = MyApplication.basePreferences.readUserId()
                     phoneOrdPost.execute()
            }else{
                ToastUtils.showShort(result?.msg)
            }

        }
    })

    /**
     * 生成订单，支付后拨打电话
     */
    private val phoneOrdPost : PhoneOrdPost = PhoneOrdPost(object : AsyCallBack<PoneOrdResult?>() {
        // Opens PayDialog1 with the fee from phonePost and the new order id. onFinish asks for
        // CALL_PHONE, and only a grant reaches callPhone.
        override fun onSuccess( toast:String,pos :Int,result: PoneOrdResult?) {

            if (result != null && result.code == HttpCodes.SUCCESS) {



                val payDialog = object : PayDialog1(context,monry1,result.data.order_id) {
                    override fun onFinish() {
                        requestPerss()
                    }

                }
                payDialog.show()

            }else{
                ToastUtils.showShort(result?.msg)
            }

        }
    })


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    internal fun requestPerss() {
        PermissionGen
            .with(this)
            .addRequestCode(100)
            .permissions(
                Manifest.permission.CALL_PHONE
            )
            .request()
    }

    @PermissionSuccess(requestCode = 100)
    fun callPhone() {
        // ACTION_DIAL opens the dialer with the owner's number filled in and the user still
        // confirms the call; an empty phone opens it with no number.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }
}
