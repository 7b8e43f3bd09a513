/*
 * Shows a paged list of records in three tabs, fetched through OrderListPost and shown by
 * MyShensuAdapter. onCreate and the tab handlers set status and tabIndex, then call getListData.
 * getListData fills the request with the page, the search text and the status, then runs it. The
 * shared callback replaces or appends rows depending on the type passed through, and it records
 * the loaded page for the next load-more. initView must run before any request, because the
 * callback and the handlers use the lateinit shensuAdapter and emptyView.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.rbb.R
import com.lc.rbb.adapter.MyShensuAdapter
import com.lc.rbb.api.OrderListPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.OrderListResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_my_shensu.*

class MyShenSuActivity : BaseActivity(), View.OnClickListener {

    private var tabIndex = 0//0待定 1处理中 2完成
    // Sent as the request's type. Each tab sets its own value: 0, 8 or 9.
    private var status = "0"

    private lateinit var emptyView: View
    // Copied from the required "op" extra. The value "1" opens on tab 0, and any other value opens
    // on tab 1.
    private var operation = "1"
    // Page number from the last successful response. Load-more asks for this page plus one.
    private var loadedPage = 1


    private lateinit var shensuAdapter: MyShensuAdapter

    private val orderListPost = OrderListPost(object : AsyCallBack<OrderListResult>() {
        override fun onSuccess(toast: String, pos: Int, result: OrderListResult?) {
            // result is asserted non-null, so a null result throws here.
            if (result!!.code == HttpCodes.SUCCESS) {
                loadedPage = result.data.current_page
                // Load-more stays on only while pages remain. For example, current_page 2 with
                // last_page 5 turns it on, while 5 of 5 turns it off.
                if (
                    result.data.current_page != result.data.last_page
                    && result.data.current_page > 0
                ) {
                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    smartRefreshLayout.setEnableLoadMore(false)
                }
                // pos is the type given to execute: 0 replaces the rows and 1 appends the new
                // page.
                if (pos == 0) {
                    shensuAdapter.setNewInstance(result.data.data)
                } else {
                    shensuAdapter.addData(result.data.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        // Runs whether or not the request succeeded, so both spinners stop either way.
        override fun onEnd(toast: String, type: Int) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            // A failed or empty first page leaves no rows, so the empty view is shown in their
            // place.
            if (shensuAdapter.itemCount == 0) {
                shensuAdapter.setNewInstance(null)
                shensuAdapter.setEmptyView(emptyView)
            }

        }
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_my_shensu)
        setTitleName("我的申诉")
        // The !! throws when the "op" extra is missing.
        operation = intent.getStringExtra("op")!!
        initView()
        if ("1" == operation) {
            getListData(false, 0)
        } else {
            // Sets the same tab state as the llay_clz branch of onClick before the first load.
            status = "8"
            tabIndex = 1
            tv_clz!!.setTextColor(Color.parseColor("#ffff9132"))
            tv_dd!!.setTextColor(Color.parseColor("#000000"))
            tv_ywc!!.setTextColor(Color.parseColor("#000000"))
            view_dd!!.visibility = View.GONE
            view_clz!!.visibility = View.VISIBLE
            view_ywc!!.visibility = View.GONE
            shensuAdapter.isSs = false
            shensuAdapter.isf = false
            getListData(false, 0)
        }
    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        shensuAdapter = MyShensuAdapter(ArrayList())

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = shensuAdapter
        shensuAdapter.isSs = true
        shensuAdapter.addChildClickViewIds(R.id.tv_copy)
        // The copy button opens KfActivity with the tapped record's id and status.
        shensuAdapter.setOnItemChildClickListener { adapte, view, position ->
            val data = shensuAdapter.getItem(position)
            when (view.id) {
                R.id.tv_copy -> {
                    startVerifyActivity(
                        KfActivity::class.java,
                        Intent()
                            .putExtra(
                                "id",
                                data.id.toString()
                            )
                            .putExtra("status", data.status)
                    )
                }

            }
        }
        tv_s!!.setOnClickListener(this)
        llay_dd!!.setOnClickListener(this)
        llay_clz!!.setOnClickListener(this)
        llay_ywc!!.setOnClickListener(this)

        // Tapping a row opens the detail screen only on tabs 1 and 2. On tab 0 it does nothing.
        shensuAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = shensuAdapter.getItem(position)
            when (tabIndex) {
                1, 2 -> startVerifyActivity(
                    MyShesDetailActivity::class.java,
                    Intent().putExtra("id", bean.id.toString())
                )
            }
        }

        // Stays off until a response reports further pages.
        smartRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads page 1, and load-more appends the next page. Neither passes
        // is_show as true.
        smartRefreshLayout.setOnRefreshListener { getListData(false, 0) }
        smartRefreshLayout.setOnLoadMoreListener { getListData(false, 1) }
    }

    // Type 0 restarts from page 1 and type 1 asks for the page after the last one loaded. The
    // same type goes to execute, so the callback can tell a fresh load from an appended page.
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            orderListPost.page = 1
        } else {
            orderListPost.page = loadedPage + 1
        }
        // The search box text filters every request, including refresh and load-more.
        orderListPost.title = edit_se.text.toString()
        orderListPost.type = status
        orderListPost.execute(is_show, type)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the screen returns to the foreground. On first launch this
        // follows the load already started in onCreate.
        getListData(true, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The search button reloads page 1 with the current tab and the search text.
            R.id.tv_s -> getListData(true, 0)
            R.id.llay_dd -> {
                // Each tab branch sets the status and tab index, highlights its label and
                // underline, adjusts the adapter flags, then reloads from page 1.
                status = "0"
                tabIndex = 0
                tv_dd!!.setTextColor(Color.parseColor("#ffff9132"))
                tv_clz!!.setTextColor(Color.parseColor("#000000"))
                tv_ywc!!.setTextColor(Color.parseColor("#000000"))
                view_dd!!.visibility = View.VISIBLE
                view_clz!!.visibility = View.GONE
                view_ywc!!.visibility = View.GONE
                // isSs is true only on tab 0, and isf is true only on tab 2.
                shensuAdapter.isSs = true
                shensuAdapter.isf = false
                getListData(false, 0)
            }
            R.id.llay_clz -> {
                status = "8"
                tabIndex = 1
                tv_clz!!.setTextColor(Color.parseColor("#ffff9132"))
                tv_dd!!.setTextColor(Color.parseColor("#000000"))
                tv_ywc!!.setTextColor(Color.parseColor("#000000"))
                view_dd!!.visibility = View.GONE
                view_clz!!.visibility = View.VISIBLE
                view_ywc!!.visibility = View.GONE
                shensuAdapter.isSs = false
                shensuAdapter.isf = false
                getListData(false, 0)
            }
            R.id.llay_ywc -> {
                status = "9"
                tabIndex = 2
                tv_ywc!!.setTextColor(Color.parseColor("#ffff9132"))
                tv_clz!!.setTextColor(Color.parseColor("#000000"))
                tv_dd!!.setTextColor(Color.parseColor("#000000"))
                view_dd!!.visibility = View.GONE
                view_clz!!.visibility = View.GONE
                view_ywc!!.visibility = View.VISIBLE
                shensuAdapter.isSs = false
                shensuAdapter.isf = true
                getListData(false, 0)
            }
        }
    }

}
