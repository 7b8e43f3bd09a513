/*
 * Lets the user edit and resubmit an existing posting, identified by the "id" intent extra.
 * onCreate loads the posting through indeDetailPost and the service types through typePost. The
 * detail response fills the form, the image grid and the instalment controls. After that, shared
 * fields (term1, term_ratio, stages_data, time, tid and the address fields) change as the user
 * taps radios, drags seek bars, picks a date or receives an AddressEvent. Tapping tv_qr starts
 * uploading grid images whose path lacks "uploads" through uploadPicPost, whose callback uploadPic
 * chains further uploads and, once its counter reaches zero, fills senSePost from those shared
 * fields; senSePost's success closes the activity.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lc.rbb.R
import com.lc.rbb.adapter.ImageListAdapter
import com.lc.rbb.api.EditOrderPost
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.SenSePost
import com.lc.rbb.api.TypePost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.PriceDialog
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.dialog.TypeDialog
import com.lc.rbb.eventbus.AddressEvent
import com.lc.rbb.eventbus.SendEvent
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.PickerViewTool
import com.lc.rbb.utils.TextUtil
import com.lc.rbb.utils.Utils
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
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.acti_rel.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * Every view registered in initView reports to onClick, which branches on the view id, so a new
 * clickable view needs both a setOnClickListener call and a branch there.
 */
class AgRelActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds both the images loaded from the posting and newly picked LocalMedia. On submit,
     * entries whose availablePath contains "uploads" are reused as they are, and the rest go
     * through uploadPicPost.
     */
    private lateinit var gridImageAdapter: GridImageAdapter
    private var imageAdapter1: ImageListAdapter? = null
    /**
     * The address fields are filled first from the detail response and then replaced by
     * onAdressEvent; they are copied into senSePost on every submit path.
     */
    private var provice1 = ""
    private var city = ""
    private var addr = ""
    private var dist = ""
    /**
     * lon is sent as longitude and lan as latitude.
     */
    private var lon = 0.0
    private var lan = 0.0
    /**
     * Instalment count kept as a string; onRangeChanged reads it to decide whether term_ratio gets
     * two or three parts, and the radios set it to "1" to "4".
     */
    private var term1 = ""
    /**
     * "0" when radio1 (no instalments) is chosen, "1" when radio2, radio3 or radio4 is chosen; the
     * detail load hides the instalment layouts when the server sends "0".
     */
    private var stages_data = ""
    private var cid = ""
    var shootingDialog: ShootingDialog? = null
    /**
     * Comma-separated image list built during a submit and sent as group_images; tv_qr clears it
     * before each attempt and senSePost's onFail clears it again.
     */
    private var url = ""
    var pic_size = 0
    var typeResult: TypeResult? = null
    /**
     * End time sent as end_time. When it is empty, tv_qr refuses to submit, so the detail load
     * clears it for zero or past times to force a new pick.
     */
    private var time = ""
    private var status1 = ""
    /**
     * Stays false while a submission from tv_qr is in flight; senSePost resets it to true on a
     * non-success code or a failure.
     */
    private var is_save = true
    private var selectList: List<LocalMedia> = ArrayList()
    var paramsMap = HashMap<String, String>()
    var Affirmdialog: AffirmDialog2? = null
    private var yList = ArrayList<String>()
    var tid = ""
    private var picList: ArrayList<String> = ArrayList()
    var picList1 = ArrayList<LocalMedia>()
    /**
     * Count of grid images not yet handled by the upload chain; onClick sets and decrements it,
     * and uploadPic decides from it whether to upload another file or submit.
     */
    private var size = 0
    private var po = 0
    /**
     * Comma-separated percentages, one per instalment. Every value this class writes sums to 100,
     * e.g. "100", "50,50", "30,40,30" or "25,25,25,25".
     */
    private var term_ratio = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_rel)
        setTitleName("重新发布")
        initView()
        // The id must be set on indeDetailPost before execute; the !! throws if the activity was
        // started without an "id" extra.
        cid = intent.getStringExtra("id")!!
        indeDetailPost.id = cid
        indeDetailPost.execute()
        // The two requests run independently, so typeResult may still be null when the user taps
        // tv_ss; onClick returns early in that case.
        typePost.execute()
    }

    private fun initView() {
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        // Shows the picked and loaded images in three columns.
        recycler.layoutManager = GridLayoutManager(context, 3)
        recycler.adapter = gridImageAdapter
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun openPicture() {
                PermissionUtils.permission(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String?>) {
                        shootingDialog = object : ShootingDialog(context) {
                            override fun onCamera() {
                                // This shows a warning. The camera does not open when nine
                                // images are already present.
                                if (gridImageAdapter.data.size == 9) {
                                    MToast.show("最多上传9张图片")
                                    return
                                }
                                // Both camera and album results come back to onActivityResult
                                // under PictureConfig.CHOOSE_REQUEST.
                                startCamera()
                            }

                            override fun onPicAlbum() {
                                if (gridImageAdapter.data.size == 9) {
                                    MToast.show("最多上传9张图片")
                                    return
                                }
                                pic_size = gridImageAdapter.data.size
                                // Type 0 opens images only, and startPicAlbum limits the pick to
                                // the slots left out of 9.
                                startPicAlbum(0)
                            }

                            override fun onVideo() {

                            }

                            override fun onVideoAlbum() {

                            }
                        }
                        (shootingDialog as ShootingDialog).setType(1)
                        // The dialog is rebuilt on each grant, so the isShowing check only applies
                        // to the new instance.
                        if (!shootingDialog!!.isShowing) shootingDialog!!.show()
                    }

                    // When any permission is refused, nothing opens and the user gets no message.
                    override fun onDenied(
                        permissionsDeniedForever: List<String?>,
                        permissionsDenied: List<String?>
                    ) {
                    }
                }).request()
            }

            override fun onItemClick(v: View, position: Int) {
                // Opens a preview of the grid starting at the tapped position.
                PictureSelectorUtils.openPreview(this@AgRelActivity.context, gridImageAdapter, position)
            }
        })

        // The two-thumb bar serves three instalments: the left value is the first share, the gap
        // between thumbs is the second and the rest up to 100 is the third.
        sb_single2.setSeekBarMode(2)
        sb_single2?.setIndicatorTextDecimalFormat("0")
