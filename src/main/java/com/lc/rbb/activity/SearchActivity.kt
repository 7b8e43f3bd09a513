/*
 * Runs a keyword search with two result tabs and a history kept on the server. The history is
 * fetched into hisAdapter at start; tapping an entry searches it again, and a confirmed long press
 * deletes it and refetches the list. A search hides the history panel, shows the results panel and
 * puts a fresh fragment for the current tab into fl_search with the keyword in its arguments.
 * keyword and tab persist, so a new search opens on the last chosen tab.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.R
import com.lc.rbb.adapter.FmmAdapter
import com.lc.rbb.api.DelSearHisPost
import com.lc.rbb.api.SearchHisPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.fragment.SearchGeHeFragment
import com.lc.rbb.fragment.SearchServFragment
import com.lc.rbb.httpresult.SearHisResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

/**
 * Search: the keyword is typed in the title bar and sent with the right button. Until then the
 * search history is listed (a tap searches it again, a long press deletes it); the results come in
 * two tabs, services and help requests.
 */
class SearchActivity : BaseActivity(), View.OnClickListener {

    private var keyword = ""
    private var tab = 0
    /**
     * Assigned in initView, which onCreate calls before the first history request, because that
     * request's callback writes into it.
     */
    private lateinit var hisAdapter: FmmAdapter<SearHisResult.DataBean>

    private val searchHisPost = SearchHisPost(object : AsyCallBack<SearHisResult>() {
        override fun onSuccess(toast: String?, type: Int, result: SearHisResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                hisAdapter.setNewInstance(result.data)
            }
        }
    })

    private val delSearHisPost = DelSearHisPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                // A successful delete refetches the whole history rather than dropping the row
                // locally. On failure the server message, possibly null, is shown.
                searchHisPost.execute()
            } else {
                MToast.show(result?.msg)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_search)
        setSearchShow()
        setRightName("搜索")
        initView()
        searchHisPost.execute()
    }

    private fun initView() {
        hisAdapter = FmmAdapter(R.layout.item_listview_popwin, ArrayList())
        hisAdapter.setOnCallBackData(FmmAdapter.OnCallBackData<SearHisResult.DataBean> { holder, item ->
            holder!!.getView<TextView>(R.id.listview_popwind_tv).text = item!!.content
        })
        findViewById<RecyclerView>(R.id.rv_his).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_his).adapter = hisAdapter
        hisAdapter.setOnItemClickListener { _, _, position ->
            editText.setText(hisAdapter.getItem(position).content)
            search(hisAdapter.getItem(position).content)
        }
        hisAdapter.setOnItemLongClickListener { _, _, position ->
            val id = hisAdapter.getItem(position).id.toString()
            object : AffirmDialog(context, "确定删除这条搜索记录吗?") {
                override fun onAffirm() {
                    // The request object is shared, so its id is set just before each execute.
                    delSearHisPost.id = id
                    delSearHisPost.execute()
                }

                override fun onCancle() {}
            }.show()
            true
        }
        findViewById<TextView>(R.id.tv_fw).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_qz).setOnClickListener(this)
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        search(editText.text.toString())
    }

    private fun search(text: String?) {
        // Empty or null text only prompts, leaving the keyword and panels as they were.
        if (TextUtils.isEmpty(text)) {
            MToast.show("请输入搜索内容")
            return
        }
        keyword = text!!
        findViewById<LinearLayout>(R.id.llay_his).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llay_res).visibility = View.VISIBLE
        // After switching to help requests, a new search shows SearchGeHeFragment with the new
        // keyword.
        showTab(tab)
    }

    /**
     * The fragments read the keyword from their arguments when their view is created, so every
     * search and every tab change puts in a new fragment.
     */
    private fun showTab(position: Int) {
        tab = position
        findViewById<TextView>(R.id.tv_fw).setTextColor(Color.parseColor(if (position == 0) "#FF9132" else "#333333"))
        findViewById<TextView>(R.id.tv_qz).setTextColor(Color.parseColor(if (position == 1) "#FF9132" else "#333333"))
        // Position 0 is services; any other value gives help requests. replace drops the previous
        // fragment, leaving one result list.
        val fragment: Fragment = if (position == 0) SearchServFragment() else SearchGeHeFragment()
        fragment.arguments = Bundle().apply { putString("keyword", keyword) }
        supportFragmentManager.beginTransaction().replace(R.id.fl_search, fragment).commit()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_fw -> showTab(0)
            R.id.tv_qz -> showTab(1)
        }
    }
}
