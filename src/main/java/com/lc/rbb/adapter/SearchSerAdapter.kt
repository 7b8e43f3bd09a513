/*
 * Binds one search-result service row. It shows the poster's avatar, nickname, real-name state and
 * reputation title, then the service's first group image, service type, title, content, address,
 * price and end time. Both images pass through ImageUtils.getImageUrl before GlideLoader loads
 * them, each with its own mipmap resource as the last argument.
 */
package com.lc.rbb.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.SearQzResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

//搜索服务
public class SearchSerAdapter
    (data: MutableList<SearQzResult.DataBeanX.DataBean>?) : BaseQuickAdapter<SearQzResult.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_search_serv, data) {
    override fun convert(helper: BaseViewHolder, item: SearQzResult.DataBeanX.DataBean) {

        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<ImageView>(R.id.iv_head), R.mipmap.app_logo)
        // group_images arrives as one string, which TextUtil.getStrToList splits into a list; only
        // its first entry is loaded into iv_head1.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images).get(0).toString()), helper.getView<ImageView>(R.id.iv_head1), R.mipmap.ic_add_image)
        helper.setText(R.id.tv_name, item.user.nickname)
        // Any is_real other than 0 shows as verified.
        if (item.user.is_real == 0) {
            helper.setText(R.id.tv_real, "未实名")
        } else {
            helper.setText(R.id.tv_real, "已实名")
        }
        helper.setText(R.id.tv_grade, item.user.reputation.title)

        helper.setText(R.id.tv_time, item.service_type)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_sm, item.content)
        helper.setText(R.id.tv_adr, item.address)
        // money is turned to text with toString, with no currency sign or rounding added here.
        helper.setText(R.id.tv_price, item.money.toString())
        // 结束时间为0表示长期有效
        if (item.end_time == 0L) {
            helper.setText(R.id.tv_time1, "长期")

        } else {
            // Every non-zero end_time is formatted as a date by getFormatedDateTime.
            helper.setText(R.id.tv_time1, DateTimeUtils.getFormatedDateTime(item.end_time.toLong()))
        }


    }


}
