/*
 * Shows an order's details fetched by id, and lets the user attach up to nine images, pick a
 * payment plan (one payment, or two or three installments with slider-set percentages), change the
 * price and submit. onCreate builds the views in initView and then runs indeDetailPost, whose
 * callback fills the labels and seeds the plan state term1, stages_data and term_ratio. The radio
 * buttons and both slider listeners overwrite that same state later, and the submit step reads it.
 * Confirming runs helpOrderPost. On success it either uploads the grid images one at a time
 * through uploadPicPost and uploadPic, or uses a fixed default image, then posts the form to
 * "service_order/editServe" and opens OrderDetailActivity. The upload chain shares url, size and
 * paramsMap across its callbacks, so those fields hold state between network responses.
 */
package com.lc.rbb.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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
import com.lc.rbb.api.HelpOrderPost
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.JedanPost
import com.lc.rbb.api.JfdanPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.PriceDialog
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.httpresult.JdResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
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
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/**
 * 提交接单页面
 */
class JeRemrt1Activity : BaseActivity(), View.OnClickListener {
    private var Affirmdialog: AffirmDialog2? = null
    lateinit var gridImageAdapter: GridImageAdapter
    private lateinit var imageAdapter1: ImageListAdapter
    /**
     * lan is set from the loaded detail's latitude and lon from its longitude.
     */
    private var lan = 0.0
    private var lon = 0.0
    /**
     * Copies the grid's image count: it is set before the album opens and after each picker
     * result.
     */
    var pic_size = 0
    var shootingDialog: ShootingDialog? = null
    /**
     * Number of grid images still to upload. It is set to the grid size when the upload chain
     * starts and counted down by uploadPic, which uses it to pick the next file index.
     */
    private var size = 0
    /**
     * Holds the most recent picker result before it is appended to the grid.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    /**
     * Builds up the uploaded image URLs as a comma-separated list. It is cleared whenever an
     * upload or the final submission fails, so a later attempt starts empty.
     */
    var url = ""
    /**
     * Starts as the "zid" intent extra and is replaced by the id that helpOrderPost returns. It is
     * sent as the editServe "id" and passed to the order detail screen after an edit.
     */
    var zid = ""
    /**
     * Order id from the "id" intent extra. It is used to fetch the detail, as helpOrderPost's
     * service_id, and as the id the other two post callbacks open.
     */
    private var cid = ""
    private var provice1 = ""
    private var city = ""
    private var addr = ""
    private var dist = ""
    /**
     * Installment count as a string: "1" for one payment, "2" or "3" for staged plans. The slider
     * listeners read it to decide how many percentages to write into term_ratio.
     */
    private var term1 = ""
    /**
     * "0" means a single payment and "1" means staged, as set by the detail load and the radio
     * handlers.
     */
    private var stages_data = ""
    /**
     * Comma-separated percentages, one per installment, each pair or triple adding to 100, for
     * example "100", "50,50" or "30,40,30".
     */
    private var term_ratio = ""
    private var time = ""
    private var nick = ""
    /**
     * One map reused by every submission, so each key is overwritten rather than rebuilt, and the
     * last values stay in it between attempts.
     */
    var paramsMap = HashMap<String, String>()
    /**
     * Kept in step with imageAdapter1's list so the image browser gets the same ordered URLs the
     * grid shows.
     */
    private val picList = ArrayList<String?>()
    /**
     * Uploads a single file per execute. A successful response goes to uploadPic, which either
     * queues the next file or submits the form, so the whole chain is driven from this callback.
     */
    private val uploadPicPost =
        UploadPicPost(object : AsyCallBack<UploUrlResult?>() {
            override fun onSuccess(
                toast: String,
                pos: Int,
                result: UploUrlResult?
            ) {
                // A response with a non-success code counts as failure: the partial URL list is
                // dropped and the loading view closed so the user can try again.
                if (result != null && result.code == HttpCodes.SUCCESS) {
                    uploadPic(result)
                } else {
                    url = ""
                    onLoadiongDismiss()
                    ToastUtils.showShort(result?.msg)
                }
            }

            // A transport failure ends the chain in the same way as a bad response code, but shows
            // no message of its own here.
            override fun onFail(toast: String, type: Int) {
                super.onFail(toast, type)
                url = ""
                onLoadiongDismiss()
            }
        })
    /**
     * Shows the server message in both outcomes and closes the screen only when the code is
     * success.
     */
    private val editOrderPost = EditOrderPost(object : AsyCallBack<BaseDataResult?>() {
        override fun onSuccess(method: String, code: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result?.msg)
                finish()
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })

