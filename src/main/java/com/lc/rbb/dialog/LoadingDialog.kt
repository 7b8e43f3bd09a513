/*
 * Transparent loading indicator that plays a GIF resource whenever it starts. The back key can
 * cancel it, but outside taps cannot. It dismisses itself once its window is detached.
 */
package com.lc.rbb.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.lc.rbb.R
import com.zcx.helper.glide.GlideLoader

class LoadingDialog(context: Context) : Dialog(context, R.style.Transparent_Dialog) {

    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(true)
        setCanceledOnTouchOutside(false)

    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The GIF is loaded in onStart rather than in init, so it is loaded again on every show.
        GlideLoader.getInstance().loadImgGifId(context, R.mipmap.loading, findViewById<ImageView>(R.id.load_image))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss()
    }
}
