/*
 * Loads an existing demand order into an edit screen, lets the user change its title, content,
 * price, address, end time, images and installment plan, then sends the changes to
 * "service_order/editDemand". onCreate builds the views in initView and then requests the order
 * detail. The detail callback fills the form and the image grid, and copies the order's values
 * into fields. Taps and slider moves keep stages_data, term1, term_ratio, time and the location
 * fields in step with the controls. On confirm, tv_qr walks the image grid and keeps paths that
 * contain "uploads". It hands the first other image, and every image after it, to an upload chain
 * that runs through uploadPicPost and uploadPic one file at a time before the edit request goes
 * out.
 */
package com.lc.rbb.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lc.rbb.R
import com.lc.rbb.adapter.ImageListAdapter
import com.lc.rbb.api.EditOrderPost
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.PriceDialog
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.eventbus.AddressEvent
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.PickerViewTool
import com.lc.rbb.utils.RequestManager
import com.lc.rbb.utils.TextUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.makeramen.roundedimageview.RoundedImageView
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 需求单编辑
 */
class DetaOrdEdtActivity : BaseActivity(), View.OnClickListener {
    /** 拍照弹窗 */
    var shootingDialog: ShootingDialog? = null

    /**
     * Success dialog shared by all three submission paths. It is built the first time an edit
     * succeeds and reused after that.
     */
    var Affirmdialog: AffirmDialog2? = null

    /**
     * Order id from the launching intent's "id" extra. It is used as the detail request id and
     * sent as the "id" parameter of the edit.
     */
    private var cid = ""
    /**
     * Coordinates of the order. They come first from the detail response and are replaced by
     * onAdressEvent. lan holds the latitude and lon the longitude, and both are sent as their
     * toString() text.
     */
    private var lan = 0.00
    private var lon = 0.00
    /**
     * Location text fields, filled from the detail response and later from AddressEvent. province,
     * city and address are read from here when the edit parameters are built.
     */
    private var provice1 = ""
    private var city = ""
    private var dist = ""
    private var addr = ""
    /**
     * Number of installment stages as a string. radio1 sets "1", radio3 "2", radio2 and radio4
     * "3", and radio5 "4"; before any tap it holds the term from the detail response.
     */
    private var term1 = ""
    /**
     * Installment flag sent as stages_data. On load, "0" selects radio1 and hides the stage
     * controls, and any other value selects radio2. The radio handlers set "0" or "1".
     */
    private var stages_data = ""
    /**
     * Comma-separated percentage per stage, such as "30,40,30". For two or three stages the slider
     * listeners rewrite it so the shares always add up to 100.
     */
    private var term_ratio = ""
    /**
     * Comma-separated image addresses built during submission. It is reset to empty each time
     * confirm is pressed.
     */
    private var url = ""
    /**
     * End time sent as end_time. It holds the detail value, the date picker's timestamp, or the
     * fixed value set by radio8.
     */
    private var time = ""
    /**
     * Latest batch returned by PictureSelector, which onActivityResult appends to the grid.
     */
    private var selectList: List<LocalMedia> = java.util.ArrayList()
    /**
     * Number of images still to upload after the one currently in flight. The confirm loop sets it
     * and uploadPic counts it down.
     */
    private var size = 0
    /**
     * Index of the image at which the last confirm pass started uploading.
     */
    private var po = 0
    private var imageAdapter: ImageListAdapter? = null

    /**
     * Parameters of the edit request. The same map is refilled on every submission, so each key is
     * overwritten rather than cleared.
     */
    var paramsMap = java.util.HashMap<String, String>()

    /**
     * Adapter of the image grid. Its data list is what the nine-image checks, previews and upload
     * order all read. initView must create it before the detail response arrives, because that
     * callback writes into it.
     */
    lateinit var gridImageAdapter: GridImageAdapter

    /**
     * Image count recorded after each change to the grid.
     */
    var pic_size = 0

    /**
     * Stored image paths split out of group_images in the detail response.
     */
    private var yList: ArrayList<String> = ArrayList()
    private var picList: ArrayList<String> = ArrayList()

