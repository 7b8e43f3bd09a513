/*
 * Binds one order row: price, a cover image, the counterpart's name and avatar, title, content,
 * then a status label plus eight action views whose visibility depends on the order's codes.
 * BaseQuickAdapter calls convert once per bind with that row's DataBean, and the adapter keeps no
 * state of its own. Each row is rebuilt from the item plus the user id read from
 * MyApplication.basePreferences. Which person is shown is chosen by is_provide_order. The status
 * layout is chosen first by whether item.status is "1", then by the string code in
 * status_data.status.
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
class OrderGetlpAdapter(data: List<OrderListResult.ListBean.DataBean>?) :
    BaseQuickAdapter<OrderListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_order_gehr, data as MutableList<OrderListResult.ListBean.DataBean>?) {

    /**
     * Runs for every bind, including when a recycled holder is rebound, so a view shows the right
     * state only if the branch taken writes to it.
     */
    override fun convert(helper: BaseViewHolder, item: OrderListResult.ListBean.DataBean) {
        helper.setText(R.id.tv_fw, item.money)
        // The cover is the first element of the list TextUtil.getStrToList builds from
        // group_images, passed through ImageUtils.getImageUrl, with R.mipmap.ic_add_image given as
        // the last argument of the load.
        GlideLoader.getInstance().load(
            context,
            ImageUtils.getImageUrl(
                TextUtil.getStrToList(
                    item.group_images
                )[0]
            ), helper.getView<View>(R.id.riv_icno) as ImageView, R.mipmap.ic_add_image
        )
        val dataBean = item.user
        // is_provide_order 0 shows item.user in the name and avatar slots. Any other value,
        // including 1, shows item.provide instead. When the chosen party is null, neither tv_name
        // nor iv_avatar is written.
        if (item.is_provide_order == 0) {
            if (item.user != null) {
                // is_anonymous 0 shows the real nickname; any other value shows the fixed
                // anonymous-user label.
                if (item.user.is_anonymous == 0) {
                    helper.setText(R.id.tv_name, item.user.nickname)
                } else {
                    helper.setText(R.id.tv_name, "匿名用户")
                }
                // The avatar is loaded even for anonymous users; only the name is masked.
                GlideLoader.getInstance().load(
                    context,
                    ImageUtils.getImageUrl(item.user.avatar),
                    helper.getView<View>(R.id.iv_avatar) as ImageView,
                    R.mipmap.app_logo
                )
            }
        } else {
            if (item.provide != null) {
                if (item.provide.is_anonymous == 0) {
                    helper.setText(R.id.tv_name, item.provide.nickname)
                } else {
                    helper.setText(R.id.tv_name, "匿名用户")
                }
                GlideLoader.getInstance().load(
                    context,
                    ImageUtils.getImageUrl(item.provide.avatar),
                    helper.getView<View>(R.id.iv_avatar) as ImageView,
                    R.mipmap.app_logo
                )
            }
        }
        helper.setText(R.id.tv_fwn, item.title)
        helper.setText(R.id.tv_serv_con, item.content)
        // The status branches below set these eight action views and tvState. Only tvQx, tvWc,
        // tvPj, tvZt and tvSer are ever made visible; tvSq, tvHs and tvFk are hidden for every
        // listed code in both tables.
        val tvQx = helper.getView<TextView>(R.id.tv_qx)
        val tvSq = helper.getView<TextView>(R.id.tv_sq)
        val tvWc = helper.getView<TextView>(R.id.tv_wc)
        val tvHs = helper.getView<TextView>(R.id.tv_hs)
        val tvPj = helper.getView<TextView>(R.id.tv_pj)
        val tvFk = helper.getView<TextView>(R.id.tv_fk)
        val tvZt = helper.getView<TextView>(R.id.tv_zt)
        val tvSer = helper.getView<TextView>(R.id.tv_ser)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        val isService = item.isService
        // item.status "1" selects the first table; any other value falls to the second. Both
        // tables use the codes "0" to "8" but differ in which actions appear. For "0", the first
        // shows tvQx and tvWc while the second hides all. For "2", the first shows tvQx and
        // possibly tvPj while the second shows only tvSer. For "7", only the first looks at who
        // started the request.
        if (item.status == "1") {
            // Every listed code sets all eight action views, so a rebound holder gets a full set.
            // Codes outside "0" to "8" reach the empty else and set nothing.
            when (item.status_data.status) {
                "0" -> {
                    // Awaiting payment: tvQx and tvWc are the only actions offered.
                    tvState.text = "待付款"
                    tvQx.visibility = TextView.VISIBLE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.VISIBLE
                    tvPj.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "1" -> {
                    // Completed: every action is hidden.
                    tvState.text = "已完成"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    tvPj.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "2" -> {
                    tvQx.visibility = TextView.VISIBLE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                    // tvPj appears only when the order has a user object, whatever
                    // is_provide_order is. The same test recurs for codes 2, 3, 4, 5, 7 and 8 of
                    // this table and 3, 4, 5, 7 and 8 of the second. Example: status "1",
                    // status_data.status "2", user present gives tvQx and tvPj visible and the
                    // awaiting-confirmation label.
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvState.text = "待确认"
                }
                "3" -> {
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                    tvState.text = "执行中"
                }
                "4" -> {
                    tvState.text = "完成确认"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "5" -> {
                    tvState.text = "未通过"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "6" -> {
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    tvPj.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    // Awaiting review: tvZt is the only action shown, in both tables.
                    tvZt.visibility = TextView.VISIBLE
                    tvSer.visibility = TextView.GONE
                    tvState.text = "待评价"
                }
                "7" -> {
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                    // The label depends on who started the stop-refund request: launch_user_id is
                    // compared with MyApplication.basePreferences.readUserId(), and son_status "0"
                    // marks the request as still open. If the ids match and son_status is "0", the
                    // label says it is waiting for the other side. If the ids differ and
                    // son_status is "0", it asks this user to confirm. Any other son_status gives
                    // the plain stop-refund label. When launch_user_id is null or empty, this
                    // branch does not set tvState's text.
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
                "8" -> {
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                    tvState.text = "申诉中"
                }
                else -> {
                }
            }
        } else {
            // Second table, used when item.status is anything but "1". tvQx and tvWc are never
            // shown here; tvSer appears only for "2" and tvZt only for "6".
            when (item.status_data.status) {
                "0" -> {
                    tvState.text = "待付款"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    tvPj.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "1" -> {
                    tvState.text = "已完成"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    tvPj.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "2" -> {
                    // Here code "2" is a modification-confirm state, and tvSer is its only action.
                    tvState.text = "修改确认"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    tvPj.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.VISIBLE
                }
                "3" -> {
                    tvState.text = "执行中"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "4" -> {
                    // Codes "3" and "4" render identically in this table.
                    tvState.text = "执行中"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "5" -> {
                    tvState.text = "未通过"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "6" -> {
                    tvState.text = "待评价"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    tvPj.visibility = TextView.GONE
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.VISIBLE
                    tvSer.visibility = TextView.GONE
                }
                "7" -> {
                    // Unlike the first table, this ignores launch_user_id. son_status "0" gives
                    // the waiting-for-the-other-side label no matter who started the request;
                    // anything else gives the plain stop-refund label.
                    if ("0" == item.status_data.son_status) {
                        tvState.text = "中止退款待对方确认"
                    } else {
                        tvState.text = "中止退款"
                    }
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                "8" -> {
                    tvState.text = "申诉中"
                    tvQx.visibility = TextView.GONE
                    tvSq.visibility = TextView.GONE
                    tvWc.visibility = TextView.GONE
                    if (item.user != null) {
                        tvPj.visibility = TextView.VISIBLE
                    } else {
                        tvPj.visibility = TextView.GONE
                    }
                    tvHs.visibility = TextView.GONE
                    tvFk.visibility = TextView.GONE
                    tvZt.visibility = TextView.GONE
                    tvSer.visibility = TextView.GONE
                }
                else -> {
                }
            }
        }
    }
}
