/*
 * Binds each DyListResult entry to a row showing its title and its createtime, formatted by
 * DateTimeUtils.getFormatedDateTime.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.DyListResult
import com.lc.rbb.utils.DateTimeUtils

class PersMaPaDtAdapter(data: MutableList<DyListResult.ListBean.DataBean>?) : BaseQuickAdapter<DyListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_per_ma_pa_dt, data) {
    override fun convert(helper: BaseViewHolder, item: DyListResult.ListBean.DataBean) {
        // This calls getFormatedDateTime, not the getFormatedDateTimes variant the other adapters
        // use, and createtime must parse as a Long.
        helper.setText(R.id.tvd, DateTimeUtils.getFormatedDateTime(item.createtime.toLong()))
        helper.setText(R.id.tvn, item.title)

    }
}
