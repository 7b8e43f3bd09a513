/*
 * Fills item_hot_city cells with each HotCityItem's name in tv_city; nothing else of the item is
 * shown.
 */
package com.lc.rbb.adapter.basequick.city

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.adapter.basequick.city.item.HotCityItem

/**
 * The hot-city grid in the header of the city list.
 */
class HotCityAdapter(data: MutableList<HotCityItem>?) :
    BaseQuickAdapter<HotCityItem, BaseViewHolder>(R.layout.item_hot_city, data) {

    override fun convert(helper: BaseViewHolder, item: HotCityItem) {
        helper.setText(R.id.tv_city, item.name)
    }
}
