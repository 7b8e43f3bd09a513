/*
 * Builds a deposit screen that shows the user's balance and avatar, a rules text, a recharge form
 * and a paged list of deposit records. Three tab rows switch between the amount form and the
 * record list, and the selection is remembered in tag. The page fields are shared between getList
 * and the pull-to-refresh and load-more listeners, and every response callback writes straight
 * into the views. A customer-service ID is fetched in the background, and the title-bar dot menu
 * uses it to open a one-to-one chat.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.R
import com.lc.rbb.adapter.BzjAdapter
import com.lc.rbb.api.BaozhengjinPost
import com.lc.rbb.api.BzjListPost
import com.lc.rbb.api.BzjRechargePost
import com.lc.rbb.api.BzjTuiPost
import com.lc.rbb.api.BzjXyGet
import com.lc.rbb.api.KfPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.BlackTipDialog
import com.lc.rbb.dialog.BzjTuiDialog
import com.lc.rbb.eventbus.LoginEvent
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.eventbus.UpdateEvent
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.utils.ImageUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus

class BaoZhengJinActivity : BaseActivity() {
    /**
     * Last page number from the most recent list response; stays 0 until the first response
     * arrives.
     */
    var l_page = 0
    /**
     * Page number sent with the next BzjListPost. Refresh, onResume, tab 3 and a successful refund
     * set it to 1, and load-more sets it to c_page + 1.
     */
    var page = 1
    /**
     * Current page reported by the last list response; getList uses it to choose between replacing
     * and appending rows.
     */
    var c_page = 1
    /**
     * Selected tab (1, 2 or 3); the tv_sure handler acts only when it is 2.
     */
    var tag = 1
    /**
     * Created in initView; getList's callback uses it, so initView must run before any list
     * response can arrive.
     */
    private lateinit var adapter  : BzjAdapter
    var dialog : BlackTipDialog? = null
    /**
     * Customer-service user ID, which stays empty until KfPost answers.
     */
    var imid : String = ""
    /**
     * Order matters: initView creates the adapter and sets tab 2 as the default, and only then are
     * click handlers attached and requests started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_baozhengjing)
        setTitleName("保证金")
        initView()
        inidot()
        iniClick()
        iniData()
    }

    /**
     * Starts the customer-service lookup, then shows the title-bar dot and wires it to a
     * three-choice BlackTipDialog.
     */
    private fun inidot() {
        KfPost(object :AsyCallBack<KeFResult>(){
            override fun onSuccess(toast: String?, pos: Int, result: KeFResult?) {

                // This runs asynchronously, so imid stays "" until the response arrives, and chatIm
                // does nothing before then.
                imid = result?.data?.customer_service!!

            }
        })
            .execute()
        findViewById<ImageView>(R.id.base_title_dot).visibility=VISIBLE
        findViewById<ImageView>(R.id.base_title_dot).setOnClickListener {

            object : BlackTipDialog(context){
                override fun onChose(type: Int) {
                    // Choice 1 opens the chat, 2 closes this screen and posts TabChangeEvent(2)
                    // for other subscribers, and 3 opens ReportActivity; the dialog is dismissed
                    // after any choice.
                    when(type){
                        1 -> {
                            chatIm();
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
     * Opens the chat screen for imid, then stores a JSON copy of a ConTactData on that
     * conversation, with type "2" and every other field empty.
     */
    fun chatIm(){
        if (imid.isEmpty()) return


        val conTactData = ConTactData()
        conTactData.did=""
        conTactData.img=""
        conTactData.type="2"
        conTactData.monty=""
        conTactData.title=""
        // Serialised before the chat opens; the same JSON is sent as the conversation's custom
        // data below.
        val json = GsonUtils.toJson(conTactData)
        ContactStartChatUtils.startChatActivity(imid, 1, "客服", "")
        val conversationIDList: MutableList<String> = ArrayList<String>()
        conversationIDList.clear()
        // The IM SDK identifies a one-to-one conversation by the "c2c_" prefix plus the peer's
        // user ID.
        conversationIDList.add("c2c_$imid")

        // Attach the custom data to the customer-service C2C conversation
        V2TIMManager.getConversationManager().setConversationCustomData(conversationIDList,json,object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
            override fun onSuccess(v2TIMConversationOperationResults: List<V2TIMConversationOperationResult>) {
                TUIChatLog.d(
                    "sssss",
                    "success 成功了  "
                )
            }

            // Failures are ignored; the chat screen is already open by this point.
            override fun onError(code: Int, desc: String) {

            }
        })


    }

    /**
     * Runs after onCreate and on every return to this screen. It posts UpdateEvent and reloads the
     * balance, rules and first page of records, so the list snaps back to page 1.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(UpdateEvent())

        page = 1
        iniData()

    }

    /**
     * Sends three independent requests whose responses may arrive in any order; each one updates
     * only its own views.
     */
    private fun iniData() {
        getBzj()
        getList()
        BzjXyGet(object : AsyCallBack<BzjXyGet.ResBean>(){
            override fun onSuccess(toast: String?, type: Int, t: BzjXyGet.ResBean?) {
                super.onSuccess(toast, type, t)
                // Rules content is treated as HTML markup, so tags are rendered rather than shown
                // as text.
                findViewById<TextView>(R.id.tv_rule).text=Html.fromHtml(t!!.data.content)

                // A new listener replaces the old one on each response, so the click always opens
                // WebActivity1 with the latest title and content.
                findViewById<TextView>(R.id.tv_rule).setOnClickListener {
                    val intent = Intent()
                        startVerifyActivity(
                            WebActivity1::class.java,
                            intent.putExtra("title", t!!.data.title)
                                .putExtra("content", t!!.data.content)
                        )

                }
            }
        },"85").
        execute()
    }

    /**
     * Loads the avatar, nickname and balance (margin). Every successful response also posts
     * LoginEvent(4).
     */
    fun  getBzj(){
        BaozhengjinPost(object : AsyCallBack<BaozhengjinPost.ResData>(){
            override fun onSuccess(toast: String?, type: Int, t: BaozhengjinPost.ResData?) {
                super.onSuccess(toast, type, t)
                // R.mipmap.app_logo is passed as the fallback image for the avatar load.
                GlideLoader.getInstance().load(
                    context,
                    ImageUtils.getImageUrl(t!!.data.user_avatar),findViewById<ImageFilterView>(R.id.iv_pic),R.mipmap.app_logo)
                findViewById<TextView>(R.id.tv_nick).text=t!!.data.user_name
                findViewById<TextView>(R.id.tv_money).text=t!!.data.margin
                EventBus.getDefault().post(LoginEvent(4))

            }
        }).execute()
    }

    /**
     * Requests the page held in page and stores the server's current and last page numbers.
     * Example: with c_page 2 and l_page 3, load-more sends "3"; the reply has current_page 3, so
     * its rows are appended, and c_page now equals l_page.
     */
    fun getList(){
        BzjListPost(object : AsyCallBack<BzjListPost.ResData>(){
            override fun onSuccess(toast: String?, type: Int, t: BzjListPost.ResData?) {
                super.onSuccess(toast, type, t)
                c_page=t!!.data.current_page
                l_page = t!!.data.last_page
                // Page 1 replaces the whole list, which is how refresh and reloads discard older
                // rows; any later page is added to the end.
                when(c_page){
                    1->{
                        adapter.setList(t!!.data.data)
                        adapter.notifyDataSetChanged()
                    }
                    else->{
                        val bzjRecordBeans: List<BzjListPost.ResData.ResDataBean.BzjRecordBean> =
                            t!!.data.data
                        adapter.addData(bzjRecordBeans)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Stops both the refresh and load-more spinners, since either one may have started
            // this request.
            override fun onEnd(toast: String?, type: Int) {
                findViewById<SmartRefreshLayout>(R.id.pull).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.pull).finishLoadMore()
            }
        },page.toString()).execute()
    }
    /**
     * Wires the three tab rows and the confirm button. Each tab highlights its own label and tag
     * bar and dims the other two.
     */
    private fun iniClick() {
        // Tab 1 shows the amount form in transfer-out mode, with tv_out visible and its own hint
        // and button text.
        findViewById<LinearLayout>(R.id.ll_1).setOnClickListener {
            tag=1
            findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#FF7038"))
            findViewById<ShapeTextView>(R.id.tv_tag_1).setAlpha(1f)
            findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#333333"))
            findViewById<ShapeTextView>(R.id.tv_tag_2).setAlpha(0f)
            findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#333333"))
            findViewById<ShapeTextView>(R.id.tv_tag_3).setAlpha(0f)
            findViewById<LinearLayout>(R.id.ll_money).visibility=VISIBLE
            findViewById<LinearLayout>(R.id.ll_record).visibility= GONE
            findViewById<TextView>(R.id.tv_title).text = "转出金额："
            findViewById<ShapeTextView>(R.id.tv_out).visibility = VISIBLE
            findViewById<EditText>(R.id.ed_money).hint="请输入转出金额"
            findViewById<ShapeTextView>(R.id.tv_sure).text = "确认转出"
            findViewById<ShapeTextView>(R.id.tv_sure).visibility = VISIBLE


        }
        // Tab 2 sets the recharge layout; initView applies this same state at start-up, so the two
        // must be kept in step.
        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener {
            tag=2
            findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#FF7038"))
            findViewById<ShapeTextView>(R.id.tv_tag_2).setAlpha(1f)
            findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#333333"))
            findViewById<ShapeTextView>(R.id.tv_tag_1).setAlpha(0f)
            findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#333333"))
            findViewById<ShapeTextView>(R.id.tv_tag_3).setAlpha(0f)
            findViewById<LinearLayout>(R.id.ll_money).visibility=VISIBLE
            findViewById<LinearLayout>(R.id.ll_record).visibility= GONE
            findViewById<TextView>(R.id.tv_title).text = "充值金额："
            findViewById<ShapeTextView>(R.id.tv_out).visibility = GONE
            findViewById<EditText>(R.id.ed_money).hint="请输入充值金额"
            findViewById<ShapeTextView>(R.id.tv_sure).text = "确认充值"
            findViewById<ShapeTextView>(R.id.tv_sure).visibility = VISIBLE

        }
        // Tab 3 shows the record list and hides the form and button. It resets page to 1 without
        // fetching, so the rows shown are those already loaded.
        findViewById<LinearLayout>(R.id.ll_3).setOnClickListener {
            tag=3
            findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#FF7038"))
            findViewById<ShapeTextView>(R.id.tv_tag_3).setAlpha(1f)
            findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#333333"))
            findViewById<ShapeTextView>(R.id.tv_tag_2).setAlpha(0f)
            findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#333333"))
            findViewById<ShapeTextView>(R.id.tv_tag_1).setAlpha(0f)
            page =1
            findViewById<LinearLayout>(R.id.ll_money).visibility= GONE
            findViewById<LinearLayout>(R.id.ll_record).visibility= VISIBLE
            findViewById<ShapeTextView>(R.id.tv_sure).visibility = GONE

        }
        // Only the recharge tab (tag 2) has an action here; for the other tags, tapping does
        // nothing.
        findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener {
            when(tag){
                2->{
                    if (findViewById<EditText>(R.id.ed_money).text.toString().isEmpty()){
                        ToastUtil.toastShortMessage("请输入充值金额")
                        return@setOnClickListener
                    }else if ((findViewById<EditText>(R.id.ed_money).text.toString().toDoubleOrNull() ?: 0.0) > 0) {
                        BzjRechargePost(object : AsyCallBack<BzjRechargePost.ResData>(){
                            override fun onSuccess(toast: String?, type: Int, t: BzjRechargePost.ResData?) {
                                super.onSuccess(toast, type, t)
                                // The amount extra is read from the field again when the response
                                // arrives, so it carries whatever the field holds at that moment,
                                // along with the server's order_id.
                                if (t!!.code==HttpCodes.SUCCESS){
                                    startVerifyActivity(ShouYiActivity::class.java, Intent().putExtra("money",findViewById<EditText>(R.id.ed_money).text.toString())
                                        .putExtra("rid","")
                                        .putExtra("oid",t.data.order_id)
                                        .putExtra("flag","999")
                                    )
                                }else{
                                    // On a non-success code, the server's own message is shown.
                                    ToastUtil.toastShortMessage(toast)
                                }

                            }
                        },   findViewById<EditText>(R.id.ed_money).text.toString()).execute()

                    }else{
                        ToastUtil.toastShortMessage("充值金额太少了")
                    }
                }
            }
        }

    }

    /**
     * Attaches the adapter to the RecyclerView, wires item clicks and the refresh and load-more
     * gestures, then applies the default tab 2 state.
     */
    private fun initView() {
        adapter=BzjAdapter(ArrayList<BzjListPost.ResData.ResDataBean.BzjRecordBean>())
        findViewById<RecyclerView>(R.id.rv).adapter =adapter
        // Only records with type "1" and state 0 react to a tap, by asking for confirmation to
        // refund that deposit.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            when(bean.type){
                "1"->{
                    when(bean.state){
                        0->{
                            object :BzjTuiDialog(context,"确定要退还这笔保证金吗？"){
                                override fun onAffirm() {
                                   // The record's id is sent as a string to identify which deposit
                                   // to refund.
                                   BzjTuiPost(object :AsyCallBack<BzjTuiPost.ResData>(){
                                       override fun onSuccess(
                                           toast: String?,
                                           type: Int,
                                           t: BzjTuiPost.ResData?
                                       ) {
                                           super.onSuccess(toast, type, t)
                                           // The server's message is shown before the list,
                                           // balance and other subscribers are refreshed.
                                           ToastUtil.toastShortMessage(toast)
                                           // Resetting to page 1 makes getList replace the list,
                                           // so the refunded record's new state appears in place
                                           // of the old rows.
                                           page=1
                                           getList()
                                           getBzj()
                                           EventBus.getDefault().post(UpdateEvent())

                                       }

                                       // A failed refund only runs the base handling and reloads
                                       // nothing.
                                       override fun onFail(toast: String?, type: Int) {
                                           super.onFail(toast, type)

                                       }
                                   },bean.id.toString())
                                       .execute()
                                }

                                override fun onCancle() {
                                }
                            }.show()
                        }
                    }
                }
            }
        }
        // Pull-to-refresh reloads only the record list, not the balance or rules.
        findViewById<SmartRefreshLayout>(R.id.pull).setOnRefreshListener {
            page= 1
            getList()
        }
        // Example: c_page 3 and l_page 3 just stop the spinner. Before any response, c_page is 1
        // and l_page is 0, so a load-more would request page 2.
        findViewById<SmartRefreshLayout>(R.id.pull).setOnLoadMoreListener {
            // Only request the next page while the last one has not been reached
            if (c_page != l_page) {
                page = c_page + 1
                getList()
            } else {
                findViewById<SmartRefreshLayout>(R.id.pull).finishLoadMore()
            }

        }
        // Default state at start-up is the recharge tab; it matches the ll_2 click handler step
        // for step.
        tag=2
        findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#FF7038"))
        findViewById<ShapeTextView>(R.id.tv_tag_2).setAlpha(1f)
        findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#333333"))
        findViewById<ShapeTextView>(R.id.tv_tag_1).setAlpha(0f)
        findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#333333"))
        findViewById<ShapeTextView>(R.id.tv_tag_3).setAlpha(0f)
        findViewById<LinearLayout>(R.id.ll_money).visibility=VISIBLE
        findViewById<LinearLayout>(R.id.ll_record).visibility= GONE
        findViewById<TextView>(R.id.tv_title).text = "充值金额："
        findViewById<ShapeTextView>(R.id.tv_out).visibility = GONE
        findViewById<EditText>(R.id.ed_money).hint="请输入充值金额"
        findViewById<ShapeTextView>(R.id.tv_sure).text = "确认充值"
        findViewById<ShapeTextView>(R.id.tv_sure).visibility = VISIBLE
    }

}
