/*
 * Binds a grid of image thumbnails from a list of image strings, one per cell.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

class OrdreImageAdapter(data: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_image, data as MutableList<String>?) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // Each string goes through ImageUtils.getImageUrl before it is loaded into riv_icno.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item), helper.getView<View>(R.id.riv_icno) as ImageView, R.mipmap.ic_add_image)
    }
}
