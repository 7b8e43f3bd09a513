/*
 * Lets the user write a report, attach up to 9 images from the camera or the gallery, and submit
 * both. Images appear in a 3-column grid whose adapter data list is the single source of which
 * files get sent. On submit, images are uploaded one request at a time: each successful upload
 * feeds uploadPic, which appends the returned url and starts the next upload. After the last
 * upload, reportPost is executed with the text and the comma-separated urls. The url and size
 * fields carry the state of that chain between callbacks.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.api.ReportPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.MToast
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.zcx.helper.http.AsyCallBack
import java.io.File
import kotlinx.android.synthetic.main.activity_report.*
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 举报
 */
class ReportActivity : BaseActivity(), View.OnClickListener {

    lateinit var gridImageAdapter: GridImageAdapter
    /**
     * Holds only the most recent picker result; it is replaced on each result, while the adapter
     * list keeps everything picked so far.
     */
    private var selectList: List<LocalMedia> = ArrayList()

    /**
     * Accumulates uploaded image urls, each followed by a comma, during one submit; cleared at the
     * start of each submit.
     */
    private var url = ""
    /**
     * Number of images still to upload, counting the one in flight; it counts down from the grid
     * size to 1.
     */
    private var size = 0
    /**
     * A success code closes the screen; any other code shows the server message and leaves the
     * screen open.
     */
    private val reportPost = ReportPost(object : AsyCallBack<BaseDataResult>() {

        override fun onSuccess(toast: String, pos: Int, baseDataResult: BaseDataResult?) {
            if (baseDataResult != null && baseDataResult.code == HttpCodes.SUCCESS) {
                MToast.show("提交成功")
                finish()
            } else {
                MToast.show(baseDataResult?.msg)
            }
        }
    })

