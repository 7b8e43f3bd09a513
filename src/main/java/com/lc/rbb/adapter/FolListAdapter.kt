/*
 * Shows the users in a FolListResult list as item_list_fol rows: the avatar through GlideLoader, a
 * name or anonymous label, a verification label, and the reputation title.
 */
package com.lc.rbb.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.FolListResult
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

class FolListAdapter(data: List<FolListResult.DataBeanX.DataBean>?):BaseQuickAdapter<FolListResult.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_list_fol,data as MutableList<FolListResult.DataBeanX.DataBean>?) {
    override fun convert(helper: BaseViewHolder, item: FolListResult.DataBeanX.DataBean) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.user.avatar), helper.getView<ImageView>(R.id.iv_head),R.mipmap.app_logo )
// Here is_anonymous and is_real are compared with the number 0, not the string "0" used by the
// listing adapters. A value of 0 shows the nickname and 未实名 respectively.
if(item.user.is_anonymous == 0){
    helper.setText(R.id.tv_name,item.user.nickname)
}else{
    helper.setText(R.id.tv_name,"匿名用户")
}
if(item.user.is_real == 0){
    helper.setText(R.id.tv_real_name,"未实名")
}else{
    helper.setText(R.id.tv_real_name,"已实名")
}
        helper.setText(R.id.tv_hp,item.user.reputation.title)
    }
}
