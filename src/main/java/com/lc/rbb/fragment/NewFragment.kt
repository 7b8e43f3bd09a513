/*
 * Shows the message tab: a list of IM conversations plus header rows for customer-service chat,
 * system notices and trade notices, with red-dot badges driven by a message-count request.
 * onViewCreated registers with EventBus, the IM conversation listener and a local "jd" broadcast,
 * then fires the notice posts and the count request. Conversation data flows from getConList into
 * v2TIMConversationList, through selectKF, which drops the conversation whose user ID equals imid,
 * and into newsAdapter. imid is filled by the KfPost calls in initView and chatIm, and cid is
 * shared by the broadcast receiver, helpOrderPost and sureServicePost. EventBus and the
 * conversation listener are released in onDestroyView, the receiver in onDestroy.
 */
package com.lc.rbb.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.activity.JeRemrt1Activity
import com.lc.rbb.activity.JeRemrtActivity
import com.lc.rbb.activity.OerNewsActivity
import com.lc.rbb.activity.SystemNewsActivity
import com.lc.rbb.adapter.NewsAdapter
import com.lc.rbb.api.HelpOrderPost
import com.lc.rbb.api.JedaPost
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.MsgCountPost
import com.lc.rbb.api.OrdMeaPost
import com.lc.rbb.api.SureServicePost
import com.lc.rbb.api.SystemNewPost
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.eventbus.LoginEvent
import com.lc.rbb.eventbus.MessageRrEvent
import com.lc.rbb.eventbus.PofntEvent
import com.lc.rbb.httpresult.JdResult
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.SysNewListResult
import com.lc.rbb.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.mm.opensdk.utils.Log
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so the three header rows share one onClick dispatch by view ID.
 */
