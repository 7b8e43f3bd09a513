/*
 * Fills item_my_send rows for the user's posted entries, turning each item's status_data into a
 * status label and a set of visible action views. convert binds money, image, title and content,
 * then walks a status chain in which every branch sets b1, bj, sc, bj1 and cxfb, so a recycled row
 * never keeps an earlier row's visibility. The adapter-wide type picks the amount caption, and a
 * view tag on cxfb keeps the layout's own label so it can be restored.
 */
package com.lc.rbb.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.PerMapaListResult
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

class MySendAdapter(data: MutableList<PerMapaListResult.ListBean.DataBean>?) :
    BaseQuickAdapter<PerMapaListResult.ListBean.DataBean, BaseViewHolder>(
        R.layout.item_my_send, data
    ) {
    /**
     * Read on every bind: 1 gives "悬赏金额:" and any other value "服务金额:"; rows already shown keep
     * their caption until rebound.
     */
    var type = 1
    override fun convert(helper: BaseViewHolder, item: PerMapaListResult.ListBean.DataBean) {
        helper.setText(R.id.tv_money, item.money)
        if (type == 1) {
            helper.setText(
                com.tencent.qcloud.tuikit.tuichat.R.id.tv_title, "悬赏金额:"
            )
        } else {
            helper.setText(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title, "服务金额:")
        }
        GlideLoader.getInstance().load(
            context, ImageUtils.getImageUrl(
                TextUtil.getStrToList(
                    item.group_images
                ).get(0)
            ), helper.getView(R.id.iv_head), R.mipmap.ic_add_image
        )
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.content)
        val b1 = helper.getView<TextView>(R.id.tv_b1)
        val bj = helper.getView<TextView>(R.id.tv_bj)
        val sc = helper.getView<TextView>(R.id.tv_sc)
        val status = helper.getView<TextView>(R.id.tv_status)
        val cxfb = helper.getView<TextView>(R.id.tv_cxfb)
        // Runs only while the tag is empty, so it saves the layout's original label the first time
        // this view is bound; later binds, after status "7" has replaced the text with "编辑", leave
        // the saved label untouched.
        if (cxfb.getTag(R.id.tv_cxfb) == null) cxfb.setTag(R.id.tv_cxfb, cxfb.text)
        val bj1 = helper.getView<TextView>(R.id.tv_bj1)
        //撤销订单
        val tvCanceDown = helper.getView<TextView>(R.id.tv_cancel_down)
        // Hidden first because only the 发布中 branch turns it on; otherwise a recycled row could
        // keep an earlier item's cancel view.
        tvCanceDown.visibility = GONE
        if (item.status_data.status == "0") {
            // With status "0", is_end "0" reads 已失效 and shows sc, plus bj when provide_id is "0";
            // any other is_end reads 发布中 and shows b1 and the cancel view.
            if (item.is_end == "0") {
                status.text = "已失效"
                sc.visibility = VISIBLE
                bj1.visibility = GONE
                b1.visibility = GONE
                cxfb.visibility = GONE
                if (item.provide_id != "0") {
                    bj.visibility = GONE
                } else {
                    bj.visibility = VISIBLE
                }
            } else {
                //发布中
                status.text = "发布中"
                sc.visibility = GONE
                bj.visibility = GONE
                b1.visibility = VISIBLE
                bj1.visibility = GONE
                cxfb.visibility = GONE
                tvCanceDown.visibility = VISIBLE
            }
        } else if (item.status_data.status == "1" || item.status_data.status == "6") {
            //订单 已完成
            status.text = "已完成"
            sc.visibility = VISIBLE
            bj.visibility = GONE
            b1.visibility = VISIBLE
            bj1.visibility = GONE
            cxfb.visibility = GONE
        } else {
            if (item.status_data.status == "7") {
                //已终止
                if ("0" == item.status_data.son_status) {
                    sc.visibility = GONE
                } else if ("1" == item.status_data.son_status) {
                    sc.visibility = VISIBLE
                } else {
                    sc.visibility = VISIBLE
                }
                status.text = "已终止"
                bj.visibility = GONE
                b1.visibility = VISIBLE
                bj1.visibility = GONE
                // cxfb text is set to "编辑" here; the other branch that shows cxfb restores the
                // layout's original label.
                cxfb.text = "编辑"
                cxfb.visibility = VISIBLE
            } else if (item.status_data.status == "8") {
                // Under status "8", son_status "0" gives 申诉中, "1" gives 申诉完成 with sc shown,
                // anything else 申诉未通过.
                if ("0" == item.status_data.son_status) {
                    status.text = "申诉中"
                    sc.visibility = GONE
                } else if ("1" == item.status_data.son_status) {
                    sc.visibility = VISIBLE
                    status.text = "申诉完成"
                } else {
                    status.text = "申诉未通过"
                    sc.visibility = GONE
                }
                bj1.visibility = GONE
                bj.visibility = GONE
                b1.visibility = VISIBLE
                cxfb.visibility = GONE
            } else if (item.status_data.status == "99") {
                status.text = "草稿"
                sc.visibility = VISIBLE
                bj.visibility = GONE
                bj1.visibility = VISIBLE
                b1.visibility = GONE
                cxfb.visibility = GONE
            } else if (item.status_data.status == "88") {
                status.text = "已关闭"
                sc.visibility = VISIBLE
                bj.visibility = GONE
                bj1.visibility = GONE
                b1.visibility = GONE
                cxfb.visibility = GONE
            } else if (item.status_data.status == "77") {
                status.text = "已失效"
                sc.visibility = VISIBLE
                bj.visibility = VISIBLE
                b1.visibility = GONE
                bj1.visibility = GONE
                cxfb.visibility = GONE
            } else {
                status.text = "执行中"
                // The cast relies on the tag set at the start of this same call.
                cxfb.text = cxfb.getTag(R.id.tv_cxfb) as CharSequence
                sc.visibility = GONE
                bj.visibility = GONE
                b1.visibility = VISIBLE
                bj1.visibility = GONE
                cxfb.visibility = VISIBLE
            }
        }
    }


}
