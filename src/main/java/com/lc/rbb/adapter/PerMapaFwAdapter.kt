/*
 * Renders a service listing row with title, content, address, money, a deadline line and a cover
 * image taken from group_images.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.PerMapaListResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

class PerMapaFwAdapter(data: MutableList<PerMapaListResult.ListBean.DataBean>?) : BaseQuickAdapter<PerMapaListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_per_ma_pa_sv, data) {
    override fun convert(helper: BaseViewHolder, item: PerMapaListResult.ListBean.DataBean) {
        helper.setText(R.id.tvtitle, item.title)
        helper.setText(R.id.tvtitle2, item.content)
        helper.setText(R.id.tvcity, item.address)
        helper.setText(R.id.tvmoney, item.money)
        // Either sentinel string, ten nines or twelve nines, shows the deadline as long-term
        // instead of a date. Any other end_time must parse as a Long before getFormatedDateTimes
        // formats it.
        if (item.end_time == "9999999999" || item.end_time == "999999999999") {
            helper.setText(R.id.tvtime, "截止时间：长期")
        } else {
            helper.setText(R.id.tvtime, "截止时间：" + DateTimeUtils.getFormatedDateTimes(item.end_time.toLong()))
        }

        // Only the first entry of the list that TextUtil.getStrToList builds from group_images is
        // loaded, and get(0) throws if that list is empty.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images).get(0)), helper.getView<View>(R.id.roundedImageView) as ImageView?, R.mipmap.ic_add_image)
    }

}
