/*
 * Lets the user take an order on a listed item. It loads the item named by the intent's "id",
 * shows its details, and lets the user set the price, payment plan and remark and attach up to 9
 * pictures before submitting. onCreate builds the views and fires the detail request. That
 * request's callback fills the screen and seeds the plan state (stages_data, term1, term_ratio),
 * which the radio buttons and seek bars later overwrite. Pressing tv_qr uploads the pictures one
 * at a time through uploadPicPost, collecting their URLs in url, and only after the last upload
 * sends jedanPost; success then posts JdEvent and closes the screen.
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
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.api.JedanPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.PriceDialog
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.eventbus.JdEvent
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class JeRemrtActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the pictures the user picked for this order, shown in recycler1. Its data size is what
     * gets checked against 9, and its entries are the files uploaded on submit.
     */
    internal lateinit var gridImageAdapter: GridImageAdapter
    internal lateinit var shootingDialog: ShootingDialog
    private var lon: Double = 0.0
    private var lan: Double = 0.0
    /**
     * Picture count in the grid, refreshed before the album opens and after each pick result.
     */
    internal var pic_size = 0
    /**
     * Uploads still to finish, counting the one in flight. It is set to the grid size on submit
     * and counted down in uploadPic until it reaches 1.
     */
    private var size = 0
    private var selectList = mutableListOf<LocalMedia>()
    /**
     * Comma-joined URLs of the pictures uploaded so far, built by uploadPic. It is reset before a
     * new upload round and when the submission fails.
     */
    private var url = ""
    private var cid=""
    private var provice1 = ""
    private var city = ""
    private var addr = ""
    private var dist = ""
    var Affirmdialog: AffirmDialog2? = null
    /**
     * Installment count as a string: "1" for full payment, "2" or "3" for installments. The seek
     * bar listeners read it to pick the ratio format.
     */
    private var term1 =""
    private var stages_data = ""
    /**
     * Percent share of each installment joined by commas, such as "50,50" or "30,40,30". It is
     * sent as term_ratio_json.
     */
    private  var   term_ratio =""
    private var time =""
    private var nick=""
    private lateinit var imageAdapter1: ImageListAdapter
    /**
     * Each successful upload hands over to uploadPic, which either chains the next upload or
     * submits the order. A non-success code or a failure dismisses the loading view and shows the
     * message, which ends the chain without submitting.
     */
    private val uploadPicPost: UploadPicPost = UploadPicPost(object :
        AsyCallBack<UploUrlResult>() {
        override fun onSuccess(toast: String?, pos: Int, result: UploUrlResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                uploadPic(result)
            } else {
                onLoadiongDismiss()
                ToastUtils.showShort(result?.msg)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            onLoadiongDismiss()
            ToastUtils.showShort(toast)
        }
    })

    private val editOrderPost: EditOrderPost = EditOrderPost(object:AsyCallBack<BaseDataResult>(){
        override fun onSuccess(toast: String?, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                ToastUtils.showShort(result.msg)
                finish()
            } else {
                ToastUtils.showShort(result?.msg)
            }
        }
    })
    /**
     * Fills the screen from the item detail, but only when the code is success; otherwise the
     * layout keeps its defaults. The plan fields copied here are what a submission sends if the
     * user never touches the radio buttons or sliders.
     */
    private val indeDetailPost = IndeDetailPost(object :
        AsyCallBack<IndeDetailResult>() {
        override fun onSuccess(
            toast: String?, pos: Int, result: IndeDetailResult?
        ) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                GlideLoader.getInstance().load(
                    context, ImageUtils.getImageUrl(result.data.seek.avatar),
                    findViewById(R.id.iv_image), R.mipmap.app_logo
                )
                GlideLoader.getInstance().load(
                    context, ImageUtils.getImageUrl(result.data.seek.avatar),
                    findViewById(R.id.iv_image1), R.mipmap.app_logo
                )
                // An is_anonymous of 0 shows the real nickname; any other value shows the fixed
                // anonymous label instead.
                if (result.data.seek.is_anonymous==0){
                    nick=result.data.seek.nickname
                    findViewById<TextView>(R.id.tv_name).setText(result.data.seek.nickname)
                }else{
                    findViewById<TextView>(R.id.tv_name).setText("匿名用户")
                    nick="匿名用户"
                }

                findViewById<TextView>(R.id.tv_ss).setText(result.data.service_type)
                // end_time is compared as a string against a fixed literal. On a match, a fixed
                // label is shown instead of a formatted date.
                if (result.data.end_time.toString()=="9999999999"){
                    findViewById<TextView>(R.id.tv_date).setText("长期")
                }else{
                    findViewById<TextView>(R.id.tv_date).setText(DateTimeUtils.getFormatedDateTimes(result.data.end_time))
                }
                time=result.data.end_time.toString()
                stages_data=result.data.stages_data
                term1=result.data.term.toString()
                term_ratio=result.data.term_ratio_json
                // The same group image list feeds both the adapter and picList, because the item
                // click handler browses picList by position.
                imageAdapter1.setNewInstance(TextUtil.getStrToList(result.data.group_images))
                picList.clear()
                picList.addAll(TextUtil.getStrToList(result.data.group_images))
                findViewById<TextView>(R.id.tv_tti).setText(result.data.title)
                findViewById<TextView>(R.id.tv_addr).setText(result.data.address)
                findViewById<TextView>(R.id.tv_pri).setText(result.data.money.toString())
                findViewById<TextView>(R.id.tv_cont).setText(
                    result.data.content
                )
                provice1=result.data.province
                city=result.data.city
                dist=result.data.area
                addr=result.data.address
                lon=result.data.longitude.toDouble()
                lan=result.data.latitude.toDouble()
                addr=result.data.address
                // Both sliders run from 10 to 90 in steps of 10, so every share moves in 10-point
                // steps and never drops below 10.
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setRange(10.0f, 90.0f, 10.0f)
                findViewById<RangeSeekBar>(R.id.sb_single1)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                //调用右侧滑块的 API
                findViewById<RangeSeekBar>(R.id.sb_single1)?.rightSeekBar
                    ?.setIndicatorTextStringFormat("二期")
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10.0f, 90.0f, 10.0f)
                findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                //调用右侧滑块的 API
                findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar
                    ?.setIndicatorTextStringFormat("二期")
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
                // A stages_data of "0" selects full payment and hides the installment panels. Any
                // other value shows them and picks the layout by term: 2 uses the single slider, 3
                // the range slider. Other term values leave radio3 to radio5 as the layout set
                // them.
                if (result.data.stages_data=="0"){
                    findViewById<RadioButton>(R.id.radio1).isChecked=true
                    findViewById<LinearLayout>(R.id.llayfq).visibility=View.GONE
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.GONE

                }else{
                    findViewById<LinearLayout>(R.id.llayfq).visibility=View.VISIBLE
                    findViewById<RadioButton>(R.id.radio2).isChecked=true
                    findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.VISIBLE
                   if (result.data.term==2){
                       findViewById<RadioButton>(R.id.radio3).isChecked=true
                       findViewById<RadioButton>(R.id.radio4).isChecked=false
                       findViewById<RadioButton>(R.id.radio5).isChecked=false
                       findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.VISIBLE
                       findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.VISIBLE
                       findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility=View.GONE
                       findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.GONE
                       // For 2 terms the single thumb sits at the first share, so "60,40" places
                       // it at 60. A first entry that is not a numeric String throws here.
                       findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress( (TextUtil.getStrToList(result.data.term_ratio_json)[0] as String).toFloat())

                   }else if (result.data.term==3){
                       findViewById<RadioButton>(R.id.radio3).isChecked=false
                       findViewById<RadioButton>(R.id.radio4).isChecked=true
                       findViewById<RadioButton>(R.id.radio5).isChecked=false
                       findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.GONE
                       findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility=View.VISIBLE
                       findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.GONE
                       findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.VISIBLE
                       // For 3 terms the left thumb sits at the first share and the right thumb at
                       // the sum of the first two. For "20,50,30" that gives 20 and 70, which
                       // onRangeChanged turns back into "20,50,30".
                       findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress( (TextUtil.getStrToList(result.data.term_ratio_json)[0] as String).toFloat(),
                           ((TextUtil.getStrToList(result.data.term_ratio_json)[0] as String).toInt()+(TextUtil.getStrToList(result.data.term_ratio_json)[1] as String).toInt()).toFloat())
                   }
                }
            }
        }
    })
    var paramsMap = HashMap<String, String>()
    /**
     * Handles the order submission. On success it shows a confirmation; on a non-success code it
     * resets the upload state so the next tap on tv_qr starts over.
     */
    private val jedanPost: JedanPost = JedanPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The dialog is built once and reused. Both its confirm button and the timer below
                // post JdEvent and finish the activity.
                if (Affirmdialog == null) {
                    Affirmdialog = object : AffirmDialog2(this@JeRemrtActivity.context,"接单成功，等待对方付款") {
                        override fun onAffirm() {
                            EventBus.getDefault().post(JdEvent())
                            finish()

                        }

                        override fun onCancle() {}
                    }
                }
                if (Affirmdialog != null && !Affirmdialog!!.isShowing()) {
                    Affirmdialog!!.show()
                }
                // After 3 seconds the dialog closes and the screen finishes on its own, even if
                // the user never taps confirm.
                Observable.timer(3, TimeUnit.SECONDS).subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(aLong: Long) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        Affirmdialog!!.dismiss()
                        EventBus.getDefault().post(JdEvent())
                        finish()
                    }
                })
            } else {
                // Clears the collected URLs and the upload file list so a retry does not carry
                // over the earlier round.
                url=""
                uploadPicPost.file.clear()
                MToast.show(result.msg)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            super.onFail(toast, type)
            // Only url is reset here; the loading view was already dismissed before the submission
            // went out.
            url=""
        }
    })

    /**
     * initView has to run before the detail request so that imageAdapter1 exists when the callback
     * fills it. The "id" extra is required, since !! throws when it is missing. It serves both as
     * the detail id and as service_id on submit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_ja_sub)
        setTitleName("提交接单")
        initView()
        cid=intent.getStringExtra("id")!!
        indeDetailPost.id=cid
        indeDetailPost.execute()
    }

    /**
     * Wires the two picture grids (the user's picks in recycler1 and the item's images in
     * recycler), sets up both sliders with defaults that match the default plans, and routes every
     * clickable view to onClick.
     */
    private fun initView() {
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        findViewById<RecyclerView>(R.id.recycler1).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler1).adapter = gridImageAdapter
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                PictureSelectorUtils.openPreview(
                    context,
                    gridImageAdapter,position
                )
            }

            override fun openPicture() {
                // The permissions are requested each time the add-picture cell is tapped. The
                // picker dialog opens only once all of them are granted; a denial does nothing.
                PermissionUtils.permission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String>) {
                        shootingDialog =
                            object : ShootingDialog(context) {
                                override fun onVideo() {
                                }

                                override fun onVideoAlbum() {
                                }

                                override fun onCamera() {
                                    // Reaching 9 pictures shows a warning and the camera does not
                                    // open.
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
                                    // pic_size records the count before the album opens; album
                                    // picks are limited to what is left of 9 in total.
                                    pic_size = gridImageAdapter.data.size
                                    startPicAlbum(0)
                                }
                            }
                        shootingDialog.setType(1)
                        if (!shootingDialog.isShowing) shootingDialog.show()
                    }

                    override fun onDenied(deniedForever: List<String>, denied: List<String>) {}
                }).request()
            }
        })
        // The range slider serves the 3-term plan. Its default thumbs at 30 and 70 match the
        // "30,40,30" that radio2 and radio4 set.
        findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10.0f, 90.0f, 10.0f)
        findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
        //调用右侧滑块的 API
        findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar
            ?.setIndicatorTextStringFormat("二期")
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setProgress(30f, 70f)
        findViewById<RangeSeekBar>(R.id.sb_single2)?.setOnRangeChangedListener(object : OnRangeChangedListener{
            override fun onRangeChanged(
                rangeSeekBar: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // For "2" only the left thumb counts, so 40 gives "40,60". For "3", thumbs at 30
                // and 70 give "30,40,30", so the shares always sum to 100. Any other term1 leaves
                // term_ratio as it was.
                if ("2"==term1){
                    term_ratio="${leftValue.toInt()},${100-leftValue.toInt()}"
                }else if ("3"==term1){
                    term_ratio="${leftValue.toInt()},${rightValue.toInt()-leftValue.toInt()},${100-rightValue.toInt()}"
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

        })
        // The single slider serves the 2-term plan. Its default of 50 matches the "50,50" that
        // radio3 sets.
        findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setRange(10.0f, 90.0f, 10.0f)
        findViewById<RangeSeekBar>(R.id.sb_single1)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
        //调用右侧滑块的 API
        findViewById<RangeSeekBar>(R.id.sb_single1)?.rightSeekBar
            ?.setIndicatorTextStringFormat("二期")
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(50f)
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setOnRangeChangedListener(object : OnRangeChangedListener{
            override fun onRangeChanged(
                rangeSeekBar: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {


                // Same formula as the range slider. In single mode leftValue is the thumb
                // position, so moving it to 70 under term "2" gives "70,30".
                if ("2"==term1){
                    term_ratio="${leftValue.toInt()},${100-leftValue.toInt()}"
                }else if ("3"==term1){
                    term_ratio="${leftValue.toInt()},${rightValue.toInt()-leftValue.toInt()},${100-rightValue.toInt()}"
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {


            }
        })
        // Every clickable view shares the onClick handler below, which tells them apart by id.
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
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, 3)
        imageAdapter1 =ImageListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler).adapter = imageAdapter1
        // Tapping an item image opens the browser on picList at that position.
        imageAdapter1.setOnItemClickListener { adapter, view, position ->
            startImageBrowse(picList, position)

        }
    }
 private var picList = ArrayList<String>()
    /**
     * The captured photo returns through onActivityResult under CHOOSE_REQUEST, the same path as
     * album picks.
     */
    internal fun startCamera() {
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Type 0 picks images, capped at 9 minus the pictures already in the grid, so holding 4 allows
     * 5 more; any other type picks one video. Each file goes through Luban with an ignoreBy(100)
     * threshold. On a compression error the callback receives null in place of the compressed
     * path.
     */
    internal fun startPicAlbum(type: Int) {
        PictureSelector.create(this).openGallery(if (type == 0) SelectMimeType.ofImage() else SelectMimeType.ofVideo())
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
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object :
                        OnNewCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File) {
                            if (call != null) call.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            if (call != null) call.onCallback(source, null)
                        }
                    }).launch()
            })
            .setRecyclerAnimationMode(2)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Only a RESULT_OK with CHOOSE_REQUEST is handled; cancelled picks leave the grid unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    selectList =
                        PictureSelector.obtainSelectorList(data)
                    // Keeps the adapter's own limit at 9, matching the checks in onCamera and
                    // onPicAlbum.
                    gridImageAdapter.selectMax = 9
                    // New picks are added after the ones already chosen, never replacing them; the
                    // album cap keeps the grid within 9 over several picks.
                    gridImageAdapter.data.addAll(selectList)
                    pic_size = gridImageAdapter.data.size
                    gridImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Appends the URL just uploaded, then either queues the next file or submits. Trace with 3
     * pictures: tv_qr sends data[0] with size 3. The first success sets size to 2 and sends
     * data[3-2]=data[1]. The next sets size to 1 and sends data[2]. The last finds size not above
     * 1 and submits.
     */
    private fun uploadPic(data: UploUrlResult) {
        url += data.data.url + ","
        if (size > 1) {
            size--
            uploadPicPost.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath))
            uploadPicPost.execute()
        } else {
            // Drops the trailing comma, turning "a,b," into "a,b".
            url = url.substring(0, url.length - 1)
            onLoadiongDismiss()
            // Collects the shown price, plan state, item id and remark; these are the same fields
            // the no-picture branch of tv_qr sends.
            jedanPost.money = findViewById<TextView>(R.id.tv_pri).text.toString()
            jedanPost.term_ratio_json = term_ratio
            jedanPost.stages_data = stages_data
            jedanPost.term = term1
            jedanPost.service_id =cid
            jedanPost.remark = findViewById<EditText>(R.id.et_cont).text.toString()
            jedanPost.imgs = url
            jedanPost.execute()
        }
    }

    /**
     * Called from the price dialog once the entered amount passes the minimum check.
     */
    internal fun setTePri(ss: String) {
        findViewById<TextView>(R.id.tv_pri).setText(ss)
    }

    /**
     * Radio buttons are checked and unchecked by hand, so each branch sets its partner buttons
     * itself. Each branch also writes stages_data, term1 and term_ratio together so that the
     * submitted plan matches what is on screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Switches to installments with the 3-term plan as the default. It leaves the same
            // state as radio4: range slider at 30/70 and ratio "30,40,30".
            R.id.radio2 -> {
                findViewById<RadioButton>(R.id.radio2).isChecked=true
                findViewById<RadioButton>(R.id.radio1).isChecked=false
                findViewById<LinearLayout>(R.id.llayfq).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.VISIBLE
                findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10.0f, 90.0f, 10.0f)
                findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                //调用右侧滑块的 API
                findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar
                    ?.setIndicatorTextStringFormat("二期")
                stages_data="1"//0(全款交易)1(分期交易)
                findViewById<RangeSeekBar>(R.id.sb_single2).setProgress(30f, 70f)
                term1 = "3"
                term_ratio="30,40,30"
                findViewById<RadioButton>(R.id.radio3).isChecked=false
                findViewById<RadioButton>(R.id.radio4).isChecked=true
                findViewById<RadioButton>(R.id.radio5).isChecked=false
            }

            R.id.radio8 -> {
            }

            // Full payment sends a single 100 percent share with term "1", and the slider
            // listeners stop changing term_ratio because term1 is neither "2" nor "3".
            R.id.radio1 -> {
                findViewById<RadioButton>(R.id.radio1).isChecked=true
                findViewById<RadioButton>(R.id.radio2).isChecked=false
                findViewById<LinearLayout>(R.id.llayfq).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.GONE
                stages_data="0"//0(全款交易)1(分期交易)
                term_ratio="100"
                term1="1"
            }
            R.id.radio7 -> {
            }
            // The 2-term plan resets the single slider to 50 and the ratio to "50,50". A choice
            // made earlier on the other slider is therefore lost.
            R.id.radio3 -> {
                findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0")
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setRange(10.0f, 90.0f, 10.0f)
                findViewById<RangeSeekBar>(R.id.sb_single1)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                //调用右侧滑块的 API
                findViewById<RangeSeekBar>(R.id.sb_single1)?.rightSeekBar
                    ?.setIndicatorTextStringFormat("二期")
                findViewById<RangeSeekBar>(R.id.sb_single1).setProgress(50f)
                findViewById<LinearLayout>(R.id.llayfq).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility=View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.VISIBLE
                findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.GONE
                term1 = "2"
                stages_data="1"//0(全款交易)1(分期交易)
                term_ratio="50,50"
                findViewById<RadioButton>(R.id.radio3).isChecked=true
                findViewById<RadioButton>(R.id.radio4).isChecked=false
                findViewById<RadioButton>(R.id.radio5).isChecked=false
            }

            // The 3-term plan resets the range slider to 30/70 and the ratio to "30,40,30".
            // rlay_hfq is shown first and then hidden, so it ends up gone.
            R.id.radio4 -> {
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.VISIBLE
                findViewById<RangeSeekBar>(R.id.sb_single2).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setIndicatorTextDecimalFormat("0")
                findViewById<RangeSeekBar>(R.id.sb_single2)?.setRange(10.0f, 90.0f, 10.0f)
                findViewById<RangeSeekBar>(R.id.sb_single2)?.leftSeekBar?.setIndicatorTextStringFormat("一期")
                //调用右侧滑块的 API
                findViewById<RangeSeekBar>(R.id.sb_single2)?.rightSeekBar
                    ?.setIndicatorTextStringFormat("二期")
                findViewById<RangeSeekBar>(R.id.sb_single2).setProgress(30f, 70f)
                findViewById<LinearLayout>(R.id.llayfq).visibility=View.VISIBLE

                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq2).visibility=View.VISIBLE
                stages_data="1"//0(全款交易)1(分期交易)
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility=View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single2).visibility=View.VISIBLE
                term1 = "3"
                term_ratio="30,40,30"
                findViewById<RadioButton>(R.id.radio3).isChecked=false
                findViewById<RadioButton>(R.id.radio4).isChecked=true
                findViewById<RadioButton>(R.id.radio5).isChecked=false
            }

            R.id.radio5 -> {


            }

            // Submits the order. With pictures, it starts the upload chain and submits from
            // uploadPic after the last upload. Without pictures, it submits at once with a fixed
            // server image URL.
            R.id.tv_qr -> {
                // An empty remark is replaced with "." so the submission never carries an empty
                // remark.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_cont).text.toString())) {
                    findViewById<EditText>(R.id.et_cont).setText(".")
                }
                onLoadiongShow()
                // Only the first file is queued here; uploadPic queues the rest one by one as each
                // upload succeeds.
                if (gridImageAdapter.data.size > 0) {
                    url = ""
                    size = gridImageAdapter.data.size
                    uploadPicPost.file.add(File(gridImageAdapter.data[0].availablePath))
                    uploadPicPost.execute()
                } else {
                    // With no pictures, the fixed path run through ImageUtils.getImageUrl is sent
                    // as the only image.
                    url =
                        ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                    onLoadiongDismiss()


                    jedanPost.money = findViewById<TextView>(R.id.tv_pri).text.toString()
                    jedanPost.term_ratio_json = term_ratio
                    jedanPost.stages_data = stages_data
                    jedanPost.term = term1
                    jedanPost.service_id = cid
                    jedanPost.remark = findViewById<EditText>(R.id.et_cont).text.toString()
                    jedanPost.imgs = url
                    jedanPost.execute()
                }
            }

            // Opens the price dialog. An accepted amount replaces the text of tv_pri, and that
            // text is what gets sent as money on submit.
            R.id.tv_xg -> {
                object : PriceDialog(this@JeRemrtActivity.context) {
                    override fun onAffirm(ss: String) {
                        // Prices below 5 are refused and tv_pri keeps its old value. Input that
                        // is not a number, such as an empty string, is refused the same way.
                        if ((ss.toDoubleOrNull() ?: 0.0) >= 5) {
                            setTePri(ss)
                        } else {
                            MToast.show("最低支付金额5元")
                        }
                    }

                    override fun onCancle() {}
                }.show()
            }

            R.id.llay_ss -> {

            }

            R.id.tv_addr -> {
            }

        }
    }
}
