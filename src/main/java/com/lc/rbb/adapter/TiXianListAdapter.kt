/*
 * Binds a withdrawal-record row with the request time, a channel icon picked from type_data, the
 * amount with a yuan suffix, and a review-status label.
 */
package com.lc.rbb.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.TxListResult
import com.lc.rbb.utils.DateTimeUtils

//提现记录
public class TiXianListAdapter
    (data: MutableList<TxListResult.DataBean>?) : BaseQuickAdapter<TxListResult.DataBean, BaseViewHolder>(R.layout.item_list_tx, data) {
    override fun convert(helper: BaseViewHolder, item: TxListResult.DataBean) {

        var date = item.createtime

        // createtime is held as text and converted with toLong before formatting.
        helper.setText(R.id.tv_dt, DateTimeUtils.getFormatedDateTimes(date.toLong()))
        var ivv = helper.getView<ImageView>(R.id.iv_head)

        // type_data "1" gets ic_zfb; any other value, including null, gets ic_car.
        if ("1" == item.type_data) {
            ivv.setImageResource(R.mipmap.ic_zfb)
        } else {
            ivv.setImageResource(R.drawable.ic_car)

        }


        helper.setText(R.id.tv2, item.amount + "元")
        // Status "0" means pending review and "1" means approved; every other value, including
        // null, reads as not approved.
        if ("0" == item.status) {
            helper.setText(R.id.tvs, "审核中")
        } else if ("1" == item.status) {
            helper.setText(R.id.tvs, "通过")

        } else {
            helper.setText(R.id.tvs, "未通过")
        }
    }

}
