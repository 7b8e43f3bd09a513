/*
 * Fills each item_dialog_view cell with one TypeResult.DataBean. Its image URL is resolved by
 * ImageUtils.getImageUrl and loaded into item_share_img through GlideLoader, with
 * R.drawable.app_logo1 passed as the last argument, and its name goes into item_share_tv.
 */
package com.lc.rbb.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

class DialogTypeAdapter (data: List<TypeResult.DataBean>?) :
    BaseQuickAdapter<TypeResult.DataBean, BaseViewHolder>(R.layout.item_dialog_view, data as MutableList<TypeResult.DataBean>?) {
    override fun convert(helper: BaseViewHolder, item: TypeResult.DataBean) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.image), helper.getView<ImageView>(R.id.item_share_img), R.drawable.app_logo1)
        helper.setText(R.id.item_share_tv,item.name)
    }
}
