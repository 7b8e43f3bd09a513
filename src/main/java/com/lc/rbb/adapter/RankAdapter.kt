/*
 * Binds ranking entries to rows showing a two-digit rank number, the nickname and the avatar.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.api.RankListPost
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideUtils

class RankAdapter(data: MutableList<RankListPost.ResData.RankBean>?) : BaseQuickAdapter<RankListPost.ResData.RankBean, BaseViewHolder>(R.layout.item_rank, data) {
    override fun convert(helper: BaseViewHolder, item: RankListPost.ResData.RankBean) {
        var num = "";
        // getItemPosition finds the item's index in the data. Indexes below 8 get a leading zero,
        // and the number shown is the index plus 2. For example, index 0 shows 02, 7 shows 09 and
        // 8 shows 10.
        if (getItemPosition(item) < 8) {
            num = "0"
        }
        helper.setText(R.id.tv_num, num + (getItemPosition(item) + 2))
        helper.setText(R.id.tv_title, item.nickname)
        GlideUtils.loadImage(context, ImageUtils.getImageUrl(item.avatar), helper.getView<View>(R.id.iv_pic) as ImageView?)
    }

}
