/*
 * Bottom-anchored upload dialog whose buttons lead to four abstract callbacks that subclasses
 * implement, and each click dismisses it afterwards. The init block wires every button to the
 * single onClick. setType hides the options that don't apply, so callers pick the shown pair after
 * construction and before showing.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lc.rbb.R

abstract class ShootingDialog(context: Context?) : BaseDialog(context), View.OnClickListener {

    init {
        setContentView(R.layout.dialog_upload_layout)
        // window!! throws if the dialog has no window; bottom gravity places the sheet at the
        // lower edge of the screen.
        window!!.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.upload_camera).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_pic_album).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_video).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_video_album).setOnClickListener(this)
        findViewById<TextView>(R.id.upload_cancel).setOnClickListener(this)
    }

    /**
     * Cancel has no branch and so only dismisses; every other button calls its callback first and
     * is dismissed once it returns.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.upload_camera -> {
                onCamera()
            }
            R.id.upload_pic_album -> {
                onPicAlbum()
            }
            R.id.upload_video -> {
                onVideo()
            }
            R.id.upload_video_album -> {
                onVideoAlbum()
            }
        }
        dismiss()
    }

    abstract fun onCamera()
    abstract fun onPicAlbum()
    abstract fun onVideo()
    abstract fun onVideoAlbum()


    // type 0: camera and video, 1: camera and photo album, 2: video and video album
    fun setType(type: Int) {
        // Each case sets all four option buttons, so a later call fully replaces an earlier
        // choice. Cancel is never hidden, and a type other than 0, 1 or 2 leaves the current
        // visibility unchanged.
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.upload_camera).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.upload_pic_album).setVisibility(View.GONE)
                findViewById<TextView>(R.id.upload_video).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.upload_video_album).setVisibility(View.GONE)
            }
            1 -> {
                findViewById<TextView>(R.id.upload_camera).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.upload_pic_album).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.upload_video).setVisibility(View.GONE)
                findViewById<TextView>(R.id.upload_video_album).setVisibility(View.GONE)
            }
            2 -> {
                findViewById<TextView>(R.id.upload_camera).setVisibility(View.GONE)
                findViewById<TextView>(R.id.upload_pic_album).setVisibility(View.GONE)
                findViewById<TextView>(R.id.upload_video).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.upload_video_album).setVisibility(View.VISIBLE)
            }

        }
    }
}
