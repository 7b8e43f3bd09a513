/*
 * Shows the list returned by CollectListPost as a paged, pull-to-refresh list split into two tabs,
 * and the status field holds "1" or "2" for the selected tab. Every load goes through getListData,
 * which fills the shared request with page, search text, status and token and executes it. The
 * callback replaces or extends the adapter, stores the returned page in loadedPage and turns
 * load-more on or off by comparing it with last_page. initView must run before the first load
 * because the callback and click handler use the lateinit adapter and empty view it creates.
 */
package com.lc.rbb.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.activity.GehelDetailActivity
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.ServiDetailActivity
import com.lc.rbb.adapter.MyCollectAdapter
import com.lc.rbb.api.CollectListPost
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.CollecListResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.frag_cole.*

class CollectFragment : BaseFragment(), View.OnClickListener {
    private lateinit var emptyView: View
    private lateinit var collectAdapter: MyCollectAdapter

    // Sent as the request type and switched by the two tabs: llay_qz sets "1" and llay_fw sets
    // "2".
    private var status = "1"

    // Page number of the last successful response; load-more asks for loadedPage + 1, so after
    // page 3 arrives the next request is page 4.
    private var loadedPage = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getListData(true, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, so coming back from a detail screen refreshes the list
        // from the start.
        getListData(true, 0)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun layoutId(): Int {
        return R.layout.frag_cole
    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        llay_fw.setOnClickListener(this)
        llay_qz.setOnClickListener(this)
        tv_s.setOnClickListener(this)


        collectAdapter = MyCollectAdapter(ArrayList())
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = collectAdapter

        smartRefreshLayout.setEnableLoadMore(false)//是否启用上拉加载功能
        // Pull-to-refresh restarts at page 1 and load-more fetches the next page, both with
        // is_show false.
        smartRefreshLayout.setOnRefreshListener { reLayout ->
            getListData(false, 0)
        }
        smartRefreshLayout.setOnLoadMoreListener { reLayout ->
            getListData(false, 1)
        }

        // Items with status "1" open GehelDetailActivity and all others open ServiDetailActivity,
        // each getting service_id as the string extra "id". The launch happens inside the block
        // handed to LoginActivity.CheckLoginStartActivity.
        collectAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = collectAdapter.getItem(position)!!
            LoginActivity.CheckLoginStartActivity(context) {
                if (bean.status.equals("1")) {
                    startVerifyActivity(
                        GehelDetailActivity::class.java,
                        Intent().putExtra("id", bean.service_id.toString())
                    )
                } else {
                    startVerifyActivity(
                        ServiDetailActivity::class.java,
                        Intent().putExtra("id", bean.service_id.toString())
                    )
                }
            }
        }


    }


    // Built once with the fragment, so every getListData call reuses and overwrites the same
    // request fields. smartRefreshLayout is reached with ?. so a response arriving after the view
    // is gone doesn't crash.
    private val collectListPost: CollectListPost = CollectListPost(object : AsyCallBack<CollecListResult>() {
        override fun onSuccess(toast: String, pos: Int, result: CollecListResult?) {
            if (result!!.code == HttpCodes.SUCCESS) {
                val current = result.data.current_page
                val total = result.data.last_page
                loadedPage = current
                // Load-more stays on only while pages remain: current 2 of last 5 enables it, and
                // 5 of 5 disables it.
                if (!(current == total) && result.data.current_page > 0) {
                    smartRefreshLayout?.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout?.setEnableLoadMore(false)
                }

                if (status.equals("1")) {
                    // pos 0 replaces the adapter's list; any other value appends the page to it.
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

        override fun onEnd(toast: String, type: Int) {
            // Stops both spinners; when the adapter holds no items, the empty view is attached.
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()

            if (status.equals("1")) {
                if (collectAdapter!!.itemCount == 0) {
                    collectAdapter.setNewInstance(null)
                    collectAdapter.setEmptyView(emptyView)
                }
            } else {
                if (collectAdapter!!.itemCount == 0) {
                    collectAdapter.setNewInstance(null)
                    collectAdapter.setEmptyView(emptyView)
                }
            }
        }
    })

    // type 0 restarts at page 1; any other value requests the page after the last one loaded.
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            collectListPost.page = 1
        } else {
            collectListPost.page = loadedPage + 1
        }
        // Read from edit_se on every call, so refreshes and page loads keep the current search
        // text.
        collectListPost.title = edit_se.getText().toString()
        collectListPost.type = status
        collectListPost.token = MyApplication.basePreferences.token
        collectListPost.execute(is_show, type)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tv_s -> {
                getListData(false, 0)
            }
            R.id.llay_qz -> {
                // Switching tabs highlights the chosen label and indicator, then reloads page 1
                // for the new status.
                status = "1"
                tv_dt.setTextColor(Color.parseColor("#ffff9132"))
                tv_fw.setTextColor(Color.parseColor("#000000"))

                view_dt.visibility = View.VISIBLE
                view_fw.visibility = View.GONE

                getListData(false, 0)
            }
            R.id.llay_fw -> {
                status = "2"
                tv_fw.setTextColor(Color.parseColor("#ffff9132"))
                tv_dt.setTextColor(Color.parseColor("#000000"))

                view_fw.visibility = View.VISIBLE
                view_dt.visibility = View.GONE

                getListData(false, 0)
            }
        }
    }

}