class NewFragment : BaseFragment(), View.OnClickListener {
    private var newsAdapter: NewsAdapter? = null
    /**
     * Service ID from the latest "jd" broadcast whose type is not "1". It stays "0" until then and
     * is read when helpOrderPost and sureServicePost succeed.
     */
    private var cid = "0"
    /**
     * Built once and reused: the receiver sets service_id before each execute. On a success code
     * it opens JeRemrt1Activity with id = cid and zid = result.data; otherwise it shows the server
     * message.
     */
    private val helpOrderPost = HelpOrderPost(object : AsyCallBack<JdResult>() {
        override fun onSuccess(toast: String, pos: Int, result: JdResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                startVerifyActivity(
                    JeRemrt1Activity::class.java,
                    Intent().putExtra("id", cid).putExtra("zid", result.data)
                )
            } else {
                MToast.show(result?.msg)
            }

        }
    })


    /**
     * A type of "1" opens JeRemrtActivity with the broadcast's own id. Any other type, including a
     * missing one, goes through the help-order request. For example, type "2" with id "15" sets
     * cid and service_id to "15" and executes helpOrderPost.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("1" == intent.getStringExtra("type")) {
                startVerifyActivity(
                    JeRemrtActivity::class.java,
                    Intent().putExtra("id", intent.getStringExtra("id"))
                )
            } else {
                // A broadcast without an "id" extra throws NullPointerException here because of
                // the !! operator.
                cid = intent.getStringExtra("id")!!
                helpOrderPost.service_id = cid!!
                helpOrderPost.execute()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Load-more is disabled, so only pull-to-refresh is active, and it only re-fetches the
        // badge counts.
        val reLayout = view.findViewById(R.id.order_smartRefreshLayout) as SmartRefreshLayout
        reLayout.setEnableLoadMore(false)
        with(view.findViewById(R.id.order_smartRefreshLayout) as SmartRefreshLayout) {
            //上拉加载
            setOnLoadMoreListener {

            }

            //下拉刷新
            setOnRefreshListener {
                // finishRefresh runs right after the request is queued, so the spinner closes
                // before the counts arrive.
                getCount()
                (view.findViewById(R.id.order_smartRefreshLayout) as SmartRefreshLayout).finishRefresh()
            }
        }

        // initView dereferences getView() with !!, so it must run after the view exists, as it
        // does here after super.onViewCreated.
        initView()

        // This can finish before the KfPost in initView sets imid. The later KfPost success
        // filters the list again, so the customer-service conversation is still removed.
        getConList()

        /** 添加会话监听器  */
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)

        /** 注册 "jd" 广播监听  */
        val intentFilter = IntentFilter()
        intentFilter.addAction("jd")
        context?.let {
            // RECEIVER_NOT_EXPORTED limits "jd" delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(it, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        /** 系统消息  */
        systemNewPost.execute()

        /** 交易消息  */
        ordMeaPost.execute()

        getCount()
    }


    /**
     * Each call creates a fresh MsgCountPost. red_1 follows data.system and red_2 follows
     * data.pay. For example, system = 0 and pay = 3 hide red_1 and show red_2. getView()?. skips
     * the update if the view is already gone.
     */
    private fun getCount() {
        MsgCountPost(object : AsyCallBack<MsgCountPost.ResData>() {
            override fun onSuccess(
                toast: kotlin.String,
                type: kotlin.Int,
                result: MsgCountPost.ResData
            ) {
                super.onSuccess(toast, type, result)
                if (result!!.code == HttpCodes.SUCCESS) {
                    if (result!!.data.system > 0) {
                        getView()?.findViewById<ShapeTextView>(R.id.red_1)?.visibility = View.VISIBLE
                    } else {
                        getView()?.findViewById<ShapeTextView>(R.id.red_1)?.visibility = View.GONE
                    }
                     if(result!!.data.pay>0){
                         getView()?.findViewById<ShapeTextView>(R.id.red_2)?.visibility = View.VISIBLE
                     }else{
                         getView()?.findViewById<ShapeTextView>(R.id.red_2)?.visibility = View.GONE
                     }
                }
            }
        }).execute()
    }

    /**
     * The pattern alternates off and on times in milliseconds: wait 150, vibrate 250, wait 150,
     * vibrate 250. A repeat index of -1 plays it once.
     */
    private fun voibrate() {
        val vibrator: Vibrator =
            MyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val pattern = longArrayOf(150, 250, 150, 250)
        vibrator.vibrate(pattern, -1)
    }

    /**
     * A new MediaPlayer is created and prepared synchronously on every call. Only IOException is
     * caught; requireContext() throws IllegalStateException when the fragment is detached, and
     * that is not caught here.
     */
    private fun mediaPlay() {
        try {

            //通过RingtoneManager获取默认声音
            val notification =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = MediaPlayer()
            r.setDataSource(requireContext(), notification)
            r.setAudioStreamType(AudioManager.STREAM_NOTIFICATION)
            r.isLooping = false
            r.prepare()
            r.start()

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * Undoes the registrations made in onViewCreated, so a recreated view can register again
     * without EventBus rejecting a duplicate subscriber.
     */
    override fun onDestroyView() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * The receiver is registered per view but unregistered here; if context is null at this point,
     * the unregister call is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (receiver != null) {
            context?.unregisterReceiver(receiver)
        }
    }

    private fun initView() {
        getView()?.findViewById<RelativeLayout>(R.id.rlay_kf)!!.setOnClickListener(this)
        getView()?.findViewById<RelativeLayout>(R.id.rlay_xt)!!.setOnClickListener(this)
        getView()?.findViewById<RelativeLayout>(R.id.rlay_jy)!!.setOnClickListener(this)

        // The adapter starts empty and is filled later by getConList and the KfPost callbacks.
        newsAdapter = NewsAdapter(ArrayList<V2TIMConversation>())
        getView()?.findViewById<RecyclerView>(R.id.recycler)!!.layoutManager =
            LinearLayoutManager(context)
        getView()?.findViewById<RecyclerView>(R.id.recycler)!!.adapter = newsAdapter
        getView()?.findViewById<TextView>(R.id.middle_report)!!.setOnClickListener {
        }
        // Long-press passes the conversation ID to InitViewDialog along with this fragment.
        // Returning true consumes the long click.
        newsAdapter?.setOnItemLongClickListener { adapter, view, position ->
            val bean = newsAdapter?.getItem(position)
            val s: String? = bean?.getConversationID()
            InitViewDialog(s, this@NewFragment, context).show()
            true
        }

        newsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens a C2C chat using the conversation's user ID and display name. The !!
                // operators throw if the position has no item.
                val bean: V2TIMConversation = newsAdapter!!.getItem(position)!!

                ContactStartChatUtils.startChatActivity(
                    bean.getUserID(),
                    V2TIMConversation.V2TIM_C2C,
                    bean.getShowName(),
                    ""
                )

            }
        })

        // Fetches the customer-service IM ID into imid, then filters the current list again so
        // that conversation leaves the adapter. A null result or null data throws at the !!
        // operator.
        KfPost(object : AsyCallBack<KeFResult>() {
            override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                imid = result?.data!!.customer_service
                newsAdapter?.setNewInstance((selectKF(v2TIMConversationList)))
                newsAdapter!!.notifyDataSetChanged()
            }
        }).execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlay_kf -> {
                chatIm()
            }
            R.id.rlay_xt -> {
                startVerifyActivity(SystemNewsActivity::class.java)
            }
            R.id.rlay_jy -> {
                // Posts the event as sticky before opening the trade-news screen, so subscribers
                // registered later still receive it.
                EventBus.getDefault().postSticky(MessageRrEvent(false))
                startVerifyActivity(OerNewsActivity::class.java)
            }
        }
    }

    /**
     * Fetches the service ID on every tap, opens a chat titled customer service, and then stores a
     * ConTactData JSON with type "2" and blank fields as custom data on that conversation.
     */
    private fun chatIm() {
        KfPost(object : AsyCallBack<KeFResult>() {
            override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                imid = result?.data!!.customer_service
                var connactInfo = ConTactData()
                connactInfo.did = ""
                connactInfo.img = ""
                connactInfo.type = "2"
                connactInfo.monty = ""
                connactInfo.title = ""
                var jsonString = GsonUtils.toJson(connactInfo)
                ContactStartChatUtils.startChatActivity(
                    imid,
                    V2TIMConversation.V2TIM_C2C,
                    "客服",
                    ""
                )
                val conversationIDList: MutableList<String> = ArrayList()
                conversationIDList.clear()
                // The conversation ID is the user ID with a "c2c_" prefix; for example, imid
                // "kf01" gives "c2c_kf01".
                conversationIDList.add("c2c_" + imid)
                V2TIMManager.getConversationManager()
                    .setConversationCustomData(
                        conversationIDList,
                        jsonString,
                        object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                            override fun onSuccess(results: List<V2TIMConversationOperationResult>) {
                                Log.e("---imsdk", "设置custom信息成功")
                            }

                            override fun onError(code: Int, desc: String) {
                                Log.e("---imsdk", "设置custom信息失败")
                            }
                        }
                    )
                newsAdapter?.setNewInstance((selectKF(v2TIMConversationList)))
                newsAdapter!!.notifyDataSetChanged()
            }
        }).execute()
    }

    /**
     * Holds the latest list from the SDK. selectKF removes entries from this same object and
     * returns it, and the adapter then receives it.
     */
    var v2TIMConversationList: MutableList<V2TIMConversation> = ArrayList()
    internal fun getConList() {
        /** 获取会话列表 */
        V2TIMManager.getConversationManager()
            .getConversationList(0, Int.MAX_VALUE, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult) {
                    val nextSeq: Long = v2TIMConversationResult.nextSeq
                    v2TIMConversationList = v2TIMConversationResult.conversationList
                    for (i in v2TIMConversationList) {
                        Log.e("---imsdk", "success showName:" + i.userID + "//" + i.conversationID)
                    }
                    newsAdapter?.setNewInstance((selectKF(v2TIMConversationList)))

                }
                override fun onError(code: Int, desc: String) {
                    ToastUtils.showShort(desc + code)
                }
            })
    }


    //剔除平台客服
    private fun selectKF(v2TIMConversationList: MutableList<V2TIMConversation>): MutableList<V2TIMConversation> {

        // Removes at most the first conversation whose userID equals imid. The break is required
        // because continuing a for-each loop after remove() would throw
        // ConcurrentModificationException.
        for (i in v2TIMConversationList) {
            Log.e("---????","${i.userID}////${imid}")
            if (i.userID == imid) {
                Log.e("---???","????11:"+v2TIMConversationList.size)
                v2TIMConversationList.remove(i!!)
                Log.e("---???","????222:"+v2TIMConversationList.size)
                break
            }
        }

        for (i in v2TIMConversationList) {
            Log.e("---???","????333:"+i.userID)
        }
        return v2TIMConversationList
    }

    /** 系统消息  */
    private val systemNewPost: SystemNewPost = SystemNewPost(object : AsyCallBack<SysNewListResult>() {
        // Shows the first item's content after the notice label, or a no-messages text when the
        // list is empty. A non-success code leaves the text unchanged.
        override fun onSuccess(toast: String, type: Int, result: SysNewListResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.data.size != 0) {
                    getView()?.findViewById<TextView>(R.id.tv_xtxx_content)?.text = "平台通知：" + result.data.data[0].content
                } else {
                    getView()?.findViewById<TextView>(R.id.tv_xtxx_content)?.text = "平台通知：暂无系统消息"
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {}
    })

    private val ordMeaPost: OrdMeaPost = OrdMeaPost(object : AsyCallBack<SysNewListResult>() {
        // Same handling as the system notices, but for trade messages in tv_jyxx_content.
        override fun onSuccess(toast: String, type: Int, result: SysNewListResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.data.size != 0) {
                    getView()?.findViewById<TextView>(R.id.tv_jyxx_content)?.text =
                        "平台通知：" + result.data.data[0].content
                } else {
                    getView()?.findViewById<TextView>(R.id.tv_jyxx_content)?.text = "平台通知：暂无交易消息"
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {}
    })


    /** 接单  */
    private val sureServicePost: SureServicePost = SureServicePost(object : AsyCallBack<BaseDataResult>() {
        // On success it chains jedaPost with the current cid, so the two requests run in that
        // order; otherwise it shows the server message.
        override fun onSuccess(s: String, i: Int, serviceResult: BaseDataResult) {
            super.onSuccess(s, i, serviceResult)
            if (serviceResult.code == HttpCodes.SUCCESS) {
                jedaPost.service_id = cid
                jedaPost.execute()
            } else {
                MToast.show(serviceResult.msg)
            }
        }
    })

    /**
     * The success handler only calls super, so the result is not shown in this fragment.
     */
    private val jedaPost: JedaPost = JedaPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
        }
    })

    /**
     * IM user ID of platform customer service. It is empty until a KfPost succeeds and is used by
     * selectKF and chatIm.
     */
    var imid: String = ""
    override fun layoutId(): Int {
        return R.layout.frag_news
    }

    /**
     * Runs on the main thread after a LoginEvent, reloading the conversation list and the badges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: LoginEvent) {
        getConList()
        getCount()
    }

    //信令接受监听器
    var signMsgListener: V2TIMSignalingListener = object : V2TIMSignalingListener() {}

    //接收高级消息监听
    var advanceMsgListener: V2TIMAdvancedMsgListener = object : V2TIMAdvancedMsgListener() {}

    //接收短消息监听
    var simpleMsgListener: V2TIMSimpleMsgListener = object : V2TIMSimpleMsgListener() {}

    //设置新消息通知回调
    var conversationListener: V2TIMConversationListener = object : V2TIMConversationListener() {
        //新会话回调
        override fun onNewConversation(conversationList: List<V2TIMConversation>) {
        }

        //会话更新回调
        override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
            // Any change reloads the whole list rather than patching entries, and posts PofntEvent
            // to other subscribers. New conversations are ignored in onNewConversation and appear
            // through this path.
            getConList()
            EventBus.getDefault().post(PofntEvent())
        }

        override fun onSyncServerStart() {

        }

        override fun onSyncServerFinish() {

        }

        override fun onSyncServerFailed() {

        }

        //未读总数变化回调
        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            // Only notifies subscribers; the list itself is not reloaded on unread-count changes.
            EventBus.getDefault().post(PofntEvent())
        }
    }
}
