/*
 * Renders listing cards from IndeListResult in item_search_serv1. An item titled "top" becomes a
 * lone header image, and every other item becomes a full card. For cards, the avatar goes through
 * GlideLoader, while the first group image is fetched as a Bitmap into a custom Glide target so
 * the image view can be sized from the bitmap's real proportions before it is shown. The item is
 * stored as a view tag before the request starts and is checked when the bitmap arrives, which
 * ties the asynchronous result to the binding that asked for it.
 */
package com.lc.rbb.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.IndeListResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.zcx.helper.glide.GlideLoader

class FIndexListAdapter(data: List<IndeListResult.ListBean.DataBean>?):BaseQuickAdapter<IndeListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_search_serv1,data as MutableList<IndeListResult.ListBean.DataBean>?) {
    override fun convert(helper: BaseViewHolder, item: IndeListResult.ListBean.DataBean) {
        // A title of exactly "top" marks a header entry: only po_piv is shown, the card content is
        // hidden, and no card fields are bound.
        if (item.title == "top"){
            helper.getView<ImageView>(R.id.po_piv).visibility = View.VISIBLE
            helper.getView<RelativeLayout>(R.id.content_ll).visibility = View.GONE
        }else{
            helper.getView<ImageView>(R.id.po_piv).visibility = View.GONE
            helper.getView<RelativeLayout>(R.id.content_ll).visibility = View.VISIBLE
            GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView(
                R.id.iv_head),R.mipmap.app_logo )
            // Tags the image view, under the key R.id.iv_img, with the item being bound, so the
            // callback below can tell whether the view has since been rebound to another item.
            helper.getView<ImageView>(R.id.iv_img).setTag(R.id.iv_img, item)
            val simple = object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                ) {
                    // This is an identity check. If the holder was recycled for another item
                    // before this bitmap loaded, the tag points elsewhere and the stale bitmap is
                    // dropped instead of overwriting the newer row.
                    if (helper.getView<ImageView>(R.id.iv_img).getTag(R.id.iv_img) !== item) return
                    val height = resource.getHeight()
                    // Half the screen width, keeping the image's aspect ratio, at most 600px high
                    val params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.width = (ScreenUtil.getScreenWidth(context) - 50) / 2
                    // The height uses integer division. On a 1080px screen the width is 515, so a
                    // 400x800 bitmap gives 515*800/400 = 1030, which the check below cuts to 600,
                    // while an 800x400 bitmap gives 257.
                    val widthHeight = params.width * height / resource.width
                    params.height = widthHeight
                    if (params.height > 600){
                        params.height = 600
                    }
                    params.setMargins(0, 0, 0, 10)
                    helper.getView<ImageView>(
                            R.id.iv_img
                    ).layoutParams = params
                    helper.getView<ImageView>(R.id.iv_img).setImageBitmap(resource)
                }
            }
            // Only the first entry of the list that TextUtil.getStrToList builds from group_images
            // is loaded. If the load fails, Glide uses R.mipmap.ic_add_image instead.
            Glide.with(context)
                    .asBitmap()
                    .load(ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images)[0]))
                    .error(R.mipmap.ic_add_image)
                    .into(simple)
            // is_anonymous is compared with the string "0": only that value shows the nickname,
            // and any other value shows 匿名用户 (anonymous user).
            if ("0" == item.user.is_anonymous) {
                helper.setText(R.id.tv_name, item.user.nickname)
            } else {
                helper.setText(R.id.tv_name, "匿名用户")
            }
            // is_real uses the same string check: "0" shows 未实名 (not verified), and anything else
            // shows 已实名 (verified).
            if ("0" == item.user.is_real) {
                helper.setText(R.id.tv_real_name, "未实名")
            } else {
                helper.setText(R.id.tv_real_name, "已实名")
            }
            helper.setText(R.id.tv_hp, item.user.reputation.title)

            helper.setText(R.id.tv_type, item.service_type)
            helper.setText(R.id.tv_type1, item.service_type+"    "+item.title)
            helper.setText(R.id.content_tv, item.content)
            helper.setText(R.id.tv_back, item.city)
            helper.setText(R.id.tv_price, "￥" + item.money)
            // Any end_time whose text contains "9999" anywhere is shown as 长期 (long-term).
            // Otherwise it is parsed as a Long and formatted by
            // DateTimeUtils.getFormatedDateTimes.
            if (item.end_time.toString().contains("9999")){
                helper.setText(R.id.tv_date, "截止时间：长期" )

            }else{
                helper.setText(R.id.tv_date, "截止时间：" + DateTimeUtils.getFormatedDateTimes(item.end_time.toLong()))

            }

            helper.getView<TextView>(R.id.tv_bz_price).text ="保证金 ￥"+item.user.margin.toString()

        }
    }
}
