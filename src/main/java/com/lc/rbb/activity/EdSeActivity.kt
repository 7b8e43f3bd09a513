/*
 * Loads an existing order by the "id" intent extra and fills an edit form with its title, content,
 * price, deadline, address, images and term split. It then sends the edited form to
 * "service_order/editDemand", either from the right title button (state_data "99") or from the
 * tv_qr button after validation (state_data "0"). Local images are uploaded one at a time: the
 * submit handler uploads the first one, and each upload callback in uploadPic appends the returned
 * url and uploads the next, until the last callback sends the form. Mutable fields such as size,
 * url, save, term1, term_ratio, stages_data, time and the address fields carry state between the
 * click handlers, the upload callbacks, the address event and the detail loader.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.lc.rbb.api.SenSePost
import com.lc.rbb.api.TypePost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.eventbus.AddressEvent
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
import com.lc.rbb.utils.RequestManager
import com.lc.rbb.utils.TextUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.zcx.helper.http.AsyCallBack
import io.reactivex.Observable
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * Implements View.OnClickListener so the single onClick below serves every view that initView
 * registers with setOnClickListener(this).
 */
class EdSeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created on the first granted camera/storage request in openPicture and reused afterwards; it
     * is shown only when not already showing.
     */
    var shootingDialog: ShootingDialog? = null
    /**
     * Created by whichever success path runs first. Every later success path finds it non-null and
     * only shows that same instance again.
     */
    var Affirmdialog: AffirmDialog2? = null
    /**
     * One map reused by every submission. Each submit path puts the same set of keys, so a later
     * submission overwrites every value from an earlier one.
     */
    var paramsMap: HashMap<String, String> = HashMap()

    lateinit var gridImageAdapter: GridImageAdapter
    /**
     * Holds the media returned by the most recent picker result before it is appended to the grid
     * adapter.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    /**
     * Mirrors the grid adapter's item count after each picker result or detail load.
     */
    var pic_size: Int = 0
    /**
     * Set from the detail load (service_id) and from setType when the user picks a type.
     */
    var tid: String = ""
    private var imageAdapter1: ImageListAdapter? = null
    private var yList: ArrayList<String> = ArrayList()

    /**
     * Countdown of images still to handle during a submission. The submit loop decrements it once
     * per image it examines, and uploadPic uses data.size - size to find the next image to upload.
     */
    private var size: Int = 0
    private var lon = 0.0
    private var lan = 0.0
    var typeResult: TypeResult? = null
    private var po = 0
    /**
     * Value sent as end_time. It is "" when there is no usable deadline, the marker string set by
     * radio8 or loaded from the server, or the stamp from dateToStamp1 after a valid date pick.
     */
    private var time = ""
    /**
     * "0" when radio1 is chosen or the loaded order has no stages; "1" for any of the staged
     * choices.
     */
    private var stages_data = ""
    /**
     * Number of terms as a string: "1" for radio1, "2" for radio3, "3" for radio2 and radio4, "4"
     * for radio5. The seek bar listeners only rewrite term_ratio when this is "2" or "3".
     */
    private var term1 = ""
    /**
     * Comma-separated percentages whose parts add up to 100 in every value this class sets, e.g.
     * "100", "50,50", "30,40,30" or "25,25,25,25".
     */
    private var term_ratio = ""
    /**
     * Comma-joined image paths sent as group_images. A trailing comma is appended after each entry
     * and stripped once the list is complete.
     */
    private var url: String = ""
    private var picList: ArrayList<String> = ArrayList()
    /**
     * LocalMedia items built from the server's group_images in the detail callback, then added to
     * the grid adapter.
     */
    var picList1: ArrayList<LocalMedia> = ArrayList()
    private var addr = ""
    private var cid = ""
    private var status1 = ""
    private var provice1 = ""
    private var city = ""
    private var dist = ""
    /**
     * Chooses state_data when the parameter map is built: true sends "99" and false sends "0".
     * onRightClick sets it to true and tv_qr sets it to false before uploading starts.
     */
    private var save = false

    /**
     * initView must run before the detail request, because the detail callback writes into
     * gridImageAdapter, which is lateinit. The "id" extra is asserted non-null, so starting this
     * screen without it throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_ed_se)
        setTitleName("编辑")
        initView()
        cid = intent.getStringExtra("id")!!

        setRightName("保存草稿", Color.parseColor("#616161"))

        // The detail request and the type request run independently. tv_ss does nothing until the
        // type response has been stored.
        indeDetailPost.id = cid
        indeDetailPost.execute()
        typePost.execute()
    }

    /**
     * Sends the form without the validation tv_qr performs. It follows the same image upload flow,
     * so the map built later carries state_data "99".
     */
    override fun onRightClick(mView: View?) {
        super.onRightClick(mView)

        save = true
        // The loop walks the grid, adding server-side paths to url until it reaches the first
        // local image, then uploads that image and stops; uploadPic continues from there. Example
        // with three local images: i=0 sets size to 2, uploads item 0 and breaks.
        if (gridImageAdapter.data.size > 0) {
            size = gridImageAdapter.data.size
            url = ""
            for (i in 0 until gridImageAdapter.data.size) {

                size--
                po = i
                // Paths containing "uploads" count as already stored on the server, like the ones
                // built from group_images in the detail loader, so their text is reused without
                // uploading.
                if (!gridImageAdapter.data[i].getAvailablePath().contains("uploads")) {
                    uploadPicPost.file.add(File(gridImageAdapter.data[i].getAvailablePath()))
                    uploadPicPost.execute()
                    break
                } else {
                    url = url + gridImageAdapter.data[i].getAvailablePath() + ","
                }
                // Reached only when every image so far was a server path, i.e. nothing needs
                // uploading. The form is sent directly from inside the loop on its last iteration.
                if (i == gridImageAdapter.data.size - 1) {
                    // Drops the trailing comma: "a,b," becomes "a,b". This needs at least one
                    // entry in url, which this branch guarantees because the grid is non-empty.
                    url = url.substring(0, url.length - 1)
                    onLoadiongDismiss()
                    paramsMap.put("id", cid)
                    paramsMap.put("money", findViewById<TextView>(R.id.tv_pri).text.toString())
                    paramsMap.put("end_time", time)
                    paramsMap.put("content", findViewById<EditText>(R.id.tv_cont).text.toString())
                    paramsMap.put("title", findViewById<EditText>(R.id.tv_tti).text.toString())
                    paramsMap.put("stages_data", stages_data)
                    paramsMap.put("term", term1)
                    paramsMap.put("term_ratio_json", term_ratio)
                    // save was set to true at the top of this method, so this path sends "99".
                    if (save) {
                        paramsMap.put("state_data", "99")
                    } else {
                        paramsMap.put("state_data", "0")
                    }
                    paramsMap.put("address", addr)
                    paramsMap.put("longitude", lon.toString())
                    paramsMap.put("latitude", lan.toString())
                    paramsMap.put("province", provice1)
                    paramsMap.put("city", city)
                    paramsMap.put("group_images", url)
                    // On success it shows the confirmation dialog and starts the 3-second timer
                    // handled by OnRightClickOneObserver. On failure it only shows a toast and
                    // leaves the dialog and loading state untouched.
                    RequestManager.getInstance(context).requestAsyn("service_order/editDemand", 1, paramsMap, object : RequestManager.ReqCallBack<Any?> {
                        override fun onReqSuccess(result: Any?) {
                            if (Affirmdialog == null) Affirmdialog = OnRightClickOneAffirmDialog(this@EdSeActivity, context)
                            if (Affirmdialog != null && (!Affirmdialog!!.isShowing)) Affirmdialog!!.show()
                            // The confirmation dialog stays up while a 3-second timer runs, and
                            // OnRightClickOneObserver then takes over.
                            Observable.timer(3, TimeUnit.SECONDS).subscribe(OnRightClickOneObserver(this@EdSeActivity))
                        }

                        override fun onReqFailed(errorMsg: String) {
                            MToast.show("失败")
                        }
                    })
                }
            }
        } else {
            // With no images in the grid, group_images is sent as a single fixed server image path
            // resolved through ImageUtils.getImageUrl.
            url = ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
            onLoadiongDismiss()
            paramsMap.put("id", cid)
            paramsMap.put("money", findViewById<TextView>(R.id.tv_pri).text.toString())
            paramsMap.put("end_time", time)
            paramsMap.put("content", findViewById<EditText>(R.id.tv_cont).text.toString())
            paramsMap.put("title", findViewById<EditText>(R.id.tv_tti).text.toString())
            paramsMap.put("stages_data", stages_data)
            paramsMap.put("term", term1)
            paramsMap.put("term_ratio_json", term_ratio)
            if (save) {
                paramsMap.put("state_data", "99")
            } else {
                paramsMap.put("state_data", "0")
            }
            paramsMap.put("address", addr)
            paramsMap.put("longitude", lon.toString())
            paramsMap.put("latitude", lan.toString())
            paramsMap.put("province", provice1)
            paramsMap.put("city", city)
            paramsMap.put("group_images", url)
            RequestManager.getInstance(context).requestAsyn("service_order/editDemand", 1, paramsMap, object : RequestManager.ReqCallBack<Any?> {
                override fun onReqSuccess(result: Any?) {
                    // Only creates OnRightClickTwoAffirmDialog if no other path has created
                    // Affirmdialog yet.
                    if (Affirmdialog == null) Affirmdialog = OnRightClickTwoAffirmDialog(this@EdSeActivity, context)
                    if (Affirmdialog != null && (!Affirmdialog!!.isShowing)) Affirmdialog!!.show()
                    Observable.timer(3, TimeUnit.SECONDS).subscribe(OnRightClickTwoObserver(this@EdSeActivity))
                }

                override fun onReqFailed(errorMsg: String) {
                    MToast.show("失败")
                }
            })
        }
    }

    /**
     * Sets up the three-column image grid, the two term seek bars and the click listeners. It must
     * run before any method that touches gridImageAdapter.
     */
    private fun initView() {

        // Starts with an empty list. Images arrive later from the detail response or from the
        // picker in onActivityResult.
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler).adapter = gridImageAdapter
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            // Asks for camera and storage permissions each time the add tile is used. onGranted
            // shows the shooting dialog, and onDenied only shows a tip string.
            override fun openPicture() {
                PermissionUtils.permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String>) {
                        if (shootingDialog == null) shootingDialog = OpenPictureShootingDialog(this@EdSeActivity, context)
                        if (shootingDialog != null && (!shootingDialog!!.isShowing)) shootingDialog!!.show()
                    }

                    override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                        ToastUtils.showShort(R.string.permissions_tip1)
                    }
                }).request()
            }

            // Tapping an existing image opens the preview at its position; no upload state
            // changes.
            override fun onItemClick(v: View?, position: Int) {
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
            }
        })
        // sb_single2 has two thumbs over 10..90 and starts at 30 and 70. That matches the
        // "30,40,30" default that radio2 and radio4 set for three terms.
        findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
        findViewById<RangeSeekBar>(R.id.sb_single2).setRange(10f, 90f, 10f)
        findViewById<RangeSeekBar>(R.id.sb_single2).leftSeekBar.setIndicatorTextStringFormat("一期")
        findViewById<RangeSeekBar>(R.id.sb_single2).rightSeekBar.setIndicatorTextStringFormat("二期")
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setOnRangeChangedListener(object : OnRangeChangedListener {
            // Three terms, left at 20 and right at 60, give "20,40,40". Two terms, left at 60,
            // give "60,40". For term1 "1" or "4", term_ratio is left as it is.
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                if ("2".equals(term1)) {
                    term_ratio = leftValue.toInt().toString() + "," + (100 - leftValue.toInt())
                } else if ("3".equals(term1)) {
                    term_ratio = leftValue.toInt().toString() + "," + (rightValue.toInt() - leftValue.toInt()) + "," + (100 - rightValue.toInt())
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
        // sb_single1 has one thumb over 10..90 and starts at 50, matching the "50,50" default
        // radio3 sets for two terms.
        findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(50f)
        findViewById<RangeSeekBar>(R.id.sb_single1).setRange(10f, 90f, 10f)
        findViewById<RangeSeekBar>(R.id.sb_single1).leftSeekBar.setIndicatorTextStringFormat("一期")
        findViewById<RangeSeekBar>(R.id.sb_single1).rightSeekBar.setIndicatorTextStringFormat("二期")
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setOnRangeChangedListener(object : OnRangeChangedListener {
            // Same formula as sb_single2. Both listeners decide by term1, not by which bar moved,
            // so only the bar matching the current term choice should be visible.
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                if ("2".equals(term1)) {
                    term_ratio = leftValue.toInt().toString() + "," + (100 - leftValue.toInt())
                } else if ("3".equals(term1)) {
                    term_ratio = leftValue.toInt().toString() + "," + (rightValue.toInt() - leftValue.toInt()) + "," + (100 - rightValue.toInt())
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
        // The address row and the address text both open MapActivity. The chosen address comes
        // back through onAdressEvent.
        findViewById<LinearLayout>(R.id.lladdd).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_addr).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ss).setOnClickListener(this)
        // radio1 and radio2 choose between no stages and stages. radio3–radio5 choose the number
        // of terms. radio7 and radio8 choose whether a deadline is set.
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
     * Camera shots return through onActivityResult under PictureConfig.CHOOSE_REQUEST, the same
     * code the gallery uses, so both are appended the same way.
     */
    fun startCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 打开相册
     */
    fun startPicAlbum(type: Int) {
        // For images the limit is 9 minus the images already in the grid, e.g. 4 existing allow 5
        // more. Videos are limited to one.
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
                                override fun onStart() {}
                                override fun onSuccess(source: String, compressFile: File) {
                                    call?.onCallback(source, compressFile.absolutePath)
                                }

                                // On a compression error the callback receives null instead of a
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
     * Only successful CHOOSE_REQUEST results are handled. The picked media are appended after
     * whatever is already in the grid, including server images from the detail load.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    selectList = PictureSelector.obtainSelectorList(data)
                    // The grid cap is reset to 9 each time, the same value used after the detail
                    // load.
                    gridImageAdapter.setSelectMax(9)
                    gridImageAdapter.data.addAll(selectList)
                    pic_size = gridImageAdapter.data.size
                    gridImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Called after each successful upload. It appends the returned url and uploads the next image
     * by index data.size - size. Trace with three local images: after item 0, size 2 uploads
     * data[1] and becomes 1; after item 1, size 1 becomes 0 and uploads data[2]; after item 2,
     * size 0 strips the comma and sends the form.
     */
    private fun uploadPic(result: UploUrlResult) {
        url = url + result.data.url + ","
        if (size > 1) {
            uploadPicPost.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size - size].getAvailablePath()))
            size--
            uploadPicPost.execute()
        } else if (size == 1) {
            // size is decremented before the upload here, so the following callback reaches the
            // final branch.
            size--
            uploadPicPost.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size - 1].getAvailablePath()))
            uploadPicPost.execute()
        } else {
            // size 0 means the last upload has returned. url now holds every path, so the form is
            // built and sent.
            url = url.substring(0, url.length - 1)
            onLoadiongDismiss()
            paramsMap.put("id", cid)
            paramsMap.put("money", findViewById<TextView>(R.id.tv_pri).text.toString())
            paramsMap.put("end_time", time)
            paramsMap.put("content", findViewById<EditText>(R.id.tv_cont).text.toString())
            paramsMap.put("title", findViewById<EditText>(R.id.tv_tti).text.toString())
            paramsMap.put("stages_data", stages_data)
            paramsMap.put("term", term1)
            paramsMap.put("term_ratio_json", term_ratio)
            // save still holds what the triggering handler set: true from onRightClick, false from
            // tv_qr.
            if (save) {
                paramsMap.put("state_data", "99")
            } else {
                paramsMap.put("state_data", "0")
            }
            paramsMap.put("address", addr)
            paramsMap.put("longitude", lon.toString())
            paramsMap.put("latitude", lan.toString())
            paramsMap.put("province", provice1)
            paramsMap.put("city", city)
            paramsMap.put("group_images", url)
            RequestManager.getInstance(context).requestAsyn("service_order/editDemand", 1, paramsMap, object : RequestManager.ReqCallBack<Any?> {
                override fun onReqSuccess(result: Any?) {
                    if (Affirmdialog == null) Affirmdialog = UploadPicAffirmDialog(this@EdSeActivity, context)
                    if (Affirmdialog != null && (!Affirmdialog!!.isShowing)) Affirmdialog!!.show()
                    Observable.timer(3, TimeUnit.SECONDS).subscribe(UploadPicObserver(this@EdSeActivity))
                }

                override fun onReqFailed(errorMsg: String) {
                    MToast.show("失败")
                }
            })
        }
    }

    /**
     * Writes the price shown in tv_pri, which both submit paths read as "money" and tv_qr
     * validates.
     */
    fun setTePri(ss: String?) {
        findViewById<TextView>(R.id.tv_pri).text = ss
    }

    /**
     * Called from OnClickTypeDialog. tid keeps the chosen type id as a string.
     */
    fun setType(name: String, id: Int) {
        findViewById<TextView>(R.id.tv_ss).text = name
        tid = id.toString()
    }

    /**
     * Every branch mutates the shared term, deadline or address state that the submit paths later
     * read. Nothing is sent from here except through tv_qr.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_addr, R.id.lladdd -> startVerifyActivity(MapActivity::class.java)
            // Choosing no stages hides the term rows and fixes the split to one term at "100".
            R.id.radio1 -> {
                findViewById<RadioButton>(R.id.radio1).isChecked = true
                findViewById<RadioButton>(R.id.radio2).isChecked = false
                findViewById<LinearLayout>(R.id.llayfq).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                stages_data = "0"
                term_ratio = "100"
                term1 = "1"
            }

            // Switching to stages defaults to three terms: it checks radio4, shows sb_single2 at
            // 30/70 and sets term_ratio to match, "30,40,30".
            R.id.radio2 -> {
                findViewById<RadioButton>(R.id.radio2).isChecked = true
                findViewById<RadioButton>(R.id.radio1).isChecked = false
                findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.VISIBLE
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single2).visibility = View.VISIBLE
                term1 = "3"
                term_ratio = "30,40,30"
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
                stages_data = "1"
                findViewById<RadioButton>(R.id.radio3).isChecked = false
                findViewById<RadioButton>(R.id.radio4).isChecked = true
                findViewById<RadioButton>(R.id.radio5).isChecked = false
            }

            // Two terms: shows sb_single1 reset to 50 and sets "50,50", so term_ratio matches the
            // bar even before the user drags it.
            R.id.radio3 -> {
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.VISIBLE
                findViewById<RangeSeekBar>(R.id.sb_single2).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                stages_data = "1"
                term1 = "2"
                term_ratio = "50,50"
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(50f)
                findViewById<RadioButton>(R.id.radio3).isChecked = true
                findViewById<RadioButton>(R.id.radio4).isChecked = false
                findViewById<RadioButton>(R.id.radio5).isChecked = false
            }

            // Same three-term setup as radio2, without touching radio1 or radio2.
            R.id.radio4 -> {
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single2).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.VISIBLE
                term1 = "3"
                term_ratio = "30,40,30"
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
                stages_data = "1"
                findViewById<RadioButton>(R.id.radio3).isChecked = false
                findViewById<RadioButton>(R.id.radio4).isChecked = true
                findViewById<RadioButton>(R.id.radio5).isChecked = false
            }

            // Four terms use a fixed even split. This branch does not change which seek bar or
            // ratio row is visible, and neither listener rewrites term_ratio while term1 is "4".
            R.id.radio5 -> {
                findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                term1 = "4"
                term_ratio = "25,25,25,25"
                findViewById<RadioButton>(R.id.radio3).isChecked = false
                findViewById<RadioButton>(R.id.radio4).isChecked = false
                findViewById<RadioButton>(R.id.radio5).isChecked = true
            }

            // Shows the date row. time keeps its previous value until a date is picked.
            R.id.radio7 -> {
                findViewById<RadioButton>(R.id.radio7).isChecked = true
                findViewById<RadioButton>(R.id.radio8).isChecked = false
                findViewById<LinearLayout>(R.id.llay_ss).visibility = View.VISIBLE
            }

            // Hides the date row and sets time to the same marker value the detail loader checks
            // for.
            R.id.radio8 -> {
                findViewById<RadioButton>(R.id.radio8).isChecked = true
                findViewById<RadioButton>(R.id.radio7).isChecked = false
                findViewById<LinearLayout>(R.id.llay_ss).visibility = View.GONE
                time = "9999999999"
            }

            // The picker returns a Date as options3. It is formatted with getYYMMDD1 and then
            // checked against the current time.
            R.id.llay_ss -> PickerViewTool.onShowDatePickerView1(context, "2020-01-01", "2030-01-30", "", true, true, true) { options1: Int, options2: String?, options3: Any? ->
                var yymmdd: String = DateTimeUtils.getYYMMDD1(options3 as Date)
                val timee = DateTimeUtils.getNowLongTime22().toString()
                // A date whose getStringLongTimess value is below getNowLongTime22 is rejected
                // with a toast, leaving time and tv_d unchanged.
                if (DateTimeUtils.getStringLongTimess(yymmdd) < timee.toLong()) {
                    MToast.show("最低是三小时内时间,重新选择")
                } else {
                    findViewById<TextView>(R.id.tv_d)?.text = yymmdd
                    // Only an accepted date updates time, which is then sent as end_time.
                    time = DateTimeUtils.dateToStamp1(yymmdd).toString()
                }
            }

            // Validation stops at the first failing check, in this order: title, content,
            // non-empty price, price of at least 5, address. time is not checked, so end_time may
            // be sent empty.
            R.id.tv_qr -> {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_tti).text.toString())) {
                    MToast.show("输入标题")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_cont).text.toString())) {
                    MToast.show("输入内容")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_pri).text.toString())) {
                    MToast.show("输入金额")
                    return
                }
                // A price text that is not numeric counts as 0. The minimum amount is 5.
                if ((findViewById<TextView>(R.id.tv_pri).text.toString().toFloatOrNull() ?: 0f) < 5) {
                    MToast.show("最低支付金额5元")
                    return
                }
                // addr is filled by the detail load or by onAdressEvent. It stays empty only if
                // neither has given a non-empty address.
                if (TextUtils.isEmpty(addr)) {
                    MToast.show("选择地址")
                    return
                }
                // save false makes the map carry state_data "0". The loading indicator shown here
                // is dismissed once the form is built, or by the upload callbacks on failure.
                save = false
                onLoadiongShow()
                // Same upload walk as onRightClick. The loop either sends the form directly when
                // all images are server paths, or hands off to uploadPic after the first upload.
                if (gridImageAdapter.data.size > 0) {
                    size = gridImageAdapter.data.size
                    url = ""
                    for (i in 0 until gridImageAdapter.data.size) {
                        size--
                        po = i
                        if (!gridImageAdapter.data[i].getAvailablePath().contains("uploads")) {
                            uploadPicPost.file.add(File(gridImageAdapter.data[i].getAvailablePath()))
                            uploadPicPost.execute()
                            break
                        } else {
                            url = url + gridImageAdapter.data[i].getAvailablePath() + ","
                        }
                        if (i == gridImageAdapter.data.size - 1) {
                            url = url.substring(0, url.length - 1)
                            onLoadiongDismiss()
                            paramsMap.put("id", cid)
                            paramsMap.put("money", findViewById<TextView>(R.id.tv_pri).text.toString())
                            paramsMap.put("end_time", time)
                            paramsMap.put("content", findViewById<EditText>(R.id.tv_cont).text.toString())
                            paramsMap.put("title", findViewById<EditText>(R.id.tv_tti).text.toString())
                            paramsMap.put("stages_data", stages_data)
                            paramsMap.put("term", term1)
                            paramsMap.put("term_ratio_json", term_ratio)
                            if (save) {
                                paramsMap.put("state_data", "99")
                            } else {
                                paramsMap.put("state_data", "0")
                            }
                            paramsMap.put("address", addr)
                            paramsMap.put("longitude", lon.toString())
                            paramsMap.put("latitude", lan.toString())
                            paramsMap.put("province", provice1)
                            paramsMap.put("city", city)
                            paramsMap.put("group_images", url)
                            RequestManager.getInstance(context).requestAsyn("service_order/editDemand", 1, paramsMap, object : RequestManager.ReqCallBack<Any?> {
                                override fun onReqSuccess(result: Any?) {
                                    if (Affirmdialog == null) Affirmdialog = OnClickReqSuccessAffirmDialog(this@EdSeActivity, context)
                                    if (Affirmdialog != null && (!Affirmdialog!!.isShowing)) Affirmdialog!!.show()
                                    // The timer is subscribed without keeping the Disposable, so
                                    // OnClickReqSuccessObserver runs after 3 seconds regardless of
                                    // what the screen is doing.
                                    Observable.timer(3, TimeUnit.SECONDS).subscribe(OnClickReqSuccessObserver(this@EdSeActivity))
                                }

                                override fun onReqFailed(errorMsg: String) {
                                    MToast.show("失败")
                                }
                            })
                        }
                    }
                } else {
                    // Without images the same fixed server image path as in onRightClick is sent
                    // as group_images.
                    url = ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                    onLoadiongDismiss()
                    paramsMap.put("id", cid)
                    paramsMap.put("money", findViewById<TextView>(R.id.tv_pri).text.toString())
                    paramsMap.put("end_time", time)
                    paramsMap.put("content", findViewById<EditText>(R.id.tv_cont).text.toString())
                    paramsMap.put("title", findViewById<EditText>(R.id.tv_tti).text.toString())
                    paramsMap.put("stages_data", stages_data)
                    paramsMap.put("term", term1)
                    paramsMap.put("term_ratio_json", term_ratio)
                    if (save) {
                        paramsMap.put("state_data", "99")
                    } else {
                        paramsMap.put("state_data", "0")
                    }
                    paramsMap.put("address", addr)
                    paramsMap.put("longitude", lon.toString())
                    paramsMap.put("latitude", lan.toString())
                    paramsMap.put("province", provice1)
                    paramsMap.put("city", city)
                    paramsMap.put("group_images", url)
                    RequestManager.getInstance(context).requestAsyn("service_order/editDemand", 1, paramsMap, object : RequestManager.ReqCallBack<Any?> {
                        override fun onReqSuccess(result: Any?) {
                            if (Affirmdialog == null) Affirmdialog = OnClickFiveAffirmDialog(this@EdSeActivity, context)
                            if (Affirmdialog != null && (!Affirmdialog!!.isShowing)) Affirmdialog!!.show()
                            Observable.timer(3, TimeUnit.SECONDS).subscribe(OnClickFiveObserver(this@EdSeActivity))
                        }

                        override fun onReqFailed(errorMsg: String) {
                            MToast.show("失败")
                        }
                    })
                }
            }

            // The dialog receives the stored type list and reports the user's choice back through
            // setType.
            R.id.tv_ss -> {
                // Does nothing until the type list from typePost has arrived.
                val types = typeResult ?: return
                OnClickTypeDialog(this, context, types).show()
            }

            // OnClickPriceDialog gets this activity and can reach setTePri to change the price
            // text.
            R.id.tv_xg -> OnClickPriceDialog(this, context).show()
            else -> {}
        }
    }

    /**
     * EventBus delivery of the address picked in MapActivity. It overwrites every location field
     * that the submit paths send, and shows the address in tv_addr.
     */
    @Subscribe
    fun onAdressEvent(adressEvent: AddressEvent) {
        provice1 = adressEvent.provice
        city = adressEvent.city
        dist = adressEvent.district
        addr = adressEvent.address
        lon = adressEvent.lon
        lan = adressEvent.lan
        findViewById<TextView>(R.id.tv_addr).text = addr
        Log.d("addraddddraddr", "$addr=====================================")
    }

    /**
     * Drives the step-by-step upload. Each successful response calls uploadPic, which may execute
     * this same post again for the next image.
     */
    private val uploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult>() {
        @Throws(Exception::class)
        override fun onSuccess(toast: String, type: Int, result: UploUrlResult?) {
            // Any non-success response or a failure stops the chain. The loading indicator is
            // dismissed and editDemand is not called, so url and size keep their partial values
            // until the next submission resets them.
            if (result != null && result.code == HttpCodes.SUCCESS) {
                uploadPic(result)
            } else {
                onLoadiongDismiss()
                ToastUtils.showShort(result?.msg)
            }
        }

        @Throws(Exception::class)
        override fun onFail(toast: String, type: Int) {
            onLoadiongDismiss()
            ToastUtils.showShort(toast)
        }
    })
    /**
     * On a success code it shows the server message and finishes the activity. Otherwise it only
     * shows the message.
     */
    private val editOrderPost = EditOrderPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
                finish()
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    /**
     * Stores the type list that tv_ss needs. While result stays null, tv_ss clicks return early.
     */
    private val typePost = TypePost(object : AsyCallBack<TypeResult?>() {
        @Throws(Exception::class)
        override fun onSuccess(toast: String, type: Int, result: TypeResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                typeResult = result
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    /**
     * Fills the whole form from the server. The shared fields are restored here as well, so an
     * untouched form submits the loaded values.
     */
    private val indeDetailPost = IndeDetailPost(object : AsyCallBack<IndeDetailResult?>() {
        @Throws(Exception::class)
        override fun onSuccess(toast: String, type: Int, result: IndeDetailResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                // end_time is numeric; "9999999999" marks an order without deadline
                if ("9999999999" == result.data.end_time.toString()) {
                    findViewById<RadioButton>(R.id.radio8).isChecked = true
                    findViewById<RadioButton>(R.id.radio7).isChecked = false
                    findViewById<LinearLayout>(R.id.llay_ss).visibility = View.GONE
                    time = result.data.end_time.toString()
                } else {
                    findViewById<RadioButton>(R.id.radio7).isChecked = true
                    findViewById<RadioButton>(R.id.radio8).isChecked = false
                    findViewById<LinearLayout>(R.id.llay_ss).visibility = View.VISIBLE
                    var timee = DateTimeUtils.getNowLongTime22().toString()
                    val aa = result.data.end_time.toString()
                    if (("0" == aa)) {
                        time = ""
                    } else {
                        // end_time is multiplied by 1000 before comparing with getNowLongTime22. A
                        // past deadline clears time, so it is not sent back.
                        if (result.data.end_time * 1000 < timee.toLong()) {
                            time = ""
                        } else {
                            time = result.data.end_time.toString()
                        }
                    }
                }
                // Restores the term state that the seek bar listeners and the submit paths read,
                // without going through the radio click handlers.
                stages_data = result.data.stages_data
                term1 = result.data.term.toString()
                term_ratio = result.data.term_ratio_json
                status1 = result.data.status
                tid = result.data.service_id.toString()
                // Only status "1" shows the deadline choice and the date row. Any other status
                // hides them, including radio7.
                if ("1" == (result.data.status)) {
                    findViewById<RadioButton>(R.id.radio7).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_ttt).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llay_ss).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_ttt).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llay_ss).visibility = View.GONE
                    findViewById<RadioButton>(R.id.radio7).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_ss).text = result.data.service_type
                // group_images is split into server paths. Each LocalMedia keeps the raw path as
                // realPath and the full URL as path and originalPath, so the submit loop's
                // "uploads" test treats it as already stored.
                yList = TextUtil.getStrToList(result.data.group_images) as ArrayList<String>
                for (i in yList) {
                    val localMedia = LocalMedia()
                    localMedia.setPath(ImageUtils.getImageUrl(i))
                    localMedia.setRealPath(i)
                    localMedia.setOriginalPath(ImageUtils.getImageUrl(i))
                    picList1.add(localMedia)
                }
                // The loaded images are appended to the grid, after anything the picker may
                // already have added.
                gridImageAdapter.setSelectMax(9)
                gridImageAdapter.data.addAll(picList1)
                pic_size = gridImageAdapter.data.size
                gridImageAdapter.notifyDataSetChanged()
                findViewById<EditText>(R.id.tv_tti).setText(result.data.title)
                // An empty stored address shows a placeholder text while addr stays empty, so
                // tv_qr still asks for an address.
                if (TextUtils.isEmpty(result.data.address)) {
                    findViewById<TextView>(R.id.tv_addr).text = "请选择"
                } else {
                    findViewById<TextView>(R.id.tv_addr).text = result.data.address
                }
                findViewById<TextView>(R.id.tv_pri).text = result.data.money.toString()
                findViewById<EditText>(R.id.tv_cont).setText(result.data.content)
                provice1 = result.data.province
                city = result.data.city
                dist = result.data.area
                lon = result.data.longitude.toDouble()
                lan = result.data.latitude.toDouble()
                addr = result.data.address
                // stages_data "0" shows the no-stages layout. Any other value shows the term rows
                // and picks the bar for term 2 or term 3; other term counts only check radio2.
                if (result.data.stages_data.equals("0")) {
                    findViewById<RadioButton>(R.id.radio1).isChecked = true
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.radio2).isChecked = true
                    if (result.data.term == 2) {
                        findViewById<RadioButton>(R.id.radio3).isChecked = true
                        findViewById<RadioButton>(R.id.radio4).isChecked = false
                        findViewById<RadioButton>(R.id.radio5).isChecked = false
                        findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                        findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.VISIBLE
                        findViewById<RangeSeekBar>(R.id.sb_single2).visibility = View.GONE
                        // For two terms the single thumb is placed at the first percentage, e.g.
                        // "60,40" puts it at 60.
                        findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(TextUtil.getStrToList(result.data.term_ratio_json)[0].toFloat())
                    } else if (result.data.term == 3) {
                        findViewById<RadioButton>(R.id.radio3).isChecked = false
                        findViewById<RadioButton>(R.id.radio4).isChecked = true
                        findViewById<RadioButton>(R.id.radio5).isChecked = false
                        findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.GONE
                        findViewById<RangeSeekBar>(R.id.sb_single2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                        // For three terms the thumbs go to the first value and the sum of the
                        // first two. "20,40,40" gives 20 and 60, which is the inverse of the
                        // onRangeChanged formula.
                        findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(TextUtil.getStrToList(result.data.term_ratio_json)[0].toFloat(), (TextUtil.getStrToList(result.data.term_ratio_json)[0].toInt() + TextUtil.getStrToList(result.data.term_ratio_json)[1].toInt()).toFloat())
                    }
                }
            }
        }
    })
    /**
     * On a success code it shows the confirmation dialog and starts the 3-second timer handled by
     * SendPostObserver. Otherwise it shows the server message.
     */
    private val senSePost = SenSePost(object : AsyCallBack<BaseDataResult>() {
        @Throws(Exception::class)
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                if (Affirmdialog == null) Affirmdialog = SendPostAffirmDialog(this@EdSeActivity, context)
                if (Affirmdialog != null && (!Affirmdialog!!.isShowing)) Affirmdialog!!.show()
                Observable.timer(3, TimeUnit.SECONDS).subscribe(SendPostObserver(this@EdSeActivity))
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }

        @Throws(Exception::class)
        override fun onFail(toast: String, type: Int) {
            // On failure it clears url and shows a fixed "500" toast.
            super.onFail(toast, type)
            url = ""
            ToastUtils.showShort("500")
        }
    })
}
