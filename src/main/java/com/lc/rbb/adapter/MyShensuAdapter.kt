/*
 * Fills item_my_shensu rows for order entries, with two adapter-wide flags that change every row
 * at once: isSs shows or hides the complaint view and isf picks the wording for orders in status
 * "8". Each bind also loads the first group image and chooses whose avatar and nickname to show
 * from is_provide_order.
 */
package com.lc.rbb.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.OrderListResult
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

class MyShensuAdapter(data: MutableList<OrderListResult.ListBean.DataBean>?) :
    BaseQuickAdapter<OrderListResult.ListBean.DataBean, BaseViewHolder>(
        R.layout.item_my_shensu, data
    ) {
    /**
     * Both flags are read during each bind, so a new value reaches visible rows only when they are
     * bound again.
     */
    var isSs = false
    var isf = false

    override fun convert(helper: BaseViewHolder, item: OrderListResult.ListBean.DataBean) {
        val tvOrderId = helper.getView<TextView>(R.id.tv_order)
        val tvComplaint = helper.getView<TextView>(R.id.tv_complaint)
        // Only status "8" gets text, 完成 when isf is true and 处理中 otherwise; other statuses clear
        // the view so a recycled row drops earlier text.
        if (item.status_data.status=="8"){
            if (isf){
                tvOrderId.text="完成"
            }else{
                tvOrderId.text="处理中"
            }
        }else{
            tvOrderId.text=""
        }


        if (isSs) {
            tvComplaint.visibility = VISIBLE
        } else {
            tvComplaint.visibility = GONE
        }
        helper.setText(R.id.tv_money, item.money)
        GlideLoader.getInstance().load(
            context,
            ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images).get(0)),
            helper.getView(R.id.iv_head), R.mipmap.ic_add_image
        )
        // A value of 0 shows the user's avatar and nickname; any other shows provide's, both with
        // app_logo as placeholder.
        if (item.is_provide_order == 0) {
            GlideLoader.getInstance()
                .load(
                    context, ImageUtils.getImageUrl(item.user.avatar), helper.getView(R.id.iv_user),
                    R.mipmap.app_logo
                )
            helper.setText(R.id.tv_user_name, item.user.nickname)
        } else {
            helper.setText(R.id.tv_user_name, item.provide.nickname)
            GlideLoader.getInstance()
                .load(
                    context,
                    ImageUtils.getImageUrl(item.provide.avatar),
                    helper.getView(R.id.iv_user),
                    R.mipmap.app_logo
                )
        }
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.content)
    }
}
