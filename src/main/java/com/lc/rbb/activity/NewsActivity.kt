/*
 * Runs a message screen that lists instant-messaging conversations from the Tencent IM SDK and
 * opens a chat when a row is tapped. The conversation list is loaded once in onCreate. A
 * conversation listener and a non-exported receiver for the "jd" action are registered in onCreate
 * and both are removed in onDestroy. Each "jd" broadcast resends the shared `JedaPost` with the
 * service id it carries and shows the server's message. Two header rows both lead to
 * `SystemNewsActivity`.
 */
package com.lc.rbb.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.NewsAdapter
import com.lc.rbb.api.JedaPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack

class NewsActivity : BaseActivity(), View.OnClickListener {
    private lateinit var newsAdapter: NewsAdapter
    /**
     * Runs for each "jd" broadcast while the activity is registered. It overwrites `service_id`
     * from the broadcast's "id" extra and re-executes the same `JedaPost` instance.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            jedaPost.service_id = intent.getStringExtra("id")
            jedaPost.execute()
        }
    }
    private val jedaPost = JedaPost(object : AsyCallBack<BaseDataResult>() {
        // Shows the server's `msg` whether or not the code is SUCCESS.
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_news)
        setTitleName("消息")
        initView()
        getConList();
        // This listener is added here and removed in onDestroy. Because its callbacks are empty,
        // the list is not refreshed after the initial load.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)

        val filter = IntentFilter()
        filter.addAction("jd")
        // `RECEIVER_NOT_EXPORTED` limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must match the registration in onCreate. Unregistering a receiver that was never
        // registered throws an `IllegalArgumentException`.
        unregisterReceiver(receiver)
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.rlay_xt).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlay_jy).setOnClickListener(this)
        newsAdapter = NewsAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter = newsAdapter
        newsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = newsAdapter.getItem(position)
            // Starts a chat with the tapped conversation's `userID` and `showName`, passing the
            // other arguments as fixed values.
            ContactStartChatUtils.startChatActivity(item.userID, 1,item.showName,"")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both rows start `SystemNewsActivity` with no extras, so they open the same screen.
            R.id.rlay_xt -> {
                startVerifyActivity(SystemNewsActivity::class.java)
            }
            R.id.rlay_jy -> {
                startVerifyActivity(SystemNewsActivity::class.java)
            }

        }
    }


    /**
     * Every callback is empty, so new or changed conversations are not reflected in the adapter.
     */
    var conversationListener: V2TIMConversationListener =
        object : V2TIMConversationListener() {
            override fun onSyncServerStart() {}
            override fun onSyncServerFinish() {}
            override fun onSyncServerFailed() {}
            override fun onNewConversation(conversationList: List<V2TIMConversation>) {
            }

            override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
            }

            override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {}
        }

    private fun getConList() {
        // Asks for up to `Int.MAX_VALUE` conversations starting at sequence 0, so the whole list
        // comes back as one page. `nextSeq` is read but not used.
        V2TIMManager.getConversationManager().getConversationList(
            0, Int.MAX_VALUE,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult) {
                    v2TIMConversationResult.nextSeq

                    var arrayList = v2TIMConversationResult.conversationList
                    for (event: V2TIMConversation in arrayList) {
                    }
                    // Replaces the adapter's data with the returned list in SDK order, and the
                    // loop above leaves the list unchanged.
                    newsAdapter.setNewInstance(arrayList)
                }

                override fun onError(code: Int, desc: String) {
                    // Joins the description and the code with no separator; for example, "fail"
                    // with code 10 shows as "fail10".
                    ToastUtils.showShort(desc + code)
                }
            })
    }


}
