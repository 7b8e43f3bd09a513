/*
 * Binds each evaluation entry to a review row. The row shows the reviewer's nickname and avatar
 * from user_info, the opinion text, service_type as a tag, and createtime formatted through
 * DateTimeUtils.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.api.EvaListPost
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

class PerMapaEvaAdapter(data: MutableList<EvaListPost.ResData.ResDataBean.EvaBean>?) : BaseQuickAdapter<EvaListPost.ResData.ResDataBean.EvaBean, BaseViewHolder>(R.layout.item_per_ma_pa_eva, data) {
    override fun convert(helper: BaseViewHolder, item: EvaListPost.ResData.ResDataBean.EvaBean) {
        helper.setText(R.id.tvname, item.user_info.nickname)
        helper.setText(R.id.tvcontent, item.opinion)
        helper.setText(R.id.tvtag, item.service_type)
        // createtime is held as a string and parsed with toLong before formatting, so a value that
        // is not a plain integer throws NumberFormatException while the row is being bound.
        helper.setText(R.id.tvtime, DateTimeUtils.getFormatedDateTimes(item.createtime.toLong()))
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user_info.avatar), helper.getView<View>(R.id.roundedImageView) as ImageView?, R.mipmap.ic_add_image)
    }

}
