/*
 * Lists TypeResult options as text in item_shen_type and marks the selected ones by text color.
 */
package com.lc.rbb.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.TypeResult

class KfShenAdapter(data: List<TypeResult.DataBean>?):BaseQuickAdapter<TypeResult.DataBean, BaseViewHolder>(R.layout.item_shen_type,data as MutableList<TypeResult.DataBean>?) {
    override fun convert(helper: BaseViewHolder, item: TypeResult.DataBean) {
        helper.setText(R.id.text,item.name)
        var view = helper.getView<TextView>(R.id.text)
        // Only select == true gets orange #FF9132, while false or null falls to dark #ff232323.
        // The color changes only when the row is rebound after select changes.
        if(item.select == true){
            view.setTextColor(Color.parseColor("#FF9132"))
        }else{
            view.setTextColor(Color.parseColor("#ff232323"))
        }
    }
}
