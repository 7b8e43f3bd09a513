/*
 * Bottom-anchored picker with album, camera and cancel entries. Album and camera run their
 * callback and then dismiss. Cancel has no branch of its own, so it only dismisses. setCameraTitle
 * relabels the camera entry after construction.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lc.rbb.R

abstract class HeaderDialog(context: Context?) : BaseDialog(context), View.OnClickListener {

    init {
        setContentView(R.layout.dialog_header_layout)
        getWindow()!!.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.head_album).setOnClickListener(this)
        findViewById<TextView>(R.id.head_camera).setOnClickListener(this)
        findViewById<TextView>(R.id.head_cancel).setOnClickListener(this)
    }


    /**
     * A tap on head_cancel matches no branch and goes straight to dismiss, with no callback.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.head_album -> onAlbum()
            R.id.head_camera -> onCamera()
        }
        dismiss()
    }

    protected abstract fun onCamera()

    protected abstract fun onAlbum()

    fun setCameraTitle( title : CharSequence?) {
        findViewById<TextView>(R.id.head_camera).setText(title)
    }
}
