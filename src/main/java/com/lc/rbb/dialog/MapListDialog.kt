/*
 * Bottom sheet that lists the given items through MapListAdapter in a vertical RecyclerView. The
 * adapter and the list passed in are kept as public fields.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lc.rbb.R
import com.lc.rbb.adapter.MapListAdapter

class MapListDialog(context: Context?, list: List<Any>) : BaseDialog(context), View.OnClickListener {
    var mListAdapter: MapListAdapter

    var list: List<Any> = list

    init {
        setContentView(R.layout.dialog_map_layout)
        getWindow()!!.setGravity(Gravity.BOTTOM)

        // The cast only changes the static type: the adapter gets the same list object that the
        // list field holds.
        mListAdapter = MapListAdapter(list as MutableList<Any>)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mListAdapter
        mListAdapter.setOnClickListener(object :MapListAdapter.OnClickListener{
            override fun onClick(id: String) {

            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
        dismiss()
    }

}
