/*
 * Shows the system message list with pull-to-refresh and paging, marks messages read, and opens a
 * message's detail screen on tap. getListData sets the page on systemNewPost and runs it. The
 * callback replaces the list for a first-page load (type 0) or appends for a next-page load, and
 * it turns load-more on or off from the paging fields. The title-bar "mark all read" action calls
 * msgReadPost, and its success reloads the first page so the read flags come from the server.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.SystemNewsAdapter
import com.lc.rbb.api.MsgReadPost
import com.lc.rbb.api.SystemNewPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SysNewListResult
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

/**
 *  消息
 */
class SystemNewsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.acti_systm_news)
        setTitleName("消息")
        initView()
        findViewById<TextView>(R.id.base_title_right_tv).text = "全部已读"
        // "1" is the type sent for marking all messages; this activity sets no other type.
        findViewById<TextView>(R.id.base_title_right_tv).setOnClickListener {
            msgReadPost.type = "1"
            msgReadPost.execute()
        }

    }

    private lateinit var newsAdapter: SystemNewsAdapter
    /**
     * Although it appears after onCreate in the file, this is a property initializer that runs
     * during construction, so it is ready before the click listener can fire.
     */
    private val msgReadPost = MsgReadPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result?.code == HttpCodes.SUCCESS) {
                getListData(true, 0)

            } else {
                ToastUtils.showShort(result?.msg)
            }


        }
    })


    private fun initView() {


        newsAdapter = SystemNewsAdapter(ArrayList())

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter = newsAdapter
        // Marks the tapped row read locally and redraws only that row before opening ImDetActivity
        // with type "1" and the message id. The list therefore shows the message as read without a
        // reload.
        newsAdapter.setOnItemClickListener { adapter, view, position ->
            newsAdapter.getItem(position).is_read = 1
            newsAdapter.notifyItemChanged(position)
            startVerifyActivity(
                ImDetActivity::class.java,
                Intent().putExtra("type", "1")
                    .putExtra("id", newsAdapter.getItem(position).id),
            )
        }


        // Load-more starts off and is turned on only by a response that shows further pages.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            getListData(false, 0)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            getListData(false, 1)
        }
        // The first load passes true as is_show, while refresh and load-more pass false.
        getListData(true, 0)
    }


    private val systemNewPost = SystemNewPost(object : AsyCallBack<SysNewListResult>() {
        override fun onSuccess(toast: String, type: Int, result: SysNewListResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // For example, current_page 1 of last_page 3 enables load-more, 3 of 3 disables
                // it, and a last_page of 0 also disables it.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                }
                // The type checked here is the value getListData passes to execute: 0 replaces the
                // adapter contents and 1 appends the new page.
                if (type == 0) {
                    newsAdapter.setNewInstance(result.data.data)
                } else {
                    newsAdapter.addData(result.data.data)
                }
            }
        }

        // Ends both the refresh and load-more spinners after each request. An adapter left with no
        // items is reset with null data.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            if (newsAdapter.itemCount == 0) {
                newsAdapter.setNewInstance(null)
            }
        }
    })

    /**
     * Type 0 restarts at page 1, and any other type advances from the last requested page; for
     * example, page 2 becomes 3.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            systemNewPost.page = 1
        } else {
            systemNewPost.page = systemNewPost.page + 1
        }
        systemNewPost.execute(is_show, type)
    }


}
