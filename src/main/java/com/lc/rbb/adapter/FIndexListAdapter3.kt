/*
 * Binds IndeListResult listings into item_search_serv_3 cards and lets the owner hide or show
 * every card's deadline at once. convert fills the images and text fields, and hides the tag and
 * deposit labels when they have nothing to show. setShow stores the deadline flag and rebinds all
 * rows, because convert reads isshow on every bind.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.IndeListResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.glide.GlideLoader

class FIndexListAdapter3 (data: List<IndeListResult.ListBean.DataBean>?) :
        BaseQuickAdapter<IndeListResult.ListBean.DataBean, BaseViewHolder>(
                R.layout.item_search_serv_3, data as MutableList<IndeListResult.ListBean.DataBean>?
        ) {
    /**
     * convert reads this on every bind to decide tv_date visibility. Change it through setShow so
     * that rows already on screen are refreshed.
     */
    var isshow = false

    override fun convert(helper: BaseViewHolder, item: IndeListResult.ListBean.DataBean) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<ImageView>(
                R.id.iv_head),R.mipmap.app_logo )
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(TextUtil.getStrToList(item.group_images)[0]), helper.getView<ImageView>(
                R.id.iv_img),R.mipmap.ic_add_image )
        if ("0" == item.user.is_anonymous) {
            helper.setText(R.id.tv_name, item.user.nickname)
        } else {
            helper.setText(R.id.tv_name, "匿名用户")
        }
        // Unlike the other listing adapters, tv_real_name carries the reputation title here and
        // tv_hp carries the user's tab.
        helper.setText(R.id.tv_real_name, item.user.reputation.title)
        helper.setText(R.id.tv_hp, item.user.tab)
        helper.getView<TextView>(
                R.id.tv_hp
        ).visibility =
                if (item.user.tab == "" || item.user.tab== null) View.GONE else View.VISIBLE
        helper.setText(R.id.tv_bao, "保证金：" + item.user.margin)
        helper.getView<TextView>(
                R.id.tv_bao
        ).visibility =
                if (item.user.margin == 0) View.GONE else View.VISIBLE


        helper.setText(R.id.tv_type, item.service_type)
        helper.setText(R.id.tv_type1, item.service_type+"   "+item.title)
        helper.setText(R.id.content_tv, item.content)
        helper.setText(R.id.tv_back, item.city)
        helper.setText(R.id.tv_price, item.money)
        // Exactly "9999999999" means long-term. The text is set even when isshow hides the view.
        if (item.end_time.toString() == "9999999999" ){
            helper.setText(R.id.tv_date, "截止时间：长期" )

        }else{
            helper.setText(R.id.tv_date, "截止时间：" + DateTimeUtils.getFormatedDateTimes(item.end_time.toLong()))

        }
        helper.getView<TextView>(
                R.id.tv_date
        ).visibility =
                if (isshow) View.VISIBLE else View.GONE
    }

    fun setShow(show: Boolean) {
        isshow = show
        // Rebinds every row, because isshow applies to all cards rather than to one position.
        notifyDataSetChanged()
    }
}
