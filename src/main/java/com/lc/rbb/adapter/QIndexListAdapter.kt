/*
 * Binds IndeListResult entries for a two-column search list whose cards size their cover to the
 * image. An entry titled "top" shows only the po_iv image and skips all other binding. Other
 * entries load the avatar and cover through GlideLoader, then fetch the same cover as a Bitmap
 * with Glide. When the bitmap arrives, the cover's width is set to half the screen and its height
 * follows the image's aspect ratio, capped at 600. The item is stored as a tag on itemView before
 * the request, so the async callback can tell whether the holder still shows it.
 */
package com.lc.rbb.adapter

import android.graphics.Bitmap
import android.view.View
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

class QIndexListAdapter(data: MutableList<IndeListResult.ListBean.DataBean>?) : BaseQuickAdapter<IndeListResult.ListBean.DataBean, BaseViewHolder>(R.layout.item_search_gehre, data) {
    override fun convert(helper: BaseViewHolder, item: IndeListResult.ListBean.DataBean) {
        // Visibility is switched in both directions because holders are reused. A recycled "top"
        // row must get content_ll1 back and hide po_iv.
        if (item.title == "top") {
            helper.getView<ImageView>(R.id.po_iv)?.setVisibility(View.VISIBLE)
            helper.getView<RelativeLayout>(R.id.content_ll1)?.setVisibility(View.GONE)
        } else {
            helper.getView<ImageView>(R.id.po_iv)?.setVisibility(View.GONE)
            helper.getView<RelativeLayout>(R.id.content_ll1)?.setVisibility(View.VISIBLE)
            GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<View>(R.id.iv_avatar) as ImageView?, R.mipmap.app_logo)
            GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images).get(0)), helper.getView<View>(R.id.iv_cover) as ImageView?, R.mipmap.ic_add_image)
            // The tag is keyed by R.id.iv_cover and set before the Glide request starts. The check
            // in onResourceReady therefore compares against the item most recently bound to this
            // holder.
            helper.itemView.setTag(R.id.iv_cover, item)
            // This second load goes to a SimpleTarget instead of the ImageView, so the bitmap and
            // the new size are applied only inside onResourceReady.
            Glide.with(context).asBitmap()
                .load(ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images).get(0)))
                .error(R.mipmap.ic_add_image)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // This is a reference comparison, so an equal but different item object
                        // still counts as stale and the bitmap is dropped.
                        if (helper.itemView.getTag(R.id.iv_cover) !== item) {
                            return
                        }
                        var height = resource.height
                        var width = resource.width
                        val ps = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // 两列布局：宽度取半屏，高度按图片比例缩放
                        ps.width = (ScreenUtil.getScreenWidth(context) - 50) / 2

                        // The math is integer math. On a 1080 px wide screen the width is (1080 -
                        // 50) / 2 = 515, and an 800 x 1200 image gives a height of 515 * 1200 /
                        // 800 = 772.
                        ps.height = ps.width * height / width

                        // Tall images are capped, so the 772 from that example becomes 600 and the
                        // cover no longer keeps the image's ratio.
                        if (ps.height > 600) {
                            ps.height = 600
                        }
                        ps.setMargins(0, 0, 0, 10)
                        // This callback can fire after the holder has been recycled for another
                        // item, so it only writes when the holder still shows this item.
                        helper.getView<ImageView>(R.id.iv_cover).layoutParams = ps
                        helper.getView<ImageView>(R.id.iv_cover).setImageBitmap(resource)
                    }
                })
            if ("0" == item.user.is_anonymous) {
                helper.setText(R.id.tv_nickname, item.user.nickname)
            } else {
                helper.setText(R.id.tv_nickname, "匿名用户")
            }
            if ("0" == item.user.is_real) {
                helper.setText(R.id.ismr, "未实名")
            } else {
                helper.setText(R.id.ismr, "已实名")
            }
            // A margin of 0 hides the deposit label. Any other value shows the label with the
            // amount appended after the currency sign.
            if (item.user.margin == 0) {
                helper.getView<TextView>(R.id.tv_yjl)?.setVisibility(View.GONE)
            } else {
                helper.getView<TextView>(R.id.tv_yjl)?.setVisibility(View.VISIBLE)
                helper.getView<TextView>(R.id.tv_yjl)?.setText("保证金 ￥" + item.user.margin)
            }
            helper.setText(R.id.tv_sxin, item.user.reputation.title)
            helper.setText(R.id.tvtag, item.service_type)
            // The title line repeats service_type ahead of the title, separated by three spaces.
            helper.setText(R.id.tvtitle, item.service_type + "   " + item.title)
            helper.setText(R.id.tvtitle2, item.content)
            helper.setText(R.id.tvcity, item.city)
            helper.setText(R.id.tvmoney, "￥" + item.money)

            // Any end_time containing 9999 is treated as long-term, which is a looser test than
            // the exact match in QIndexList2Adapter. Other values must parse as a Long.
            if (item.end_time.contains("9999")) {
                helper.setText(R.id.tvtime, "有效期至：长期")
            } else {
                helper.setText(R.id.tvtime, "有效期至：" + DateTimeUtils.getFormatedDateTimes(item.end_time.toLong()))
            }
        }
    }
}
