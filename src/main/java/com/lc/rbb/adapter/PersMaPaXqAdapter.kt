/*
 * Does the same row binding as PerMapaFwAdapter for PerMapaListResult entries, with the
 * item_per_ma_pa_xq layout and service_type added in the tag view.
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

class PersMaPaXqAdapter(data: MutableList<PerMapaListResult.ListBean.DataBean>?) : BaseQuickAdapter<PerMapaListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_per_ma_pa_xq, data) {
    override fun convert(helper: BaseViewHolder, item: PerMapaListResult.ListBean.DataBean) {
        helper.setText(R.id.tvtag, item.service_type)
        helper.setText(R.id.tvtitle, item.title)
        helper.setText(R.id.tvtitle2, item.content)
        helper.setText(R.id.tvcity, item.address)
        helper.setText(R.id.tvmoney, item.money)
        // Only the ten-nines string counts as long-term here. The twelve-nines form that
        // PerMapaFwAdapter also accepts falls into the else branch and is parsed and formatted as
        // a timestamp.
        if (item.end_time == "9999999999") {
            helper.setText(R.id.tvtime, "截止时间：长期")
        } else {
            helper.setText(R.id.tvtime, "截止时间：" + DateTimeUtils.getFormatedDateTimes(item.end_time.toLong()))
        }

        // The cover is the first entry of the list built from group_images, and get(0) throws when
        // that list is empty.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images).get(0)), helper.getView<View>(R.id.roundedImageView) as ImageView?, R.mipmap.ic_add_image)
    }

}