    /**
     * Fills the screen from the order detail and seeds the payment-plan state. Sliders and radios
     * are set to match, so that a submission made without touching them sends the stored plan back
     * unchanged.
     */
    private val indeDetailPost =
        IndeDetailPost(object : AsyCallBack<IndeDetailResult?>() {
            override fun onSuccess(toast: String, type: Int, map: IndeDetailResult?) {
                if (map != null && map.code == HttpCodes.SUCCESS) {
                    // The same avatar goes into both image views, with the app logo as the
                    // placeholder.
                    GlideLoader.getInstance()
                        .load(context, ImageUtils.getImageUrl(map.data.seek.avatar), findViewById<RoundedImageView>(R.id.iv_image), R.mipmap.app_logo)
                    GlideLoader.getInstance()
                        .load(context, ImageUtils.getImageUrl(map.data.seek.avatar), findViewById<RoundedImageView>(R.id.iv_image1), R.mipmap.app_logo)
                    // When is_anonymous is anything other than 0, a fixed anonymous label replaces
                    // the nickname both on screen and in nick.
                    if (map.data.seek.is_anonymous == 0) {
                        nick = map.data.seek.nickname
                        (findViewById<View>(R.id.tv_name) as TextView).text = map.data.seek.nickname
                    } else {
                        (findViewById<View>(R.id.tv_name) as TextView).text = "匿名用户"
                        nick = "匿名用户"
                    }
                    // This one end_time value is compared as a string and shown as a fixed
                    // long-term label instead of a formatted date. Any other value goes through
                    // DateTimeUtils.
                    if (map.data.end_time.toString() == "9999999999") {
                        (findViewById<View>(R.id.tv_date) as TextView).text = "长期"
                    } else {
                        (findViewById<View>(R.id.tv_date) as TextView).text = DateTimeUtils.getFormatedDateTimes((map.data.end_time))
                    }
                    time = map.data.end_time.toString()
                    stages_data = map.data.stages_data
                    term1 = map.data.term.toString()
                    term_ratio = map.data.term_ratio_json
                    (findViewById<View>(R.id.tv_ssd) as TextView).text = map.data.service_type
                    // The grid and picList are filled from the same parsed list so that browser
                    // positions match the grid positions.
                    imageAdapter1.setNewInstance(TextUtil.getStrToList(map.data.group_images))
                    picList.clear()
                    picList.addAll(TextUtil.getStrToList(map.data.group_images))
                    (findViewById<View>(R.id.tv_tti) as TextView).text = map.data.title
                    (findViewById<View>(R.id.tv_addr) as TextView).text = map.data.address
                    (findViewById<View>(R.id.tv_pri) as TextView).text = map.data.money.toString()
                    (findViewById<View>(R.id.tv_cont) as TextView).text = map.data.content
                    provice1 = map.data.province
                    city = map.data.city
                    dist = map.data.area
                    addr = map.data.address
                    lon = map.data.longitude.toDouble()
                    lan = map.data.latitude.toDouble()
                    addr = map.data.address
                    // The slider setup from initView is applied again before setting progress, so
                    // the restored values fall inside the 10 to 90 range with 10-step snapping.
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.setRange(10f, 90f, 10f)
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.rightSeekBar?.setIndicatorTextStringFormat("二期")
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10f, 90f, 10f)
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar?.setIndicatorTextStringFormat("二期")
                    // stages_data "0" selects the single-payment radio and hides both staging
                    // panels. Any other value shows the staging panel and then picks the two- or
                    // three-term layout from term.
                    if (map.data.stages_data == "0") {
                        (findViewById<View>(R.id.radio1) as RadioButton).isChecked = true
                        findViewById<LinearLayout>(R.id.llayfq).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                        (findViewById<View>(R.id.radio2) as RadioButton).isChecked = true
                        findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                        // Two terms use the one-thumb slider set to the first stored percentage.
                        // For example "60,40" puts the thumb at 60.
                        if (map.data.term == 2) {
                            (findViewById<View>(R.id.radio3) as RadioButton).isChecked = true
                            (findViewById<View>(R.id.radio4) as RadioButton).isChecked = false
                            (findViewById<View>(R.id.radio5) as RadioButton).isChecked = false
                            findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                            findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.VISIBLE
                            findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.GONE
                            // Reads only element 0, so term_ratio_json must parse to at least one
                            // number or this line throws.
                            findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(
                                (TextUtil.getStrToList(map.data.term_ratio_json)[0]).toFloat()
                            )
                        } else if (map.data.term == 3) {
                            (findViewById<View>(R.id.radio3) as RadioButton).isChecked = false
                            (findViewById<View>(R.id.radio4) as RadioButton).isChecked = true
                            (findViewById<View>(R.id.radio5) as RadioButton).isChecked = false
                            findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.VISIBLE
                            findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.GONE
                            findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.VISIBLE
                            // The two thumbs are placed at the first share and at the sum of the
                            // first two. For "30,40,30" that gives 30 and 70, which the listener
                            // turns back into "30,40,30". A term other than 2 or 3 leaves the term
                            // radios as they were.
                            findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(
                                (TextUtil.getStrToList(map.data.term_ratio_json)[0]).toFloat(), ((TextUtil.getStrToList(map.data.term_ratio_json)[0]).toInt() + (TextUtil.getStrToList(map.data.term_ratio_json)[1]).toInt()).toFloat()
                            )
                        }
                    }
                }
            }
        })

    /**
     * Runs when the user confirms. On success zid becomes the returned id. If the grid has images,
     * the upload chain starts with the first file. Otherwise a fixed default image is used and the
     * form is posted straight away.
     */
    private val helpOrderPost = HelpOrderPost(object : AsyCallBack<JdResult?>() {
        override fun onSuccess(toast: String, pos: Int, map: JdResult?) {
            if (map != null && map.code == HttpCodes.SUCCESS) {
                zid = map.data
                if (gridImageAdapter.data.size > 0) {
                    // Records how many files the chain must upload. uploadPic counts this down to
                    // work out which grid index to send next.
                    size = gridImageAdapter.data.size
                    uploadPicPost.file.add(File(gridImageAdapter.data[0].availablePath))
                    uploadPicPost.execute()
                } else {
                    // With no images, provide_imgs gets one fixed server path resolved through
                    // ImageUtils.getImageUrl instead of uploaded URLs.
                    url = ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                    // The loading view closes before the editServe request is sent, so it is not
                    // shown while that request runs.
                    onLoadiongDismiss()
                    paramsMap["id"] = (zid)
                    paramsMap["money"] =
                        (findViewById<View>(R.id.tv_pri) as TextView).text.toString()
                    paramsMap["provide_remark"] =
                        (findViewById<View>(R.id.et_cont) as EditText).text.toString()
                    paramsMap["provide_imgs"] = (url)
                    //期数 是否需要分期
                    paramsMap["stages_data"] = (stages_data)
                    //分期期数
                    paramsMap["term"] = (term1)
                    //每期比例
                    paramsMap["term_ratio_json"] = (term_ratio)
                    // On success this opens the order detail for zid and closes the screen. On
                    // failure it clears url and shows a generic failure toast, and the screen
                    // stays open.
                    RequestManager.getInstance(context).requestAsyn(
                        "service_order/editServe", 1, paramsMap,
                        object : RequestManager.ReqCallBack<Any?> {
                            override fun onReqFailed(errorMsg: String?) {
                                url = ""
                                ToastUtils.showShort("失败")
                            }

                            override fun onReqSuccess(result: Any?) {
                                startVerifyActivity(
                                    OrderDetailActivity::class.java, Intent()
                                        .putExtra("id", zid)
                                )
                                finish()
                            }
                        })

                }
            } else {
                // A non-success code closes the loading view and shows the server message, and no
                // upload begins.
                onLoadiongDismiss()
                MToast.show(map?.msg)
            }
        }

        // A transport failure only closes the loading view, so url and size are left as they were.
        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            onLoadiongDismiss()
        }
    })
    /**
     * On a success code this opens the order detail for cid and finishes. The server message is
     * toasted in every success callback, whatever the code.
     */
    private val jfdanPost = JfdanPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                startVerifyActivity(
                    OrderDetailActivity::class.java, Intent()
                        .putExtra("id", cid)
                )
                finish()
            }
            ToastUtils.showShort(result.msg)
        }

        // A failure only clears the accumulated URL list.
        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            url = ""
        }
    })
    /**
     * Same handling as jfdanPost: on success it opens the detail for cid and finishes, the message
     * is always toasted, and a failure clears url.
     */
    private val jedanPost = JedanPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                startVerifyActivity(
                    OrderDetailActivity::class.java, Intent()
                        .putExtra("id", cid)
                )
                finish()
            }
            ToastUtils.showShort(result.msg)
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            url = ""
        }
    })
 /**
  * initView must run before the detail request, because the detail callback writes to
  * imageAdapter1 and the sliders that initView sets up.
  */
 override fun onCreate(savedInstanceState: Bundle?) {
     super.onCreate(savedInstanceState)
            setContentView(R.layout.acti_ja_sub1)
            setTitleName("提交接单")
            initView()
            // Both extras are unwrapped with !!, so starting this screen without "id" or "zid"
            // throws here.
            cid = intent.getStringExtra("id")!!
            zid = intent.getStringExtra("zid")!!
            indeDetailPost.id=(cid)
            indeDetailPost.execute()
        }

        /**
         * Sets up the upload grid with its picker entry point, both plan sliders with their
         * listeners, the click targets and the read-only image grid of the order.
         */
        private fun initView() {
            gridImageAdapter = GridImageAdapter(context, ArrayList())
            (findViewById<View>(R.id.recycler1) as RecyclerView).layoutManager = GridLayoutManager(context, 3)
            (findViewById<View>(R.id.recycler1) as RecyclerView).adapter = gridImageAdapter
            // Tapping an image previews it. The add tile requests camera and storage permissions
            // first and shows the capture or album dialog only when they are granted.
            gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
                 override fun onItemClick(v: View?, position: Int) {
                    PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
                }

                 override fun openPicture() {
                    PermissionUtils.permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                        .callback(object : PermissionUtils.FullCallback {
                            override fun onGranted(permissionsGranted: List<String>) {
                                shootingDialog = object : ShootingDialog(context) {
                                    override fun onCamera() {
                                        // The limit is checked as exactly nine images, the same
                                        // cap that setSelectMax and the album's remaining count
                                        // enforce.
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
                                        // Album picks can only fill the space left. For example,
                                        // with 4 images already in the grid the album lets the
                                        // user choose 5 more.
                                        pic_size = (gridImageAdapter.data.size)
                                        startPicAlbum(0)
                                    }

                                    // The video options do nothing here, so only image capture and
                                    // album selection are reachable.
                                    override fun onVideo() {}
                                    override fun onVideoAlbum() {}
                                }
                                shootingDialog!!.setType(1)
                                if (!shootingDialog!!.isShowing) {
                                    shootingDialog!!.show()
                                }
                            }

                            // Denial does nothing: no dialog opens and no message is shown.
                            override fun onDenied(
                                permissionsDeniedForever: List<String>,
                                permissionsDenied: List<String>,
                            ) {

                            }
                        })
                        .request()
                }
            })
            // 三期：双滑块
            findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(2)
            // Three-term slider: two thumbs over 10 to 90 in steps of 10. Starting at 30 and 70
            // matches the default "30,40,30" ratio.
            findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
            findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10f, 90f, 10f)
            findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
            findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar?.setIndicatorTextStringFormat("二期")
            findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
            // Both sliders share this logic and write term_ratio according to term1, not according
            // to which slider moved.
            findViewById<RangeSeekBar>(R.id.sb_single2)?.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean,
                ) {
                    // Two terms use only the left thumb. For example, left 40 gives "40,60".
                    if ("2" == term1) {
                        term_ratio = (leftValue.toInt()).toString() + "," + (100 - leftValue.toInt())
                    } else if ("3" == term1) {
                        // Three terms split at both thumbs. For example, left 20 and right 60 give
                        // "20,40,40". Each share is at least 10 because the thumbs snap between 10
                        // and 90.
                        term_ratio = (leftValue.toInt()).toString() + "," + (rightValue.toInt() - leftValue.toInt()) + "," + (100 - rightValue.toInt())
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            })
            // 两期：单滑块
            findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(1)
            // Two-term slider: one thumb over the same 10 to 90 range. Its start at 50 matches the
            // "50,50" default that radio3 sets.
            findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
            findViewById<RangeSeekBar>(R.id.sb_single1)?.setRange(10f, 90f, 10f)
            findViewById<RangeSeekBar>(R.id.sb_single1)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
            findViewById<RangeSeekBar>(R.id.sb_single1)?.rightSeekBar?.setIndicatorTextStringFormat("二期")
            findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(50f)
            findViewById<RangeSeekBar>(R.id.sb_single1)?.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean,
                ) {
                    // Same computation as the three-term listener, so whichever slider is visible
                    // keeps term_ratio in step with term1.
                    if ("2" == term1) {
                        term_ratio = (leftValue.toInt()).toString() + "," + (100 - leftValue.toInt())
                    } else if ("3" == term1) {
                        term_ratio = (leftValue.toInt()).toString() + "," + (rightValue.toInt() - leftValue.toInt()) + "," + (100 - rightValue.toInt())
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            })
            (findViewById<View>(R.id.tv_qr) as TextView).setOnClickListener(this)
            (findViewById<View>(R.id.tv_xg) as TextView).setOnClickListener(this)
            (findViewById<View>(R.id.tv_addr) as TextView).setOnClickListener(this)
            (findViewById<View>(R.id.radio1) as RadioButton).setOnClickListener(this)
            (findViewById<View>(R.id.radio2) as RadioButton).setOnClickListener(this)
            (findViewById<View>(R.id.radio3) as RadioButton).setOnClickListener(this)
            (findViewById<View>(R.id.radio4) as RadioButton).setOnClickListener(this)
            (findViewById<View>(R.id.radio5) as RadioButton).setOnClickListener(this)
            (findViewById<View>(R.id.radio7) as RadioButton).setOnClickListener(this)
            (findViewById<View>(R.id.radio8) as RadioButton).setOnClickListener(this)
            (findViewById<View>(R.id.llay_ss) as LinearLayout).setOnClickListener(this)
            (findViewById<View>(R.id.recycler) as RecyclerView).layoutManager = GridLayoutManager(context, 3)
            // Shows the order's own images. Taps open the browser on picList at the same position.
            imageAdapter1 = ImageListAdapter(ArrayList())
            (findViewById<View>(R.id.recycler) as RecyclerView).adapter = imageAdapter1
            imageAdapter1.setOnItemClickListener { adapter, view, position ->
                startImageBrowse(
                    picList,
                    position
                )
            }

        }

        /**
         * Captured photos come back through onActivityResult under CHOOSE_REQUEST, the same code
         * the album uses, so both paths append to the grid the same way.
         */
        internal fun startCamera() {
            PictureSelector.create(this as Activity)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .forResultActivity(PictureConfig.CHOOSE_REQUEST)
        }

        /**
         * Type 0 picks images, up to 9 less those in the grid. Any other type picks a single video.
         */
        internal fun startPicAlbum(type: Int) {
            // The maximum count is computed when the picker opens. For example, 9 minus 6 existing
            // images allows 3. Each picked file is passed through Luban before it is returned, and
            // files under the 100 threshold given to ignoreBy are not compressed.
            PictureSelector.create(this as Activity)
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
                .setMaxSelectNum(if (type == 0) 9 - gridImageAdapter.data.size else 1)
                .setCompressEngine(CompressFileEngine { context, list, call ->
                    Luban.with(context).load(list).ignoreBy(100).setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}
                        // Reports the compressed file's absolute path for the source that was
                        // compressed.
                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        // On a compression error the source is reported with a null compressed
                        // path.
                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
                })
                .setRecyclerAnimationMode(2)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        /**
         * Cancelled or failed picks are ignored. Accepted picks from the camera or the album are
         * appended to the grid, never replacing the images already there.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == RESULT_OK) {
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    selectList = PictureSelector.obtainSelectorList(data)
                    gridImageAdapter.setSelectMax(9)
                    // Appends without checking for duplicates, so picking the same image again
                    // adds a second copy.
                    gridImageAdapter.data.addAll(selectList)
                    pic_size = gridImageAdapter.data.size
                    gridImageAdapter.notifyDataSetChanged()
                }
            }
        }

        // 逐张上传图片，全部上传完成后提交修改
        private fun uploadPic(data: UploUrlResult) {
            // Called after each successful upload. Suppose three grid images: the chain starts
            // with index 0 and size 3. The first success gives url "a," and size 2, and uploads
            // index 3−2=1. The next gives "a,b," and size 1, and uploads index 2. The last sees
            // size 1, trims the comma to "a,b,c" and submits.
            url += data.data.url + ","
            // The next index, grid size minus the remaining count, moves forward one image per
            // step until every grid image has been sent.
            if (size > 1) {
                size--
                uploadPicPost.file.add(
                    File(gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath)
                )
                uploadPicPost.execute()
            } else {
                // Removes the trailing comma left by the append step. At least one URL has been
                // added by this point, so the string is never empty here.
                url = url.substring(0, url.length - 1)
                // As on the no-image path, loading is dismissed before the form request is sent.
                onLoadiongDismiss()
                paramsMap["id"] = (zid)
                paramsMap["money"] =
                    (findViewById<View>(R.id.tv_pri) as TextView).text.toString()
                paramsMap["provide_remark"] =
                    (findViewById<View>(R.id.et_cont) as EditText).text.toString()
                paramsMap["provide_imgs"] = (url)
                //期数 是否需要分期
                paramsMap["stages_data"] = (stages_data)
                //分期期数
                paramsMap["term"] = (term1)
                //每期比例
                paramsMap["term_ratio_json"] = (term_ratio)
                // Sends the same fields as the no-image path, but with the joined upload URLs as
                // provide_imgs. Success opens the order detail for zid. Failure clears url so that
                // a later attempt starts a fresh list.
                RequestManager.getInstance(context).requestAsyn(
                    "service_order/editServe", 1, paramsMap,
                    object : RequestManager.ReqCallBack<Any?> {
                        override fun onReqFailed(errorMsg: String?) {
                            url = ""
                            ToastUtils.showShort("失败")
                        }

                        override fun onReqSuccess(result: Any?) {
                            startVerifyActivity(
                                OrderDetailActivity::class.java, Intent()
                                    .putExtra("id", zid)
                            )
                            finish()
                        }
                    })
            }
        }

        /**
         * Writes the confirmed price into the label that the submit step reads as "money".
         */
        internal fun setTePri(ss: String?) {
            (findViewById<View>(R.id.tv_pri) as TextView).text = ss
        }

        /**
         * Only radio1, radio2, radio3, radio4, tv_xg and tv_qr have branches. Clicks on the other
         * registered views reach no branch and do nothing.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                // Single payment: both staging panels are hidden and the plan becomes one term at
                // 100 percent.
                R.id.radio1 -> {
                    findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.GONE
                    (findViewById<View>(R.id.radio1) as RadioButton).isChecked = true
                    (findViewById<View>(R.id.radio2) as RadioButton).isChecked = false
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                    stages_data = ("0")
                    term_ratio = ("100")
                    term1 = ("1")
                }
                // Choosing staging defaults to three terms. The two-thumb slider is reset to 30
                // and 70, so term_ratio "30,40,30" matches the thumbs without any drag.
                R.id.radio2 -> {
                    (findViewById<View>(R.id.radio2) as RadioButton).isChecked = true
                    (findViewById<View>(R.id.radio1) as RadioButton).isChecked = false
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                    findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.GONE
                    findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.VISIBLE
                    findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(2)
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10f, 90f, 10f)
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar?.setIndicatorTextStringFormat("二期")
                    stages_data = ("1")
                    findViewById<RangeSeekBar>(R.id.sb_single2).setProgress(30f, 70f)
                    term1 = ("3")
                    // The hard-coded ratio must match the thumbs set above, because the listener
                    // changes term_ratio only when the slider moves.
                    term_ratio =("30,40,30")
                    (findViewById<View>(R.id.radio3) as RadioButton).isChecked = false
                    (findViewById<View>(R.id.radio4) as RadioButton).isChecked = true
                    (findViewById<View>(R.id.radio5) as RadioButton).isChecked = false
                }
                // Two terms: the single thumb is reset to 50 and the ratio to "50,50", which
                // discards any earlier three-term split.
                R.id.radio3 -> {
                    findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(1)
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.setRange(10f, 90f, 10f)
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                    findViewById<RangeSeekBar>(R.id.sb_single1)?.rightSeekBar?.setIndicatorTextStringFormat("二期")
                    findViewById<RangeSeekBar>(R.id.sb_single1).setProgress(50f)
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                    findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.VISIBLE
                    findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.GONE
                    term1 = ("2")
                    term_ratio = ("50,50")
                    (findViewById<View>(R.id.radio3) as RadioButton).isChecked = true
                    (findViewById<View>(R.id.radio4) as RadioButton).isChecked = false
                    (findViewById<View>(R.id.radio5) as RadioButton).isChecked = false
                    stages_data = ("1")
                }
                // Three terms: the thumbs are reset to 30 and 70 and the ratio to "30,40,30", so
                // an earlier two-term choice is discarded.
                R.id.radio4 -> {
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                    findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(2)
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10f, 90f, 10f)
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                    findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar?.setIndicatorTextStringFormat("二期")
                    findViewById<RangeSeekBar>(R.id.sb_single2).setProgress(30f, 70f)
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.VISIBLE
                    findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.GONE
                    findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.VISIBLE
                    term1 = ("3")
                    term_ratio = ("30,40,30")
                    stages_data = ("1")
                    (findViewById<View>(R.id.radio3) as RadioButton).isChecked = false
                    (findViewById<View>(R.id.radio4) as RadioButton).isChecked = true
                    (findViewById<View>(R.id.radio5) as RadioButton).isChecked = false
                }
                // Opens the price editor. The confirmed value replaces the price label only if it
                // passes the minimum check.
                R.id.tv_xg -> {
                    object : PriceDialog(context) {
                        override fun onAffirm(ss: String) {
                            // Text that is not a number counts as 0 and is rejected. "5" is
                            // accepted and "4.99" is rejected with the minimum-amount message.
                            if ((ss.toDoubleOrNull() ?: 0.0) >= 5) {
                                setTePri(ss)
                            } else {
                                MToast.show("最低支付金额5元")
                            }
                        }

                        override fun onCancle() {}
                    }.show()
                }

                // Starts submission. The remark is filled with a placeholder when empty, so
                // provide_remark is never sent blank.
                R.id.tv_qr -> {
                    if (TextUtils.isEmpty((findViewById<View>(R.id.et_cont) as EditText).text.toString())) {
                        (findViewById<View>(R.id.et_cont) as EditText).setText(".")
                    }
                    // The loading view shown here is closed by whichever callback ends the flow:
                    // helpOrderPost failure, upload failure, or the step that sends the final
                    // form.
                    onLoadiongShow()
                    helpOrderPost.service_id = (cid)
                    helpOrderPost.execute()
                }
            }
        }


}
