/*
 * Shows a paged list of collected items under two tabs, loaded through collectListPost. The tab in
 * `status` ("1" or "2") is sent as the request type. getListData picks the page from `loadedPage`,
 * and the callback replaces or extends the adapter contents depending on whether the request was a
 * fresh load. initView must run before the first getListData, because the callback writes to the
 * lateinit `collectAdapter`.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lc.rbb.R
import com.lc.rbb.adapter.MyCollectAdapter
import com.lc.rbb.api.CollectListPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.CollecListResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_cole.*

/**
 * 收藏列表
 */
class ReceListActivity : BaseActivity(), View.OnClickListener {
    // Set only by the tab clicks; sent as the request type and read again when each response
    // arrives.
    private var status = "1"
    private lateinit var collectAdapter: MyCollectAdapter
    // Last page number the server reported; a load-more asks for this plus one.
    private var loadedPage = 1
    private val collectListPost = CollectListPost(object : AsyCallBack<CollecListResult>() {
        // `pos` is the `type` given to execute, so 0 (first load, pull-to-refresh, tab switch)
        // replaces the rows, and 1 (load-more) appends them.
        override fun onSuccess(toast: String, pos: Int, result: CollecListResult?) {
            if (result!!.code == HttpCodes.SUCCESS) {
                loadedPage = result.data.current_page
                // Load-more stays on only while pages remain, e.g. page 3 of 5 enables it, while
                // page 5 of 5 or a reported page of 0 or less turns it off.
                if ((result.data.current_page == result.data.last_page) || (result.data.current_page <= 0)) {
                    smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    smartRefreshLayout.setEnableLoadMore(true)
                }
                if (status == "1") {
                    if (pos == 0) {
                        collectAdapter.setNewInstance(result.data.data)
                    } else {
                        collectAdapter.addData(result.data.data)
                    }
                } else {
                    if (pos == 0) {
                        collectAdapter.setNewInstance(result.data.data)
                    } else {
                        collectAdapter.addData(result.data.data)
                    }
                }
            } else {
                MToast.show(toast)
            }
        }

        // Both finish calls are made whichever gesture started the request, so neither spinner is
        // left running.
        override fun onEnd(toast: String, type: Int) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            if (status == "1") {
                // An empty list is reset through setNewInstance(null), the same call a fresh load
                // uses to replace rows.
                if (collectAdapter.itemCount == 0) {
                    collectAdapter.setNewInstance(null)
                }
            } else {
                if (collectAdapter.itemCount == 0) {
                    collectAdapter.setNewInstance(null)
                }
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_cole)
        setTitleName("列表")
        initView()
        getListData(true, 0)
    }

    private fun initView() {
        llay_fw.setOnClickListener(this)
        llay_qz.setOnClickListener(this)
        collectAdapter = MyCollectAdapter(ArrayList())
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = collectAdapter
        // Load-more starts off and is switched on only by a response that shows more pages.
        smartRefreshLayout.setEnableLoadMore(false)
        //刷新
        smartRefreshLayout.setOnRefreshListener { getListData(false, 0) }
        //加载
        smartRefreshLayout.setOnLoadMoreListener { getListData(false, 1) }
    }

    // Type 0 restarts from page 1; otherwise the page after the last one loaded is asked for.
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            collectListPost.page = 1
        } else {
            collectListPost.page = loadedPage + 1
        }
        collectListPost.title = ""
        collectListPost.type = status
        // `type` comes back as `pos` in onSuccess and selects replace or append.
        collectListPost.execute(is_show, type)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llay_fw -> {
                // Selects tab "2", highlights its label and underline, hides the other tab's
                // underline, and reloads from page 1.
                status = "2"
                tv_fw.setTextColor(Color.parseColor("#ffff9132"))
                tv_dt.setTextColor(Color.parseColor("#000000"))
                view_fw.visibility = View.VISIBLE
                view_dt.visibility = View.GONE
                getListData(false, 0)
            }
            R.id.llay_qz -> {
                // Mirror of the branch above for tab "1", the tab shown at start.
                status = "1"
                tv_dt.setTextColor(Color.parseColor("#ffff9132"))
                tv_fw.setTextColor(Color.parseColor("#000000"))
                view_dt.visibility = View.VISIBLE
                view_fw.visibility = View.GONE
                getListData(false, 0)
            }
        }
    }
}
