/*
 * Binds one order row in a second layout: price, cover image, name and avatar, title, content and
 * a single status label; no action views are touched. For is_provide_order 0 it shows item.user
 * and hides the requester line tv_fw1. Otherwise it shows item.provide in the main slots and names
 * item.user on tv_fw1. The label comes from the string code state_data. Code "7" also depends on
 * status_data.son_status and on who started the stop-refund request.
 */
package com.lc.rbb.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.httpresult.OrderListResult
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

/**
 * 订单
 */
class OrderServAdapter(data: List<OrderListResult.ListBean.DataBean>?) :
    BaseQuickAdapter<OrderListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_order_serv, data as MutableList<OrderListResult.ListBean.DataBean>?) {

    override fun convert(helper: BaseViewHolder, item: OrderListResult.ListBean.DataBean) {
        helper.setText(R.id.tv_fw, item.money)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images)[0]), helper.getView<View>(R.id.riv_icno) as ImageView, R.mipmap.ic_add_image)
        val dataBean: OrderListResult.ListBean.UserBean? = item.user
        val tv_fw1 = helper.getView<TextView>(R.id.tv_fw1)
         if (item.is_provide_order == 0) {
            // INVISIBLE, unlike GONE, keeps the space tv_fw1 takes in the layout.
            tv_fw1.visibility =View.INVISIBLE
            if (item.user != null) {
                GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<View>(R.id.iv_avatar) as ImageView, R.mipmap.app_logo)
                if (item.user.is_anonymous == 0) {
                    helper.setText(R.id.tv_userName, item.user.nickname)
                } else {
                    helper.setText(R.id.tv_userName, "匿名用户")
                }
            }
        } else {
            tv_fw1.visibility = View.VISIBLE
            // A missing user is shown with the anonymous label, the same as a user whose
            // is_anonymous is not 0.
            if(item.user != null && item.user.is_anonymous == 0){
                tv_fw1.text = "求助者： "+item.user.nickname
            }else{
                tv_fw1.text = "求助者： "+"匿名用户"
            }
            if (item.provide.is_anonymous == 0) {
                helper.setText(R.id.tv_userName, item.provide.nickname)
            } else {
                helper.setText(R.id.tv_userName, "匿名用户")
            }
            GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.provide.avatar), helper.getView<View>(R.id.iv_avatar) as ImageView, R.mipmap.app_logo)
        }
        helper.setText(R.id.tv_fwn, item.title)
        helper.setText(R.id.tv_serv_con, item.content)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        // A null state_data leaves tvState untouched. Codes with no case, such as "3", fall to the
        // empty else.
        if (item.state_data != null) {
            when (item.state_data
            ) {
                "0" ->tvState.text = "待付款"
                "1" ->tvState.text = "已完成"
                "2" ->tvState.text = "处理中"
                "4" ->tvState.text = "待评价"
                "5" ->tvState.text = "申诉中"
                "6" ->tvState.text = "申诉完成"
                "7" -> {
                    // Two passes. First, son_status alone picks a label. Then, if launch_user_id
                    // is not empty, the block below overwrites it using the same readUserId()
                    // comparison as OrderGetlpAdapter. Example: launch_user_id equal to the stored
                    // id with son_status "0" ends on the waiting-for-the-other-side label. An
                    // empty launch_user_id keeps the first-pass label.
                    if ("0" == item.status_data.son_status) {
                        tvState.text = "终止退款确认"
                    } else {
                        tvState.text = "终止退款"
                    }
                    if (!TextUtils.isEmpty(item.launch_user_id)) {
                        if (item.launch_user_id == MyApplication.basePreferences.readUserId()) {
                            if ("0" == item.status_data.son_status) {
                                tvState.text = "中止退款等待对方确认"
                            } else {
                                tvState.text = "中止退款"
                            }
                        } else {
                            if ("0" == item.status_data.son_status) {
                                tvState.text = "中止退款确认"
                            } else {
                                tvState.text = "中止退款"
                            }
                        }
                    }
                }
                "8" ->tvState.text = "修改订单/待确认"
                else -> {
                }
            }
        }
    }
}
