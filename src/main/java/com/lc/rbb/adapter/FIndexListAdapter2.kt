/*
 * Binds IndeListResult listings into item_search_serv cards, with no header entry. The avatar and
 * the first group image are loaded through GlideLoader, and the user and listing fields are then
 * written as text.
 */
package com.lc.rbb.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.IndeListResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

class FIndexListAdapter2(data: List<IndeListResult.ListBean.DataBean>?):BaseQuickAdapter<IndeListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_search_serv,data as MutableList<IndeListResult.ListBean.DataBean>?) {
    override fun convert(helper: BaseViewHolder, item: IndeListResult.ListBean.DataBean) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<ImageView>(R.id.iv_head),R.mipmap.app_logo )
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images)[0]), helper.getView<ImageView>(R.id.iv_img),R.mipmap.ic_add_image )
        // The anonymity and verification flags are string comparisons against "0" and produce the
        // same labels as the other listing adapters.
        if ("0" == item.user.is_anonymous) {
            helper.setText(R.id.tv_name, item.user.nickname)
        } else {
            helper.setText(R.id.tv_name, "匿名用户")
        }
        if ("0" == item.user.is_real) {
            helper.setText(R.id.tv_real_name, "未实名")
        } else {
            helper.setText(R.id.tv_real_name, "已实名")
        }
        helper.setText(R.id.tv_hp, item.user.reputation.title)

        helper.setText(R.id.tv_type, item.service_type)
        helper.setText(R.id.tv_type1, item.service_type+"   "+item.title)
        helper.setText(R.id.content_tv, item.content)
        // This layout shows the listing's address rather than its city, and shows the money value
        // without a currency sign.
        helper.setText(R.id.tv_back, item.address)
        helper.setText(R.id.tv_price, item.money)
        // Only an end_time whose text is exactly "9999999999" shows as long-term. Any other value
        // is parsed as a Long and formatted.
        if(item.end_time.toString() == "9999999999"){
            helper.setText(R.id.tv_date, "截止时间：长期" )
        }else{
            helper.setText(R.id.tv_date, "截止时间：" + DateTimeUtils.getFormatedDateTimes(item.end_time.toLong()))

        }

    }
}
