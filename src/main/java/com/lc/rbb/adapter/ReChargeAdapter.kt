/*
 * Binds recharge options as selectable amount chips in the tv_money TextView, styling each chip by
 * its isSelected flag.
 */
package com.lc.rbb.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.CzListResult

class ReChargeAdapter(data: MutableList<CzListResult.DataBean>?) : BaseQuickAdapter<CzListResult.DataBean, BaseViewHolder>(R.layout.item_recharge, data) {
    override fun convert(helper: BaseViewHolder, item: CzListResult.DataBean) {
        var rl_bg = helper.getView<TextView>(R.id.tv_money)
        // The 自定义 option shows its title while money is 0 and shows the amount once money is
        // non-zero, so money 50 shows 50元. Other options always show the amount.
        if ("自定义" == item.title) {
            if(item.money==0){
                helper.setText(R.id.tv_money,item.title)
            }else{
                helper.setText(R.id.tv_money, "${item.money}元")
            }

        } else {
            helper.setText(R.id.tv_money, "${item.money}元")
        }

        // Both branches set the text color and the background, so a reused holder drops the
        // previous selection style.
        if (item.isSelected) {
            rl_bg.setTextColor(Color.parseColor("#FF9132"))
            rl_bg.setBackgroundResource(R.drawable.shape_f6f0eb_corners5_stroke)
        } else {
            rl_bg.setTextColor(Color.parseColor("#666666"))
            rl_bg.setBackgroundResource(R.drawable.shape_white_corners5_stroke)
        }
    }

}
