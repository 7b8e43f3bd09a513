/*
 * Bottom-anchored list dialog that shows the entries of a TypeResult in a vertical RecyclerView
 * through SendTypeAdapter. It reports the tapped entry's name and id to the subclass's onChose and
 * then dismisses itself.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.R
import com.lc.rbb.adapter.SendTypeAdapter
import com.lc.rbb.httpresult.TypeResult

abstract class TypeDialog : BaseDialog {

    private var adapter1: SendTypeAdapter

    constructor(context: Context?, info: TypeResult) : super(context) {
        setContentView(R.layout.dialog_type)
        window!!.setGravity(Gravity.BOTTOM)

        findViewById<RecyclerView>(R.id.recycler).setLayoutManager(LinearLayoutManager(this.context))
        // Holds info.data as given; the click listener below looks items up in this adapter by
        // position, so it is attached only after the adapter exists.
        adapter1 = SendTypeAdapter(info.data)
        findViewById<RecyclerView>(R.id.recycler).setAdapter(adapter1)

        adapter1.setOnItemClickListener { adapter, view, position ->
            val item = adapter1.getItem(position)
            if (TextUtils.isEmpty(item.id.toString())) {
                onChose(item.name, 10086)
            } else {
                onChose(item.name, item.id)
            }
            dismiss()
        }
    }

    abstract fun onChose(name: String, id: Int)

}