    /**
     * LocalMedia items built from yList and appended to the grid once the detail loads.
     */
    var picList1: ArrayList<LocalMedia> = java.util.ArrayList()

    //上传图片
    private val uploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult>() {
        // A successful upload passes the returned address to uploadPic, which either starts the
        // next file or submits the edit.
        override fun onSuccess(toast: String, pos: Int, result: UploUrlResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                uploadPic(result)
            } else {
                // A failed upload ends the chain: the loading indicator is hidden and no edit
                // request is sent.
                onLoadiongDismiss()
                ToastUtils.showShort(result?.msg)
            }
        }

        override fun onFail(toast: String, type: Int) {
            onLoadiongDismiss()
            ToastUtils.showShort(toast)
        }
    })

    //修改订单
    private val editOrderPost = EditOrderPost(object : AsyCallBack<BaseDataResult>() {
        // Closes the screen when the edit succeeds. Otherwise it only shows the server message.
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result?.msg)
                finish()
            } else {
                ToastUtils.showShort(result?.msg)
            }

        }
    })

    //需求单详情
    private val indeDetailPost = IndeDetailPost(object : AsyCallBack<IndeDetailResult>() {
        // Fills the form from the order detail. The seeker's avatar and nickname each go into two
        // header views. The raw end time, stages, term and ratio are kept in fields, so an
        // untouched form resubmits them as they were.
        override fun onSuccess(toast: String, pos: Int, result: IndeDetailResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data.seek.avatar), findViewById<RoundedImageView>(R.id.iv_image), R.mipmap.app_logo)
                GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data.seek.avatar), findViewById<RoundedImageView>(R.id.iv_image1), R.mipmap.app_logo)
                findViewById<TextView>(R.id.tv_name).setText(result.data.seek.nickname)
                findViewById<TextView>(R.id.tv_name1).setText(result.data.seek.nickname)
                // Concatenating with an empty string turns the value into a String whatever its
                // declared type.
                time = "" + result.data.end_time
                stages_data = result.data.stages_data
                term1 = "" + result.data.term
                term_ratio = result.data.term_ratio_json
                // Status "1" shows radio7, ll_ttt and the date row llay_ss. Any other status hides
                // all three.
                if ("1" == result.data.status){
                    findViewById<RadioButton>(R.id.radio7).visibility=View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_ttt).visibility=View.VISIBLE
                    findViewById<LinearLayout>(R.id.llay_ss).visibility=View.VISIBLE
                }else{
                    findViewById<RadioButton>(R.id.radio7).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.ll_ttt).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.llay_ss).visibility=View.GONE
                }
                findViewById<TextView>(R.id.tv_ss).setText(result.data.service_type)
                // group_images is split into a list of paths. Each path becomes a LocalMedia whose
                // path and original path are the full image URL and whose real path is the raw
                // value. The confirm step later checks each item's available path for "uploads" to
                // decide whether it needs uploading.
                yList = TextUtil.getStrToList(result.data.group_images) as ArrayList<String>
                yList.forEach {
                    var localMedia=LocalMedia()
                    localMedia.setPath(ImageUtils.getImageUrl(it))
                    localMedia.setRealPath(it)
                    localMedia.setOriginalPath(ImageUtils.getImageUrl(it))
                    picList1.add(localMedia)
                }
                // The grid accepts up to nine images, and the stored ones are appended after
                // whatever it already holds.
                gridImageAdapter.setSelectMax(9)
                gridImageAdapter.getData().addAll(picList1)
                pic_size = gridImageAdapter.getData().size
                gridImageAdapter.notifyDataSetChanged()
                findViewById<EditText>(R.id.tv_tti).setText(result.data.title)
                findViewById<TextView>(R.id.tv_addr).setText(result.data.address)
                // money is shown with toString() and read back from this same view at submission.
                findViewById<TextView>(R.id.tv_pri).setText(result.data.money.toString())
                findViewById<EditText>(R.id.tv_cont).setText(result.data.content)
                // Location fields start from the stored order. They are resubmitted unchanged
                // unless an AddressEvent arrives.
                provice1 = result.data.province
                city = result.data.city
                dist = result.data.area
                addr = result.data.address
                lon = result.data?.longitude!!.toDouble()
                lan = result.data?.latitude!!.toDouble()
                addr = result.data?.address!!
                // stages_data "0" selects radio1 and hides every installment section. Any other
                // value selects radio2 and restores the stored term below.
                if (result.data.stages_data.equals("0")) {
                    findViewById<RadioButton>(R.id.radio1).isChecked = true
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.radio2).isChecked = true
                    // Term 2 shows the single-thumb slider at the first stored share, so "40,60"
                    // puts it at 40. Only terms 2 and 3 restore a slider position.
                    if (result.data.term == 2) {
                        findViewById<RadioButton>(R.id.radio3).isChecked = true
                        findViewById<RadioButton>(R.id.radio4).isChecked = false
                        findViewById<RadioButton>(R.id.radio5).isChecked = false
                        findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                        findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.VISIBLE
                        findViewById<RangeSeekBar>(R.id.sb_single2).visibility = View.GONE
                        findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(
                                TextUtil.getStrToList(
                                        result.data.term_ratio_json
                                )[0]
                                        .toFloat()
                        )
                    } else if (result.data.term == 3) {
                        // Term 3 shows the two-thumb slider. The left thumb goes to the first
                        // share and the right thumb to the first plus second share, so "20,50,30"
                        // gives 20 and 70.
                        findViewById<RadioButton>(R.id.radio3).isChecked = false
                        findViewById<RadioButton>(R.id.radio4).isChecked = true
                        findViewById<RadioButton>(R.id.radio5).isChecked = false
                        findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.GONE
                        findViewById<RangeSeekBar>(R.id.sb_single2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                        findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(
                                TextUtil.getStrToList(
                                        result.data.term_ratio_json
                                )[0]
                                        .toFloat(),
                                (TextUtil.getStrToList(result.data.term_ratio_json)[0]
                                        .toInt() + TextUtil.getStrToList(
                                        result.data.term_ratio_json
                                )[1].toInt()).toFloat()
                        )
                    }
                }

            }
        }
    })

    /**
     * Views are laid out and wired before the detail is requested, because the detail callback
     * writes into gridImageAdapter. The launching intent must carry an "id" string extra; if it is
     * absent, the !! throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_dta_edi_ord)
        setTitleName("订单编辑")
        initView()
        cid = getIntent().getStringExtra("id")!!
        indeDetailPost.id = cid
        indeDetailPost.execute()
    }

    /**
     * Sets up the three-column image grid, the two installment sliders and the click handlers that
     * onClick dispatches.
     */
    private fun initView() {
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        var recyclerView = findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler).adapter = gridImageAdapter
        // Tapping the add tile asks for camera and storage permissions, then offers camera or
        // album through ShootingDialog. Tapping an existing image opens the preview at that
        // position.
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun openPicture() {
                PermissionUtils.permission(
                        "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                ).callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String?>) {
                        // A new dialog is created on every grant and is shown only if it is not
                        // already showing. Its video options do nothing.
                        shootingDialog = object : ShootingDialog(context) {
                            override fun onCamera() {
                                // When the grid already holds nine images, both sources are
                                // blocked before anything opens.
                                if (gridImageAdapter.getData().size == 9) {
                                    MToast.show("最多上传9张图片")
                                    return
                                }
                                startCamera()
                            }

                            override fun onVideo() {}
                            override fun onPicAlbum() {
                                if (gridImageAdapter.getData().size == 9) {
                                    MToast.show("最多上传9张图片")
                                    return
                                }
                                pic_size = gridImageAdapter.getData().size
                                startPicAlbum(0)
                            }

                            override fun onVideoAlbum() {}
                        }
                        shootingDialog?.setType(1)
                        if (!shootingDialog!!.isShowing()) {
                            shootingDialog?.show()
                        }
                    }

                    // A denied permission does nothing, so no picker opens.
                    override fun onDenied(
                            permanentDenied: List<String?>,
                            denied: List<String?>
                    ) {
                    }
                }).request()
            }

            override fun onItemClick(v: View?, position: Int) {
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
            }
        })

        // sb_single2 serves three stages with two thumbs. Its left value is the first share, right
        // minus left is the second, and 100 minus right is the third. Both thumbs are limited to
        // 10..90 and start at 30 and 70, which is the 30,40,30 default.
        findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(2)
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
        findViewById<RangeSeekBar>(R.id.sb_single2).setRange(10f, 90f, 10f)
        findViewById<RangeSeekBar>(R.id.sb_single2).getLeftSeekBar().setIndicatorTextStringFormat("一期")
        findViewById<RangeSeekBar>(R.id.sb_single2).getRightSeekBar().setIndicatorTextStringFormat("二期")
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                    view: RangeSeekBar, leftValue: Float,
                    rightValue: Float, isFromUser: Boolean
            ) {
                // Worked examples: with three stages and thumbs at 20 and 60, term_ratio becomes
                // "20,40,40"; with two stages and the left thumb at 40, it becomes "40,60". Any
                // other term1 leaves term_ratio as it is.
                if ("2" == term1) { //两期
                    term_ratio =
                            leftValue.toInt().toString() + "," + (100 - leftValue.toInt())
                } else if ("3" == term1) { //三期
                    term_ratio =
                            leftValue.toInt().toString() + "," + (rightValue.toInt() - leftValue.toInt()) + "," + (100 - rightValue.toInt())
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
        })

        // sb_single1 is the two-stage slider. Its single value is the first share and the
        // remainder goes to the second. It starts at 50 within 10..90.
        findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(1)
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(50f)
        findViewById<RangeSeekBar>(R.id.sb_single1).setRange(10f, 90f, 10f)
        findViewById<RangeSeekBar>(R.id.sb_single1).getLeftSeekBar().setIndicatorTextStringFormat("一期")
        findViewById<RangeSeekBar>(R.id.sb_single1).getRightSeekBar().setIndicatorTextStringFormat("二期")
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                    view: RangeSeekBar, leftValue: Float,
                    rightValue: Float, isFromUser: Boolean
            ) {
                // This follows the same rule as sb_single2's listener, so whichever slider moves
                // last sets term_ratio for the current term1.
                if ("2" == term1) { //两期
                    term_ratio =
                            leftValue.toInt().toString() + "," + (100 - leftValue.toInt())
                } else if ("3" == term1) { //三期
                    term_ratio =
                            leftValue.toInt().toString() + "," + (rightValue.toInt() - leftValue.toInt()) + "," + (100 - rightValue.toInt())
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
        })

        // All these views route to onClick, which switches on the view id.
        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_addr).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio1).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio2).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio3).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio4).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio5).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio7).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio8).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_ss).setOnClickListener(this)
    }

    /**
     * Opens the camera for one photo. The result comes back through onActivityResult under
     * CHOOSE_REQUEST, the same as a gallery pick.
     */
    fun startCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * type 0 picks images and any other value picks one video. Image picks are capped at the room
     * left in the grid; for example, four images in the grid allow five more.
     */
    fun startPicAlbum(type: Int) {
        PictureSelector.create(this)
                .openGallery(if (type == 0) SelectMimeType.ofImage() else SelectMimeType.ofVideo())
                .setSelectorUIStyle(PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .isPageSyncAlbumCount(true)
                .setSelectionMode(2)
                .isDisplayTimeAxis(true)
                .isPageStrategy(true)
                .isOriginalControl(false)
                .isDisplayCamera(false)
                .isFastSlidingSelect(true)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isMaxSelectEnabledMask(true)
                .setMaxSelectNum(if (type == 0) 9 - gridImageAdapter.getData().size else 1)
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context)
                            .load(source)
                            .ignoreBy(100)
                            .setCompressListener(object : OnNewCompressListener {
                                override fun onStart() {}
                                // Luban leaves files under 100 KB uncompressed (ignoreBy). Each
                                // result is reported to PictureSelector as the source paired with
                                // the compressed file's absolute path.
                                override fun onSuccess(source: String, compressFile: File) {
                                    if (call != null) {
                                        call.onCallback(source, compressFile.absolutePath)
                                    }
                                }

                                // When compression fails, the selector receives null as the
                                // compressed path for that source.
                                override fun onError(source: String, e: Throwable) {
                                    if (call != null) {
                                        call.onCallback(source, null)
                                    }
                                }
                            }).launch()
                })
                .setRecyclerAnimationMode(2)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful CHOOSE_REQUEST results are handled, so a cancelled pick leaves the grid
        // unchanged.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Camera and gallery results both arrive here, and the new items go after the
                    // existing ones, which fixes their upload order.
                    selectList = PictureSelector.obtainSelectorList(data)
                    gridImageAdapter.setSelectMax(9)
                    // Appending stays within the 9-image limit, because the gallery only allows
                    // as many new picks as the grid has room for.
                    gridImageAdapter.getData().addAll(selectList)
                    // The count is taken after appending, so it includes both stored and new
                    // images.
                    pic_size = gridImageAdapter.getData().size
                    gridImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    // 逐张上传剩余图片，全部上传后提交修改
    private fun uploadPic(data: UploUrlResult) {
        // Each call first appends the address returned for the file that just finished, followed
        // by a comma.
        url += data.data.url + ","
        // size counts the files left after the one that just finished. Above 1, it uploads the
        // file at index total minus size; at 1, the last file; at 0, it submits. Example: 5 images
        // with the first local one at index 2 leave size 2 after confirm, so the chain uploads
        // index 3, then index 4, then submits five addresses.
        if (size > 1) {
            // Every image after the first local one goes through upload, including any whose path
            // already contains "uploads".
            uploadPicPost.file.add(File(gridImageAdapter.getData().get(gridImageAdapter.getData().size - size).getAvailablePath()))
            size--
            uploadPicPost.execute()
        } else if (size == 1) {
            size--
            uploadPicPost.file.add(File(gridImageAdapter.getData().get(gridImageAdapter.getData().size - 1).getAvailablePath()))
            uploadPicPost.execute()
        } else {
            // Drops the trailing comma. url holds at least the address just appended, so it is not
            // empty here.
            url = url.substring(0, url.length - 1)
            // The loading indicator is hidden before the edit request is sent.
            onLoadiongDismiss()
            // These are the same keys as the two submission branches in onClick. The text views
            // are read at this moment, so edits made while files were uploading are included.
            paramsMap["id"] = cid
            paramsMap["money"] = findViewById<TextView>(R.id.tv_pri).getText().toString()
            paramsMap["end_time"] = time
            paramsMap["content"] = findViewById<EditText>(R.id.tv_cont).getText().toString()
            paramsMap["title"] = findViewById<EditText>(R.id.tv_tti).getText().toString()
            paramsMap["stages_data"] = stages_data
            paramsMap["term"] = term1
            paramsMap["term_ratio_json"] = term_ratio
            paramsMap["address"] = addr
            paramsMap["longitude"] = lon.toString()
            paramsMap["latitude"] = lan.toString()
            paramsMap["province"] = provice1
            paramsMap["city"] = city
            paramsMap["group_images"] = url
            // On success a dialog appears, and the screen closes when the dialog is confirmed or
            // three seconds later, whichever comes first.
            RequestManager.getInstance(context)
                    .requestAsyn(
                            "service_order/editDemand", 1, paramsMap,
                            object : RequestManager.ReqCallBack<Any> {
                                override fun onReqSuccess(result: Any?) {
                                    // The dialog is created once and reused by later successes.
                                    if (Affirmdialog == null) {
                                        Affirmdialog = object : AffirmDialog2(context, "操作成功") {
                                            override fun onAffirm() {
                                                finish()
                                            }

                                            override fun onCancle() {}
                                        }
                                    }
                                    if (Affirmdialog != null && !Affirmdialog!!.isShowing()) {
                                        Affirmdialog!!.show()
                                    }
                                    // The timer dismisses the dialog and finishes the activity
                                    // after three seconds, whether or not the user tapped
                                    // anything.
                                    Observable.timer(3, TimeUnit.SECONDS).subscribe(object : Observer<Long> {
                                        override fun onSubscribe(d: Disposable) {}
                                        override fun onNext(aLong: Long) {}
                                        override fun onError(e: Throwable) {}
                                        override fun onComplete() {
                                            Affirmdialog!!.dismiss()
                                            finish()
                                        }
                                    })
                                }

                                // A failed edit only shows a toast, so the screen stays open and
                                // can be submitted again.
                                override fun onReqFailed(errorMsg: String) {
                                    MToast.show("失败")
                                }
                            }
                    )
        }
    }

    /**
     * Receives a price accepted by PriceDialog. tv_pri is the view that submission reads as money.
     */
    fun setTePri(ss: String?) {
        findViewById<TextView>(R.id.tv_pri).setText(ss)
    }

    /**
     * Every radio handler sets term1, term_ratio and, where it changes, stages_data together, so
     * the three sent values always describe the same plan.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            // No installments: stages_data "0", one stage, and the whole amount as "100".
            R.id.radio1 -> {
                findViewById<RadioButton>(R.id.radio1).setChecked(true)
                findViewById<RadioButton>(R.id.radio2).setChecked(false)
                findViewById<LinearLayout>(R.id.llayfq).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rlay_hfq).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rlay_hfq2).setVisibility(View.GONE)
                stages_data = "0"
                term_ratio = "100"
                term1 = "1"
            }
            // Turning installments on defaults to three stages split 30/40/30. The two-thumb
            // slider is reset to 30 and 70 to match.
            R.id.radio2 -> {
                findViewById<RadioButton>(R.id.radio2).setChecked(true)
                findViewById<RadioButton>(R.id.radio1).setChecked(false)
                findViewById<LinearLayout>(R.id.llayfq).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.rlay_hfq).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rlay_hfq2).setVisibility(View.VISIBLE)
                findViewById<RangeSeekBar>(R.id.sb_single1).setVisibility(View.GONE)
                findViewById<RangeSeekBar>(R.id.sb_single2).setVisibility(View.VISIBLE)
                term1 = "3"
                term_ratio = "30,40,30"
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
                stages_data = "1"
                findViewById<RadioButton>(R.id.radio3).setChecked(false)
                findViewById<RadioButton>(R.id.radio4).setChecked(true)
                findViewById<RadioButton>(R.id.radio5).setChecked(false)
            }
            // Two stages reset to 50/50 and show the single-thumb slider at 50.
            R.id.radio3 -> {
                findViewById<RangeSeekBar>(R.id.sb_single1).setVisibility(View.VISIBLE)
                findViewById<RangeSeekBar>(R.id.sb_single2).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rlay_hfq).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.rlay_hfq2).setVisibility(View.GONE)
                stages_data = "1"
                term1 = "2"
                term_ratio = "50,50"
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(50f)
                findViewById<RadioButton>(R.id.radio3).setChecked(true)
                findViewById<RadioButton>(R.id.radio4).setChecked(false)
                findViewById<RadioButton>(R.id.radio5).setChecked(false)
            }
            // Three stages reset to 30/40/30, the same default that radio2 uses.
            R.id.radio4 -> {
                findViewById<RangeSeekBar>(R.id.sb_single1).setVisibility(View.GONE)
                findViewById<RangeSeekBar>(R.id.sb_single2).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.rlay_hfq).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rlay_hfq2).setVisibility(View.VISIBLE)
                term1 = "3"
                term_ratio = "30,40,30"
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
                stages_data = "1"
                findViewById<RadioButton>(R.id.radio3).setChecked(false)
                findViewById<RadioButton>(R.id.radio4).setChecked(true)
                findViewById<RadioButton>(R.id.radio5).setChecked(false)
            }
            // Four stages use a fixed 25 each. Neither slider listener acts on term "4", so moving
            // a slider leaves this ratio unchanged.
            R.id.radio5 -> {
                findViewById<LinearLayout>(R.id.llayfq).setVisibility(View.VISIBLE)
                term1 = "4"
                term_ratio = "25,25,25,25"
                findViewById<RadioButton>(R.id.radio3).setChecked(false)
                findViewById<RadioButton>(R.id.radio4).setChecked(false)
                findViewById<RadioButton>(R.id.radio5).setChecked(true)
            }
            // Confirm shows the loading indicator, resets url, and then either submits directly or
            // starts the upload chain.
            R.id.tv_qr -> {
                onLoadiongShow()
                url = ""
                if (gridImageAdapter.getData().size > 0) {
                    // size starts at the grid count and drops by one for each visited image. After
                    // the break, it equals the number of images after the one being uploaded.
                    size = gridImageAdapter.getData().size
                    // 已上传的图片直接拼接地址，遇到本地图片时转为逐张上传
                    for (i in 0 until gridImageAdapter.getData().size) {
                        size--
                        po = i
                        // A path without "uploads" marks the first image that needs uploading.
                        // That file is sent and the loop stops, leaving the rest to uploadPic.
                        if (!gridImageAdapter.getData().get(i)
                                        .getAvailablePath().contains("uploads")
                        ) {
                            uploadPicPost.file.add(File(gridImageAdapter.getData().get(i).getAvailablePath()))
                            uploadPicPost.execute()
                            break
                        }
                        // Paths that already contain "uploads" are kept as they are, each followed
                        // by a comma.
                        url += gridImageAdapter.getData().get(i).getAvailablePath() + ","
                        // Reaching the last index means no image needed uploading, so the edit is
                        // submitted here with the trailing comma removed.
                        if (i == gridImageAdapter.getData().size - 1) {
                            url = url.substring(0, url.length - 1)
                            onLoadiongDismiss()
                            paramsMap["id"] = cid
                            paramsMap["money"] = findViewById<TextView>(R.id.tv_pri).getText().toString()
                            paramsMap["end_time"] = time
                            paramsMap["content"] = findViewById<EditText>(R.id.tv_cont).getText().toString()
                            paramsMap["title"] = findViewById<EditText>(R.id.tv_tti).getText().toString()
                            paramsMap["stages_data"] = stages_data
                            paramsMap["term"] = term1
                            paramsMap["term_ratio_json"] = term_ratio
                            paramsMap["address"] = addr
                            paramsMap["longitude"] = lon.toString()
                            paramsMap["latitude"] = lan.toString()
                            paramsMap["province"] = provice1
                            paramsMap["city"] = city
                            paramsMap["group_images"] = url
                            // Success and failure are handled as in uploadPic: a reused dialog,
                            // closing after confirm or three seconds, and a toast on failure.
                            RequestManager.getInstance(context)
                                    .requestAsyn(
                                            "service_order/editDemand", 1, paramsMap,
                                            object : RequestManager.ReqCallBack<Any> {
                                                override fun onReqSuccess(result: Any?) {
                                                    if (Affirmdialog == null) {
                                                        Affirmdialog =
                                                                object : AffirmDialog2(context, "操作成功") {
                                                                    override fun onAffirm() {
                                                                        finish()
                                                                    }

                                                                    override fun onCancle() {}
                                                                }
                                                    }
                                                    if (Affirmdialog != null && !Affirmdialog!!.isShowing()) {
                                                        Affirmdialog!!.show()
                                                    }
                                                    Observable.timer(3, TimeUnit.SECONDS)
                                                            .subscribe(object : Observer<Long> {
                                                                override fun onSubscribe(d: Disposable) {}
                                                                override fun onNext(aLong: Long) {}
                                                                override fun onError(e: Throwable) {}
                                                                override fun onComplete() {
                                                                    Affirmdialog!!.dismiss()
                                                                    finish()
                                                                }
                                                            })
                                                }

                                                override fun onReqFailed(errorMsg: String) {
                                                    MToast.show("失败")
                                                }
                                            }
                                    )
                        }
                    }
                } else {
                    // 没有图片时使用默认图片
                    url = ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                    // With an empty grid, group_images carries only that single default address,
                    // and no upload takes place.
                    onLoadiongDismiss()
                    paramsMap["id"] = cid
                    paramsMap["money"] = findViewById<TextView>(R.id.tv_pri).getText().toString()
                    paramsMap["end_time"] = time
                    paramsMap["content"] = findViewById<EditText>(R.id.tv_cont).getText().toString()
                    paramsMap["title"] = findViewById<EditText>(R.id.tv_tti).getText().toString()
                    paramsMap["stages_data"] = stages_data
                    paramsMap["term"] = term1
                    paramsMap["term_ratio_json"] = term_ratio
                    paramsMap["address"] = addr
                    paramsMap["longitude"] = lon.toString()
                    paramsMap["latitude"] = lan.toString()
                    paramsMap["province"] = provice1
                    paramsMap["city"] = city
                    paramsMap["group_images"] = url
                    RequestManager.getInstance(context)
                            .requestAsyn(
                                    "service_order/editDemand", 1, paramsMap,
                                    object : RequestManager.ReqCallBack<Any> {
                                        override fun onReqSuccess(result: Any?) {
                                            if (Affirmdialog == null) {
                                                Affirmdialog =
                                                        object : AffirmDialog2(context, "操作成功") {
                                                            override fun onAffirm() {
                                                                finish()
                                                            }

                                                            override fun onCancle() {}
                                                        }
                                            }
                                            if (Affirmdialog != null && !Affirmdialog!!.isShowing()) {
                                                Affirmdialog!!.show()
                                            }
                                            Observable.timer(3, TimeUnit.SECONDS)
                                                    .subscribe(object : Observer<Long> {
                                                        override fun onSubscribe(d: Disposable) {}
                                                        override fun onNext(aLong: Long) {}
                                                        override fun onError(e: Throwable) {}
                                                        override fun onComplete() {
                                                            Affirmdialog!!.dismiss()
                                                            finish()
                                                        }
                                                    })
                                        }

                                        override fun onReqFailed(errorMsg: String) {
                                            MToast.show("失败")
                                        }
                                    }
                            )
                }
            }
            // Opens the date picker. The chosen date is shown in tv_d as formatted by getYYMMDD1,
            // and time stores dateToStamp1 of that same text.
            R.id.llay_ss -> {
                PickerViewTool.onShowDatePickerView1(
                        context, "2020-01-01",
                        "2030-01-30", "", true, true, true
                ) { index, text, date ->
                    val dateText = DateTimeUtils.getYYMMDD1(date as Date)
                    findViewById<TextView>(R.id.tv_d)?.setText(dateText)
                    time = DateTimeUtils.dateToStamp1(dateText).toString()
                }
            }
            // A new location arrives as an AddressEvent and is handled in onAdressEvent.
            R.id.tv_addr -> startVerifyActivity(MapActivity::class.java)
            // The price dialog's result goes through setTePri only when it passes the minimum
            // check.
            R.id.tv_xg -> {
                object : PriceDialog(context) {
                    override fun onAffirm(ss: String) {
                        // Amounts under 5, or text that is not a number, are rejected, and the
                        // price is left unchanged.
                        if ((ss.toDoubleOrNull() ?: 0.0) >= 5) {
                            setTePri(ss)
                        } else {
                            MToast.show("最低支付金额5元")
                        }
                    }

                    override fun onCancle() {}
                }.show()
            }
            // radio7 shows the date row again and keeps whatever time value is already set.
            R.id.radio7->{
                findViewById<RadioButton>(R.id.radio7).setChecked(true)
                findViewById<RadioButton>(R.id.radio8).setChecked(false)
                findViewById<LinearLayout>(R.id.llay_ss).visibility=View.VISIBLE
            }
            // radio8 hides the date row and sets time to a fixed value in place of a picked date.
            R.id.radio8->{
                findViewById<RadioButton>(R.id.radio8).setChecked(true)
                findViewById<RadioButton>(R.id.radio7).setChecked(false)
                findViewById<LinearLayout>(R.id.llay_ss).visibility=View.GONE
                time="9999999999"
            }
        }
    }

    /**
     * EventBus subscriber for AddressEvent. Its values replace those loaded from the detail and
     * are sent on the next submission; only the address text is shown on screen.
     */
    @Subscribe
    fun onAdressEvent(event: AddressEvent) {
        provice1 = event.provice
        city = event.city
        dist = event.district
        addr = event.address
        lon = event.lon
        lan = event.lan
        findViewById<TextView>(R.id.tv_addr).setText(addr)
        // Debug log of the newly set address.
        Log.d("addraddddraddr", addr + "=====================================")
    }

}
