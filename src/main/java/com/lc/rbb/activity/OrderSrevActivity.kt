/*
 * Shows service orders in a tabbed, pull-to-refresh list, with a count badge for each tab.
 * Choosing a tab stores its filter code in tab, and every reload goes through getListData.
 * getListData sets the page on orderListPost, runs it, and asks serCountPost for fresh counts. The
 * orderListPost callback either replaces or appends rows, depending on the pos passed to execute,
 * and switches load-more on or off from the paging fields. Cancelling a row goes through a
 * confirmation dialog and canclOrderPost, whose success reloads page one, and an OrderListEvent
 * does the same.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.OrderServAdapter
import com.lc.rbb.api.CanclOrderPost
import com.lc.rbb.api.OrderServListPost
import com.lc.rbb.api.SerCountPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.bean_entity.tab.TabEntity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.eventbus.OrderListEvent
import com.lc.rbb.httpresult.CountResult
import com.lc.rbb.httpresult.OrderListResult
import com.lc.rbb.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.Subscribe

/**
 * 服务订单
 */
class OrderSrevActivity : BaseActivity() {
    /**
     * Assigned in initView, which onCreate runs before any request is started, so the callbacks
     * can use it.
     */
    private lateinit var orderServAdapter: OrderServAdapter
    /**
     * Built once in initView and attached by orderListPost.onEnd whenever the list ends up with no
     * rows.
     */
    private lateinit var emptyView: View
    /**
     * Filter code sent as orderListPost.type; "all" matches tab 0, which initView selects at
     * start.
     */
    private var tab = "all"
    /**
     * Badges cou1 to cou4 show type_all, type_3, type_1 and type_7, in the same order as the tab
     * codes in onTabSelect. A count of zero or less hides its badge with INVISIBLE, which keeps
     * its layout space. A non-success code leaves the badges as they were.
     */
    private val serCountPost = SerCountPost(object : AsyCallBack<CountResult?>() {
        override fun onSuccess(toast: String?, type: Int, result: CountResult?) {
            super.onSuccess(toast, type, result)
            // result!! throws if the callback delivers a null result.
            if (result!!.code.toInt() == HttpCodes.SUCCESS) {
                if (result.data.type_all > 0) {
                    findViewById<TextView>(R.id.cou1).setText(result.data.type_all.toString())
                    findViewById<TextView>(R.id.cou1).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.cou1).visibility = View.INVISIBLE
                }
                if (result.data.type_3 > 0) {
                    findViewById<TextView>(R.id.cou2).setText(result.data.type_3.toString())
                    findViewById<TextView>(R.id.cou2).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.cou2).visibility = View.INVISIBLE
                }
                if (result.data.type_1 > 0) {
                    findViewById<TextView>(R.id.cou3).setText(result.data.type_1.toString())
                    findViewById<TextView>(R.id.cou3).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.cou3).visibility = View.INVISIBLE
                }
                if (result.data.type_7 > 0) {
                    findViewById<TextView>(R.id.cou4).setText(result.data.type_7.toString())
                    findViewById<TextView>(R.id.cou4).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.cou4).visibility = View.INVISIBLE
                }
            }
        }
    })
    /**
     * Success is judged by code 1 here. On success it shows the message and reloads page one with
     * progress shown. Otherwise it shows the message, which is null when the result is null.
     */
    val canclOrderPost = CanclOrderPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code
                    .toInt() == 1) {
                ToastUtils.showShort(result.msg)
                getListData(true, 0)
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_serv_order)
        setTitleName("求助订单")
        setRightName("服务订单", Color.parseColor("#000000"))
        initView()
        var base_title_name_tv = findViewById<TextView>(R.id.base_title_name_tv)
        base_title_name_tv.setTextSize(15F)
        base_title_name_tv.setTextColor(Color.parseColor("#616161"))
        // The title text works as a switch: it closes this screen and opens OrderGetlpActivity
        // with tab "0".
        base_title_name_tv.setOnClickListener {
            finish()
            startVerifyActivity(
                OrderGetlpActivity::class.java,
                Intent().putExtra("tab", "0")
            )
        }
        findViewById<TextView>(R.id.base_title_right_tv).setTextSize(18F)

        serCountPost.execute()
        // First list load: page 1, shown with progress, replacing the adapter data.
        getListData(true, 0)
    }

    override fun onRightClick(view: View) {
        super.onRightClick(view)
    }

    private fun initView() {
        // One TabEntity is made per title, with no icons. onTabSelect maps only positions 0 to 3,
        // so any further title would keep the previous filter.
        val mTitles = context.resources.getStringArray(R.array.my_order_titles1)
        val mTabEntities = ArrayList<CustomTabEntity>()
        emptyView = setEmptyView(0, "")
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        findViewById<CommonTabLayout>(R.id.order_tablayout).setTabData(mTabEntities)
        findViewById<CommonTabLayout>(R.id.order_tablayout).setCurrentTab(0)
        findViewById<CommonTabLayout>(R.id.order_tablayout).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(pos: Int) {
                // For example, position 2 sets tab to "1", which is the filter whose count type_1
                // fills badge cou3.
                when (pos) {
                    0 -> tab = "all"
                    1 -> tab = "3"
                    2 -> tab = "1"
                    3 -> tab = "7"
                }
                getListData(true, 0)
            }

            override fun onTabReselect(position: Int) {}
        })
        orderServAdapter = OrderServAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.order_recyclerView).setLayoutManager(LinearLayoutManager(context))
        findViewById<RecyclerView>(R.id.order_recyclerView).setAdapter(orderServAdapter)
        // Load-more starts off and is turned on only by a response that reports more pages.
        findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).setEnableLoadMore(false)
        // Pull-to-refresh reloads page 1 without the progress display and replaces the rows.
        findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).setOnRefreshListener({
            getListData(false, 0)
        })
        // Passing pos 1 makes getListData advance the page and makes the callback append.
        findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).setOnLoadMoreListener {
            getListData(
                false,
                1
            )
        }
        // Opens the order detail, passing the row id as a string.
        orderServAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val bean =
                baseQuickAdapter.getItem(i) as OrderListResult.ListBean.DataBean
            startVerifyActivity(
                OrderDetailActivity::class.java,
                Intent().putExtra("id", bean.id.toString())
            )
        }
        // Only these three child views reach the child click listener below.
        orderServAdapter.addChildClickViewIds(R.id.tv_lok)
        orderServAdapter.addChildClickViewIds(R.id.tv_can)
        orderServAdapter.addChildClickViewIds(R.id.tv_gf)
        orderServAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.getItem(i) as OrderListResult.ListBean.DataBean
            when (view.id) {
                R.id.tv_lok -> startVerifyActivity(
                    OrderDetailActivity::class.java,
                    Intent().putExtra("id", item.id.toString())
                )
                // Only on confirmation are the row's id and status copied into canclOrderPost and
                // the request run; dismissing does nothing.
                R.id.tv_can -> object : AffirmDialog(context, "确定取消订单么?") {
                    override fun onAffirm() {
                        canclOrderPost.id = item.id.toString()
                        canclOrderPost.type = item.status
                        canclOrderPost.execute()
                    }

                    override fun onCancle() {}
                }.show()
                // Opens a chat with the customer service id stored in preferences.
                R.id.tv_gf -> ContactStartChatUtils.startChatActivity(
                    MyApplication.basePreferences.getCustomerService(),
                    1,
                    "官方客服",
                    ""
                )
                else -> {
                }
            }
        }
    }

    private val orderListPost = OrderServListPost(object : AsyCallBack<OrderListResult?>() {
        override fun onSuccess(toast: String?, pos: Int, result: OrderListResult?) {
            if (result!!.code == HttpCodes.SUCCESS) {
                // With current_page 1 and last_page 3, load-more is enabled. With 3 and 3, or with
                // current_page 0, it is disabled.
                if (result.data.current_page != result.data.last_page && result.data.current_page > 0) {
                    findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).setEnableLoadMore(
                        true
                    )
                } else {
                    findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).setEnableLoadMore(
                        false
                    )
                }
                // pos is the value passed as the second argument of execute in getListData: 0
                // replaces the rows, anything else appends.
                if (pos == 0) {
                    orderServAdapter.setNewInstance(result.data.data)
                } else {
                    orderServAdapter.addData(result.data.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        // Finishes both the refresh and the load-more indicator, since either one may have started
        // this request.
        override fun onEnd(toast: String?, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).finishLoadMore()
            // When no rows remain, the data is cleared and the prepared empty view is shown.
            if (orderServAdapter.getItemCount() == 0) {
                orderServAdapter.setNewInstance(null)
                orderServAdapter.setEmptyView(emptyView)
            }
        }
    })

    /**
     * Any OrderListEvent delivered here reloads page one with progress shown.
     */
    @Subscribe
    fun onOrderListEvent(event: OrderListEvent) {
        getListData(true, 0)
    }

    /**
     * pos 0 resets to page 1; any other value moves one page on. For example, after pages 1 and 2,
     * a load-more requests page 3. isShow is passed through to execute.
     */
    private fun getListData(isShow: Boolean, pos: Int) {
        if (pos == 0) {
            orderListPost.page = 1
        } else {
            orderListPost.page = orderListPost.page+1
        }
        orderListPost.type = tab
        orderListPost.execute(isShow, pos)
        // Counts are re-requested with every list load, so the badges follow changes such as a
        // cancellation.
        serCountPost.execute()
    }
}
