/*
 * Shows, edits and submits a grid of up to nine guarantee images. When the screen is created,
 * dbPost fetches the saved image list and adds it to the grid. The user can add more images from
 * the camera or the gallery after confirming a dialog and granting permissions, and the picks come
 * back through onActivityResult. Submitting with the tv_qr view walks the grid in order. Entries
 * whose path already contains "http" are appended as they are, and the others are uploaded one at
 * a time through uploadPicPost, whose success callback re-enters uploadPic. The fields size and
 * url carry that chain's progress, and after the last entry the comma-joined URLs are sent with
 * dbEDITPost, whose success closes the screen.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.api.DanbaoEditPost
import com.lc.rbb.api.DanbaoPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.luck.picture.lib.animators.AnimationType
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.zcx.helper.http.AsyCallBack
import java.io.File
import kr.co.namee.permissiongen.PermissionGen
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class DanbaoActivity : BaseActivity(), View.OnClickListener {

    private lateinit var gridImageAdapter: GridImageAdapter
    var pic_size = 0
    private var shootingDialog: ShootingDialog? = null
    /**
     * Countdown of grid entries still to handle in the current submit; uploadPic reads data.size -
     * size as the index of the next entry.
     */
    private var size = 0
    /**
     * Comma-separated URLs gathered during one submit, holding a trailing comma until the last
     * entry is added.
     */
    private var url: String = ""
    /**
     * Used as scratch by both the load callback and onActivityResult; the adapter's own data list
     * is what actually holds the grid's images.
     */
    private var selectList: MutableList<LocalMedia> = mutableListOf()

    /**
     * Loads the saved images from a comma-separated string in which each part becomes one grid
     * item, so "a,b" yields two items; a null or empty string leaves the grid as it is.
     */
    private val dbPost = DanbaoPost(object : AsyCallBack<DanbaoPost.ResData>() {
        override fun onSuccess(toast: String, pos: Int, result: DanbaoPost.ResData?) {
            if (result!!.data != null && result.data.length > 0) {
                val strings = result.data.split(",")
                selectList?.clear()
                for (str in strings) {
                    val localMedia = LocalMedia()
                    localMedia.path = ImageUtils.getImageUrl2(str)
                    localMedia.realPath = ImageUtils.getImageUrl2(str)
                    selectList?.add(localMedia)
                }
                // Loaded items are appended to whatever the grid already holds rather than
                // replacing it.
                gridImageAdapter.data.addAll(selectList)
                gridImageAdapter.notifyDataSetChanged()
            }
        }
    })
    /**
     * Last step of a submit: once the joined URLs are saved, a toast is shown and the screen
     * finishes.
     */
    private val dbEDITPost = DanbaoEditPost(object : AsyCallBack<DanbaoEditPost.ResData>() {
        override fun onSuccess(toast: String, pos: Int, result: DanbaoEditPost.ResData?) {
            ToastUtils.showShort("成功")
            finish()
        }
    })
    /**
     * Uploads one local file per step. A success code feeds the returned URL into uploadPic to
     * advance the chain; any other code or a failure hides the loading indicator and stops the
     * chain, leaving size and url to be reset by the next submit.
     */
    private val uploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult>() {
        override fun onSuccess(toast: String, pos: Int, result: UploUrlResult?) {

            if (result != null && result.code == HttpCodes.SUCCESS) {
                uploadPic(result.data.url)
            } else {
                onLoadiongDismiss()
                ToastUtils.showShort(result?.msg)
            }
        }

        override fun onFail(toast: String, type: Int) {
            onLoadiongDismiss()
            ToastUtils.showShort(toast)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_danbao)
        setTitleName("第三方担保")
        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)
        // The adapter starts empty, and both the initial load and later picks add to its data
        // list.
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        findViewById<RecyclerView>(R.id.recycler).layoutManager =
            GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler).adapter = gridImageAdapter
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                PictureSelectorUtils.openPreview(
                    context,
                    gridImageAdapter,
                    position
                )
            }

            // Adding images starts with an explanatory dialog, and only confirming it leads to the
            // camera and storage permission request.
            override fun openPicture() {
                object :
                    AffirmDialog(
                        context,
                        "需要获取您摄像头和存储权限，以方便为您提供拍照和选择相片上传图片的功能"
                    ) {

                    override fun onAffirm() {
                        PermissionUtils.permission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                            .callback(object : PermissionUtils.FullCallback {
                                override fun onGranted(granted: MutableList<String>) {
                                    // A new picker dialog is built on each grant and shown only if
                                    // it is not already showing.
                                    shootingDialog = object : ShootingDialog(context) {
                                        override fun onCamera() {
                                            // When the limit is reached a toast is shown and the
                                            // camera or album is not opened.
                                            if (gridImageAdapter.data.size == 9) {
                                                MToast.show("最多上传9张图片")
                                                return
                                            }
                                            startCamera()
                                        }

                                        override fun onPicAlbum() {
                                            if (gridImageAdapter.data.size == 9) {
                                                MToast.show("最多上传9张图片")
                                                return
                                            }
                                            pic_size = gridImageAdapter.data.size
                                            startPicAlbum(0)

                                        }

                                        // The video options do nothing here, because this screen
                                        // only collects images.
                                        override fun onVideo() {
                                        }

                                        override fun onVideoAlbum() {
                                        }

                                    }
                                    shootingDialog.run {
                                        this!!.setType(1)
                                        if (!this.isShowing) {
                                            this.show()
                                        }
                                    }
                                }

                                // Denial has no handling, so the picker dialog is simply not
                                // offered.
                                override fun onDenied(
                                    deniedForever: MutableList<String>,
                                    denied: MutableList<String>
                                ) {
                                }
                            })
                            .request()
                    }

                    override fun onCancle() {
                    }
                }.show()


            }
        })
        // The saved images are requested only after the adapter exists, because the callback
        // writes into it.
        dbPost.execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_qr -> {
                // With no images nothing is sent and the loading indicator is not shown.
                if (gridImageAdapter.data.size > 0) {
                    onLoadiongShow()
                    url = ""
                    size = gridImageAdapter.data.size
                    // The first entry is handled here. A path containing "http" counts as already
                    // on the server and skips the upload.
                    if (gridImageAdapter.data[0].availablePath.contains("http")) {
                        uploadPic(gridImageAdapter.data[0].availablePath)
                    } else {
                        uploadPicPost.file.add(File(gridImageAdapter.data[0].availablePath))
                        uploadPicPost.execute()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the default handling, the results are also passed to PermissionGen.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The photo returns through onActivityResult under the same CHOOSE_REQUEST code the gallery
     * uses, so both paths share one handler.
     */
    private fun startCamera() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * type 0 图片1视频
     */
    private fun startPicAlbum(type: Int) {
        // Type 0 allows nine images and any other type allows one video. The cap ignores what the
        // grid already holds, so onActivityResult trims any surplus.
        PictureSelector.create(this)
            .openGallery(if (type == 0) SelectMimeType.ofImage() else SelectMimeType.ofVideo())
            .setSelectorUIStyle(PictureSelectorStyle())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .isPageSyncAlbumCount(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)//单选或多选
            .isDisplayTimeAxis(true)
            .isPageStrategy(true)
            .isOriginalControl(false)
            .isDisplayCamera(false)
            .isFastSlidingSelect(true)
            .isPreviewFullScreenMode(true)
            .isPreviewZoomEffect(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(if (type == 0) 9 else 1)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }

                    })
                    .launch()
            })
            .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled camera or gallery picks are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // For example, with seven images in the grid and five picked, the cap is 9 - 7
                    // = 2, so take keeps the first two and drops three.
                    val result = PictureSelector.obtainSelectorList(data)
                    // The new selection is added on top of the existing grid items, capped so the
                    // total stays at nine across repeated picks.
                    selectList = result.take((9 - gridImageAdapter.data.size).coerceAtLeast(0)).toMutableList()
                    // selectMax is set to nine again on every returned pick.
                    gridImageAdapter.selectMax = 9
                    gridImageAdapter.data.addAll(selectList)
                    pic_size = gridImageAdapter.data.size
                    gridImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Records one finished URL, then moves on to the next entry or submits. Tracing three entries:
     * onClick sets size to 3 and handles index 0. The first call drops size to 2 and handles index
     * 3 - 2 = 1. The second drops it to 1 and handles index 2. The third sees size 1 and submits.
     */
    private fun uploadPic(pic: String) {
        url = url + pic + ","
        // The size countdown is set in onClick and is the only record of how far the upload chain
        // has got. The url string grows across calls and is reset in onClick before each submit.
        if (size > 1) {
            size--
            if (gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath.contains("http")) {
                uploadPic(gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath)
            } else {
                uploadPicPost.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath))
                uploadPicPost.execute()
            }
        } else {
            // Drops the trailing comma, so "a,b,c," becomes "a,b,c". At least one URL is always
            // present here, because onClick only starts the chain with a non-empty grid.
            url = url.substring(0, url.length - 1)
            // The loading indicator is hidden before the save request runs, so dbEDITPost's
            // outcome is shown without it.
            onLoadiongDismiss()
            dbEDITPost.guarantee = url
            dbEDITPost.execute()
        }
    }
}
