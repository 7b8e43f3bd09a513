/*
 * Binds a bill or fund-record row with its memo, its creation time formatted from createtime, and
 * its money value.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.RecordResult
import com.lc.rbb.utils.DateTimeUtils

//账单资金记录
public class ZdRecordAdapter(data: MutableList<RecordResult.DataBeanX.ListBean.DataBean>?) : BaseQuickAdapter<RecordResult.DataBeanX.ListBean.DataBean, BaseViewHolder>(R.layout.item_record, data) {
    override fun convert(helper: BaseViewHolder, item: RecordResult.DataBeanX.ListBean.DataBean) {

        helper.setText(R.id.tv_memo, item.memo)
        // createtime is converted with toLong before getFormatedDateTime formats it.
        helper.setText(R.id.tv_time1, DateTimeUtils.getFormatedDateTime(item.createtime.toLong()))


        // Whatever item.type holds, tv2 receives item.money exactly as stored, with no sign or
        // unit added here.
        if ("0" == item.type) {
            helper.setText(R.id.tv2, item.money)
        } else {
            helper.setText(R.id.tv2, item.money)


        }


    }

}
