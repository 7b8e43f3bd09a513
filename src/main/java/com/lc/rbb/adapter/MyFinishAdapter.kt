/*
 * Binds order entries into item_my_finifsh rows: each row shows the amount with a prefix chosen by
 * status, the order id, title, content, and the first group image loaded through GlideLoader with
 * ic_add_image as its placeholder.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.OrderListResult
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

class MyFinishAdapter(data: MutableList<OrderListResult.ListBean.DataBean>?) :
    BaseQuickAdapter<OrderListResult.ListBean.DataBean, BaseViewHolder>(
        R.layout.item_my_finifsh, data
    ) {
    override fun convert(helper: BaseViewHolder, item: OrderListResult.ListBean.DataBean) {
        // A status of exactly "1" puts "悬赏" before the amount; any other status, including null,
        // puts "￥".
        if ("1" == item.status) {
            helper.setText(R.id.tv_tt, "悬赏")
        } else {
            helper.setText(R.id.tv_tt, "￥")
        }
        helper.setText(R.id.tv_money, item.money)
        helper.setText(R.id.tv_order, item.order_id)
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(
                TextUtil.getStrToList(
                    item.group_images
                ).get(0)
            ), helper.getView(R.id.iv_head), R.mipmap.ic_add_image
        )
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.content)

    }


}
