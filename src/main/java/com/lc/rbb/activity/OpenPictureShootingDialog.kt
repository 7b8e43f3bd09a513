package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.utils.MToast

//打开说说照相机
public class OpenPictureShootingDialog(private val activity: EdSeActivity, context: AppCompatActivity?) : ShootingDialog(context) {

    /**
     * Nine images is the cap. Reaching it shows a toast, and the album does not open.
     */
    override  fun onPicAlbum() {
        if (activity.gridImageAdapter.data.size == 9) {
            MToast.show("最多上传9张图片")
            return
        }
        // Stores how many images the grid holds before the album opens.
        activity.pic_size=activity.gridImageAdapter.data.size
        activity.startPicAlbum(0)
    }

    override fun onVideoAlbum() {
    }

    override fun onVideo() {

    }

    override  fun onCamera() {
        if (activity.gridImageAdapter.data.size == 9) {
            MToast.show("最多上传9张图片")
            return
        }
        activity.startCamera()
    }
}
