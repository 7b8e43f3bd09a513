/*
 * Shows one existing report without allowing edits. The id from the launching intent is sent with
 * ReportDetPost, and the reply fills the text field and an image grid. The comma-separated image
 * string becomes LocalMedia entries in selectList, which are handed to GridImageAdapter, and the
 * submit button is hidden. Picker, compression and a chained upload-then-submit flow are also
 * defined: each upload reply adds one URL and triggers the next file until a counter runs out, and
 * then ReportPost sends the joined URLs.
 */
package com.lc.rbb.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.R
import com.lc.rbb.api.ReportDetPost
import com.lc.rbb.api.ReportPost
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
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ReportDetActivity : BaseActivity(), View.OnClickListener {
    private lateinit var gridImageAdapter: GridImageAdapter
    /**
     * Media shown in the grid. It is filled from the server reply and replaced by the picker
     * result in onActivityResult.
     */
    private var selectList = ArrayList<LocalMedia>()
    private lateinit var shootingDialog: ShootingDialog
    /**
     * Grid item count after the last picker result.
     */
    var pic_size: Int = 0
    /**
     * Uploaded image URLs, each followed by a comma; the final comma is cut before submitting.
     */
    private var url:String=""
    /**
     * Number of uploads still pending. uploadPic uses it both to pick the next file and to decide
     * when to submit.
     */
    private var size:Int=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        setTitleName("举报")
        initView()
    }

    fun initView(){
        // The adapter starts empty; items arrive only from the ReportDetPost reply below.
        gridImageAdapter = GridImageAdapter(context, ArrayList(), 1)
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv).adapter = gridImageAdapter

        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener{
            override fun openPicture() {

            }

            override fun onItemClick(v: View?, position: Int) {
                // Tapping a tile previews the adapter's current items, starting at that position.
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)

            }
        })
        // Hidden because this screen only displays the report.
        findViewById<ShapeTextView>(R.id.tv_sure).visibility=View.GONE
        ReportDetPost(object : AsyCallBack<ReportDetPost.ResData>() {
            override fun onSuccess(toast: String?, type: Int, t: ReportDetPost.ResData?) {
                super.onSuccess(toast, type, t)
                findViewById<EditText>(R.id.ed_content).setText(t!!.data.text)
                // A value with commas becomes one tile per piece, so "a.jpg,b.jpg" gives two
                // tiles. Any other value, including a single path or null, becomes exactly one
                // tile.
                if (t.data.imgs != null && t.data.imgs.contains(",")){

                    var split :List<String> = t.data.imgs.split(",")
                    for (s in split){
                        val media = LocalMedia()
                        media.realPath=s
                        media.path=s
                        selectList.add(media)
                    }
                }else{
                    val media = LocalMedia()
                    media.realPath=t.data.imgs
                    media.path=t.data.imgs
                    selectList.add(media)
                }
                // The cap is set to the number of loaded images before they are appended, then the
                // whole grid is redrawn.
                gridImageAdapter.setSelectMax(selectList.size)
                gridImageAdapter.setGoneDel()
                gridImageAdapter.data.addAll(selectList)
                gridImageAdapter.notifyDataSetChanged()
            }
        },intent.getStringExtra("id")).execute()

    }

    override fun onClick(v: View?) {

    }
    //拍照
    private fun startCamera() {
        // Opens the camera for one image; the result returns through onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    //相册
    private fun startPicAlbum() {
        // Opens the gallery for up to nine images under the same request code as the camera. Luban
        // compresses each pick, and ignoreBy(100) leaves files under 100 KB as they are.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .setSelectorUIStyle(PictureSelectorStyle())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .isPageSyncAlbumCount(true) // 是否开启同步刷新专辑下的资源数量
            // 启动的选择模式 PictureConfig.MULTIPLE：多选 、PictureConfig.SINGLE：单选
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayTimeAxis(true) // 是否显示时间轴
            .isPageStrategy(true) // 是否开启分页策略
            .isOriginalControl(false) // 是否开启原图选项
            .isDisplayCamera(false) // 是否在选择界面第一个位置显示拍照item入口
            .isFastSlidingSelect(true) // 是否支持滑动多选
            .isPreviewFullScreenMode(true) // 预览图片 是否全屏展示
            .isPreviewZoomEffect(true) // 预览时底部列表是否缩放效果
            .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
            .setMaxSelectNum(9)
            .setCompressEngine(CompressFileEngine { context: Context?, source: ArrayList<Uri>?, call: OnKeyValueResultCallbackListener? ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {

                        }

                        // Maps each source to its compressed file path and reports it back to the
                        // picker.
                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        // On failure, the source is reported with a null path instead of a
                        // compressed one.
                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .setRecyclerAnimationMode(2)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    //回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CHOOSE_REQUEST result is handled; a cancelled pick leaves the grid
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The new picks replace selectList and are appended after the tiles already in the
            // grid, and the cap rises to nine.
            selectList = PictureSelector.obtainSelectorList(data)
            gridImageAdapter.setSelectMax(9)
            gridImageAdapter.data.addAll(selectList)
            pic_size = gridImageAdapter.data.size

            gridImageAdapter.notifyDataSetChanged()
        }
    }
    /**
     * A successful reply moves on to uploadPic. A null or failed reply hides the loading state and
     * shows the server message.
     */
    private val uploadPicPost =
        UploadPicPost(object : AsyCallBack<UploUrlResult>() {
            override fun onSuccess(toast: String, type: Int, t: UploUrlResult?) {
                if (t != null && t.code == HttpCodes.SUCCESS) {
                    uploadPic(t)
                } else {
                    onLoadiongDismiss()
                    ToastUtils.showShort(t?.msg)
                }
            }
        })
    /**
     * Worked example with three grid files and size 3. The first reply sets size to 2 and adds the
     * file at index 3-2=1. The second sets size to 1 and adds index 2. The third sees size 1, so
     * "u1,u2,u3," is trimmed to "u1,u2,u3" and submitted.
     */
    private fun uploadPic(data: UploUrlResult) {
        url = url + data.data.url + ","
        if (size > 1) {
            size -= 1
            uploadPicPost.file.add(File(gridImageAdapter.data!![gridImageAdapter.data.size - size].availablePath))
            uploadPicPost.execute()
        } else {
            // The append above guarantees a trailing comma here, so this only drops that comma.
            url= url.substring(0, url.length - 1)

            onLoadiongDismiss()
            reportPost.imgs=url
            reportPost.execute()

        }
    }
    /**
     * On success, shows a confirmation and closes the screen; otherwise shows the server message
     * and stays.
     */
    private val reportPost =
        ReportPost(object : AsyCallBack<BaseDataResult>() {
            override fun onSuccess(toast: String, type: Int, t: BaseDataResult?) {
                if (t!=null && t!!.code==HttpCodes.SUCCESS){
                    MToast.show("提交成功")
                    finish()
                }else{
                    MToast.show(t?.msg)
                }
            }
        })
}
