/*
 * Binds each ReceviListResult entry to a row with the user's avatar, nickname and confirmation
 * status.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.ReceviListResult
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

class ReceiveAdapter(data: MutableList<ReceviListResult.DataBean>?) : BaseQuickAdapter<ReceviListResult.DataBean, BaseViewHolder>(R.layout.item_list_receive, data) {
    override fun convert(helper: BaseViewHolder, item: ReceviListResult.DataBean) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<View>(R.id.iv_avatar) as ImageView?, R.mipmap.app_logo)
        helper.setText(R.id.tv_nickname, item.user.nickname)

        var tv_time = helper.getView<TextView>(R.id.tv_time)
        // A user.qr of true shows 已确认 and false shows 待确认. Because both branches set the text, a
        // reused row never keeps the previous status.
        if (item.user.qr) {
            tv_time.setText("已确认")
        } else {
            tv_time.setText("待确认")
        }
    }
}
