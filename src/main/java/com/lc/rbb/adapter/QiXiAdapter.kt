/*
 * Binds each QixResult entry to a selectable label chip. The chip shows the title text, a
 * secondary tvs view unless type is 0, and colors that follow the item's isSelected flag. The
 * adapter only reads isSelected, so the code that changes it must refresh the row for the new
 * style to appear.
 */
package com.lc.rbb.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.QixResult
import com.lc.rbb.utils.TextUtil

class QiXiAdapter(data: MutableList<QixResult.DataBean>?) : BaseQuickAdapter<QixResult.DataBean, BaseViewHolder>(R.layout.item_qixian, data) {
    override fun convert(helper: BaseViewHolder, item: QixResult.DataBean) {
        var llay = helper.getView<LinearLayout>(R.id.llay_bh)
        var tvn = helper.getView<TextView>(R.id.tvs)
        // A type of 0 hides tvs, and every other type shows it.
        if (item.type == 0) {
            tvn.visibility = View.GONE
        } else {
            tvn.visibility = View.VISIBLE
        }
        var label_name = helper.getView<TextView>(R.id.label_name)
        // Selected rows get white text on shape_ff9132_corners5, and others get gray text on
        // gradient_label_c30. Both branches set both properties, so a reused holder never keeps a
        // stale style.
        if (item.isSelected) {
            label_name.setTextColor(Color.parseColor("#FFFFFF"))
            llay.setBackgroundResource(R.drawable.shape_ff9132_corners5)
        } else {
            label_name.setTextColor(Color.parseColor("#4F5051"))
            llay.setBackgroundResource(R.drawable.gradient_label_c30)
        }
        // The result of TextUtil.setTextStr is converted with toString before it is set on
        // label_name.
        helper.setText(R.id.label_name, TextUtil.setTextStr(item.title).toString())

    }
}
