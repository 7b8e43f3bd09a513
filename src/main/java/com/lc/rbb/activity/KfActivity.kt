/*
 * Runs a customer-service screen in one of two modes, chosen from the "status" and "id" extras:
 * help (status "1" with id "c") or appeal, where a list of appeal items is fetched and one must be
 * picked. Phone numbers come from kfPost, and tapping one opens the dialer once CALL_PHONE is
 * granted. Pictures from the camera or album collect in gridImageAdapter, up to 9. Submitting
 * uploads them one at a time through uploadPicPost, joins the returned URLs into url with commas,
 * then sends text, pictures and the chosen item through comitShensuPost. On success the screen
 * closes after 3 seconds.
 */
package com.lc.rbb.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lc.rbb.R
import com.lc.rbb.adapter.KfShenAdapter
import com.lc.rbb.api.ComitShensuPost
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.ShensuTypePost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.zcx.helper.http.AsyCallBack

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * The activity is its own click listener for the two phone fields and the submit button. The
 * submit chain shares url, size and the fields set on the request objects, so those must not be
 * changed while an upload is running.
 */
class KfActivity : BaseActivity(), View.OnClickListener {
    lateinit var gridImageAdapter: GridImageAdapter
    var Affirmdialog: AffirmDialog2? = null

    /**
     * Replaced in onCreate. It is compared with "1" to pick the mode and is sent as the type of
     * the appeal-item request.
     */
    private var status = "1"
    /**
     * The value "c" marks the help path. Any other value is sent as service_id when submitting.
     */
    private var id_2 = ""
    /**
     * The number of pictures still to upload in the current chain. uploadPic counts it down to 1.
     */
    private var size = 0

    var shootingDialog: ShootingDialog? = null
    private var phone: String = ""

    var pic_size = 0

    /**
     * Collects uploaded picture URLs, each followed by a comma, until the last upload trims the
     * final comma.
     */
    private var url: String = ""

    private var grievance_id: String = ""

    /**
     * Set to true on the first tap of an appeal item and never cleared. Appeal mode refuses to
     * submit until it is true.
     */
    private var isSelct = false

    /**
     * Holds only the appeal-success timer, so that onDestroy and the dialog's confirm button can
     * cancel its navigation.
     */
    private var successTimer: Disposable? = null

