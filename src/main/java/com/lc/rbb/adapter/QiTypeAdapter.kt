/*
 * Shows each term option as an item_dialog_type row whose tv_name holds the item's title.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.QixResult

//期限
class QiTypeAdapter(data: MutableList<QixResult.DataBean>?) : BaseQuickAdapter<QixResult.DataBean, BaseViewHolder>(R.layout.item_dialog_type, data) {
    override fun convert(helper: BaseViewHolder, item: QixResult.DataBean) {
        helper.setText(R.id.tv_name, item.title)
    }
}
