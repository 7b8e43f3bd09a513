/*
 * Binds a list of city groups, where each row shows the group's title and hosts its own vertical
 * list built from that group's entries. A tap on an entry's tv_city view in any of these lists is
 * passed to the single OnItemClick listener. That listener must be registered with setOnItemClick
 * before anything can be tapped.
 */
package com.lc.rbb.adapter.basequick.city

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.adapter.basequick.city.item.CitySelectItem
import com.lc.rbb.adapter.basequick.city.item.CitySelectSecondItem

class CitySelectAdapter(data: MutableList<CitySelectItem>?) :
    BaseQuickAdapter<CitySelectItem, BaseViewHolder>(R.layout.item_city_select, data) {

    /**
     * This field is lateinit, so a tap that arrives before setOnItemClick has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClick: OnItemClick

    override fun convert(helper: BaseViewHolder, item: CitySelectItem) {
        helper.setText(R.id.tv_city_letter, item.title)

        val rv: RecyclerView = helper.getView(R.id.rv_end)
        // A new inner adapter and layout manager are built on every bind, so a recycled row never
        // shows the previous group's entries.
        val adapter = CitySelectSecondAdapter(item.data)


        rv.layoutManager = LinearLayoutManager(this.context)
        rv.adapter = adapter
        adapter.addChildClickViewIds(R.id.tv_city)
        // position is the index within this group's inner list, so getItem returns the tapped
        // entry of the current group.
        adapter.setOnItemChildClickListener{ _, _, position ->
            val item = adapter.getItem(position)
            mOnItemClick.onItemClick(item)
        }
    }

    fun setOnItemClick(mOnItemClick: OnItemClick) {
        this.mOnItemClick = mOnItemClick
    }

    interface OnItemClick{
        fun onItemClick(item: CitySelectSecondItem)
    }
}
