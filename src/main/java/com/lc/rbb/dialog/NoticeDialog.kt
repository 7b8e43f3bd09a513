/*
 * Centered notice card that shows an avatar, a name and two lines of text, all passed to the
 * constructor, and closes through iv_close. The avatar string is turned into a URL by
 * ImageUtils.getImageUrl before the image is loaded.
 */
package com.lc.rbb.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.lc.rbb.R
import com.lc.rbb.utils.ImageUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.zcx.helper.glide.GlideLoader

class NoticeDialog(context: Context?, notice: String, ss: String, avater: String, name: String) : BaseDialog(context) {

    var notice: String
    var ss: String
    var avater: String
    var name: String

    /**
     * The constructor values are copied into the public fields first, and the views are then
     * filled from those fields.
     */
    init {
        this.notice = notice
        this.ss = ss
        this.avater = avater
        this.name = name

        setContentView(R.layout.dialog_notice)
        getWindow()!!.setGravity(Gravity.CENTER)
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(this.avater), findViewById<RoundedImageView>(R.id.mine_avatar_img), R.mipmap.app_logo)
        findViewById<TextView>(R.id.tv_name).setText(this.name)
        findViewById<TextView>(R.id.tv_notice).setText(this.notice)
        findViewById<TextView>(R.id.tv_notice1).setText(this.ss)
        // The close icon is the only control this class wires to a listener.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }
}
