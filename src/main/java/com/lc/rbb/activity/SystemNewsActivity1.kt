/*
 * Shows system messages as a paged list with pull-to-refresh and load-more. getListData sets the
 * page on the single SystemNewPost and executes it with a type that the callback receives back:
 * type 0 replaces the adapter contents, and any other value appends to them. onSuccess records the
 * server's current page and decides whether load-more stays enabled, while onEnd stops both
 * refresh animations after every request. initView must create newsAdapter before the first
 * request, since both callbacks use it.
 */
package com.lc.rbb.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.R
import com.lc.rbb.adapter.SystemNewsAdapter
import com.lc.rbb.api.SystemNewPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SysNewListResult
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

class SystemNewsActivity1 : BaseActivity() {
    private lateinit var newsAdapter: SystemNewsAdapter
    /**
     * Last page the server confirmed. A load-more asks for loadedPage + 1, so after a failed
     * load-more the same page is requested again.
     */
    private var loadedPage = 1
    private val systemNewPost = SystemNewPost(object : AsyCallBack<SysNewListResult>() {
        override fun onSuccess(toast: String, type: Int, result: SysNewListResult) {
            super.onSuccess(toast, type, result)
            if(result!!.code == HttpCodes.SUCCESS){
                loadedPage = result!!.data.current_page
                // Example: current_page 2 of last_page 5 keeps load-more on, while 5 of 5, or a
                // last_page of 0, turns it off.
                if(result!!.data.current_page != result!!.data.last_page && result!!.data.last_page > 0){
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                }
                // Type 0 comes from the first load and from pull-to-refresh, and 1 comes from
                // load-more.
                if(type == 0) {
                    newsAdapter.setNewInstance(result!!.data.data)
                }else{
                    newsAdapter.addData(result!!.data.data)
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            // onEnd runs whether the request succeeded or not, and an adapter that is still empty
            // is given null as its new list.
            if(newsAdapter.itemCount == 0){
                newsAdapter.setNewInstance(null)
            }
        }

    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_systm_news)
        setTitleName("系统消息")
        initView()
    }

    private fun initView() {
        newsAdapter = SystemNewsAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter  = newsAdapter

        // Load-more starts off and is only switched on by a successful response that reports
        // further pages.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            getListData(false, 0)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            getListData(false, 1)
        }
        // The first load passes true for is_show, and the two gesture-driven loads pass false.
        getListData(true, 0)
    }
    // Type 0 restarts from page 1; otherwise the page after the last one loaded is asked for.
    private fun getListData(is_show:Boolean, type:Int){
        if(type == 0) systemNewPost.page = 1 else systemNewPost.page = loadedPage + 1
        systemNewPost.execute(is_show, type)
    }
}
