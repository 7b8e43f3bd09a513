/*
 * Shows the user's saved items in a paged, pull-to-refresh list that switches between two kinds
 * ("1" and "2") and filters by the search box text. Every load goes through getListData, which
 * sets page, title and type on the shared collectListPost and executes it. Its callback replaces
 * or appends adapter data and turns load-more on or off from the returned page numbers. initView
 * must run before any request, because the callback writes to collectAdapter and emptyView.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.rbb.R
import com.lc.rbb.adapter.MyCollectAdapter
import com.lc.rbb.api.CollectListPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.CollecListResult
import com.lc.rbb.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

/**
 * 我的收藏
 */

class CollectActivity : BaseActivity(), View.OnClickListener {
    /**
     * Kind of saved item being listed, sent as the request's type; the tab handlers in onClick set
     * it to "1" or "2" and reload from page 1.
     */
    private var status="1"

    /**
     * Page number of the last successful response; load-more asks for the page after it.
     */
    private var loadedPage=1
    private val collectListPost= CollectListPost(object:AsyCallBack<CollecListResult>(){
        override fun onSuccess(toast: String, pos: Int, result: CollecListResult?) {
            if(result!!.code==HttpCodes.SUCCESS){
                loadedPage=result.data.current_page
                // Load-more stays on only while pages remain: current_page 2 of last_page 5
                // enables it, and the next load asks for page 3. A current_page of 5 out of 5, or
                // of 0, disables it.
                if (result.data.current_page != result.data.last_page && result.data.current_page > 0){
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                }
                if(status.equals("1")){

                    // pos 0 matches getListData's TYPE 0 (refresh, tab switch or search), which
                    // replaces the list; any other value appends a further page.
                    if(pos==0){
                        collectAdapter.setNewInstance(result.data.data )
                    }else{
                        collectAdapter.addData(result.data.data)
                    }
                }else{
                    if(pos==0){
                        collectAdapter.setNewInstance(result.data.data )
                    }else{
                        collectAdapter.addData(result.data.data)
                    }
                }
            }else{
                MToast.show(toast)
            }

        }

        // Stops both the refresh and load-more indicators, whichever started the request, and
        // shows the shared empty view when the adapter holds no items.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            if(status.equals("1")){
                if(collectAdapter.itemCount==0){
                    collectAdapter.setNewInstance(null)
                    collectAdapter.setEmptyView(emptyView)
                }
            }else{
                if(collectAdapter.itemCount==0){
                    collectAdapter.setNewInstance(null)
                    collectAdapter.setEmptyView(emptyView)
                }
            }
        }

    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_cole)
        setTitleName("我的收藏")
        initView()
        getListData(true,0)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the screen returns to the front, so the list shows the current
        // saved items.
        getListData(true,0)
    }

    private lateinit  var collectAdapter: MyCollectAdapter
    private lateinit var emptyView: View
    private fun initView()
    {
        // Built once here and reused by the callback whenever a load leaves the list empty.
        emptyView = setEmptyView(0, "")
        findViewById<LinearLayout>(R.id.llay_fw).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_qz).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_s).setOnClickListener(this)
        collectAdapter= MyCollectAdapter(ArrayList())

        findViewById<RecyclerView>(R.id.recycler).layoutManager=LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter=collectAdapter
        // Off until a response reports more pages.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
                getListData(false,0)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            getListData(false,1)
        }
        collectAdapter.setOnItemClickListener { adapter, view, position ->
            var item = collectAdapter.getItem(position)!!
            // The detail screen opens only through the login check. Item status "1" selects
            // GehelDetailActivity and any other value ServiDetailActivity; each gets service_id as
            // the string extra "id".
            LoginActivity.CheckLoginStartActivity(context) {
                if(item.status.equals("1")){
                    startVerifyActivity(GehelDetailActivity::class.java, Intent().putExtra("id",item.service_id.toString()))
                }else{
                    startVerifyActivity(ServiDetailActivity::class.java, Intent().putExtra("id",item.service_id.toString()))
                }
            }
        }
    }

    //获取收藏列表
    private fun getListData(Status: Boolean,TYPE:Int){
        // TYPE 0 starts over at page 1, and any other TYPE asks for loadedPage + 1; Status goes to
        // execute unchanged.
        if(TYPE==0){
            collectListPost.page=1
        }else{
            collectListPost.page=loadedPage+1
        }
        // Each request, including load-more, uses the search box text as it stands at that moment.
        collectListPost.title=findViewById<EditText>(R.id.edit_se).text.toString()
        collectListPost.type=status
        collectListPost.execute(Status,TYPE)
    }

    override fun onClick(v: View?) {
        // Each tab handler swaps the highlight color and underline between the two tabs before
        // reloading; tv_s only reruns the search for the current tab.
        when(v?.id){
            R.id.llay_fw->{
                status="2"
                findViewById<TextView>(R.id.tv_fw).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<TextView>(R.id.tv_dt).setTextColor(Color.parseColor("#000000"))
                findViewById<View>(R.id.view_fw).visibility=View.VISIBLE
                findViewById<View>(R.id.view_dt).visibility=View.GONE
                getListData(false,0)
            }
            R.id.llay_qz->{
                status="1"
                findViewById<TextView>(R.id.tv_dt).setTextColor(Color.parseColor("#ffff9132"))
                findViewById<TextView>(R.id.tv_fw).setTextColor(Color.parseColor("#000000"))
                findViewById<View>(R.id.view_dt).visibility=View.VISIBLE
                findViewById<View>(R.id.view_fw).visibility=View.GONE
                getListData(false,0)
            }
            R.id.tv_s->{
                getListData(false,0)
            }
        }
    }
}
