/*
 * Shows a user profile page for the user id passed in the "id" extra: a header and four tabbed
 * lists beneath it. onCreate calls initView, which builds the four adapters and then sends
 * userPost. Its reply fills the header and stores uid, nickname, avatar and reputation for later
 * clicks, and only then loads the dynamic tab through dytaListPost. The xq and fw tabs share
 * listPost and tell their replies apart by the status field, which the callback reads when the
 * reply arrives. The evaluation tab builds a new EvaListPost on each call. inidot separately
 * fetches a customer-service chat id into imid and wires the title-bar menu for chatting, leaving
 * and reporting.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.PerMapaEvaAdapter
import com.lc.rbb.adapter.PerMapaFwAdapter
import com.lc.rbb.adapter.PersMaPaDtAdapter
import com.lc.rbb.adapter.PersMaPaXqAdapter
import com.lc.rbb.api.BzjXyGet
import com.lc.rbb.api.DytaListPost
import com.lc.rbb.api.EvaListPost
import com.lc.rbb.api.FoowPost
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.PerMapaListPost
import com.lc.rbb.api.UserPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.BlackTipDialog
import com.lc.rbb.dialog.BzjDialog
import com.lc.rbb.dialog.NoticeDialog
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.httpresult.DyListResult
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.PerMapaListResult
import com.lc.rbb.httpresult.UserResult
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus

/**
 * Handles clicks for the tab headers and for the follow, bio, message and reputation views. The
 * adapters are lateinit and are assigned in initView before any request that writes to them is
 * sent.
 */
