/*
 * Shows a paged list of trade notifications with pull-to-refresh and load-more, plus a title
 * button that marks them all as read. Every list request goes through getListData into
 * systemNewPost. Its callback records the page the server returned and turns load-more on only
 * while pages remain. It then replaces the list for type 0 or appends to it otherwise. The adapter
 * is created in initView before the first request, because both callbacks use it.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.SystemNewsAdapter
import com.lc.rbb.api.MsgReadPost
import com.lc.rbb.api.OrdMeaPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.SysNewListResult
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_systm_news.*

/*
交易通知页
* */
class OerNewsActivity : BaseActivity() {

    private lateinit var newsAdapter: SystemNewsAdapter
    // Holds current_page from the last successful response, and load-more asks for this plus one.
    private var loadedPage = 1

    private val systemNewPost = OrdMeaPost(object : AsyCallBack<SysNewListResult>() {
        override fun onSuccess(toast: String, type: Int, result: SysNewListResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                loadedPage = result.data.current_page
                // For example, current_page 2 of last_page 3 enables load-more, while 3 of 3, or a
                // last_page of 0, disables it.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                // type is the value passed to execute: 0 from the first load or a refresh, 1 from
                // load-more.
                if (type == 0) {
                    newsAdapter.setNewInstance(result.data.data)
                } else {
                    newsAdapter.addData(result.data.data)
                }
            }
        }

        // onEnd stops both the refresh and load-more indicators whatever the outcome. If no rows
        // are held, it resets the adapter's list with null.
        override fun onEnd(toast: String, type: Int) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            if (newsAdapter.itemCount == 0) {
                newsAdapter.setNewInstance(null)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_systm_news)
        setTitleName("交易消息")
        initView()
        base_title_right_tv.text = "全部已读"
        base_title_right_tv.setOnClickListener {
            msgReadPost.type = "2"
            msgReadPost.execute()
        }
    }

    private fun initView() {
        newsAdapter = SystemNewsAdapter(arrayListOf())
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = newsAdapter
        // Opens the detail screen with type "2" and the id of the clicked row.
        newsAdapter.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(
                ImDetActivity::class.java,
                Intent()
                    .putExtra("type", "2")
                    .putExtra(
                        "id",
                        newsAdapter.getItem(position).id
                    )
            )
        }
        // Load-more stays off until a response shows that more pages exist.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.run {
            setOnRefreshListener {
                getListData(false, 0)
            }
            setOnLoadMoreListener {
                getListData(false, 1)
            }
        }
        getListData(true, 0)
    }

    // Reloads page 1 each time the screen resumes, so the list is current after returning from the
    // detail screen.
    override fun onResume() {
        super.onResume()
        getListData(false, 0)
    }

    // Type 0 resets to page 1; otherwise the page after the last one loaded is asked for, so the
    // first load-more asks for page 2 and a failed one is asked for again.
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) systemNewPost.page =
            1 else systemNewPost.page = loadedPage + 1
        systemNewPost.execute(is_show, type)
    }

    // On code 1 the list is reloaded from page 1 with the loading indicator shown. Any other code
    // toasts the server's message.
    private val msgReadPost = MsgReadPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            when (result?.code) {
                1 -> getListData(true, 0)
                else -> ToastUtils.showShort(result?.msg)
            }
        }
    })

}
