/*
 * Lists publish types in the same item_dialog_type rows as QiTypeAdapter, writing each type's name
 * into tv_name.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.TypeResult

//发布类型
class SendTypeAdapter(data: MutableList<TypeResult.DataBean>?) : BaseQuickAdapter<TypeResult.DataBean, BaseViewHolder>(R.layout.item_dialog_type, data) {
    override fun convert(helper: BaseViewHolder, item: TypeResult.DataBean) {
        helper.setText(R.id.tv_name, item.name)
    }
}