class PersMaPaActivity : BaseActivity(), View.OnClickListener {
    /**
     * Reputation score and title from the profile reply, passed to NoticeDialog when tv_xy is
     * tapped; until a reply succeeds they stay 0 and the default title.
     */
    private var reputationNum=0
    var dialog: BlackTipDialog? = null
    private var reputationTitle="良好"
    /**
     * Profile user id from the intent. It is sent as user_id by userPost, dytaListPost and
     * listPost, sent to EvaListPost, and used as the chat partner for tv_sx.
     */
    private var id_2 = ""
    /**
     * Tab selector copied into listPost.type and read by listPost's callbacks: "1" routes to the
     * xq list, "2" to the fw list, "3" marks the evaluation tab.
     */
    private var status = "1"
    private var avater = ""
    private var name = ""
    private var title1 = ""
    /**
     * Evaluation paging: page is sent with EvaListPost and then overwritten by the reply's
     * current_page, which decides between replacing and appending.
     */
    private var page = 1
    private var currentPage = 1
    private var lastPage = 0
    /**
     * Numeric profile id used as follow_id; it is only assigned on a successful userPost reply and
     * is 0 before that.
     */
    private var uid=0
    /**
     * Profile request sent at the end of initView. On a success code it starts the dynamic list,
     * fills the header and caches fields that later clicks read; on any other code it shows the
     * server message in a dialog.
     */
    private val userPost = UserPost(object : AsyCallBack<UserResult>() {
        override fun onSuccess(toast: String, type: Int, result: UserResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The dynamic tab is requested only from this success path, so a failed profile
                // leaves that list empty.
                dytaListPost.user_id = id_2
                dytaListPost.execute()
                GlideLoader.getInstance().load(
                    context,
                    ImageUtils.getImageUrl(result.data.avatar),
                    findViewById<RoundedImageView>(R.id.iv_image),
                    R.mipmap.app_logo
                )
                // Kept for tv_jj, which passes it to BioActivity as "title".
                title1 = result.data.bio
                if (result.data.is_real == 0) {
                    findViewById<TextView>(R.id.tv_rea).text="未实名"
                }else{
                    findViewById<TextView>(R.id.tv_rea).text="已实名"
                }
                GlideLoader.getInstance().load(
                    context,
                    ImageUtils.getImageUrl(result.data.bg_img),
                    findViewById<ImageView>(R.id.bg),
                    R.mipmap.bg_person
                )
                // These cached values feed NoticeDialog on tv_xy; they change only on this success
                // path.
                reputationTitle=result.data.reputation.title
                reputationNum = result.data.reputation.num
                avater = result.data.avatar
                name = result.data.nickname
                findViewById<TextView>(R.id.tv_xy).text = result.data.reputation.title
                findViewById<TextView>(R.id.tv_mc).setText(result.data.nickname)
                findViewById<TextView>(R.id.tv_3).setText(result.data.fans.toString())
                findViewById<TextView>(R.id.tv_4).setText(result.data.follow.toString())
                findViewById<TextView>(R.id.tv_id).setText("id：" + result.data.id.toString())
                // tv_gz sends this value as follow_id and compares it with the logged-in id to
                // block following oneself.
                uid=result.data.id
                // A count such as 5 is shown as 评论(5); when it equals "0" the label has no count.
                if (!result.data.evaluate_count.equals("0")) {
                    findViewById<TextView>(R.id.tv_eva).text = "评论(" + result.data.evaluate_count + ")"
                } else {
                    findViewById<TextView>(R.id.tv_eva).text = "评论"
                }
                findViewById<TextView>(R.id.tv_bzj).setText("保证金￥" + result.data.margin)
                // The listener is set again on each successful profile load. Each tap fetches the
                // deposit text and shows it in BzjDialog, whose callbacks add no action here; t!!
                // throws if the reply is null.
                findViewById<TextView>(R.id.tv_bzj).setOnClickListener {
                    BzjXyGet(object : AsyCallBack<BzjXyGet.ResBean>() {

                        override fun onSuccess(toast: String?, type: Int, t: BzjXyGet.ResBean?) {
                            super.onSuccess(toast, type, t)
                            object : BzjDialog(context, t!!.data.content) {
                                override fun onAffirm() {

                                }

                                override fun onCancle() {
                                }
                            }.show()
                        }
                    }, "84").execute()
                }
                if (TextUtils.isEmpty(result.data.is_follow.toString())) return
                // 0 shows the not-followed label and any other value the followed label;
                // foowPost's toggle later reads these exact strings.
                if (result.data.is_follow == 0) {
                    findViewById<TextView>(R.id.tv_gz).setText("关注")
                } else {
                    findViewById<TextView>(R.id.tv_gz).setText("已关注")
                }
            } else {
                // Confirming the dialog closes the page, so a failed profile request cannot leave
                // a half-filled page open after the user confirms.
                object : AffirmDialog2(context, result.msg) {
                    override fun onAffirm() {
                        finish()
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
        }
    })
    /**
     * Follow toggle. On success the label is flipped by its current text rather than by the reply,
     * so it stays correct only while it matches the literals set by userPost. For example, 关注
     * becomes 已关注, and any other text becomes 关注.
     */
    private val foowPost = FoowPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (findViewById<TextView>(R.id.tv_gz).getText().toString().equals("关注")) {
                    findViewById<TextView>(R.id.tv_gz).text = "已关注"
                } else {
                    findViewById<TextView>(R.id.tv_gz).text = "关注"
                }
                ToastUtils.showShort(result.msg)

            }
        }
    })
    /**
     * Replaces the dynamic list with the reply's data on each success; this callback has no append
     * path.
     */
    private val dytaListPost = DytaListPost(object : AsyCallBack<DyListResult>() {
        override fun onSuccess(toast: String, type: Int, result: DyListResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                perMapaDtAdapter.setNewInstance(result.data.data)
            }
        }
    })
    /**
     * One view shared by the xq, fw and evaluation adapters. onEnd detaches it from its current
     * parent before attaching it again because an Android view can have only one parent.
     */
    private lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_per_ma_pa)
        setTitleName("个人主页")
        // !! throws if the caller omitted the "id" extra. An empty id passes here but fails the
        // check below, so the edit action is not set.
        id_2 = intent.getStringExtra("id")!!
        if (!TextUtils.isEmpty(id_2) && MyApplication.basePreferences.readUserId().equals(id_2)) {
            setRightName("编辑资料", Color.parseColor("#606060"))
        }
        // initView assigns the adapters before it sends userPost, whose reply goes on to write
        // into perMapaDtAdapter.
        initView()
        inidot()
    }
    /**
     * imid is filled in asynchronously by KfPost. If the chat menu is used before that reply
     * arrives, no chat opens.
     */
    var imid=""
    /**
     * Starts the customer-service lookup and shows the title-bar dot; the two are independent, so
     * the menu can open before imid is filled. Every choice dismisses the dialog after its action:
     * 1 opens the support chat, 2 closes this page and posts TabChangeEvent(2), 3 opens
     * ReportActivity.
     */
    private fun inidot() {
        KfPost(object : AsyCallBack<KeFResult>() {
            override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                // !! throws if the reply or its data is null; each reply overwrites imid.
                imid = result?.data!!.customer_service
            }
        }).execute()
        findViewById<ImageView>(R.id.base_title_dot).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.base_title_dot).setOnClickListener {
            object : BlackTipDialog(context) {
                override fun onChose(type: Int) {
                    when (type) {
                        1 ->                             //一键私信
                            chatIm()
                        2 -> {                           //拉黑
                            finish()
                            EventBus.getDefault().post(TabChangeEvent(2))
                        }
                        3 ->                             //举报
                            startVerifyActivity(ReportActivity::class.java)
                        else -> {
                        }
                    }
                    dismiss()
                }
            }.show()
        }

    }
    /**
     * Opens the support chat for imid, titled 客服, then stores a JSON-serialised ConTactData as
     * custom data on the conversation "c2c_" plus imid. That ConTactData has type "2" and the
     * other shown fields empty. The chat opens before the custom data is written, and a failed
     * write is ignored, so the chat shows either way.
     */
    fun chatIm(){
        if (imid.isEmpty()) return
        val orderIMBean = ConTactData()
        orderIMBean.did =""
        orderIMBean.img =""
        orderIMBean.type ="2"
        orderIMBean.monty =""
        orderIMBean.title =""
        val orderIMJson = GsonUtils.toJson(orderIMBean)
        ContactStartChatUtils.startChatActivity(
            imid,
            1,
            "客服",
            ""
        )
        val mMessageIdList:MutableList<String> = java.util.ArrayList()
        mMessageIdList.clear()
        mMessageIdList.add("c2c_$imid")
        V2TIMManager.getConversationManager().setConversationCustomData(
            mMessageIdList, orderIMJson,
            object : V2TIMValueCallback<List<V2TIMConversationOperationResult?>?> {
                override fun onSuccess(result: List<V2TIMConversationOperationResult?>?) {
                    TUIChatLog.d(
                        "sssss",
                        "success 成功了  "
                    )
                }

                override fun onError(code: Int, desc: String) {}
            })

    }


    /**
     * Right-title action, set up in onCreate only when the profile id equals the logged-in user
     * id; it opens PerSonEditActivity through startVerifyActivity.
     */
    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        startVerifyActivity(PerSonEditActivity::class.java)
    }

    /**
     * Creates the four adapters with empty lists, binds each to its RecyclerView and wires item
     * and tab clicks. It sends userPost last, so that reply finds every adapter assigned.
     */
    private fun initView() {
        emptyView = setEmptyView(0, "")
        perMapaDtAdapter = PersMaPaDtAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_dt).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_dt).adapter = perMapaDtAdapter
        persMaPaXqAdapter = PersMaPaXqAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_xq).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_xq).adapter = persMaPaXqAdapter
        // Opens GehelDetailActivity with the tapped item's id as a string and a "type" extra whose
        // value is the literal "type".
        persMaPaXqAdapter.setOnItemClickListener { adapter, view, position ->

            startVerifyActivity(
                GehelDetailActivity::class.java, Intent().putExtra(
                    "id",
                    persMaPaXqAdapter.getItem(position).id.toString()
                ).putExtra("type", "type")
            )

        }
        perMapaFwAdapter = PerMapaFwAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_fw).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_fw).adapter = perMapaFwAdapter
        // Opens ServiDetailActivity with the tapped service item's id as a string.
        perMapaFwAdapter.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(
                ServiDetailActivity::class.java, Intent().putExtra(
                    "id",
                    perMapaFwAdapter.getItem(position).id.toString()
                )
            )
        }
        perMapaEvaAdapter = PerMapaEvaAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_eva).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_eva).adapter = perMapaEvaAdapter
        // The dynamic list takes its empty layout from a resource, so it does not share emptyView
        // with the other three lists.
        perMapaDtAdapter.setEmptyView(R.layout.empty_data_layout)
        findViewById<TextView>(R.id.tv_jj).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_dt).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_xq).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_fw).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_eva).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_gz).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_sx).setOnClickListener(this)
        userPost.user_id = id_2
        userPost.execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Blocks following oneself by comparing the stored user id with uid as strings;
            // otherwise it sends foowPost for uid.
            R.id.tv_gz -> if (MyApplication.basePreferences.readUserId().equals(uid.toString())){
                MToast.show("不能关注自己")
            }else{
                foowPost.follow_id = uid.toString()
                foowPost.execute()
            }
            R.id.tv_jj -> startVerifyActivity(
                BioActivity::class.java,
                Intent().putExtra("title", title1)
            )
            // Each tab branch colours its own label, shows its own indicator and list, and hides
            // the other three. The dynamic tab sends no request because its list was filled after
            // the profile loaded.
            R.id.llay_dt -> {
                findViewById<TextView>(R.id.tv_dt).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<TextView>(R.id.tv_fw).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_xq).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_eva).setTextColor(Color.parseColor("#000000"))
                findViewById<View>(R.id.view_dt).visibility = View.VISIBLE
                findViewById<View>(R.id.view_xq).visibility = View.GONE
                findViewById<View>(R.id.view_fw).visibility = View.GONE
                findViewById<View>(R.id.view_eva).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_eva).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_dt).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_xq).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_fw).visibility = View.GONE
            }
            R.id.llay_xq -> {
                findViewById<TextView>(R.id.tv_dt).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_fw).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_xq).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<TextView>(R.id.tv_eva).setTextColor(Color.parseColor("#000000"))
                findViewById<View>(R.id.view_dt).visibility = View.GONE
                findViewById<View>(R.id.view_xq).visibility = View.VISIBLE
                findViewById<View>(R.id.view_fw).visibility = View.GONE
                findViewById<View>(R.id.view_eva).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_eva).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_dt).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_xq).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_fw).visibility = View.GONE
                // status must be set before getListData because listPost.type is copied from it,
                // and the reply is routed by it.
                status = "1"
                getListData(false, 0)
            }
            R.id.llay_fw -> {
                // Set before the request for the same reason as in the xq branch, here routing the
                // reply to the fw list.
                status = "2"
                findViewById<TextView>(R.id.tv_dt).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_fw).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<TextView>(R.id.tv_xq).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_eva).setTextColor(Color.parseColor("#000000"))
                findViewById<View>(R.id.view_eva).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_eva).visibility = View.GONE
                findViewById<View>(R.id.view_dt).visibility = View.GONE
                findViewById<View>(R.id.view_xq).visibility = View.GONE
                findViewById<View>(R.id.view_fw).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_dt).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_xq).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_fw).visibility = View.VISIBLE
                getListData(false, 0)
            }
            R.id.llay_eva -> {
                findViewById<TextView>(R.id.tv_dt).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_fw).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_xq).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.tv_eva).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<View>(R.id.view_dt).visibility = View.GONE
                findViewById<View>(R.id.view_xq).visibility = View.GONE
                findViewById<View>(R.id.view_fw).visibility = View.GONE
                findViewById<View>(R.id.view_eva).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_dt).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_xq).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_fw).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_eva).visibility = View.VISIBLE
                status = "3"
                // Clears the list and resets page to 1, so the first request asks for page 1 and
                // its reply replaces the list instead of appending.
                perMapaEvaAdapter.setNewInstance(null)
                perMapaEvaAdapter.setEmptyView(R.layout.empty_data_layout)
                page = 1
                getEvaList()
            }
            // Chats directly with the profile user id_2 and sets no conversation custom data,
            // unlike chatIm.
            R.id.tv_sx->ContactStartChatUtils.startChatActivity(
                id_2,
                1,
                "",
                ""
            )
            // Before the profile loads, this shows the defaults: score 0, the default title and an
            // empty avatar and name.
            R.id.tv_xy -> NoticeDialog(
                context,
                reputationNum.toString(), reputationTitle, avater, name
            ).show()
            else -> {
            }
        }
    }

    /**
     * 评论数据
     */
    private fun getEvaList() {
        // Sends page and id_2. The reply sets page, currentPage and lastPage; current_page 1
        // replaces the adapter's data, while 3, for example, appends. result!! throws on a null
        // reply, and notifyDataSetChanged redraws the whole list after either path.
        EvaListPost(object : AsyCallBack<EvaListPost.ResData>() {
            override fun onSuccess(toast: String?, type: Int, result: EvaListPost.ResData?) {
                super.onSuccess(toast, type, result)
                page = result!!.data.current_page
                lastPage = result.data.last_page
                currentPage = result.data.current_page
                if (page == 1) {
                    perMapaEvaAdapter.setNewInstance(result.data.data)
                } else {
                    perMapaEvaAdapter.addData(result.data.data)
                }
                perMapaEvaAdapter.notifyDataSetChanged()
            }
        }, page.toString(), id_2).execute()
    }

    /**
     * All four are assigned only in initView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var perMapaDtAdapter: PersMaPaDtAdapter
    private lateinit var perMapaEvaAdapter: PerMapaEvaAdapter
    private lateinit var perMapaFwAdapter: PerMapaFwAdapter
    private lateinit var persMaPaXqAdapter: PersMaPaXqAdapter
    /**
     * Reused request for the xq and fw tabs. The callback picks its adapter from status when the
     * reply arrives. A reply that lands after a tab switch therefore goes to whichever of the two
     * is then selected, and to neither while status is "3".
     */
    private val listPost = PerMapaListPost(object : AsyCallBack<PerMapaListResult>() {
        // pos 0 replaces the selected list and any other value appends; result!! throws on a null
        // reply.
        override fun onSuccess(toast: String, pos: Int, result: PerMapaListResult?) {
            if (result!!.code == HttpCodes.SUCCESS) {
                if (result.data.current_page != result.data.last_page) {
                    val current = result.data.current_page
                }
                if (status.equals("1")) {
                    if (pos == 0) {
                        persMaPaXqAdapter.setNewInstance(result.data.data)
                    } else {
                        persMaPaXqAdapter.addData(result.data.data)
                    }
                } else if (status.equals("2")) {
                    if (pos == 0) {
                        perMapaFwAdapter.setNewInstance(result.data.data)
                    } else {
                        perMapaFwAdapter.addData(result.data.data)
                    }
                }
            } else {
                // On a non-success code only the toast is shown; the list keeps its data, and
                // onEnd still decides whether the empty view appears.
                MToast.show(toast)
            }
        }

        // Empty handling. For status "1" or "2", an adapter with no items is reset and given the
        // shared emptyView. For status "3", the evaluation adapter is cleared and given emptyView
        // whether or not it holds items.
        override fun onEnd(toast: String, type: Int) {
            if (status.equals("1")) {
                if (persMaPaXqAdapter.getItemCount() == 0) {
                    persMaPaXqAdapter.setNewInstance(null)
                    (emptyView.parent as? ViewGroup)?.removeView(emptyView)
                    persMaPaXqAdapter.setEmptyView(emptyView)
                }
            } else if (status.equals("2")) {
                if (perMapaFwAdapter.getItemCount() == 0) {
                    perMapaFwAdapter.setNewInstance(null)
                    (emptyView.parent as? ViewGroup)?.removeView(emptyView)
                    perMapaFwAdapter.setEmptyView(emptyView)
                }
            } else if (status.equals("3")) {
                perMapaEvaAdapter.setNewInstance(null)
                (emptyView.parent as? ViewGroup)?.removeView(emptyView)
                perMapaEvaAdapter.setEmptyView(emptyView)
            }
        }
    })

    /**
     * Copies status and id_2 into listPost and sends it with is_show and type unchanged; every
     * shown call passes type 0, the value the callback treats as a fresh list.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        listPost.type = status
        listPost.user_id = id_2
        listPost.execute(is_show, type)
    }
}
