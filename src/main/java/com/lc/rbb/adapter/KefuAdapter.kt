/*
 * Renders HomeNewsListPost news entries as numbered, collapsible question rows in item_keefu.
 * convert numbers and fills each row, then wires tv_open to toggleDescription, which flips the
 * content's visibility and the button's +/- sign.
 */
package com.lc.rbb.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.api.HomeNewsListPost

class KefuAdapter(data: List<HomeNewsListPost.ResData.ResDataBean.NewsBean>?) : BaseQuickAdapter<HomeNewsListPost.ResData.ResDataBean.NewsBean, BaseViewHolder>(R.layout.item_keefu,data as MutableList<HomeNewsListPost.ResData.ResDataBean.NewsBean>?){


    override fun convert(helper: BaseViewHolder, item: HomeNewsListPost.ResData.ResDataBean.NewsBean) {
        val more = helper.getView<TextView>(R.id.tv_open)
        val des = helper.getView<TextView>(R.id.tv_content)
        // The number is the item's position in the adapter data plus one, so the third entry reads
        // "Q3." followed by its title.
        val num = getItemPosition(item) + 1
        helper.setText(R.id.tv_title,"Q${num}.${item.title}")
        helper.setText(R.id.tv_content,item.content)
        //展开内容
        more.setOnClickListener{
            v -> toggleDescription(
                des,
                more,
                v
        ) 
        }
    }

    /**
     * Content that was GONE is expanded and the button shows "-". Any other state, including
     * INVISIBLE, is collapsed and the button shows "+".
     */
    private fun toggleDescription(
        des: TextView,
        textView: TextView,
        view: View
) {
        if (des.visibility == View.GONE) {
            textView.text = "-"
            des.visibility = View.VISIBLE
        } else {
            textView.text = "+"
            des.visibility = View.GONE
        }
}

}
