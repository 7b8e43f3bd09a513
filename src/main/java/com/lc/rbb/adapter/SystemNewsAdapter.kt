/*
 * Binds a system-message row with its title, content and creation date, and shows a red marker on
 * rows not yet read.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.SysNewListResult
import com.lc.rbb.utils.DateTimeUtils

//系统消息

public class SystemNewsAdapter
    (data: MutableList<SysNewListResult.DataBeanX.DataBean>?) : BaseQuickAdapter<SysNewListResult.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_system_news, data) {
    override fun convert(helper: BaseViewHolder, item: SysNewListResult.DataBeanX.DataBean) {
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvText, item.content)
        // createtime is passed as it is to getFormatedDateTimes1, without the toLong conversion
        // the other adapters apply.
        helper.setText(R.id.tvDate, DateTimeUtils.getFormatedDateTimes1(item.createtime))
        // Only is_read 1 hides the marker; any other value, such as 0, keeps it shown.
        helper.setVisible(R.id.iv_red, item.is_read != 1)
    }
}
