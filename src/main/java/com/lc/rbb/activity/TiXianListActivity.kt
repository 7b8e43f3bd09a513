/*
 * Shows a list fetched by TixainListPost in a RecyclerView. onCreate sets up the layout and title,
 * then calls initView to create and attach the adapter, then calls getListData to send the
 * request. The request's callbacks write into the lateinit mListAdapter, so the adapter must exist
 * before the request is sent.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.R
import com.lc.rbb.adapter.TiXianListAdapter
import com.lc.rbb.api.TixainListPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.TxListResult
import com.lc.rbb.utils.MToast
import com.zcx.helper.http.AsyCallBack

class TiXianListActivity : BaseActivity() {
    private var emptyView: View? = null
    private var type1 = "2"


    lateinit var mListAdapter: TiXianListAdapter

    /**
     * The request object is built with the activity but is only sent from getListData, so these
     * callbacks can assume initView has already run.
     */
    private val tixainListPost = TixainListPost(object : AsyCallBack<TxListResult>() {
        override fun onSuccess(toast: String, type: Int, result: TxListResult) {

            if (result.code == HttpCodes.SUCCESS) {

                // setNewInstance replaces the whole list with the returned data rather than
                // appending to it.
                mListAdapter.setNewInstance(result.data)
            } else {
                MToast.show(toast)
            }

        }

        override fun onEnd(toast: String, type: Int) {
            // onEnd runs after the request finishes, whatever the outcome; when nothing is shown
            // yet, the adapter is reset with null.
            if (mListAdapter.getItemCount() == 0) {
                mListAdapter.setNewInstance(null)
            }
        }
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_red_cuo)
        setTitleName("提现列表")

        initView()
        getListData(true, 0)

    }


    private fun initView() {

        mListAdapter = TiXianListAdapter(java.util.ArrayList())
        val emptyView: View? = this.emptyView
        if (emptyView != null) {
            mListAdapter.setEmptyView(emptyView)
        }

        findViewById<RecyclerView>(R.id.base_recyclerView).setLayoutManager(LinearLayoutManager(context))
        findViewById<RecyclerView>(R.id.base_recyclerView).setAdapter(mListAdapter)
        mListAdapter.setOnItemClickListener { adapter, view, position ->
        }


    }

    private fun getListData(is_show: Boolean, type: Int) {
        // Sends the request; results come back asynchronously through tixainListPost's callbacks.
        tixainListPost.execute()
    }
}
