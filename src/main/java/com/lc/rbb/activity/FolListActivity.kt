/*
 * Shows a paged list from FoolwListPost in a RecyclerView wrapped by a SmartRefreshLayout.
 * onCreate sets the layout and title, builds the adapter and listeners in initView, reads the
 * "typw" extra into type1, then loads the first page. The first load and pull-to-refresh call
 * getListData with 0, and the callback then replaces the adapter rows; load-more passes 1, which
 * appends them. Each response turns load-more on or off from the page numbers. When the request
 * ends, both spinners stop and the empty placeholder is shown if no rows remain.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.rbb.R
import com.lc.rbb.adapter.FolListAdapter
import com.lc.rbb.api.FoolwListPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.FolListResult
import com.lc.rbb.utils.MToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcx.helper.http.AsyCallBack

class FolListActivity: BaseActivity(){
    private var emptyView: View? = null
    /**
     * Built in initView and shown by onEnd whenever the adapter ends up with no items.
     */
    private lateinit var emptyView1:  View
    lateinit var mListAdapter: FolListAdapter
    /**
     * Replaced from the "typw" extra in onCreate before the first request, and copied into the
     * post before every execute.
     */
    private var type1:String = "2"
    /**
     * Created with the activity, but its callback uses findViewById and mListAdapter, so responses
     * must arrive only after onCreate has run setContentView and initView.
     */
    private val foolwListPost: FoolwListPost = FoolwListPost(object : AsyCallBack<FolListResult>() {

        override fun onSuccess(toast: String, type: Int, result: FolListResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Load-more stays on only while more pages remain and the page number is positive:
                // page 1 of 3 enables it, while page 3 of 3 or page 0 disables it.
                if (result.data.current_page != result.data.last_page) {
                    if (result.data.current_page > 0) {
                        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(true);
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false);
                    }
                } else {
                    findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false);
                }
                // A type of 0 replaces the list, and any other type appends the page.
                if (type == 0)
                    mListAdapter.setNewInstance(result.data.data)
                else
                    mListAdapter.addData(result.data.data)
            }else{
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).finishLoadMore()

            // The adapter is reset with null before the placeholder is attached, so the list is
            // cleared and the empty view is shown.
            if (mListAdapter.getItemCount() == 0) {
                mListAdapter.setNewInstance(null)
                mListAdapter.setEmptyView(emptyView1)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_red_cuo)
        setTitleName(intent.getStringExtra("title"))
        initView()
        // Read after initView but before the first request; the !! throws if the extra is absent.
        type1 = intent.getStringExtra("typw")!!
        getListData(true,0)
    }


    private fun initView() {
        emptyView1 = setEmptyView(0,"")
        mListAdapter = FolListAdapter(arrayListOf())

        if(emptyView!=null)mListAdapter.setEmptyView(emptyView!!)
        findViewById<RecyclerView>(R.id.base_recyclerView).setLayoutManager(LinearLayoutManager(context))

        findViewById<RecyclerView>(R.id.base_recyclerView).setAdapter(mListAdapter)
        // Rows whose user has a nonzero is_anonymous only show a no-permission toast. Other rows
        // open PersMaPaActivity with the user id as a string.
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            var item = mListAdapter.getItem(position)
            if (item.user.is_anonymous!=0){
                MToast.show("无权限查看")
            }else{
                startVerifyActivity(
                        PersMaPaActivity::class.java,
                    Intent().putExtra("id", item.user.id.toString())
                )
            }

        }

        // Off until the first response shows that another page exists.
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setEnableLoadMore(false)

        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnRefreshListener { reLayout ->
            getListData(false,0)
        }
        findViewById<SmartRefreshLayout>(R.id.base_smartRefreshLayout).setOnLoadMoreListener { reLayout ->
            getListData(false,1)

        }
    }

    /**
     * The first load passes is_show as true; refresh and load-more pass false.
     */
    private fun getListData(is_show: Boolean, type: Int) {
        foolwListPost.type = type1
        foolwListPost.execute(is_show, type)
    }


}
