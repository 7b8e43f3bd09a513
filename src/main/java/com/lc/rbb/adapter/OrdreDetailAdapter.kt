/*
 * Binds one stage of an order's detail: time, content, stage number, an optional 3-column image
 * grid, and a status with an action label. Each bind creates a fresh OrdreImageAdapter for the
 * row's nested RecyclerView, and tapping an image opens ImageBrowseActivity. The public flags isFu
 * and isShow apply to every row and are read only inside convert. After changing them, rows must
 * be rebound before the change shows.
 */
package com.lc.rbb.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.rbb.R
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.image.ImageBrowseActivity
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.TextUtil

/**
 * 订单详情
 */
class OrdreDetailAdapter(data: List<IndeDetailResult.DataBean.CompletBean>?) :
    BaseQuickAdapter<IndeDetailResult.DataBean.CompletBean, BaseViewHolder>(
        R.layout.item_ordr_detai_fw,
        data as MutableList<IndeDetailResult.DataBean.CompletBean>?
    ) {
    /**
     * Shared by all rows and cleared and refilled on each bind that shows images, so it holds only
     * the most recently bound row's list.
     */
    private var picList: ArrayList<String> = ArrayList()
    //true 提供（上传）false验收（通过） 不通过
    var isFu = false
    var isShow = false

    override fun convert(helper: BaseViewHolder, item: IndeDetailResult.DataBean.CompletBean) {
        val tvUp = helper.getView<TextView>(R.id.tv_up)
        val rvPics = helper.getView<RecyclerView>(R.id.rv_pics)
        val ordreImageAdapter = OrdreImageAdapter(ArrayList())
        if (!TextUtils.isEmpty(item.group_images)) {
            var group_images = item.group_images
            // A value containing the substring "null" anywhere hides the grid, as does a null or
            // empty value.
            if (!group_images.contains("null")) {
                rvPics.visibility = View.VISIBLE
                rvPics.layoutManager = GridLayoutManager(context, 3)
                rvPics.adapter = ordreImageAdapter
                ordreImageAdapter.setNewInstance(TextUtil.getStrToList(item.group_images))
                picList.clear()
                picList.addAll(TextUtil.getStrToList(item.group_images))
                val rowPics = ArrayList(picList)
                // The click opens the browser at the tapped index. It passes a copy of this row's
                // images taken at bind time.
                ordreImageAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent()
                    intent.setClass(context, ImageBrowseActivity::class.java)
                    intent.putExtra("position", position)
                    intent.putStringArrayListExtra("imgs", rowPics)
                    context.startActivity(intent)
                }
            } else {
                rvPics.visibility = View.GONE
            }
        } else {
            rvPics.visibility = View.GONE
        }
        // isFu only changes tvUp's wording; whether tvUp shows is decided by isShow and
        // type_switch below.
        if (isFu) {
            tvUp.text = "上传"
        } else {
            tvUp.text = "通过/不通过"
        }
       helper.setText(R.id.tv_tim, DateTimeUtils.getFormatedDateTime(item.createtime.toLong()))
        helper.setText(R.id.tv_content, item.content)
        // Example: frequency 2 gives the stage label 阶段2.
        helper.setText(R.id.tv_n, "阶段" + item.frequency)
        //true 预览 false未预览
        if (isShow) {
            // In this mode tv_ser is not written and tvUp is always hidden. type_switch 0 and 2
            // both show the ongoing state and 1 the completed state; other values leave tv_state
            // unchanged.
            tvUp.visibility = View.GONE
            if (item.type_switch == 0) {
                helper.setText(R.id.tv_state, "进行")
            }
            if (item.type_switch == 1) {
                helper.setText(R.id.tv_state, "完成")
            }
            if (item.type_switch == 2) {
                helper.setText(R.id.tv_state, "进行")
            }
        } else {
            //type_switch  0待确认。1完成。2未完成
            if (item.type_switch == 0) {
                // Only type_switch 0 shows tvUp. Values other than 0, 1 and 2 leave tvUp, tv_ser
                // and tv_state as they were.
                helper.setText(R.id.tv_ser, "待确认")
                helper.setText(R.id.tv_state, "进行")
                tvUp.visibility = View.VISIBLE
            }
            if (item.type_switch == 1) {
                helper.setText(R.id.tv_ser, "完成")
                helper.setText(R.id.tv_state, "完成")
                tvUp.visibility = View.GONE
            }
            if (item.type_switch == 2) {
                helper.setText(R.id.tv_state, "进行")
                helper.setText(R.id.tv_ser, "未通过")
                tvUp.visibility = View.GONE
            }
        }
    }
}
