/*
 * Collects up to nine photos from the camera or album into a three-column grid, then uploads them
 * one at a time and submits their URLs with a text note and a service id. The grid adapter's data
 * list is the shared store: onActivityResult appends picks to it, and the confirm click reads it
 * back. Uploads run as a chain, where each success callback of uploadPicPost calls uploadPic,
 * which either sends the next file or, after the last one, joins the returned URLs and fires
 * uoloadComPost. A successful submission waits two seconds, posts UploadComEvent on EventBus and
 * closes the screen.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.lc.rbb.R
import com.lc.rbb.api.UoloadComPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.eventbus.UploadComEvent
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.zcx.helper.http.AsyCallBack

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class FinUploaActivity  :BaseActivity(),View.OnClickListener{

    /**
     * Its data list holds every picked LocalMedia in display order, and the upload chain indexes
     * into it directly.
     */
    lateinit var gridImageAdapter: GridImageAdapter
    /**
     * Number of images already in the grid, updated after each pick; startPicAlbum subtracts it
     * from 9 to cap the album selection.
     */
    var pic_size=0
    /**
     * Count of uploads still pending in the current chain, including the one in flight; the
     * confirm click sets it to the grid size and uploadPic decrements it.
     */
    private var size=0
    private var id_2="" // 服务id

    /**
     * Built as "a,b,...," with a trailing comma that uploadPic strips after the last response.
     */
    private var url=""   //  图片 地址集合
    private var selectList: List<LocalMedia> = ArrayList() // 存放图片列表
    var shootingDialog: ShootingDialog? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_fin_iploa)
        setTitleName("完成上传")
        // The launching Intent must carry an "id" string extra, because the !! throws if it is
        // absent.
        id_2=intent.getStringExtra("id")!!
        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)
        gridImageAdapter= GridImageAdapter(context, ArrayList())
        findViewById<RecyclerView>(R.id.recycler).layoutManager= GridLayoutManager(context, 3)//三列网格布局
        findViewById<RecyclerView>(R.id.recycler).adapter=gridImageAdapter
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override  fun openPicture() {
                // The picker dialog is built and shown only in the granted callback.
                PermissionUtils.permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            shootingDialog=object : ShootingDialog(context) {
                                override fun onCamera() {
                                    // Both pick paths refuse to open once nine images are in the
                                    // grid, matching the setSelectMax(9) applied on each result.
                                    if(gridImageAdapter.data.size>=9){
                                        MToast.show("最多上传9张图片")
                                        return
                                    }
                                    startCamera()
                                }

                                override fun onPicAlbum() {
                                    if(gridImageAdapter.data.size>=9){
                                        MToast.show("最多上传9张图片")
                                        return
                                    }
                                    // The album allows only as many picks as remain under the
                                    // limit of 9, counting the images already present.
                                    pic_size=gridImageAdapter.data.size
                                    startPicAlbum(0)
                                }

                                override fun onVideoAlbum() {

                                }

                                override fun onVideo() {

                                }

                            }
                            shootingDialog!!.setType(1)
                            // Keeps the same dialog from being shown a second time.
                            if(!shootingDialog!!.isShowing){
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
            // position indexes the adapter data, so the preview opens the tapped image among all
            // the picked ones.
            override fun onItemClick(v: View?, position: Int) {
                //预览图片
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
            }
        })

    }


    /**
     * Uses the same request code as the album, so onActivityResult appends camera shots the same
     * way.
     */
    private fun startCamera() {
        // 进入相机，无压缩
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * type 0 opens images with up to 9 picks less those already present; any other value opens
     * videos with a limit of 1.
     */
    private fun startPicAlbum(type:Int) {
        // Example: with 4 images already in the grid, pic_size is 4 and the album allows 5 more
        // picks.
        PictureSelector.create(this)
            .openGallery( if(type==0)SelectMimeType.ofImage() else SelectMimeType.ofVideo())//全部.SelectMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .setSelectorUIStyle( PictureSelectorStyle())
            .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .setSandboxFileEngine(MeSandboxFileEngine())
            .isPageSyncAlbumCount( true)//分页时同步相册数量
            .setSelectionMode(SelectModeConfig.MULTIPLE)// 单选 or 多选
            .isDisplayTimeAxis( true)//展示时间轴
            .isPageStrategy( true)//分页模式
            .isOriginalControl( false)//原图功能
            .isDisplayCamera( false)//不显示拍照按钮
            .isFastSlidingSelect( true)//可以长按选中
            .isPreviewFullScreenMode( true)//全屏预览
            .isPreviewZoomEffect( true)// 可缩放
            .isMaxSelectEnabledMask(true)//选择图片最大数量 蒙层效果
            .setMaxSelectNum(if(type==0)  9-pic_size else 1)// 最大图片选择数量 int
            .setRecyclerAnimationMode(2)// 列表动画效果
            // 高质量图片压缩引擎
            .setCompressEngine(CompressFileEngine { context, source, call ->
                //异步压缩
                Luban.with(context).load(source).ignoreBy(100).setCompressListener(object :
                    OnNewCompressListener {
                    override fun onStart() {}
                    // Luban with ignoreBy(100) leaves files under 100 KB uncompressed; the
                    // resulting path is handed back to the selector for this source.
                    override fun onSuccess(source: String, compressFile: File) {
                        if (null != call) {
                            call.onCallback(source, compressFile.absolutePath)
                        }
                    }

                    // On a compression failure the selector receives null for this source instead
                    // of a path.
                    override fun onError(source: String, e: Throwable) {
                        if (null != call) {
                            call.onCallback(source, null)
                        }
                    }
                }).launch()
            })
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    //onActivityResult处理结果
    @Override
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks fall through and leave the grid unchanged.
        when (resultCode) {
            RESULT_OK ->           //onResult Callback
                when (requestCode) {
                    PictureConfig.CHOOSE_REQUEST->{  // 拍照或相册返回
                        // Holds only the latest batch, while the grid keeps the running total.
                        selectList= PictureSelector.obtainSelectorList(data)

                        gridImageAdapter.setSelectMax(9);//刷新数据时 设置最大数量
                        // Appending keeps earlier picks, so repeated camera or album trips add up
                        // to the limit.
                        gridImageAdapter.data.addAll(selectList)
                        // Refreshes the count so the next album open subtracts the right amount.
                        pic_size=gridImageAdapter.data.size
                        gridImageAdapter.notifyDataSetChanged()
                    }
                }
        }
    }


    /**
     * A single reusable request that gets the next image added to its file list before each
     * execute; its success callback drives the next step of the chain.
     */
    private val uploadPicPost=
        UploadPicPost( object :AsyCallBack<UploUrlResult>(){

            override fun onSuccess(toast: String, type: Int, result: UploUrlResult?) {
                // A non-success code ends the chain: the loading indicator is hidden, the server
                // message is shown, and no further files are sent.
                if(result!=null&&result.code== HttpCodes.SUCCESS){
                    uploadPic(result)
                }else{
                    onLoadiongDismiss()
                    MToast.show(result?.msg)
                }
            }

            // A transport failure also stops the chain after hiding the loading indicator.
            override fun onFail(toast: String, type: Int) {
                onLoadiongDismiss()
                MToast.show(toast)
            }
        })


    /**
     * Called once per successful upload, it appends the returned URL before deciding what to do
     * next. Trace with three images: confirm sets size to 3 and sends index 0; the first response
     * makes size 2 and sends index 3-2=1; the second makes size 1 and sends index 2; the third
     * finds size not above 1 and submits.
     */
    private fun uploadPic(data: UploUrlResult) {
        url=url+data.data.url+","
        if(size>1){
            size--
            uploadPicPost.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size-size].availablePath))
            uploadPicPost.execute()
        }else {
            // Drops the trailing comma, so "a,b,c," becomes "a,b,c".
            url=url.substring(0,url.length -1)
            // The indicator is hidden before the submit request runs.
            onLoadiongDismiss()
            uoloadComPost.content=findViewById<EditText>(R.id.et_conte).text.toString()
            uoloadComPost.service_id=id_2
            uoloadComPost.group_images=url
            uoloadComPost.execute()
        }
    }


    /**
     * Final submission carrying the note, the service id and the joined image URLs.
     */
    private val uoloadComPost=UoloadComPost( object :AsyCallBack<BaseDataResult>(){

        override fun onSuccess(toast: String, type: Int, result: BaseDataResult?) {
            if(result!=null&&result.code== HttpCodes.SUCCESS){
                MToast.show("上传成功")
                // The two-second delay lets the success toast show before the event is posted and
                // the activity finishes.
                Observable.timer(2, TimeUnit.SECONDS).subscribe(object:Observer<Long>{
                    override fun onSubscribe(d: Disposable) {

                    }
                    override fun onNext(aLong: Long) {

                    }
                    override fun onError(e: Throwable) {

                    }
                    override fun onComplete() {
                        EventBus.getDefault().post(UploadComEvent())
                        finish()
                    }
                })
            }else{
                // On failure the screen stays open, so the user can press confirm again.
                MToast.show(result?.msg)
            }
        }
    })

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_qr->{
                // An empty note is replaced by "." before its value is read for submission.
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_conte).text.toString())){
                    findViewById<EditText>(R.id.et_conte).setText(".")
                }
               onLoadiongShow()
                // Resets the list so URLs from an earlier attempt are not carried into this one.
                url=""
                size=gridImageAdapter.data.size
                if(size>0){
                    // Starts the chain with the first image, and uploadPic sends the rest.
                    uploadPicPost.file.add(File(gridImageAdapter.data[0].availablePath))
                    uploadPicPost.execute()
                }else{
                    onLoadiongDismiss()
                    uoloadComPost.content=findViewById<EditText>(R.id.et_conte).text.toString()
                    uoloadComPost.service_id=id_2
                    // With no images, group_images is the literal text "null" and the note is
                    // submitted directly.
                    uoloadComPost.group_images="null"
                    uoloadComPost.execute()
                }
            }

        }
    }

}
