/*
 * Shows a user's orders as a tabbed, paged list with per-status count badges. onCreate turns the
 * "tab" extra into a status filter, fires the count request, builds the views, then loads page 1.
 * Tab changes, pull-to-refresh, load-more and two EventBus events all go through getListData. That
 * method sets the page and filter on the shared orderListPost, whose callback either replaces or
 * appends the adapter data and turns load-more on or off. Row buttons open other screens or start
 * chats, or they send cancel and confirm-amount requests after an AffirmDialog, and a successful
 * cancel reloads page 1.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.lc.rbb.adapter.OrderGetlpAdapter
import com.lc.rbb.api.CanclOrderPost
import com.lc.rbb.api.CountPost
import com.lc.rbb.api.OrderListPost
import com.lc.rbb.api.SureOrderMoneyPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.bean_entity.tab.TabEntity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.eventbus.OrderListEvent
import com.lc.rbb.eventbus.PayEvent
import com.lc.rbb.httpresult.CountResult
import com.lc.rbb.httpresult.OrderListResult
import com.lc.rbb.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderGetlpActivity : BaseActivity() {
    /**
     * Set in initView. The orderListPost callbacks use it, so initView has to run before the first
     * getListData call.
     */
    private lateinit var orderGetlpAdapter: OrderGetlpAdapter
    private lateinit var emptyView: View

    /**
     * Status filter sent as orderListPost.type. It holds "all" or one of "0", "3", "1", "6", "7",
     * which match tab positions 0 to 5 in that order.
     */
    private var tab: String = "all"
    /**
     * Page number the server last reported as current. Load-more requests loadedPage + 1, so after
     * page 2 arrives the next load-more asks for page 3.
     */
    private var loadedPage = 1

    /**
     * Fills six badges. A badge shows its count only when it is above 0 and is otherwise
     * INVISIBLE, which keeps its layout space. The result!! throws if the result is null.
     */
    private val countPost = CountPost(object : AsyCallBack<CountResult>() {
        override fun onSuccess(toast: String?, type: Int, result: CountResult?) {
            super.onSuccess(toast, type, result)
            if (result!!.code == HttpCodes.SUCCESS) {
                if (result.data.type_all > 0) {
                    findViewById<TextView>(R.id.cou11).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cou11).text = result.data.type_all.toString()
                } else {
                    findViewById<TextView>(R.id.cou11).visibility = View.INVISIBLE
                }
                if (result.data.type_0 > 0) {
                    findViewById<TextView>(R.id.cou22).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cou22).text = result.data.type_0.toString()
                } else {
                    findViewById<TextView>(R.id.cou22).visibility = View.INVISIBLE
                }
                if (result.data.type_3 > 0) {
                    findViewById<TextView>(R.id.cou33).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cou33).text = result.data.type_3.toString()
                } else {
                    findViewById<TextView>(R.id.cou33).visibility = View.INVISIBLE
                }
                if (result.data.type_7 > 0) {
                    findViewById<TextView>(R.id.cou44).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cou44).text = result.data.type_7.toString()
                } else {
                    findViewById<TextView>(R.id.cou44).visibility = View.INVISIBLE
                }
                // This badge is hidden whatever the result holds, because no count field is read
                // for it.
                findViewById<TextView>(R.id.cou55).visibility = View.INVISIBLE
                if (result.data.type_6 > 0) {
                    findViewById<TextView>(R.id.cou66).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cou66).text = result.data.type_6.toString()
                } else {
                    findViewById<TextView>(R.id.cou66).visibility = View.INVISIBLE
                }
            }
        }
    })

    /**
     * Shows the server message whether or not the code is SUCCESS, and does not reload the list or
     * the counts.
     */
    private val sureOrderMoneyPost: SureOrderMoneyPost =
        SureOrderMoneyPost(object : AsyCallBack<BaseDataResult?>() {
            override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
                if (result != null && result.code == HttpCodes.SUCCESS) {
                    ToastUtils.showShort(result?.msg)
                } else {
                    ToastUtils.showShort(result?.msg)
                }
            }

        })

    private val orderListPost = OrderListPost(object : AsyCallBack<OrderListResult>() {
        override fun onSuccess(toast: String, pos: Int, result: OrderListResult?) {
            if (result!!.code == HttpCodes.SUCCESS) {
                loadedPage = result.data.current_page
                // Load-more is turned off on the last page or when current_page is 0 or less. For
                // example, current 3 of last 3 disables it, and current 2 of last 5 enables it.
                if (result.data.current_page == result.data.last_page || result.data.current_page <= 0) {
                    findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).setEnableLoadMore(
                        false
                    )
                } else {
                    findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).setEnableLoadMore(
                        true
                    )
                }
                // pos is the type given to execute in getListData. A value of 0 replaces the whole
                // list, and any other value appends a page.
                if (pos == 0) {
                    orderGetlpAdapter.setNewInstance(result.data.data)
                } else {
                    orderGetlpAdapter.addData(result.data.data)
                }
            } else {
                // On a non-success code the list and loadedPage stay as they were.
                MToast.show(toast)
            }
        }

        // Runs after success or failure. Both spinners are finished because the callback does not
        // track which one started the request.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout).finishLoadMore()
            if (orderGetlpAdapter.itemCount == 0) {
                // An empty result clears the adapter and shows the single emptyView built in
                // initView.
                orderGetlpAdapter.setNewInstance(null)
                orderGetlpAdapter.setEmptyView(emptyView)
            }
        }
    })

    private var tab1: String = ""

    /**
     * On success it reloads page 1 with the loading indicator, so the cancelled order shows its
     * new status. The counts are not refreshed.
     */
    val canclOrderPost = CanclOrderPost(object : AsyCallBack<BaseDataResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                getListData(true, 0)
                ToastUtils.showShort(result?.msg)
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_get_lp_order)
        setTitleName("求助订单")
        // The "tab" extra is required, and the !! throws if it is missing.
        tab1 = intent.getStringExtra("tab")!!

        // Maps the extra to a filter: "1" gives "0", "2" gives "3", "5" gives "6", "4" gives "7",
        // and any other value gives "all". No extra value selects the "1" filter, so that tab is
        // reached only by tapping it.
        if ("1" == tab1) {
            tab = "0"
        } else if ("2" == tab1) {
            tab = "3"
        } else if ("5" == tab1) {
            tab = "6"
        } else if ("4" == tab1) {
            tab = "7"
        } else {
            tab = "all"
        }
        setRightName("服务订单", Color.parseColor("#616161"))
        findViewById<TextView>(R.id.base_title_name_tv).textSize = 18f
        findViewById<TextView>(R.id.base_title_right_tv).textSize = 15f


        // countPost does not depend on the views built here, but initView must come before
        // getListData so the adapter and emptyView exist.
        countPost.execute()
        initView()
        getListData(true, 0)
    }

    override fun onRightClick(view: View) {
        super.onRightClick(view)
        // The right title button opens the service-order list on its "0" tab.
        startVerifyActivity(OrderSrevActivity::class.java, Intent().putExtra("tab", "0"))
    }

    private fun initView() {
        var tabStrs: Array<String> =
            context.resources.getStringArray(R.array.my_order_titles)
        // One TabEntity is made per title from R.array.my_order_titles, with both icon ids set to
        // 0.
        var array = ArrayList<CustomTabEntity>()
        emptyView = setEmptyView(0, "")
        for (str in tabStrs) {
            array.add(TabEntity(str, 0, 0))
        }
        findViewById<CommonTabLayout>(R.id.order_tablayout).setTabData(array)
        // This list must keep the same order as the onTabSelect mapping below. Every value
        // onCreate can assign to tab appears in it, so indexOf does not return -1 here.
        findViewById<CommonTabLayout>(R.id.order_tablayout).currentTab = listOf("all", "0", "3", "1", "6", "7").indexOf(tab)
        findViewById<CommonTabLayout>(R.id.order_tablayout).setOnTabSelectListener(object :
            OnTabSelectListener {
            // Each tab change restarts at page 1 with the loading indicator. A position above 5
            // keeps the previous filter.
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> tab = "all"
                    1 -> tab = "0"
                    2 -> tab = "3"
                    3 -> tab = "1"
                    4 -> tab = "6"
                    5 -> tab = "7"
                }
                getListData(true, 0)
            }

            // Reselecting the current tab does not reload the list.
            override fun onTabReselect(position: Int) {
            }
        })

        orderGetlpAdapter = OrderGetlpAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.order_recyclerView).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.order_recyclerView).adapter = orderGetlpAdapter
        orderGetlpAdapter.setOnItemClickListener { adapter, view, position ->
            var item = orderGetlpAdapter.getItem(position)!!
            startVerifyActivity(
                OrderDetailActivity::class.java,
                Intent().putExtra("id", item.id.toString())
            )
        }

        // Only views registered here trigger setOnItemChildClickListener. A new row button needs
        // its id added here as well as a branch below.
        orderGetlpAdapter.addChildClickViewIds(R.id.order_item_ll)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_pj)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_zt)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_kf)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_qx)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_ys)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_jd)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_lx)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_ord_det)
        orderGetlpAdapter.addChildClickViewIds(R.id.tv_gf)

        orderGetlpAdapter.setOnItemChildClickListener { adapter, view, position ->
            var item = orderGetlpAdapter.getItem(position)
            when (view.id) {
                R.id.order_item_ll -> {
                    startVerifyActivity(
                        OrderDetailActivity::class.java,
                        Intent().putExtra("id", item.id.toString())
                    )
                }
                // The evaluate and tv_zt buttons both open PingjiaActivity with the same order id.
                R.id.tv_pj, R.id.tv_zt -> {
                    startVerifyActivity(
                        PingjiaActivity::class.java,
                        Intent().putExtra("id", item.id.toString())
                    )
                }
                R.id.tv_gf -> {
                    // Opens a chat with the customer-service id stored in preferences.
                    ContactStartChatUtils.startChatActivity(
                        MyApplication.basePreferences.customerService,
                        1,
                        "官方客服",
                        ""
                    )
                }
                R.id.tv_qx -> {//取消订单
                    object : AffirmDialog(context, "确定取消订单么?") {
                        override fun onAffirm() {
                            // The id and status are written into the shared canclOrderPost just
                            // before execute, so each confirmation overwrites the previous values.
                            canclOrderPost.id = item.id.toString()
                            canclOrderPost.type = item.status
                            canclOrderPost.execute()
                        }

                        override fun onCancle() {

                        }
                    }.show()
                }
                R.id.tv_ys -> {
                    object : AffirmDialog(context, "确认订单金额么?") {
                        override fun onAffirm() {
                            // Only the id is sent, and the callback reports the result without
                            // refreshing the list.
                            sureOrderMoneyPost.id = item.id.toString()
                            sureOrderMoneyPost.execute()
                        }

                        override fun onCancle() {

                        }
                    }.show()
                }
                R.id.tv_kf -> {
                    startVerifyActivity(
                        KfActivity::class.java,
                        Intent().putExtra("id", item.id.toString()).putExtra("status", item.status)
                    )
                }
                R.id.tv_jd -> {
                    startVerifyActivity(
                        DetaOrdEdtActivity::class.java,
                        Intent().putExtra("id", item.id.toString())
                    )
                }
                R.id.tv_lx -> {//联系
                    // Both parties must be present, but only the user id is checked for emptiness.
                    if (null != item.user && null != item.provide) {
                        if (TextUtils.isEmpty(item.user.id)) {
                            ToastUtils.showShort("数据错误")
                        } else {
                            // Chat with whichever side of the order is not the current user
                            val chatId: String
                            val nickname: String
                            // The comparison is between the provider id as a string and the stored
                            // user id, so a match means the current user is the provider.
                            if (item.provide.id.toString().equals(MyApplication.basePreferences.readUserId())) {
                                chatId = item.user.id.toString()
                                nickname = item.user.nickname
                            } else {
                                chatId = item.provide.id.toString()
                                nickname = item.provide.nickname
                            }
                            ContactStartChatUtils.startChatActivity(chatId, 1, nickname, "")
                        }
                    } else {
                        ToastUtils.showShort("联系对方")
                    }
                }
                R.id.tv_ord_det -> {
                    startVerifyActivity(
                        OrderDetailActivity::class.java,
                        Intent().putExtra("id", item.id.toString())
                    )
                }
            }
        }

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.order_smartRefreshLayout)
        // Pull-to-refresh reloads page 1 without the loading indicator, since is_show is false.
        smartRefreshLayout.setOnRefreshListener {
            getListData(false, 0)
        }
        // Load-more appends loadedPage + 1 without the loading indicator.
        smartRefreshLayout.setOnLoadMoreListener {
            getListData(false, 1)
        }
    }

    /**
     * Type 0 restarts from page 1 and type 1 asks for the page after the last one loaded, so a
     * failed load-more is asked for again. The same type goes to execute, so the callback can tell
     * a fresh load from an appended page.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            orderListPost.page = 1
        } else {
            orderListPost.page = loadedPage + 1
        }
        // The filter is read when the request is made, so a page always matches the tab selected
        // at that moment.
        orderListPost.type = tab
        orderListPost.execute(is_show, type)
    }

    /**
     * Uses EventBus's default posting thread mode, so the reload runs on whichever thread posted
     * the event.
     */
    @Subscribe
    public fun onOrderListEvent(event: OrderListEvent) {
        getListData(true, 0)
    }

    /**
     * Delivered on the main thread, then reloads page 1 with the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onPayEvent(event: PayEvent) {
        getListData(true, 0)
    }
}
