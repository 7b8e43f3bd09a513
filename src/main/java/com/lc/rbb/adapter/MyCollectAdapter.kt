/*
 * Shows collected service orders from CollecListResult in item_my_collect rows. The row's label
 * and deadline depend on the collection's status and on the order's end time.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.CollecListResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

class MyCollectAdapter(data: List<CollecListResult.ListBean.DataBean>?):BaseQuickAdapter<CollecListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_my_collect,data as MutableList<CollecListResult.ListBean.DataBean>?) {
    override fun convert(helper: BaseViewHolder, item: CollecListResult.ListBean.DataBean) {
        // Status "1" shows 悬赏 (bounty) and keeps tv_date visible. Any other status shows ￥ and
        // hides tv_date.
        if ("1" == item.status) {
            helper.setText(R.id.tv_ti, "悬赏")
        } else {
            helper.setText(R.id.tv_ti, "￥")
        }
        helper.setText(R.id.tv_type, item.service_order.service_type)
        helper.setText(R.id.tv_type1, item.service_order.title)
        helper.setText(R.id.content_tv, item.service_order.content)
        helper.setText(R.id.tv_back, item.service_order.address)
        helper.setText(R.id.tv_price, item.service_order.money.toString())
        helper.getView<TextView>(R.id.tv_date).setVisibility(if (item.status == "1") View.VISIBLE else View.GONE)
        // An end time of exactly 9999999999 shows 长期 (long-term). Any other value goes to
        // DateTimeUtils.getFormatedDateTime. The text is set even while the view is hidden.
        if (item.service_order.end_time == 9999999999) {
            helper.setText(R.id.tv_date, "长期")
        } else {
            helper.setText(
                R.id.tv_date,
                DateTimeUtils.getFormatedDateTime(item.service_order.end_time.toLong())
            )
        }
        // group_images is passed whole to ImageUtils.getImageUrl here, without first being split
        // into a list as the listing adapters do.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.service_order.group_images), helper.getView<ImageView>(
            R.id.iv_img),R.mipmap.ic_add_image )

    }
}
