/*
 * Lists feedback reports page by page from ReportListPost, whose replies carry the current and
 * last page numbers. Page 1 replaces the adapter's list, while later pages are appended to it.
 * Pull-to-refresh goes back to page 1, and load-more asks for the next page until current equals
 * last. Tapping a row opens ReportDetActivity with that row's id.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.R
import com.lc.rbb.adapter.ReportAdapter
import com.lc.rbb.api.ReportListPost
import com.lc.rbb.base.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

class ReportListActivity : BaseActivity(), View.OnClickListener {
    /**
     * Page to request next, sent as a string with ReportListPost.
     */
    var page: Int = 1
    /**
     * Current and last page from the latest reply; load-more compares them to decide whether more
     * pages exist.
     */
    var c_page: Int = 0
    var l_page: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_report_list)
        setTitleName("留言反馈")
        initView()
        iniData()
    }

    lateinit var adapter:ReportAdapter

    private fun iniData(){
        ReportListPost(object : AsyCallBack<ReportListPost.ResData>() {
            override fun onSuccess(toast: String?, type: Int, t: ReportListPost.ResData?) {
                super.onSuccess(toast, type, t)

                c_page = t!!.data.current_page
                l_page = t.data.last_page

                // Page 1, such as after a refresh, replaces the list; any later page is added to
                // the end.
                if (page == 1) {

                    adapter.setList(t.data.data)
                    adapter.notifyDataSetChanged()
                } else {


                    adapter.addData(t.data.data)
                    adapter.notifyDataSetChanged()

                }
            }
        },page.toString()).execute()

    }
    fun initView(){
        adapter=ReportAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv).adapter=adapter
        // Shown while the list has no items.
        adapter.setEmptyView(R.layout.empty_data_layout)

        // ReportDetActivity reads the id extra to load the report.
        adapter.setOnItemClickListener { adapter1, view, position ->
            startVerifyActivity(
                ReportDetActivity::class.java,
                Intent().putExtra("id", adapter.getItem(position).id)
            )
        }

        findViewById<SmartRefreshLayout>(R.id.smart).setOnRefreshListener() {
            page = 1
            iniData()
            findViewById<SmartRefreshLayout>(R.id.smart).finishRefresh()
        }

        findViewById<SmartRefreshLayout>(R.id.smart).setOnLoadMoreListener() {
            // With current 2 and last 5, page 3 is requested; with current 5 and last 5, loading
            // ends with no more data. Before any reply, 0 and 1 differ, so page 1 is requested.
            if (c_page != l_page) {
                page = c_page + 1
                iniData()
                findViewById<SmartRefreshLayout>(R.id.smart).finishLoadMore()

            } else {
                findViewById<SmartRefreshLayout>(R.id.smart).finishLoadMoreWithNoMoreData()

            }
        }
    }

    override fun onClick(p0: View?) {

    }
}
