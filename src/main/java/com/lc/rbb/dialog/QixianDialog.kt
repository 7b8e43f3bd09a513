/*
 * Bottom sheet that lays the given options out in left-aligned flex rows. Tapping one marks it as
 * the only selected entry, passes its title and id to onChose and closes the sheet.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lc.rbb.R
import com.lc.rbb.adapter.QiXiAdapter
import com.lc.rbb.httpresult.QixResult

abstract class QixianDialog(context: Context?, infos: List<QixResult.DataBean>) : BaseDialog(context) {
    private var adapter1: QiXiAdapter


    init {
        setContentView(R.layout.dialog_qixian)

        val window = getWindow()!!
        window.setGravity(Gravity.BOTTOM)
        findViewById<LinearLayout>(R.id.dialog_ll).setBackgroundResource(R.drawable.shape_white_corners5)
        val manager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        // The adapter gets the same list object the caller passed in, so the selection flags set
        // below are what it shows.
        adapter1 = QiXiAdapter(infos as MutableList<QixResult.DataBean>)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter1
        adapter1.setOnItemClickListener { adapter, _, position ->
            val item = adapter1.getItem(position)
            // Flags are written on the caller's DataBean objects: all are cleared, then the tapped
            // one is set, so the mark stays if the list is shown again. Example: tapping position
            // 2 leaves only infos[2] selected.
            for (info: QixResult.DataBean in infos){
                info.isSelected = java.lang.Boolean.FALSE
            }
            infos[position].isSelected = true;
            adapter.notifyDataSetChanged()
            this.onChose(item.title, item.id)
            this.dismiss()

        }

    }



    abstract fun onChose(name: String, id: Int)

}
