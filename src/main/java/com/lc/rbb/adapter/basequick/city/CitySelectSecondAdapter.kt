/*
 * Binds each CitySelectSecondItem to an item_city_select_second row, writing only its name into
 * tv_city. It adds no click handling of its own.
 */
package com.lc.rbb.adapter.basequick.city

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.adapter.basequick.city.item.CitySelectSecondItem

/**
 * The cities of one letter group inside CitySelectAdapter; the host listens for taps on tv_city.
 */
class CitySelectSecondAdapter(data: MutableList<CitySelectSecondItem>?) :
    BaseQuickAdapter<CitySelectSecondItem, BaseViewHolder>(R.layout.item_city_select_second, data) {

    override fun convert(helper: BaseViewHolder, item: CitySelectSecondItem) {
        helper.setText(R.id.tv_city, item.name)
    }
}
