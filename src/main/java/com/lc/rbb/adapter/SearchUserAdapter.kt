/*
 * Binds one searched-user row with the avatar, nickname, real-name state, reputation title and fan
 * and follow counts. The avatar URL goes through ImageUtils.getImageUrl, with R.mipmap.app_logo
 * passed as the fallback image.
 */
package com.lc.rbb.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.SearUserResult
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

//搜索到的用户
public class SearchUserAdapter
    (data: MutableList<SearUserResult.DataBeanX.DataBean>?) : BaseQuickAdapter<SearUserResult.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_search_user, data) {
    override fun convert(helper: BaseViewHolder, item: SearUserResult.DataBeanX.DataBean) {


        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.avatar), helper.getView<ImageView>(R.id.iv_head), R.mipmap.app_logo)
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_name, item.nickname)
        // Only is_real 0 reads as not verified; any other value shows as verified.
        if (item.is_real == 0) {
            helper.setText(R.id.tv_real, "未实名")
        } else {
            helper.setText(R.id.tv_real, "已实名")
        }
        helper.setText(R.id.tv_grade, item.reputation.title)

        // Both counts are numbers, so they are turned to text with toString before setText.
        helper.setText(R.id.tv_fs, item.fans.toString())
        helper.setText(R.id.tv_gz, item.follow.toString())


    }


}
