/*
 * Binds each red-packet coupon row with its amount, threshold text, title and expiry line, and
 * decides whether the tv_us view shows. convert reads the adapter's use and money fields for every
 * row, so the caller sets them before binding and rebinds after changing them. With use false,
 * tv_us is INVISIBLE and keeps its space. With use true, tv_us shows only for type_data "0"
 * coupons that have not expired and either have no threshold or whose limit money reaches.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.PackResult
import com.lc.rbb.utils.DateTimeUtils

//红包券列表
public class RedCopAdapter
    (data: MutableList<PackResult.ListBean.DataBean>?) : BaseQuickAdapter<PackResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_list_red_cop, data) {

    // A plain field with no setter, so changing it does not redraw rows already on screen until
    // the adapter is notified.
    public var use = false
    // Must parse as a float, because thresholded coupons compare it with toFloat against
    // red_packet.limit.
    var money = "0"

    override fun convert(helper: BaseViewHolder, item: PackResult.ListBean.DataBean) {
        var tvuser = helper.getView<TextView>(R.id.tv_us)

        if (use) {
            // Any type_data other than "0" hides tv_us, whatever the dates or amounts.
            if ("0" == item.type_data) {


                // 已过期的红包不可使用
                if (DateTimeUtils.getStringLongTimesss(DateTimeUtils.getFormatedDateTimes(item.end_time.toLong())) < DateTimeUtils.getNowLongTime22()) {

                    tvuser.visibility = View.GONE


                } else {
                    if (item.red_packet.is_threshold_data.equals("0")) {

                        tvuser.visibility = View.VISIBLE
                    } else {
                        // With money "50", a limit of 30 gives 50.0 >= 30 and shows tv_us, while a
                        // limit of 80 hides it.
                        if (money.toFloat() >= item.red_packet.limit) {
                            tvuser.visibility = View.VISIBLE
                        } else {
                            tvuser.visibility = View.GONE
                        }
                    }
                }
            } else {
                tvuser.visibility = View.GONE
            }
        } else {
            tvuser.visibility = View.INVISIBLE
        }

        helper.setText(R.id.tv2, "￥" + item.red_packet.money)
        if (item.red_packet.is_threshold_data.equals("0")) {
            helper.setText(R.id.tv_mk, "无使用门槛")
        } else {
            helper.setText(R.id.tv_mk, "满 " + item.red_packet.limit + "可用")
        }
        helper.setText(R.id.tv1, item.red_packet.title)
        helper.setText(R.id.da, "有效期： " + DateTimeUtils.getFormatedDateTime3(item.end_time.toLong()) + "前可使用")


    }


}
