/*
 * Binds IndeListResult entries to a fixed-size search result card. The card shows avatar and cover
 * images, the nickname with anonymity handling, a real-name badge, service fields and an expiry
 * line. Unlike QIndexListAdapter, it has no "top" row and leaves the cover at its layout size.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.IndeListResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

class QIndexList2Adapter(data: MutableList<IndeListResult.ListBean.DataBean>?) : BaseQuickAdapter<IndeListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_search_gehre1, data) {
    override fun convert(helper: BaseViewHolder, item: IndeListResult.ListBean.DataBean) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<View>(R.id.iv_avatar) as ImageView?, R.mipmap.app_logo)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images).get(0)), helper.getView<View>(R.id.iv_cover) as ImageView?, R.mipmap.ic_add_image)

        // An is_anonymous of "0" shows the real nickname. Any other value, null included, shows
        // the anonymous label.
        if ("0" == item.user.is_anonymous) {
            helper.setText(R.id.tv_nickname, item.user.nickname)
        } else {
            helper.setText(R.id.tv_nickname, "匿名用户")
        }
        // An is_real of "0" shows 未实名, and every other value shows 已实名.
        if ("0" == item.user.is_real) {
            helper.setText(R.id.ismr, "未实名")
        } else {
            helper.setText(R.id.ismr, "已实名")
        }
        helper.setText(R.id.tvtag, item.service_type)
        helper.setText(R.id.tvtitle, item.title)
        helper.setText(R.id.tvtitle2, item.content)
        // city is shown here, while the PerMapa adapters use address for the same view id.
        helper.setText(R.id.tvcity, item.city)
        helper.setText(R.id.tvmoney, item.money)
        // The expiry uses the 有效期至 prefix, and only the exact ten-nines string counts as
        // long-term.
        if (item.end_time == "9999999999") {
            helper.setText(R.id.tvtime, "有效期至：长期")
        } else {
            helper.setText(R.id.tvtime, "有效期至：" + DateTimeUtils.getFormatedDateTimes(item.end_time.toLong()))
        }
    }
}
