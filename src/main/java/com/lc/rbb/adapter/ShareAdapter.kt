/*
 * Shows each share target as a label taken from share_name and a local image resource taken from
 * imageId.
 */
package com.lc.rbb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.bean_entity.ShareItem

/**
 * 分享的adapter
 */
public class ShareAdapter(data: MutableList<ShareItem>?) : BaseQuickAdapter<ShareItem, BaseViewHolder>(R.layout.item_share_view, data) {
    override fun convert(helper: BaseViewHolder, item: ShareItem) {
        helper.setText(R.id.item_share_tv, item.share_name)
        // imageId is used as a drawable resource id, so it must name a resource packaged with the
        // app.
        helper.setImageResource(R.id.item_share_img, item.imageId)
    }
}
