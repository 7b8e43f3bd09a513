/*
 * Lists the user's orders of type "1" in a pull-to-refresh list, and tapping a row opens
 * OrderDetailActivity with that order's id. Every fetch goes through the single orderListPost
 * request, whose page field keeps the paging state between calls: a refresh sets it to 1 and a
 * load-more advances it by one. The callback turns load-more on or off from the returned page
 * numbers, then replaces or appends the adapter data. At the end of each request it closes both
 * spinners and shows the empty view when nothing is listed.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.rbb.R
import com.lc.rbb.adapter.MyFinishAdapter
import com.lc.rbb.api.OrderServListPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.OrderListResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_finish_my.*

class MyFinishActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_finish_my)
        setTitleName("我完成的")
        initView()
        getListData(true, 0)
    }

    // Built once in initView and attached again by the callback whenever the list ends up empty.
    private lateinit var emptyView: View
    private lateinit var myFinishAdapter: MyFinishAdapter

    private fun initView() {
        tv_s.setOnClickListener(this)

        emptyView = setEmptyView(0, "")
        myFinishAdapter = MyFinishAdapter(ArrayList())
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = myFinishAdapter
        myFinishAdapter.setOnItemClickListener { adapter, view, position ->
            val item = myFinishAdapter.getItem(position)
            val bean = item
            startVerifyActivity(
                OrderDetailActivity::class.java,
                Intent().putExtra("id", bean.id.toString())
            )
        }

        // Load-more starts off and is only turned on once a response shows that later pages exist.
        order_smartRefreshLayout.setEnableLoadMore(false)
        order_smartRefreshLayout.setOnRefreshListener {
            getListData(false, 0)
        }
        order_smartRefreshLayout.setOnLoadMoreListener {
            getListData(false, 1)
        }
    }

    private val orderListPost = OrderServListPost(object : AsyCallBack<OrderListResult>() {
        override fun onSuccess(toast: String, pos: Int, result: OrderListResult?) {
            if (result!!.code == HttpCodes.SUCCESS) {
                // Example: current_page 2 with last_page 5 turns load-more on; 5 of 5, or a
                // current_page of 0, turns it off.
                if (result.data.current_page != result.data.last_page && result.data.current_page > 0) {
                    order_smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    order_smartRefreshLayout.setEnableLoadMore(false)
                }
                // A pos of 0 replaces the shown list with this page; any other pos appends the
                // page to what is already shown.
                if (pos == 0) myFinishAdapter.setNewInstance(result.data.data)
                else result.data.data.apply { myFinishAdapter.addData(this) }

            } else MToast.show(toast)

        }

        override fun onEnd(toast: String, type: Int) {
            // Both spinners are closed whichever gesture started the request.
            order_smartRefreshLayout.finishRefresh()
            order_smartRefreshLayout.finishLoadMore()

            // Clears the adapter data before attaching the empty view.
            if (myFinishAdapter.itemCount == 0) {
                myFinishAdapter.setNewInstance(null)
                myFinishAdapter.setEmptyView(emptyView)
            }
        }
    })

    private fun getListData(isShow: Boolean, type: Int) {  //0 下拉  1.加载更多
        if (type == 0) {
            // Refresh and load-more share this counter, so a load-more continues from the page
            // left by the previous call.
            orderListPost.page = 1
        } else orderListPost.page++
        orderListPost.type = "1"
        orderListPost.execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_s ->
                getListData(true, 0)

        }
    }

}
