/*
 * Shows the system-messages screen: it sets the layout and title, then attaches a
 * SystemNewsAdapter over an empty list to a vertical RecyclerView. Nothing here loads items into
 * it.
 */
package com.lc.rbb.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.rbb.R
import com.lc.rbb.adapter.SystemNewsAdapter
import com.lc.rbb.base.BaseActivity

/**
 * 系统消息
 */

class ConeNewsActivity : BaseActivity() {
    /**
     * Set in initView, which onCreate calls after setContentView so the RecyclerView exists.
     */
    private lateinit var newsAdapter: SystemNewsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_systm_news)
        setTitleName("系统消息")
        initView()
    }

    //初始化列表
    private fun initView(){
        newsAdapter= SystemNewsAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler).layoutManager= LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).adapter=newsAdapter
    }
}
