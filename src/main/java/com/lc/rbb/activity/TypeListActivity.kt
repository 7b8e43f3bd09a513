/*
 * Loads service categories with TypePost and lists them, adding a synthetic entry at the end.
 * Tapping a category opens NewFuctionActivity with its id and name and then closes this screen.
 * The search bar opens SearchActivity through a login check. The request is sent once, from
 * initView, after the adapter is attached.
 */
package com.lc.rbb.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.adapter.TypeAdapter
import com.lc.rbb.api.TypePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.httpresult.TypeResult
import com.zcx.helper.http.AsyCallBack

class TypeListActivity : BaseActivity() {

    lateinit var mListAdapter: TypeAdapter

    var list:List<TypeResult.DataBean> = ArrayList()
    /**
     * The callback reads the adapter, so the request is only sent from initView after the adapter
     * exists.
     */
    private val typePost = TypePost(object : AsyCallBack<TypeResult>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess(toast: String?, type: Int, result: TypeResult?) {
            super.onSuccess(toast, type, result)
            // list, l and the adapter's data all end up referring to the same object, so the added
            // entry is in list too.
            list = result!!.data
            var  l:MutableList<TypeResult.DataBean> = ArrayList()
            // the "全部" entry is appended to the fetched list itself
            l = list as MutableList<TypeResult.DataBean>

            var all:TypeResult.DataBean = TypeResult.DataBean()
            all.id = 0
            all.name = "全部"
            all.image = ""
            // The entry is appended after the fetched items. For example, 3 fetched categories
            // give 4 rows, and the last one has id 0.
            l.add(all)
            mListAdapter.setList(l)
        }
    })

    lateinit var ll:LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_type_list)
        setTitleName("服务分类")

        initView()

        findViewById<LinearLayout>(R.id.llay_se).setOnClickListener {
            // SearchActivity is started from inside the lambda, so it opens only if
            // CheckLoginStartActivity calls the lambda.
            LoginActivity.CheckLoginStartActivity(context) {
                startVerifyActivity(SearchActivity::class.java)
            }
        }
    }


    private fun initView() {

        mListAdapter = TypeAdapter(ArrayList())
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.adapter = mListAdapter

        // The id is sent as a string, so the appended entry sends "0". finish() removes this
        // screen, so going back skips it.
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(
                NewFuctionActivity::class.java, Intent().putExtra(
                    "flag",
                    "3"
                ).putExtra("serviceid", mListAdapter.getItem(position).id.toString())
                    .putExtra("tname", mListAdapter.getItem(position).name)
            )
            finish()
        }
        // The token is read from preferences just before the request is sent.
        typePost.token = MyApplication.basePreferences.getToken()
        typePost.execute()
    }
}
