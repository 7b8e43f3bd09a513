/*
 * Shows a paged list of red packets fetched through PackPost and, when opened with the "show"
 * extra set to "1", lets the user pick one. A pick sends a RedEvent on EventBus with the packet's
 * money and id, then closes the screen. The right-side button sends a RedEvent with empty strings,
 * then closes. The first load and pull-to-refresh request page 1 and replace the list. Load-more
 * requests the next page and appends to it. The packPost callback records the page it got back and
 * turns load-more on or off.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.adapter.RedCopAdapter
import com.lc.rbb.api.PackPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.eventbus.RedEvent
import com.lc.rbb.httpresult.PackResult
import com.lc.rbb.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus

class RedCopListActivity : BaseActivity() {
    private var emptyView: View? = null

    /**
     * Must hold the "show" extra before initView runs, because initView reads it to set the
     * adapter's use flag.
     */
    private var isShow: String = ""
    lateinit var mListAdapter: RedCopAdapter
    private var money: String = "0"
    /**
     * Set only from the server's current_page, so it holds the last page that actually arrived.
     */
    private var loadedPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_red_cuo)
        setTitleName("管理红包")
        // Both extras are required: a missing one makes the !! throw before the screen is built.
        isShow = intent.getStringExtra("show")!!
        money = intent.getStringExtra("money")!!
        initView()
        if ("1" == isShow) {
            setRightName("暂不使用", Color.parseColor("#616161"))
        }

        // The first load passes true as is_show, while later refreshes and load-mores pass false.
        getListData(true, 0)
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)

        // Empty money and id strings tell the listener that no packet was chosen.
        EventBus.getDefault().post(RedEvent("", ""))
        finish()
    }


    private fun initView() {
        mListAdapter = RedCopAdapter(ArrayList<PackResult.ListBean.DataBean>())
        if ("1" == isShow) {
            mListAdapter.use = true
        } else {
            mListAdapter.use = false
        }
        mListAdapter.money = money
        emptyView?.let {
            mListAdapter.setEmptyView(it)
        }
        findViewById<RecyclerView>(R.id.base_recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.base_recyclerView).adapter = mListAdapter
        mListAdapter.addChildClickViewIds(R.id.tv_us)
        mListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mListAdapter.getItem(position)
            when (view.id) {
                R.id.tv_us -> {
                    // Only items whose type_data is "0" can be picked; any other value shows a
                    // toast and keeps the screen open.
                    if ("0" == item.type_data) {
                        EventBus.getDefault().post(
                            RedEvent(
                                item.red_packet.money.toString(),
                                item.id.toString()
                            )
                        )
                        finish()
                    } else {
                        ToastUtils.showShort("已使用")
                    }
                }
            }
        }

        // Load-more stays off until a response shows that more pages remain.
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).apply {
            setOnRefreshListener {
                getListData(false, 0)
            }

            setOnLoadMoreListener {
                getListData(false, 1)

            }
        }
    }

    private val packPost = PackPost(object : AsyCallBack<PackResult>() {
        override fun onSuccess(toast: String, type: Int, result: PackResult) {
            if (result.code == HttpCodes.SUCCESS) {
                loadedPage = result.data.current_page
                // Load-more is on only when current_page is positive and is not the last page. For
                // example, page 2 of 5 turns it on, and page 5 of 5 turns it off.
                if (result.data.current_page != result.data.last_page && result.data.current_page > 0) {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(true)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)
                }
                // Type 0, passed for the first load and for refresh, replaces the list; any other
                // type appends the page.
                if (0 == type) {
                    mListAdapter.setNewInstance(result.data.data)
                } else {
                    mListAdapter.addData(result.data.data)
                }
            } else {
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()

            // If nothing has loaded, the adapter is reset to an empty list after both refresh and
            // load-more.
            if (mListAdapter.itemCount == 0) {
                mListAdapter.setNewInstance(null)
            }

        }
    })


    private fun getListData(is_show: Boolean, type: Int) {
        if (type == 0) {
            packPost.page = 1
        } else {
            // Load-more asks for the page after the last one loaded, so a failed request is asked
            // for again next time.
            packPost.page = loadedPage + 1
        }

        packPost.execute(is_show, type)
    }
}