//设置SeekBar的取值范围，设置步长
        sb_single2.setRange(10f, 90f, 10f)
        sb_single2.leftSeekBar.setIndicatorTextStringFormat("一期")
        sb_single2.rightSeekBar.setIndicatorTextStringFormat("二期")
        // These positions match the default "30,40,30" that radio2 and radio4 write.
        sb_single2?.setProgress(30f, 70f)
        sb_single2?.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Both bars share this logic and only term1 picks the format. E.g. term1 "3" with
                // thumbs at 20 and 60 gives "20,40,40", while term1 "2" with the left thumb at 40
                // gives "40,60".
                if ("2" == term1) {
                    term_ratio = "${leftValue.toInt()},${100 - leftValue.toInt()}"
                } else if ("3" == term1) term_ratio =
                    "${leftValue.toInt()},${rightValue.toInt() - leftValue.toInt()},${100 - rightValue.toInt()}"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })

        // The single-thumb bar serves two instalments, with the thumb value as the first share and
        // the rest up to 100 as the second.
        sb_single1.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
        sb_single1?.setIndicatorTextDecimalFormat("0")
//初始化滑块滑动到的值
        sb_single1?.setProgress(50f)
        sb_single1.setRange(10f, 90f, 10f)
        sb_single1.leftSeekBar.setIndicatorTextStringFormat("一期")
        sb_single1.rightSeekBar.setIndicatorTextStringFormat("二期")
        sb_single1?.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                if ("2" == term1) {
                    term_ratio = "${leftValue.toInt()},${100 - leftValue.toInt()}"
                } else if ("3" == term1) term_ratio =
                    "${leftValue.toInt()},${rightValue.toInt() - leftValue.toInt()},${100 - rightValue.toInt()}"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
        tv_qr.setOnClickListener(this)
        tv_xg.setOnClickListener(this)
        tv_addr.setOnClickListener(this)
        tv_ss.setOnClickListener(this)
        radio1.setOnClickListener(this)
        radio2.setOnClickListener(this)
        radio3.setOnClickListener(this)
        radio4.setOnClickListener(this)
        radio5.setOnClickListener(this)
        radio7.setOnClickListener(this)
        radio8.setOnClickListener(this)
        llay_ss.setOnClickListener(this)
    }

    /**
     * Opens the camera for a single photo; the result is added to the grid in onActivityResult.
     */
    fun startCamera() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    fun startPicAlbum(type: Int) {
        // setMaxSelectNum keeps the grid at no more than 9 images, e.g. 3 already shown allows 6
        // more, and videos are limited to one. Luban skips compression for files under 100 KB and
        // otherwise hands the compressed path back to the selector through call.
        PictureSelector.create(this)
            .openGallery(if (type == 0) SelectMimeType.ofImage() else SelectMimeType.ofVideo())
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
            .setMaxSelectNum(if (type == 0) 9 - gridImageAdapter.data.size else 1)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                            // 压缩开始前调用
                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            // 当压缩过程出现问题时调用
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .setRecyclerAnimationMode(2)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and album share this request code, so both paths append to whatever the grid
        // already holds, including images loaded from the posting.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainSelectorList(data)
            gridImageAdapter.setSelectMax(9)
            gridImageAdapter.data.addAll(selectList)
            // pic_size follows the grid size after each change.
            pic_size = gridImageAdapter.data.size
            gridImageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs after each successful upload and appends the returned URL. E.g. grid [A (has
     * "uploads"), B, C]: onClick adds "A," and uploads B, leaving size 1. This call adds B's URL
     * and uploads C, leaving size 0. The next call adds C's URL and submits.
     */
    private fun uploadPic(data: UploUrlResult) {
        url += data.data.url + ","
        // With more than one pending, the next file is chosen by counting back size entries from
        // the end of the grid.
        if (size > 1) {
            uploadPicPost.file.add(
                File(
                    gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath
                )
            )
            size--
            uploadPicPost.execute()
        } else if (size == 1) {
            size--
            uploadPicPost.file.add(
                File(
                    gridImageAdapter.data[gridImageAdapter.data.size - 1].availablePath
                )
            )
            uploadPicPost.execute()

        } else {
            // Drops the trailing comma, e.g. "A,B,C," becomes "A,B,C".
            url = url.substring(0, url.length - 1)
            onLoadiongDismiss()
            //提交
            senSePost.service_id = tid
            senSePost.title = tv_tti.text.toString()
            senSePost.address = addr
            senSePost.latitude = lan.toString()
            senSePost.longitude = lon.toString()
            senSePost.content = tv_cont.text.toString()
            senSePost.end_time = time
            senSePost.money = tv_pri.text.toString()
            senSePost.stages_data = stages_data
            senSePost.term = term1
            senSePost.status = status1
            senSePost.term_ratio_json = term_ratio
            senSePost.group_images = url
            senSePost.province = provice1
            senSePost.city = city
            senSePost.district = dist
            // state_data is only set on this path; the submissions in onClick leave it as it was.
            senSePost.state_data = ""
            senSePost.execute()
        }
    }

    /**
     * A non-success code or a failure hides the loader and shows a message, which stops the upload
     * chain without submitting.
     */
    private val uploadPicPost: UploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: UploUrlResult?) {
            if (null != result && result.code == HttpCodes.SUCCESS) {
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
    private val editOrderPost = EditOrderPost(object : AsyCallBack<BaseDataResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (null != result && result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
                finish()
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })

    /**
     * Called from the price dialog once the amount passes the minimum check.
     */
    fun setTePri(ss: String) {
        tv_pri.text = ss
    }

    fun setType(name: String, i: Int) {
        tv_ss.text = name
        // tid is the chosen service type's id as a string and is sent as service_id.
        tid = i.toString()
    }

    /**
     * Keeps the type list for the tv_ss dialog; on a non-success code it stays null and tapping
     * tv_ss does nothing.
     */
    private val typePost: TypePost = TypePost(object : AsyCallBack<TypeResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: TypeResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                typeResult = result
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })

    /**
     * Copies the posting into both the form views and the shared fields, so a submit without edits
     * resends the loaded values.
     */
    private val indeDetailPost = IndeDetailPost(object : AsyCallBack<IndeDetailResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: IndeDetailResult?) {
            if (null != result && result.code == HttpCodes.SUCCESS) {
                stages_data = result.data.stages_data
                term1 = result.data.term.toString()
                term_ratio = result.data.term_ratio_json
                status1 = result.data.status
                tid = result.data.service_id.toString()
                // This value is also the one radio8 writes, so it selects radio8 and hides the
                // date row.
                if ("9999999999" == result.data.end_time.toString()) {
                    radio8.isChecked = true
                    radio7.isChecked = false
                    llay_ss.visibility = View.GONE
                    time = result.data.end_time.toString()
                } else {
                    radio7.isChecked = true
                    radio8.isChecked = false
                    llay_ss.visibility = View.VISIBLE
                    // A zero end time, or one that is earlier than getNowLongTime22 after scaling
                    // by 1000, leaves time empty, and tv_qr then asks for a new date.
                    val nowLongTime22 = DateTimeUtils.getNowLongTime22()
                    time = if ("0" == result.data.end_time.toString()) ""
                    else if (result.data.end_time * 1000 < nowLongTime22) ""
                    else result.data.end_time.toString()
                }
                // radio7 is only offered when the posting's status is "1".
                if ("1" == result.data.status) radio7.visibility = View.VISIBLE else radio7.visibility =
                    View.GONE
                tv_ss.text = result.data.service_type
                // Splits the server's group_images value into separate paths.
                yList = TextUtil.getStrToList(result.data.group_images) as ArrayList<String>

                // Each server path becomes a LocalMedia whose path is the full URL from
                // ImageUtils.getImageUrl and whose realPath is the raw server path.
                for (s in yList) {
                    val localMedia = LocalMedia()
                    localMedia.path = ImageUtils.getImageUrl(s)
                    localMedia.realPath = s
                    localMedia.originalPath = ImageUtils.getImageUrl(s)
                    picList1.add(localMedia)
                }

                gridImageAdapter.setSelectMax(9)
                gridImageAdapter.data.addAll(picList1)
                pic_size = gridImageAdapter.data.size
                gridImageAdapter.notifyDataSetChanged()
                tv_tti.setText(result.data.title)
                tv_addr.setText(result.data.address)
                tv_pri.text = result.data.money.toString()
                tv_cont.setText(result.data.content)

                provice1 = result.data.province
                city = result.data.city
                dist = result.data.area
                addr = result.data.address
                lon = result.data.longitude.toDouble()
                lan = result.data.latitude.toDouble()
                addr = result.data.address
                // Radio and layout state is set to match the loaded stages_data and term,
                // mirroring what the radio branches in onClick do.
                if (result.data.stages_data == "0") {
                    radio1.isChecked = true
                    llayfq.visibility = View.GONE
                    rlay_hfq.visibility = View.GONE
                    rlay_hfq2.visibility = View.GONE
                } else {
                    llayfq.visibility = View.VISIBLE
                    radio2.isChecked = true
                    if (result.data.term == 2) {
                        radio3.isChecked = true
                        radio4.isChecked = false
                        radio5.isChecked = false
                        rlay_hfq2.visibility = View.GONE
                        rlay_hfq.visibility = View.VISIBLE
                        sb_single1.visibility = View.VISIBLE
                        sb_single2.visibility = View.GONE
                        // The first stored share positions the single thumb, e.g. "40,60" puts it
                        // at 40.
                        sb_single1?.setProgress(TextUtil.getStrToList(result.data.term_ratio_json)[0]
                                .toFloat())
                    } else if (result.data.term == 3) {
                        radio3.isChecked = false
                        radio4.isChecked = true
                        radio5.isChecked = false
                        sb_single1.visibility = View.GONE
                        sb_single2.visibility = View.VISIBLE
                        rlay_hfq2.visibility = View.VISIBLE
                        rlay_hfq.visibility = View.GONE
                        // The thumbs sit at the first share and at the sum of the first two, e.g.
                        // "30,40,30" gives 30 and 70.
                        sb_single2?.setProgress(
                            TextUtil.getStrToList(result.data.term_ratio_json)[0]
                                    .toFloat(),
                            (TextUtil.getStrToList(result.data.term_ratio_json)[0].toInt()
                                    + TextUtil.getStrToList(result.data.term_ratio_json)[1].toInt()).toFloat()
                        )
                    }
                }
            }
        }
    })

    /**
     * The radio branches set the check states by hand because they are toggled individually, and
     * they overwrite term1, term_ratio and stages_data with fixed defaults.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_addr -> startVerifyActivity(MapActivity::class.java)
            R.id.tv_ss -> {
                // typeResult is only set once typePost succeeds. Tapping before then does nothing.
                val types = typeResult ?: return
                object : TypeDialog(context, types) {
                    override fun onChose(name: String, id: Int) {
                        setType(name, id)
                    }
                }.show()
            }
            // Choosing no instalments sends term "1" and a single 100% share.
            R.id.radio1 -> {
                radio1.isChecked = true
                radio2.isChecked = false
                llayfq.visibility = View.GONE
                rlay_hfq.visibility = View.GONE
                rlay_hfq2.visibility = View.GONE
                stages_data = "0"
                term_ratio = "100"
                term1 = "1"
            }
            // Turning instalments on defaults to three parts at 30/40/30 and aligns the two-thumb
            // bar with that.
            R.id.radio2 -> {
                radio2.isChecked = true
                radio1.isChecked = false
                llayfq.visibility = View.VISIBLE
                rlay_hfq.visibility = View.GONE
                rlay_hfq2.visibility = View.VISIBLE
                sb_single1.visibility = View.GONE
                sb_single2.visibility = View.VISIBLE
                term1 = "3"
                term_ratio = "30,40,30"
                sb_single2?.setProgress(30f, 70f)
                stages_data = "1"
                radio3.isChecked = false
                radio4.isChecked = true
                radio5.isChecked = false
            }
            // Two instalments start at 50/50 on the single-thumb bar.
            R.id.radio3 -> {
                sb_single1.visibility = View.VISIBLE
                sb_single2.visibility = View.GONE
                rlay_hfq.visibility = View.VISIBLE
                rlay_hfq2.visibility = View.GONE
                stages_data = "1"
                term1 = "2"
                term_ratio = "50,50"
                sb_single1?.setProgress(50f)
                radio3.isChecked = true
                radio4.isChecked = false
                radio5.isChecked = false
            }
            // Three instalments start at 30/40/30 on the two-thumb bar.
            R.id.radio4 -> {
                sb_single1.visibility = View.GONE
                sb_single2.visibility = View.VISIBLE
                rlay_hfq.visibility = View.GONE
                rlay_hfq2.visibility = View.VISIBLE
                term1 = "3"
                term_ratio = "30,40,30"
                sb_single2?.setProgress(30f, 70f)
                stages_data = "1"
                radio3.isChecked = false
                radio4.isChecked = true
                radio5.isChecked = false
            }
            // Four equal instalments; this branch leaves stages_data, the seek bars and their
            // layouts as they were.
            R.id.radio5 -> {
                llayfq.visibility = View.VISIBLE
                term1 = "4"
                term_ratio = "25,25,25,25"
                radio3.isChecked = false
                radio4.isChecked = false
                radio5.isChecked = true

            }
            // Shows the date row but does not change time, so a new date has to be picked through
            // llay_ss.
            R.id.radio7 -> {
                radio7.isChecked = true
                radio8.isChecked = false
                llay_ss.visibility = View.VISIBLE
            }
            R.id.radio8 -> {
                radio8.isChecked = true
                radio7.isChecked = false
                llay_ss.visibility = View.GONE
                // Writes the same value the detail load checks for to select radio8.
                time = "9999999999"
            }
            // Picks a date between 2020-01-01 and 2030-01-30.
            R.id.llay_ss -> {
                PickerViewTool.onShowDatePickerView1(
                    context,
                    "2020-01-01",
                    "2030-01-30",
                    "",
                    true,
                    true,
                    true
                ) { v1, str, date ->
                    val s = DateTimeUtils.getYYMMDD1(date as Date)
                    val nowLongTime22 = DateTimeUtils.getNowLongTime22()
                    // A choice earlier than getNowLongTime22 is refused with a toast, and time
                    // keeps its previous value.
                    if (DateTimeUtils.getStringLongTimess(s) < nowLongTime22) {
                        MToast.show("最低是三小时内时间,重新选择")
                    } else {
                        tv_d?.text = s
                        // tv_d shows the formatted date, and time gets the stamp from dateToStamp1
                        // for the same string.
                        time = DateTimeUtils.dateToStamp1(s).toString()
                    }
                }
            }
            R.id.tv_xg -> {
                // The dialog result only reaches tv_pri through setTePri when it passes the
                // minimum check.
                object : PriceDialog(context) {
                    override fun onAffirm(ss: String) {
                        // Values below 5, or text that is not a number, are refused.
                        if ((ss.toDoubleOrNull() ?: 0.0) >= 5) setTePri(ss) else MToast.show("最低支付金额5元")
                    }

                    override fun onCancle() {}
                }.show()
            }
            R.id.tv_qr -> {
                //提交
                if (TextUtils.isEmpty(time)) {
                    MToast.show("重新选择时间")
                    return
                }
                // The loader stays up until a submit is attempted or an upload fails.
                onLoadiongShow()
                url = ""
                // With images, they are scanned in order. With none, a fixed image path built by
                // ImageUtils.getImageUrl is sent as group_images instead.
                if (gridImageAdapter.data.size > 0) {
                size = gridImageAdapter.data.size
                if (gridImageAdapter.data.size > 0) {
                    var i = 0
                    // Each pass decrements size, so when the loop breaks, size is the number of
                    // entries after the one being uploaded. E.g. with three entries and a break at
                    // index 1, size is 1.
                    while (i <= gridImageAdapter.data.size - 1) {
                        size--
                        po = i
                        // Entries already carrying a server path are appended directly; when the
                        // last entry is such a path, the list is complete and submitted here.
                        if (gridImageAdapter.data[i].availablePath.contains("uploads")) {
                            url += gridImageAdapter.data[i].availablePath + ","
                            if (i == gridImageAdapter.data.size - 1) {
                                url = url.substring(0, url.length - 1)
                                onLoadiongDismiss()
                                // is_save blocks another submit while one is pending. notFastClick
                                // also filters quick repeat taps.
                                if (Utils.notFastClick() && is_save) {
                                    is_save = false
                                    //提交
                                    senSePost.service_id = tid
                                    senSePost.title = tv_tti.text.toString()
                                    senSePost.address = addr
                                    senSePost.latitude = lan.toString()
                                    senSePost.longitude = lon.toString()
                                    senSePost.content = tv_cont.text.toString()
                                    senSePost.end_time = time
                                    senSePost.money = tv_pri.text.toString()
                                    senSePost.stages_data = stages_data
                                    senSePost.term = term1
                                    senSePost.status = status1
                                    senSePost.term_ratio_json = term_ratio
                                    senSePost.group_images = url
                                    senSePost.province = provice1
                                    senSePost.city = city
                                    senSePost.district = dist
                                    senSePost.execute()
                                }
                            }
                        } else {
                            // The first entry that needs uploading starts the chain, and the loop
                            // stops; uploadPic continues from the response.
                            uploadPicPost.file.add(
                                File(
                                    gridImageAdapter.data[i].availablePath
                                )
                            )
                            uploadPicPost.execute()
                            break
                        }
                        i++
                    }
                }
            } else {
                    url =
                        ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                    onLoadiongDismiss()
                    if (Utils.notFastClick() && is_save) {
                        is_save = false
                        //提交
                        senSePost.service_id = tid
                        senSePost.title = tv_tti.text.toString()
                        senSePost.address = addr
                        senSePost.latitude = lan.toString()
                        senSePost.longitude = lon.toString()
                        senSePost.content = tv_cont.text.toString()
                        senSePost.end_time = time
                        senSePost.money = tv_pri.text.toString()
                        senSePost.stages_data = stages_data
                        senSePost.term = term1
                        senSePost.status = status1
                        senSePost.term_ratio_json = term_ratio
                        senSePost.group_images = url
                        senSePost.province = provice1
                        senSePost.city = city
                        senSePost.district = dist
                        senSePost.execute()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Replaces all address fields and coordinates with those from the event and shows the new
     * address on tv_addr.
     */
    @Subscribe
    fun onAdressEvent(addressEvent: AddressEvent) {
        provice1 = addressEvent.provice
        city = addressEvent.city
        dist = addressEvent.district
        addr = addressEvent.address
        lon = addressEvent.lon
        lan = addressEvent.lan
        tv_addr.text = addr
        Log.d("addraddddraddr", "$addr=====================================")
    }

    /**
     * On success, a confirmation dialog shows, and either its confirm button or a 3-second timer
     * posts SendEvent and closes the activity.
     */
    private val senSePost = SenSePost(object : AsyCallBack<BaseDataResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                // The dialog is created once and reused on later successes.
                if (Affirmdialog == null) Affirmdialog = object : AffirmDialog2(context, "发布成功，请等待审核") {
                    override fun onAffirm() {
                        EventBus.getDefault().post(SendEvent())
                        finish()
                    }

                    override fun onCancle() {}
                }

                if (Affirmdialog?.isShowing == false) (Affirmdialog as AffirmDialog2).show()
                // Observable.timer emits once and then completes, so onComplete runs a single time
                // after 3 seconds.
                Observable.timer(3, TimeUnit.SECONDS)
                    .subscribe(object : Observer<Long> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(aLong: Long) {}
                        override fun onError(e: Throwable) {}
                        override fun onComplete() {
                            Affirmdialog!!.dismiss()
                            EventBus.getDefault().post(SendEvent())
                            finish()
                        }
                    })
            } else {
                // Re-enables the submit button's guard so the user can retry after a server
                // rejection.
                is_save = true
                ToastUtils.showShort(result?.msg)
            }
        }

        // Clears the built image list and re-enables submitting, so a retry rebuilds url from the
        // grid.
        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            url = ""
            is_save = true
            ToastUtils.showShort("500")
        }
    })
}
