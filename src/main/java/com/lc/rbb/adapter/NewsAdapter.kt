package com.lc.rbb.adapter

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.zcx.helper.glide.GlideLoader

/**
 * Lists chat conversations, one row per V2TIMConversation.
 */
class NewsAdapter(data: MutableList<V2TIMConversation>?) :
    BaseQuickAdapter<V2TIMConversation, BaseViewHolder>(
        R.layout.item_news, data
    ) {

    override fun convert(helper: BaseViewHolder, item: V2TIMConversation) {
        // The red dot only shows when unreadCount is above zero.
        val view = helper.getView<View>(R.id.view_red)
        if (item.unreadCount > 0) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        if (item.lastMessage != null) {
            helper.setText(
                R.id.tvd,
                DateTimeUtils.getFormatedDateTimes(item.lastMessage.timestamp)
            )
            // Element types 1, 3, 5 and 6 are handled; for other types tv_co is not set and may
            // keep a recycled row's text.
            if (item.lastMessage.elemType == 1) {
                helper.setText(R.id.tv_co, item.lastMessage.textElem.text)
            } else if (item.lastMessage.elemType == 3) {
                helper.setText(R.id.tv_co, "图片")
            } else if (item.lastMessage.elemType == 5) {
                helper.setText(R.id.tv_co, "视频")
            } else if (item.lastMessage.elemType == 6) {
                helper.setText(R.id.tv_co, "文件")
            }
        }

        var imgUrl = item.faceUrl
        // URLs containing "http" load as-is; others go through ImageUtils.getImageUrl. faceUrl
        // must not be null here.
        if (imgUrl.contains("http")) {
            GlideLoader.getInstance().load(context,item.faceUrl,helper.getView(R.id.iv_head),R.mipmap.app_logo)
        }else{
            GlideLoader.getInstance()
                .load(context, ImageUtils.getImageUrl(item.faceUrl), helper.getView(R.id.iv_head),R.mipmap.app_logo)
        }
        if (!TextUtils.isEmpty(item.customData)) {
            // customData holds JSON parsed as ConTactData; its img loads directly without
            // getImageUrl.
            val data = GsonUtils.fromJson(item.customData,ConTactData::class.java)
            GlideLoader.getInstance()
                .load(context, data.img, helper.getView(R.id.iv_order),R.mipmap.app_logo)
        }else{
            // With no customData, a fixed relative upload path is loaded instead.
            GlideLoader.getInstance()
                .load(context, ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg"), helper.getView(R.id.iv_order),R.mipmap.app_logo)
        }
        helper.setText(R.id.tv_user_name, item.showName)

    }
}
