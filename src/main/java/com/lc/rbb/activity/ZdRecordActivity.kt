/*
 * Shows a paged list of bill records with income and expense totals, optionally filtered by a
 * month the user picks. Every load goes through getListData, which sets the page and time on the
 * shared CzRecordPost request and then runs it. The callback fills in the totals, turns load-more
 * on or off, and either replaces or appends the adapter's rows. The type value passed to execute
 * comes back to the callback unchanged: 0 means a fresh first page and 1 means the next page.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.rbb.R
import com.lc.rbb.adapter.ZdRecordAdapter
import com.lc.rbb.api.CzRecordPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.RecordResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.PickerViewTool
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

import java.util.Date

class ZdRecordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var zdRecordAdapter: ZdRecordAdapter
    /**
     * Empty until a date is picked; after that it holds, as text, the timestamp of the first day
     * of the picked month.
     */
    private var tim = ""
    /**
     * Number of the last page that loaded successfully; each fresh load resets it to 1.
     */
    private var loadedPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_re_zd)
        setTitleName("账单记录")
        initView()
    }

    fun initView() {
        // Only this first load shows a progress indicator (is_show true); pull-to-refresh and
        // load-more pass false.
        getListData(true, 0)
        zdRecordAdapter = ZdRecordAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter = zdRecordAdapter
        // Load-more stays off until a response reports further pages.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            getListData(false, 0)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            getListData(false, 1)
        }
        findViewById<TextView>(R.id.tv_da).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_da -> {
                PickerViewTool.onShowDatePickerView(context, "2022-01-01", "", "", true, true, false) { index1: Int, text: String?, `object`: Any? ->
                    val date : Date = `object` as Date
                    val sqlDate = DateTimeUtils.getYYMMDDStrs(date)
                    val sqlDate1 = DateTimeUtils.getYYMM(date)
                    findViewById<TextView>(R.id.tv_da).text = sqlDate
                    // getYYMM gives the year and month, and appending "-01" makes the filter start
                    // on that month's first day, whatever day was chosen.
                    tim = (DateTimeUtils.dateToStamp("$sqlDate1-01")).toString()
                    // A new filter starts again from page 1 and replaces the list.
                    getListData(true, 0)
                }
            }
        }
    }

    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            czRecordPost.page = 1
        } else {
            // The next page follows the last one that loaded, so a failed load-more requests
            // that same page again next time.
            czRecordPost.page = loadedPage + 1
        }
        czRecordPost.time = tim
        czRecordPost.execute(is_show, type)
    }

    /**
     * Created along with the activity, so it already exists when onCreate triggers the first load.
     */
    private val czRecordPost = CzRecordPost(object : AsyCallBack<RecordResult>() {
        override fun onSuccess(toast: String, type: Int, result: RecordResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (type == 0) loadedPage = 1 else loadedPage++
                if (result.data.income != null) {
                    findViewById<TextView>(R.id.tv_ii).text = "收入：${result.data.income}"
                } else {
                    findViewById<TextView>(R.id.tv_ii).text = "收入：0"
                }
                if (result.data.expend != null) {
                    findViewById<TextView>(R.id.tv_zc).text = "支出：${result.data.expend}"
                } else {
                    findViewById<TextView>(R.id.tv_zc).text = "支出：0"
                }
                // Load-more is on only while more pages remain. A current_page of 2 with a
                // last_page of 5 enables it, while 5 of 5 or a last_page of 0 disables it.
                if (result.data.list.current_page != result.data.list.last_page) {
                    if (result.data.list.last_page > 0) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                    }
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                }
                if (type == 0) {
                    // A fresh load replaces all rows; a load-more adds the new rows after the
                    // existing ones.
                    zdRecordAdapter.setNewInstance(result.data.list.data)
                } else {

                    val list: List<RecordResult.DataBeanX.ListBean.DataBean> = result.data.list.data
                    zdRecordAdapter.addData(list)
                }
            }
        }

        // Stops both the refresh and the load-more indicators, whichever of them started this
        // request.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            // When no rows are shown, the adapter is reset with null instead of keeping its empty
            // list.
            if (zdRecordAdapter.itemCount == 0) {
                zdRecordAdapter.setNewInstance(null)
            }
        }
    })
}
