/*
 * Binds each deposit record from BzjListPost into an item_bzj row. convert turns the record's type
 * into a labelled amount, shows the memo and the formatted creation time, and decides whether the
 * row's action button appears.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.api.BzjListPost
import com.lc.rbb.utils.DateTimeUtils

class BzjAdapter(data: List<BzjListPost.ResData.ResDataBean.BzjRecordBean>?):BaseQuickAdapter<BzjListPost.ResData.ResDataBean.BzjRecordBean, BaseViewHolder>(R.layout.item_bzj,data as MutableList<BzjListPost.ResData.ResDataBean.BzjRecordBean>?) {
    override fun convert(helper: BaseViewHolder, item: BzjListPost.ResData.ResDataBean.BzjRecordBean) {
        // A type of "1" reads as 充值 (top-up) followed by the amount. Every other type value,
        // including null, reads as 转出 (transfer out).
        val c_type = if(item.type == "1") "充值${item.money}" else "转出${item.money}"
        helper.setText(R.id.tv_title,c_type)
        helper.setText(R.id.tv_content,item.memo)
        helper.setText(R.id.tv_time,DateTimeUtils.getFormatedDateTime3(item.createtime))
        // The button shows only for a top-up whose state is 0. Both branches set visibility, so a
        // recycled row never keeps the previous record's button state.
        if(item.type == "1" && item.state == 0){
            helper.getView<TextView>(R.id.tv_btn).visibility = View.VISIBLE
        }else{
            helper.getView<TextView>(R.id.tv_btn).visibility =View.GONE
        }
    }
}
