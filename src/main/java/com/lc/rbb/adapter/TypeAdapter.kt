/*
 * Binds one category tile with its name and icon. The name is coloured by the item's select flag,
 * so the caller changes select and refreshes the row to move the highlight. The special 查看更多 entry
 * uses the bundled ic_tt icon instead of loading a remote image.
 */
package com.lc.rbb.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader

//类型
public class TypeAdapter
    (data: MutableList<TypeResult.DataBean>?) : BaseQuickAdapter<TypeResult.DataBean, BaseViewHolder>(R.layout.item_type, data) {
    override fun convert(helper: BaseViewHolder, item: TypeResult.DataBean) {

        var tvName = helper.getView<TextView>(R.id.tv_n)
        // Selected items get the orange #FF9132 text; all others get the dark #ff232323 text.
        if (item.select) {
            tvName.setTextColor(Color.parseColor("#FF9132"))
        } else {
            tvName.setTextColor(Color.parseColor("#ff232323"))
        }

        // This exact name skips the network load; every other item loads item.image through
        // ImageUtils.getImageUrl, with app_logo1 as the fallback.
        if (item.name.equals("查看更多")) {
            helper.getView<ImageView>(R.id.iv_iv).setImageResource(R.drawable.ic_tt)
        } else {
            GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(item.image), helper.getView<ImageView>(R.id.iv_iv), R.drawable.app_logo1)

        }
        // Setting the text after the colour is fine, because the two calls touch separate
        // properties of the same TextView.
        helper.setText(R.id.tv_n, item.name)
    }


}
