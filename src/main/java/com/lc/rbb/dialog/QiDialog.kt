/*
 * Bottom sheet listing the entries of a QixResult in a vertical RecyclerView. Tapping a row hands
 * its title and id to the subclass's onChose and then closes the sheet.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.R
import com.lc.rbb.adapter.QiTypeAdapter
import com.lc.rbb.httpresult.QixResult

abstract class QiDialog(context: Context?, info: QixResult) : BaseDialog(context) {
    private var adapter1: QiTypeAdapter


    init {
        setContentView(R.layout.dialog_type)

        val window = getWindow()!!
        window.setGravity(Gravity.BOTTOM)

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(getContext())
        adapter1 = QiTypeAdapter(info.data)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter1
        adapter1.setOnItemClickListener { _, _, position ->

            val item = adapter1.getItem(position)
            // onChose runs before dismiss, so the subclass handles the choice while the dialog is
            // still showing.
            this.onChose(item.title, item.id)
            this.dismiss()

        }

    }



    abstract fun onChose(name: String, id: Int)

}
