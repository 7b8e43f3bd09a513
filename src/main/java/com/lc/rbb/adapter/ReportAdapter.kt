/*
 * Fills each report-history row with the report text and a status label that reads either
 * unprocessed or processed.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.api.ReportListPost

//检举记录
public class ReportAdapter
    (data: MutableList<ReportListPost.ResData.ResDataBean.ReportBean>?) : BaseQuickAdapter<ReportListPost.ResData.ResDataBean.ReportBean, BaseViewHolder>(R.layout.item_report, data) {
    override fun convert(helper: BaseViewHolder, item: ReportListPost.ResData.ResDataBean.ReportBean) {

        helper.setText(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title, item.text)
        // Only status 0 reads as unprocessed; every other value, including unexpected codes, shows
        // as processed.
        if (item.status == 0) {
            helper.setText(R.id.tv_open, "未处理")
        } else {
            helper.setText(R.id.tv_open, "已处理")
        }


    }


}