    /**
     * A successful upload continues the chain through uploadPic. A bad code or a failure hides the
     * loading indicator and stops the chain, so reportPost is not sent.
     */
    private val uploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult>() {

        override fun onSuccess(toast: String, pos: Int, baseDataResult: UploUrlResult?) {
            if (baseDataResult != null && baseDataResult.code == HttpCodes.SUCCESS) {
                uploadPic(baseDataResult)
            } else {
                onLoadiongDismiss()
                ToastUtils.showShort(baseDataResult?.msg)
            }
        }

        override fun onFail(toast: String, type: Int) {
            onLoadiongDismiss()
            ToastUtils.showShort(toast)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        setTitleName("举报")
        initView()
    }


    fun initView() {
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        rv.setLayoutManager(GridLayoutManager(context, 3))
        rv.setAdapter(gridImageAdapter)
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {

            override fun onItemClick(v: View, position: Int) {
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
            }

            override fun openPicture() {
                // A confirmation dialog explains why the permissions are needed, and they are
                // requested only after the user affirms.
                object : AffirmDialog(context, "需要获取您拍照和存储权限，以方便为您提供上传照片的功能") {

                    override fun onAffirm() {
                        PermissionUtils.permission(
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                            .callback(object : PermissionUtils.FullCallback {

                                // Denial does nothing, so no picker dialog appears.
                                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {}
                                override fun onGranted(permissionsGranted: List<String>) {
                                    shootingDialog = object : ShootingDialog(context) {

                                        override fun onCamera() {
                                            // Reaching 9 shows a notice; the camera does not
                                            // open.
                                            if (gridImageAdapter.data.size == 9) {
                                                MToast.show("最多上传9张图片")
                                                return
                                            }
                                            startCamera()
                                        }

                                        override fun onPicAlbum() {
                                            // Same 9-image cap as the camera path, checked before
                                            // the gallery opens.
                                            if (gridImageAdapter.data.size == 9) {
                                                MToast.show("最多上传9张图片")
                                                return
                                            }
                                            pic_size = gridImageAdapter.data.size
                                            startPicAlbum()
                                        }

                                        override fun onVideo() {}
                                        override fun onVideoAlbum() {}

                                    }.apply {
                                            setType(1)
                                            // Guards against calling show on a dialog that is
                                            // already visible.
                                            if (!isShowing) {
                                                show()
                                            }
                                        }

                                }

                            }).request()
                    }

                    override fun onCancle() {}
                }.show()
            }
        })

        tv_sure.setOnClickListener {
            // Blank text blocks submission before any upload starts.
            if (TextUtils.isEmpty(ed_content.getText().toString())) {
                ToastUtils.showShort("请输入内容")
                return@setOnClickListener
            }

            // At least one image is required; the report is only sent at the end of the upload
            // chain.
            if (gridImageAdapter.data.size > 0) {
                onLoadiongShow()
                reportPost.text = ed_content.getText().toString()
                url = ""
                // Starts the countdown at the grid size; with 3 images, size is 3 and the first
                // upload sends index 0.
                size = gridImageAdapter.data.size
                uploadPicPost.file.add(File(gridImageAdapter.data[0].availablePath))
                uploadPicPost.execute()

            } else {
                ToastUtils.showShort("请选择图片")
            }
        }
    }

    var shootingDialog: ShootingDialog? = null
    var pic_size = 0

    /**
     * The captured photo returns through onActivityResult under CHOOSE_REQUEST, like gallery
     * picks.
     */
    fun startCamera() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * The selection limit is what remains of 9: with 4 images already in the grid, at most 5 more
     * can be picked.
     */
    fun startPicAlbum() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(PictureSelectorStyle())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .isPageSyncAlbumCount(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayTimeAxis(true)
            .isPageStrategy(true)
            .isOriginalControl(false)
            .isDisplayCamera(false)
            .isFastSlidingSelect(true)
            .isPreviewFullScreenMode(true)
            .isPreviewZoomEffect(true)
            .isMaxSelectEnabledMask(true)

            .setMaxSelectNum(9 - gridImageAdapter.data.size)// 最大图片选择数量
            .setCompressEngine(object : CompressFileEngine {
                override fun onStartCompress(context: Context?, source: ArrayList<Uri>?, call: OnKeyValueResultCallbackListener?) {
                    // Luban skips compressing files under 100 KB and reports each result back to
                    // the picker per source.
                    Luban.with(context).load(source)
                        .ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(source: String, compressFile: File) {
                                call?.onCallback(source, compressFile.absolutePath)
                            }

                            // A failed compression reports null for that source instead of a
                            // compressed path.
                            override fun onError(source: String, e: Throwable) {
                                call?.onCallback(source, null)
                            }
                        }).launch()
                }
            })
            .setRecyclerAnimationMode(2)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled pick leaves the grid unchanged.
        if (resultCode == RESULT_OK) when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                selectList = PictureSelector.obtainSelectorList(data)
                gridImageAdapter.setSelectMax(9)
                // New picks are appended to the existing images rather than replacing them.
                gridImageAdapter.data.addAll(selectList)
                pic_size = gridImageAdapter.data.size
                gridImageAdapter.notifyDataSetChanged()
            }
        }
    }

    // Uploads the selected images one by one, collecting their urls comma-separated, then submits the report
    private fun uploadPic(data: UploUrlResult) {
        // Each upload adds its url plus a trailing comma; the final comma is removed once all
        // uploads finish.
        url = url + data.data.url + ","
        if (size > 1) {
            size -= 1
            // The next index is data.size - size after decrementing. With 3 images, size goes 3→2
            // and the upload uses index 1, then 2→1 and it uses index 2.
            uploadPicPost.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath))
            uploadPicPost.execute()
        } else {
            // Removes the last trailing comma, turning "a,b,c," into "a,b,c".
            url = url.substring(0, url.length - 1)
            onLoadiongDismiss()
            reportPost.imgs = url
            reportPost.execute()
        }
    }

    /**
     * Required by View.OnClickListener; the submit button uses its own click lambda instead.
     */
    override fun onClick(v: View) {
    }

}
