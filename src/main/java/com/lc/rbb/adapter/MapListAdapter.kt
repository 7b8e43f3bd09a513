/*
 * Binds item_map_list rows over untyped items and holds an optional OnClickListener, set through
 * setOnClickListener, whose onClick receives a String id.
 */
package com.lc.rbb.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R

class MapListAdapter(data: MutableList<Any>?): BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_map_list,data) {

    var mOnClickListener: OnClickListener? = null

    override fun convert(helper: BaseViewHolder, item: Any) {
        val imgView = helper.getView<TextView>(R.id.tv_map_title)
    }

    fun setOnClickListener(mOnClickListener: MapListAdapter.OnClickListener?) {
        this.mOnClickListener = mOnClickListener
    }
    open interface OnClickListener {
        fun onClick(id: String)
    }

}