    private lateinit var kfShenAdapter: KfShenAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_kf)
        // Both extras must be present, because the !! calls throw on a missing one.
        status = intent.getStringExtra("status")!!
        id_2 = intent.getStringExtra("id")!!
        if (status == "1" && id_2 == "c") {
            setTitleName("客服帮助")
            findViewById<TextView>(R.id.tv_kf).text = "客服电话"
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            setTitleName("客服申诉")
            findViewById<TextView>(R.id.tv_kf).text = "申诉电话"
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            // The appeal-item list is requested only in appeal mode. Its result fills
            // kfShenAdapter, whose rows the user must pick from.
            shensuTypePost.type = status
            shensuTypePost.execute()
        }
        findViewById<TextView>(R.id.tv_ph).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cal).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)

        // Requested in both modes. Its callback writes the two numbers into tv_ph and tv_cal,
        // which the click handler later reads back.
        kfPost.execute()
        // Starts empty. onActivityResult appends the picked or shot pictures.
        gridImageAdapter = GridImageAdapter(context, ArrayList<LocalMedia>())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler).adapter = gridImageAdapter
        gridImageAdapter.setOnItemClickListener(object :
            GridImageAdapter.OnItemClickListener {
            override fun onItemClick(
                v: View?,
                position: Int
            ) {
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
            }

            override fun openPicture() {

                // An explanation dialog comes first, and permissions are requested only when the
                // user confirms it. Denial or cancel leaves the screen unchanged, with no message.
                object : AffirmDialog(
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
                                override fun onGranted(permissionsGranted: List<String?>) {
                                    // A new ShootingDialog is built on every grant. Its video
                                    // callbacks do nothing, so only the camera and picture-album
                                    // choices act.
                                    shootingDialog = object : ShootingDialog(context) {
                                        override fun onVideo() {

                                        }

                                        override fun onVideoAlbum() {

                                        }

                                        override fun onCamera() {
                                            // Reaching 9 pictures shows a message. The camera or
                                            // album does not open.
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
                                            // pic_size holds the current count before the album
                                            // opens. The album caps a single pick at 9 less the
                                            // pictures already held.
                                            pic_size = gridImageAdapter.data.size
                                            startPicAlbum(0)
                                        }
                                    }
                                    shootingDialog!!.setType(1)
                                    if (!shootingDialog!!.isShowing) {
                                        shootingDialog!!.show()
                                    }
                                }

                                override fun onDenied(
                                    permissionsDeniedForever: List<String?>,
                                    permissionsDenied: List<String?>
                                ) {
                                }
                            }).request()

                    }

                    override fun onCancle() {

                    }

                }.show()

            }
        })

        kfShenAdapter = KfShenAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = kfShenAdapter

        // Keeps a single selection: the tapped row is marked, and every other row is cleared. For
        // example, with 3 rows, a tap on position 1 sets it and clears rows 0 and 2. It also
        // stores the item id on the submit request.
        kfShenAdapter.setOnItemClickListener { quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->

            var bean = kfShenAdapter.getItem(position)

            grievance_id = bean.id.toString()
            comitShensuPost.grievance_id = bean.id.toString()

            isSelct = true

            bean.select = true

            var count = kfShenAdapter.data.size
            if (count > 0) {
                for (i in 0..count - 1) {
                    if (i != position) {
                        kfShenAdapter.getItem(i).select = false
                    }

                }
            }
            kfShenAdapter.notifyDataSetChanged()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ph -> {
                phone = findViewById<TextView>(R.id.tv_ph).text.toString()
                requestPerss()
            }
            R.id.tv_cal -> {
                phone = findViewById<TextView>(R.id.tv_cal).text.toString()
                requestPerss()
            }
            R.id.tv_qr -> {
                // Only appeal mode needs a chosen item. Help mode skips this check.
                if (status != "1" || id_2 != "c") {
                    if (!isSelct) {
                        MToast.show("选择事项")
                        return
                    }
                }

                // Empty text is replaced by "." and nothing is sent. A second tap then submits
                // with "." as the content.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_conte).text.toString())) {
                    findViewById<EditText>(R.id.et_conte).setText(".")
                } else {
                    // The loading indicator stays up until the upload chain ends or fails, because
                    // only those paths dismiss it when pictures exist.
                    onLoadiongShow()
                    if (gridImageAdapter.data.size > 0) {
                        comitShensuPost.content = findViewById<EditText>(R.id.et_conte).text.toString()
                        // In help mode grievance_id is forced to "0", overriding any item picked.
                        // In appeal mode id_2 goes out as service_id.
                        if ("c" == id_2) {
                            comitShensuPost.grievance_id = "0"
                        } else {
                            comitShensuPost.service_id = id_2
                        }
                        // Cleared so that a repeated submit does not carry URLs from an earlier
                        // chain.
                        url = ""
                        size = gridImageAdapter.data.size
                        // Only the first picture is sent here. Each success then triggers
                        // uploadPic, which queues the next one.
                        uploadPicPost!!.file.add(File(gridImageAdapter.data[0].availablePath))
                        uploadPicPost!!.execute()
                    } else {
                        // With no pictures, imgs is still filled, with a fixed path passed through
                        // ImageUtils.getImageUrl, and the request is sent straight away.
                        url = ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                        onLoadiongDismiss()
                        comitShensuPost.content = findViewById<EditText>(R.id.et_conte).text.toString()
                        if ("c" == id_2) {
                            comitShensuPost.grievance_id = "0"
                        } else {
                            comitShensuPost.service_id = id_2
                        }
                        comitShensuPost.imgs = url
                        comitShensuPost.execute()
                    }
                }
            }
        }
    }

    private fun requestPerss() {
        // Request code 100 ties this request to callPhone, which PermissionGen calls once the
        // permission is granted.
        PermissionGen.with(this)
            .addRequestCode(100)
            .permissions(
                Manifest.permission.CALL_PHONE
            )
            .request()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        @NonNull permissions: Array<String>,
        @NonNull grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so that PermissionGen can find the @PermissionSuccess method for the
        // code.
        PermissionGen.onRequestPermissionsResult(
            this@KfActivity, requestCode, permissions,
            grantResults
        )
    }

    @PermissionSuccess(requestCode = 100)
    fun callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is whichever field was tapped last.
        val intent = Intent(Intent.ACTION_DIAL)
        val data: Uri = Uri.parse("tel:$phone")
        intent.data = data
        startActivity(intent)
    }

    override fun onDestroy() {
        // Cancels the appeal timer before teardown, so that its onComplete cannot start
        // MyShenSuActivity or finish a destroyed screen.
        successTimer?.dispose()
        super.onDestroy()
    }

    private val kfPost = KfPost(object :
        AsyCallBack<KeFResult?>() {
        override fun onSuccess(
            toast: String,
            pos: Int,
            result: KeFResult?
        ) {
            // A null result or null data throws here, through the !! on data.
            findViewById<TextView>(R.id.tv_ph).text = result?.data!!.phone
            findViewById<TextView>(R.id.tv_cal).text = result?.data!!.service_phone

        }
    })


    private val comitShensuPost = ComitShensuPost(object :
        AsyCallBack<BaseDataResult?>() {
        override fun onSuccess(
            toast: String,
            pos: Int,
            result: BaseDataResult?
        ) {
            // Any non-success code shows the server message instead of closing the screen.
            if (result != null && result.code == HttpCodes.SUCCESS) {

                // In help mode the screen shows a toast and closes after 3 seconds. This timer's
                // handle is not kept in successTimer.
                if (status == "1" && id_2 == "c") {
                    MToast.show("提交成功")
                    Observable.timer(3, TimeUnit.SECONDS)
                        .subscribe(object : Observer<Long?> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(aLong: Long) {}
                            override fun onError(e: Throwable) {}
                            override fun onComplete() {
                                this@KfActivity.finish()
                            }
                        })
                    return
                }

                // The dialog is built on the first success only and reused after that.
                if (Affirmdialog == null) {
                    Affirmdialog = object : AffirmDialog2(context, "申诉成功，等待处理") {
                        override fun onAffirm() {
                            // Cancels the pending timer so that its onComplete does not repeat the
                            // navigation after the tap has already done it.
                            successTimer?.dispose()
                            startVerifyActivity(
                                MyShenSuActivity::class.java,
                                Intent().putExtra("op", "2")
                            )
                            finish()
                        }

                        override fun onCancle() {
                        }

                    }
                }

                if (Affirmdialog != null && !Affirmdialog!!.isShowing()) {
                    Affirmdialog!!.show()
                }
                Observable.timer(3, TimeUnit.SECONDS)
                    .subscribe(object : Observer<Long?> {
                        override fun onSubscribe(d: Disposable) {
                            // Keeping the handle lets onDestroy and onAffirm cancel the timer.
                            successTimer = d
                        }
                        override fun onNext(aLong: Long) {}
                        override fun onError(e: Throwable) {}
                        override fun onComplete() {
                            // The timer closes the dialog and leaves the screen even if the user
                            // never taps it.
                            Affirmdialog!!.dismiss()
                            startVerifyActivity(
                                MyShenSuActivity::class.java,
                                Intent().putExtra("op", "2")
                            )
                            finish()
                        }
                    })
            } else {
                MToast.show(result?.msg)
            }

        }
    }
    )


    private val shensuTypePost = ShensuTypePost(object : AsyCallBack<TypeResult?>() {
        override fun onSuccess(
            toast: String,
            pos: Int,
            result: TypeResult?
        ) {
            if (result != null) {
                if (result.code == HttpCodes.SUCCESS) {
                    // setNewInstance replaces the whole list. A failed or null result leaves the
                    // list empty, so nothing can be picked.
                    kfShenAdapter.setNewInstance(result.data)
                }
            }
        }
    })

    fun startCamera() {
        // The camera result returns through onActivityResult with CHOOSE_REQUEST, the same code
        // the album uses, so both paths append to the grid the same way.
        PictureSelector.create(this@KfActivity)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(CHOOSE_REQUEST)
    }

    fun startPicAlbum(type:Int) {
        // Type 0 opens images with a cap of 9 minus the pictures already held. For example, with 4
        // held the user can pick 5. Any other type opens video with a cap of 1. Picked files pass
        // through the Luban compress engine before they are returned.
        PictureSelector.create(this@KfActivity)
            .openGallery(if (type == 0) SelectMimeType.ofImage() else SelectMimeType.ofVideo())
            .setSelectorUIStyle(PictureSelectorStyle())
            .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .setSandboxFileEngine(MeSandboxFileEngine())
            .isPageSyncAlbumCount(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE) //单项/多项
            .isDisplayTimeAxis(true)
            .isPageStrategy(true)
            .isOriginalControl(false)
            .isDisplayCamera(false)
            .isFastSlidingSelect(true)
            .isPreviewFullScreenMode(true)
            .isPreviewZoomEffect(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum( if (type == 0) 9 - gridImageAdapter.data.size else 1)
            .setCompressEngine(object : CompressFileEngine {
                override fun onStartCompress(
                    context: Context?,
                    source: ArrayList<Uri?>?,
                    call: OnKeyValueResultCallbackListener?
                ) {
                    // ignoreBy(100) leaves files below Luban's size threshold uncompressed. Each
                    // source reports back through call with its own key.
                    Luban.with(context).load(source).ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(source: String, compressFile: File) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.absolutePath)
                                }
                            }

                            override fun onError(source: String, e: Throwable) {
                                if (call != null) {
                                    // A failed compression reports null for that source, so the
                                    // picker gets no compressed path for it.
                                    call.onCallback(source, null)
                                }
                            }
                        }).launch()
                }
            })
            .setRecyclerAnimationMode(2) //RecyclerView动画
            .forResult(CHOOSE_REQUEST)
    }
    /**
     * Holds the last list returned by the picker. It is only read in onActivityResult.
     */
    private var selectList: List<LocalMedia?> = ArrayList<LocalMedia>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled picks have a different result code and are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                CHOOSE_REQUEST -> {
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainSelectorList(intent)
                    gridImageAdapter.selectMax = 9
                    // Results are appended, not swapped in. The album cap and the 9-picture check
                    // before opening keep the total at or below 9.
                    gridImageAdapter.data.addAll(selectList as ArrayList<LocalMedia>)
                    pic_size = gridImageAdapter.data.size
                    gridImageAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    private val uploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult?>() {
        override fun onSuccess(
            toast: String,
            pos: Int,
            result: UploUrlResult?
        ) {
            // A non-success code or a failed request stops the chain and dismisses the loader. url
            // keeps the partial list until the next submit clears it.
            if (result != null && result.code == HttpCodes.SUCCESS) {
                uploadPic(result)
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

    /**
     * Chains the uploads through uploadPicPost. With 3 pictures, size starts at 3 after index 0 is
     * sent. The first success gives url "a," and size 2, then index 3-2=1 is sent. The second
     * gives "a,b," and size 1, then index 2 is sent. The third trims the result to "a,b,c" and
     * submits.
     */
    private fun uploadPic(data: UploUrlResult) {
        url += data.data.url + ","
        if (size > 1) {
            size--
            uploadPicPost!!.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath))
            uploadPicPost!!.execute()

        } else {
            // Removes the trailing comma. At least one URL has been added by this point, so the
            // string is never empty here.
            url = url.substring(0, url.length - 1)
            onLoadiongDismiss()

            comitShensuPost.imgs = url
            comitShensuPost.execute()
        }
    }
}
