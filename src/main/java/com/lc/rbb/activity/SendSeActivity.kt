/*
 * Lets the user compose and submit a help request or a service offer, choosing a type, address,
 * end time, amount, payment stages and up to nine pictures, then either publishing it for review
 * or saving it as a draft. The intent extra "sta" picks the mode in onCreate. The form state lives
 * in activity fields that the click handlers, the seek bar listener and the AddressEvent
 * subscriber keep up to date. Submitting walks a chain: pictures go up one at a time through
 * uploadPicPost, whose reply calls uploadPic to queue the next, and after the last one senSePost
 * sends the whole form with the joined picture URLs. The flags is_save and isclick block a second
 * submit while one is in flight, and the failure callbacks reset them.
 */
package com.lc.rbb.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.SenSePost
import com.lc.rbb.api.TypePost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.api.UploadPicsPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.AffirmDialog2
import com.lc.rbb.dialog.BlackTipDialog
import com.lc.rbb.dialog.ShootingDialog
import com.lc.rbb.dialog.TypeDialog
import com.lc.rbb.eventbus.AddressEvent
import com.lc.rbb.eventbus.SendEvent
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.TypeResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.GlideEngine
import com.lc.rbb.image.GridImageAdapter
import com.lc.rbb.image.MeSandboxFileEngine
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.AgentUtils
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.PickerViewTool
import com.lc.rbb.utils.Utils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.http.AsyCallBack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import kr.co.namee.permissiongen.PermissionGen
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class SendSeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Pictures not yet uploaded in the current chain; set to the grid size when a chain starts and
     * counted down by uploadPic.
     */
    private var size = 0
    /**
     * True when the current submit is a draft save; uploadPic and senSePost's success handler read
     * it to choose state_data "99" and the save dialog.
     */
    private var save: Boolean = false
    /**
     * Uploaded picture URLs joined by commas; cleared before each chain starts and sent as
     * group_images.
     */
    private var url: String = ""
    private var isVideo: Boolean = false
    private var isCam: Boolean = false
    lateinit var gridImageAdapter: GridImageAdapter
    var shootingDialog: ShootingDialog? = null
    var pic_size = 0
    /**
     * The mode read from the "sta" extra, also sent as the form's status.
     */
    private var status: String = ""
    private var selectList: List<LocalMedia> = ArrayList()
    var fil: List<File> = ArrayList()
    lateinit var filess: Array<File?>
    var files: Array<File?> = arrayOfNulls(10)
    /**
     * Value sent as end_time; empty until a date is picked or radio2 writes its fixed value.
     */
    var time: String = ""
    var typeResult: TypeResult? = null
    /**
     * Selected type id sent as service_id; empty until typePost succeeds or the type dialog sets
     * it.
     */
    var tid: String = ""
    /**
     * "0" for a single payment, "1" once staged payment is chosen.
     */
    var stages_data = "0"
    /**
     * Stage percentages as a comma list that sums to 100, for example "30,40,30" for three stages.
     */
    var term_ratio = "100"
    /**
     * Number of payment stages as text, from "1" to "4"; it also decides how onRangeChanged builds
     * term_ratio.
     */
    private var term1 = "1"
    private var lon = 0.0
    private var lan = 0.0
    private var provice1: String = ""
    private var city: String = ""
    private var dist: String = ""
    private var addr: String = ""
    var Affirmdialog: AffirmDialog2? = null
    /**
     * True when no senSePost request is waiting for its reply; both submit paths check or clear
     * it.
     */
    private var is_save = true
    /**
     * Set by a publish tap and cleared only by failure callbacks, so repeated publish taps are
     * ignored while a chain runs.
     */
    var isclick: Boolean = false
    /**
     * Customer-service chat id filled by KfPost; chatIm does nothing while it is empty.
     */
    var imid: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_send_se)
        // The activity must be started with a "sta" extra, because the !! throws without one. Only
        // "1" selects the request layout with the reward label, end-time row and radio1; any other
        // value selects the service layout.
        status = intent.getStringExtra("sta")!!
        if (status.equals("1")) {
            setTitleName("发布求助")
            findViewById<TextView>(R.id.ii).text = "悬赏金额（元）："
            findViewById<LinearLayout>(R.id.llay_ss).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.radio1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bzj).visibility = View.GONE
        } else {
            setTitleName("发布服务")
            findViewById<TextView>(R.id.ii).text = "服务金额（元）："
            findViewById<LinearLayout>(R.id.llay_ss).visibility = View.GONE
            findViewById<RadioButton>(R.id.radio1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bzj).visibility = View.GONE
        }
        findViewById<EditText>(R.id.et_cont).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        findViewById<EditText>(R.id.et_cont).letterSpacing = 0.2f
        initView()
        inidot()
        // The location prompt appears unless an earlier denial stored "no". On API levels below P,
        // confirming it requests nothing.
        if (MyApplication.basePreferences.readPermission2() == null || !MyApplication.basePreferences.readPermission2().equals("no")){
            object : AffirmDialog(context, "需要获取您定位和位置权限，以方便为您提供定位附近的地点的功能") {
                override fun onAffirm() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Any denial, permanent or not, saves "no", which stops this prompt from
                        // showing on later launches.
                        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.FOREGROUND_SERVICE).callback(object : PermissionUtils.FullCallback {
                            override fun onGranted(granted: List<String>) {}
                            override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                                MyApplication.basePreferences.savePermission2("no")
                            }
                        })
                                .request()
                    }
                }
                override fun onCancle() {}
            }.show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes permission results on to PermissionGen as well as to the base class.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Saves the form as a draft, skipping the field checks that publishing runs. With pictures it
     * starts the same upload chain as publishing, and because save is true uploadPic then sends
     * state_data "99". With no pictures it sends the form at once. Either path needs is_save to be
     * true, so a save already waiting for its reply is ignored.
     */
    fun onRightClick1() {
        //保存
        save = true
            if (gridImageAdapter.data.size > 0) {
                if (!is_save) {
                    return
                }
                is_save = false
                url = ""
                size = gridImageAdapter.data.size
                Log.e("availablePath", "availablePath:" + gridImageAdapter.data[0].availablePath)
                // Only the first picture is uploaded here; uploadPic queues each later one when
                // the previous reply arrives.
                uploadPicPost.file.add(File(gridImageAdapter.data[0].availablePath))
                uploadPicPost.execute()
            }else{
                // With no pictures, group_images gets a fixed image URL built by ImageUtils.
                url = ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                onLoadiongDismiss()
                save = true
                // `is_save` stays false until the server replies, which blocks a
                // second save while one is in flight.
                if (Utils.notFastClick()&&is_save) {
                    is_save = false
                    // A save sends state_data "99", while a publish sends an empty string.
                    senSePost.state_data = "99"
                    senSePost.service_id = tid
                    senSePost.title = findViewById<ShapeEditText>(R.id.et_b).text.toString()
                    senSePost.address = addr
                    senSePost.latitude = lan.toString()
                    senSePost.longitude = lon.toString()
                    senSePost.content = findViewById<EditText>(R.id.et_cont).text.toString()
                    senSePost.end_time = time
                    senSePost.money = findViewById<ShapeEditText>(R.id.et_money).text.toString()
                    senSePost.stages_data = stages_data
                    senSePost.term = term1
                    senSePost.status = status
                    senSePost.term_ratio_json = term_ratio
                    senSePost.group_images = url
                    senSePost.province = provice1
                    senSePost.city = city
                    senSePost.district = dist
                    senSePost.bond = findViewById<ShapeEditText>(R.id.et_bzj).text.toString()
                    senSePost.execute()
                }
            }

    }


    /**
     * Wires up the amount filter, the stage-ratio seek bar, the picture grid and the click
     * listeners, and starts the type request. It must run after setContentView, because every step
     * looks views up by id.
     */
    private fun initView() {
        findViewById<ShapeEditText>(R.id.et_money).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // When the text is digits followed by one more character, such as "12.", the
                // maximum length becomes the current length plus two. So "12." (length 3) can grow
                // to 5 characters, as in "12.34". The filter stays in place until another match
                // replaces it.
                val re = "^\\d+.$"
                val pattern: Pattern = Pattern.compile(re)
                val matcher: Matcher = pattern.matcher(charSequence)
                if (matcher.matches()) {
                    findViewById<ShapeEditText>(R.id.et_money).filters = arrayOf<InputFilter?>(InputFilter.LengthFilter(charSequence!!.length + 2))
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })


        // The bar starts in two-thumb mode for the three-stage default, and setRange bounds the
        // thumb values to between 10 and 90.
        findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setIndicatorTextDecimalFormat("0");
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setProgress(20F,100F)
        findViewById<RangeSeekBar>(R.id.sb_single1). setRange(10F,90f,10f);
        findViewById<RangeSeekBar>(R.id.sb_single1).leftSeekBar.setIndicatorTextStringFormat("一期")
        findViewById<RangeSeekBar>(R.id.sb_single1).rightSeekBar.setIndicatorTextStringFormat("二期")
        findViewById<RangeSeekBar>(R.id.sb_single1)?.setOnRangeChangedListener(object :
            OnRangeChangedListener {
            override fun onRangeChanged(
                rangeSeekBar: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Turns the thumb values into percentages that sum to 100. For two stages, left 40
                // gives "40,60". For three stages, left 30 and right 70 give "30,40,30". With one
                // or four stages the listener leaves term_ratio unchanged.
                if ("2".equals(term1)){
                    term_ratio = "${leftValue.toInt()},${100-leftValue.toInt()}"
                }else if ("3".equals(term1)){
                    term_ratio = "${leftValue.toInt()},${rightValue.toInt()-leftValue.toInt()},${100-rightValue.toInt()}"
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
        })
        // The type list arrives through a callback, so tid is empty until typePost succeeds.
        typePost.execute()
        // The adapter's data list is the only record of the chosen pictures. The 9-picture cap,
        // the upload chain and the publish check all read its size.
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler).adapter = gridImageAdapter
        findViewById<TextView>(R.id.tv_adr).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_loc).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_fb).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_ss).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_t).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio1).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio2).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio3).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio4).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio11).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio12).setOnClickListener(this)
        findViewById<RadioButton>(R.id.radio13).setOnClickListener(this)
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
            }

            // First explains why the permissions are needed, then asks for camera and storage
            // access. The camera-or-album chooser opens only once they are granted; a denial
            // leaves the grid unchanged.
            override fun openPicture() {
                object : AffirmDialog(context, "需要获取您摄像头和存储权限，以方便为您提供拍照和选择相片上传图片的功能") {
                    override fun onAffirm() {
                        PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(object : PermissionUtils.FullCallback {
                            override fun onGranted(granted: List<String>) {
                                shootingDialog = object : ShootingDialog(context) {
                                    override fun onCamera() {
                                        // Both choices stop at 9 pictures, the same cap that
                                        // onActivityResult passes to setSelectMax.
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
                                        // The album then allows only the remaining slots, for
                                        // example 4 more when 5 pictures are already in the grid.
                                        startPicAlbum(0)
                                    }

                                    override fun onVideo() {}
                                    override fun onVideoAlbum() {}
                                }
                                shootingDialog!!.setType(1)
                                if (!shootingDialog!!.isShowing) {
                                    shootingDialog!!.show()
                                }
                            }
                            override fun onDenied(deniedForever: List<String>, denied: List<String>) {}
                        }).request()
                    }
                    override fun onCancle() {}
                }.show()
            }
        })
    }

    /**
     * Requests the customer-service chat id into imid and shows the title-bar menu. Menu choice 1
     * opens that chat, choice 2 closes this screen and posts TabChangeEvent(2), and choice 3 opens
     * ReportActivity. The menu dismisses itself after any choice.
     */
    private fun inidot() {
        KfPost(object : AsyCallBack<KeFResult?>() {
            override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                // A reply without data throws at the !!. Until a reply arrives, imid stays empty
                // and chatIm returns at once.
                imid = result?.data!!.customer_service
            }
        }).execute()
        findViewById<ImageView>(R.id.base_title_dot).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.base_title_dot).setOnClickListener {
            object : BlackTipDialog(context) {
                override fun onChose(type: Int) {
                    when (type) {
                        1 -> {
                            chatIm()
                        }
                        2 -> {
                            finish()
                            EventBus.getDefault().post(TabChangeEvent(2))
                        }
                        3 -> {
                            startVerifyActivity(ReportActivity::class.java)
                        }
                    }
                    dismiss()
                }
            }.show()
        }
    }

    var dialog: BlackTipDialog? = null

    /**
     * Opens a one-to-one chat with the customer-service id. It then attaches, as custom data on
     * the conversation "c2c_" + imid, the JSON of a ConTactData with type "2" and empty other
     * fields. The custom-data call starts after the chat screen is launched; its error is ignored
     * and its success only logs.
     */
    fun chatIm() {
        if (imid.isEmpty()) return
        val conTactData = ConTactData()
        conTactData.setDid("")
        conTactData.setImg("")
        conTactData.setType("2")
        conTactData.setMonty("")
        conTactData.setTitle("")
        val s = GsonUtils.toJson(conTactData)
        ContactStartChatUtils.startChatActivity(imid, 1, "客服", "")
        val chatInfo: MutableList<String> = ArrayList()
        chatInfo.clear()
        chatInfo.add("c2c_$imid")
        V2TIMManager.getConversationManager().setConversationCustomData(chatInfo, s, object : V2TIMValueCallback<List<V2TIMConversationOperationResult?>?> {
            override fun onSuccess(v2TIMConversationOperationResults: List<V2TIMConversationOperationResult?>?) {
                TUIChatLog.d("sssss", "success 成功了  ")
            }

            override fun onError(code: Int, desc: String) {}
        })
    }


    /**
     * Uses the same request code as the album, so a photo taken here reaches onActivityResult
     * through the same branch and is appended to the grid.
     */
    fun startCamera() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 选择图片
     *
     * @param type 0图片 1视频
     */
    fun startPicAlbum(type: Int) {
        // Type 0 opens images, with 9 minus the current picture count selectable; any other type
        // opens videos, with one selectable. It is only called with 0 here. Luban compresses each
        // chosen file before it is returned and skips files under 100 KB. On a compression error
        // the callback gets null as the compressed path.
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
                            // Hands the compressed file's path back to the selector alongside the
                            // source path.
                            call?.onCallback(source, compressFile.absolutePath)
                        }
                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .setRecyclerAnimationMode(2)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Appends the picked or shot pictures to what the grid already holds rather than replacing it,
     * then redraws the grid and updates pic_size.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data)
                    gridImageAdapter.setSelectMax(9)
                    gridImageAdapter.data.addAll(selectList)
                    pic_size = gridImageAdapter.data.size
                    gridImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Runs once for each successful picture upload. It appends the returned URL and a comma, and
     * while more than one picture remains it counts size down and uploads the picture at index
     * data.size - size. With 3 pictures, size 3 uploads index 0. The first reply makes size 2 and
     * uploads index 1, the second makes size 1 and uploads index 2, and the third finds size 1 and
     * sends the form.
     */
    private fun uploadPic(data: UploUrlResult) {
        url += data.data.url + ","
        if (size > 1) {
            size--
            uploadPicPost.file.add(File(gridImageAdapter.data[gridImageAdapter.data.size - size].availablePath))
            uploadPicPost.execute()
        } else {
            // Drops the trailing comma, so "a,b,c," becomes "a,b,c" for group_images.
            url = url.substring(0, url.length - 1) //链接
            onLoadiongDismiss()
            senSePost.service_id = tid
            // state_data starts empty for a publish and becomes "99" below only when a save
            // started the chain.
            senSePost.state_data = ""
            senSePost.title = findViewById<ShapeEditText>(R.id.et_b).text.toString()
            senSePost.address = addr
            senSePost.latitude = lan.toString()
            senSePost.longitude = lon.toString()
            senSePost.content = findViewById<EditText>(R.id.et_cont).text.toString()
            senSePost.end_time = time
            senSePost.money = findViewById<ShapeEditText>(R.id.et_money).text.toString()
            senSePost.stages_data = stages_data
            senSePost.term = term1
            senSePost.status = status
            senSePost.term_ratio_json = term_ratio
            if (save) {
                senSePost.state_data = "99"
            }
            senSePost.group_images = url
            senSePost.province = provice1
            senSePost.city = city
            senSePost.district = dist
            senSePost.bond = findViewById<ShapeEditText>(R.id.et_bzj).text.toString()
            senSePost.execute()
        }
    }


    private val uploadPicsPost = UploadPicsPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null) {
                var code = result.code
            }
        }
    })

    /**
     * A single request object serves every picture in the chain. A reply without a success code,
     * or a failure, resets is_save and isclick so the user can tap publish or save again. The
     * pictures in the grid are kept.
     */
    private val uploadPicPost: UploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult>() {
        override fun onSuccess(toast: String, pos: Int, result: UploUrlResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                uploadPic(result)
            } else {
                onLoadiongDismiss()
                is_save = true
                isclick = false
                ToastUtils.showShort(result?.msg)
            }
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            is_save = true
            isclick = false
        }
    })

    /**
     * On a success code it shows a confirmation and closes the screen, either when the user
     * confirms or when a 3-second timer completes. Publishing also posts SendEvent before
     * finishing; a draft save does not. The dialog is created on the first success and reused
     * after that.
     */
    private val senSePost: SenSePost = SenSePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, pos: Int, result: BaseDataResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                is_save = true
                if (save) {
                    if (Affirmdialog == null) {
                        Affirmdialog = object : AffirmDialog2(context, "保存成功") {
                            override fun onAffirm() {
                                finish()
                            }

                            override fun onCancle() {}

                        }
                    }
                    if (Affirmdialog != null && !Affirmdialog!!.isShowing) {
                        Affirmdialog!!.show()
                    }
                    // The timer fires once after 3 seconds. Its onComplete then closes the dialog
                    // and the screen, whether or not the user has confirmed.
                    Observable.timer(3, TimeUnit.SECONDS)
                        .subscribe(object : Observer<Long> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(aLong: Long) {
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onComplete() {
                                Affirmdialog!!.dismiss()
                                finish()
                            }

                        })
                } else {
                    if (Affirmdialog == null) {
                        Affirmdialog = object : AffirmDialog2(context, "发布成功，请等待审核") {
                            override fun onAffirm() {
                                EventBus.getDefault().post(SendEvent())
                                finish()
                            }

                            override fun onCancle() {}

                        }
                    }
                    if (Affirmdialog != null && !Affirmdialog!!.isShowing) {
                        Affirmdialog!!.show()
                    }
                    Observable.timer(3, TimeUnit.SECONDS)
                        .subscribe(object : Observer<Long> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(aLong: Long) {
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onComplete() {
                                Affirmdialog!!.dismiss()
                                EventBus.getDefault().post(SendEvent())
                                finish()
                            }

                        })
                }

            } else {
                // A reply without a success code re-enables both submit paths and shows the
                // server's message.
                is_save = true
                isclick = false
                ToastUtils.showShort(result?.msg)
            }
        }

        // A transport failure also clears url, so the next attempt collects picture URLs from
        // scratch.
        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            url = ""
            is_save = true
            isclick = false
            ToastUtils.showShort("500")
        }
    })

    private val typePost = TypePost(object : AsyCallBack<TypeResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: TypeResult?) {
            if (result != null && result.code == HttpCodes.SUCCESS) {
                typeResult = result
                // The first type returned by the server, if any, is the default until the user
                // picks another.
                if (result.data.isNotEmpty()) {
                    findViewById<ShapeTextView>(R.id.tv_t).text = result.data[0].name
                    tid = result.data[0].id.toString()
                }
            }else{
                ToastUtils.showShort(result?.msg)
            }
        }
    })


    /**
     * Called by the type dialog's choice, so the shown name and the id sent as service_id always
     * change together.
     */
    fun setType(name: String, i: Int) {
        findViewById<ShapeTextView>(R.id.tv_t).text = name
        tid = i.toString()
    }

    /**
     * Handles every click registered in initView. Publishing checks the title, address, content,
     * at least one picture, and an amount of at least 5, in that order, and stops at the first
     * failure with a toast. The radio buttons set the payment-stage fields that both submit paths
     * copy into senSePost.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_t -> {
                // `typeResult` is only set after TypePost succeeds. Tapping here before that reply
                // arrives does nothing.
                val types = typeResult ?: return
                val typeDialog: TypeDialog = object : TypeDialog(context, types) {
                    override fun onChose(name: String, id: Int) {
                        setType(name, id)
                    }
                }
                typeDialog.show()
            }
            // The picked date is rejected when its time value is below
            // DateTimeUtils.getNowLongTime22(). Otherwise the date is shown and its stamp is
            // stored in time for end_time.
            R.id.llay_ss -> {
                //执行时间选择
                PickerViewTool.onShowDatePickerView1(context, "2020-01-01", "2130-01-30", "", true, true, true) { options1: Int, options2: String, options3: Any? ->
                    var str = DateTimeUtils.getYYMMDD1(options3 as Date)
                    var nowLongTime22 = DateTimeUtils.getNowLongTime22()
                    if (DateTimeUtils.getStringLongTimess(str) < nowLongTime22) {
                        MToast.show("最低是三小时内时间,重新选择")
                    } else {
                        findViewById<ShapeTextView>(R.id.tv_d)?.text = str
                        time = DateTimeUtils.dateToStamp1(str).toString()
                    }
                }
            }
            R.id.tv_fb -> {
                //发布
                if (TextUtils.isEmpty(findViewById<ShapeEditText>(R.id.et_b).text.toString())) {
                    MToast.show("输入标题")
                    return
                }
                if (TextUtils.isEmpty(addr)) {
                    MToast.show("选择地址")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_cont).text.toString())) {
                    MToast.show("输入内容")
                    return
                }
                if (gridImageAdapter.data.size == 0) {
                    MToast.show("请上传图片")
                    return
                }
                if (TextUtils.isEmpty(findViewById<ShapeEditText>(R.id.et_money).text.toString())) {
                    MToast.show("输入金额")
                    return
                }
                // Text that is not a number counts as 0. The minimum amount is 5.
                if ((findViewById<ShapeEditText>(R.id.et_money).text.toString().toFloatOrNull() ?: 0f) < 5) {
                    MToast.show("最低支付金额5元")
                    return
                }
                // After one publish tap, later taps stop here until that attempt fails, so the
                // upload chain cannot start twice.
                if (isclick) {
                    return
                }
                if (AgentUtils.fastClick()) {
                    return
                }
                // save = false makes uploadPic send an empty state_data and makes the success
                // handler show the publish dialog.
                save = false
                isclick = true
                // Resets url and the remaining count, then uploads the first picture; uploadPic
                // carries the chain on from there.
                if (gridImageAdapter.data.size > 0) {
                    url = ""
                    size = gridImageAdapter.data.size
                    uploadPicPost.file.add(File(gridImageAdapter.data[0].availablePath))
                    uploadPicPost.execute()
                }else{
                    if (Utils.notFastClick()&&is_save) {
                        is_save = false
                        url = ImageUtils.getImageUrl("uploads/20230509/7d730bf489438cdd84dc242122edcd7b.jpeg")
                        onLoadiongDismiss()
                        senSePost.service_id = tid
                        senSePost.state_data = ""
                        senSePost.title = findViewById<ShapeEditText>(R.id.et_b).text.toString()
                        senSePost.address = addr
                        senSePost.latitude = lan.toString()
                        senSePost.longitude = lon.toString()
                        senSePost.content = findViewById<EditText>(R.id.et_cont).text.toString()
                        senSePost.end_time = time
                        senSePost.money = findViewById<ShapeEditText>(R.id.et_money).text.toString()
                        senSePost.stages_data = stages_data
                        senSePost.term = term1
                        senSePost.status = status
                        senSePost.term_ratio_json = term_ratio
                        senSePost.group_images = url
                        senSePost.province = provice1
                        senSePost.city = city
                        senSePost.district = dist
                        senSePost.bond = findViewById<ShapeEditText>(R.id.et_bzj).text.toString()
                        senSePost.execute()
                    }
                }

            }
            R.id.tv_save -> {
                onRightClick1()
            }
            // Both the location button and the address text open MapActivity. The address fields
            // themselves are filled only by onAdressEvent.
            R.id.tv_loc -> {
                startVerifyActivity(MapActivity::class.java)

            }
            R.id.tv_adr -> {
                startVerifyActivity(MapActivity::class.java)
            }
            // Hides the end-time row and writes a fixed end_time value in place of a picked date.
            // Choosing radio1 shows the row again but keeps whatever time holds.
            R.id.radio2 -> {
                findViewById<RadioButton>(R.id.radio2).isChecked = true
                findViewById<RadioButton>(R.id.radio1).isChecked = false
                findViewById<LinearLayout>(R.id.llay_ss).visibility = View.GONE
                time = "9999999999"
            }
            R.id.radio1 -> {
                findViewById<RadioButton>(R.id.radio1).isChecked = true
                findViewById<RadioButton>(R.id.radio2).isChecked = false
                findViewById<LinearLayout>(R.id.llay_ss).visibility = View.VISIBLE
            }
            // Single payment restores the one-stage defaults and hides the stage options and the
            // seek bar.
            R.id.radio3 -> {
                findViewById<RadioButton>(R.id.radio3).isChecked = true
                findViewById<RadioButton>(R.id.radio4).isChecked = false
                stages_data = "0"
                term_ratio = "100"
                term1 = "1"
                findViewById<LinearLayout>(R.id.llayfq).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.GONE
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.GONE
            }
            // Two stages start at 50/50, and the bar switches to one thumb, so onRangeChanged uses
            // only leftValue.
            R.id.radio11 -> {
                findViewById<RadioButton>(R.id.radio11).isChecked = true
                findViewById<RadioButton>(R.id.radio12).isChecked = false
                findViewById<RadioButton>(R.id.radio13).isChecked = false
                term1 = "2"
                term_ratio = "50,50"
                stages_data = "1"
                findViewById<RangeSeekBar>(R.id.sb_single1).setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
                findViewById<TextView>(R.id.tv_qs).text = "二期"
                findViewById<RangeSeekBar>(R.id.sb_single1).setProgress(50f)
            }
            // Three stages start at 30/40/30, with the thumbs at 30 and 70, so term_ratio matches
            // the bar before the user drags it.
            R.id.radio12 -> {
                findViewById<RadioButton>(R.id.radio12).isChecked = true
                findViewById<RadioButton>(R.id.radio11).isChecked = false
                findViewById<RadioButton>(R.id.radio13).isChecked = false
                term1 = "3"
                stages_data = "1"
                term_ratio = "30,40,30"
                findViewById<TextView>(R.id.tv_qs).text = "三期"
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
                findViewById<RangeSeekBar>(R.id.sb_single1).setProgress(30F,70F)
            }
            R.id.radio13 -> {
                findViewById<RadioButton>(R.id.radio11).isChecked = false
                findViewById<RadioButton>(R.id.radio12).isChecked = false
                findViewById<RadioButton>(R.id.radio13).isChecked = true
                // Four stages get equal quarters; the seek bar gives no four-part ratio.
                term1 = "4"
                term_ratio = "25,25,25,25"
            }
            // Turning on staged payment picks three stages by default, with the same values as
            // radio12, and shows the stage controls.
            R.id.radio4 -> {
                findViewById<RadioButton>(R.id.radio4).isChecked = true
                findViewById<RadioButton>(R.id.radio3).isChecked = false
                stages_data = "1"
                findViewById<RadioButton>(R.id.radio12).isChecked = true
                findViewById<RadioButton>(R.id.radio11).isChecked = false
                findViewById<RadioButton>(R.id.radio13).isChecked = false
                term_ratio = "30,40,30"
                findViewById<TextView>(R.id.tv_qs).text = "三期"
                term1 = "3"
                findViewById<LinearLayout>(R.id.llayfq).visibility = View.VISIBLE
                findViewById<RangeSeekBar>(R.id.sb_single1).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlay_hfq).visibility = View.VISIBLE
                findViewById<RangeSeekBar>(R.id.sb_single1)?.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
                findViewById<RangeSeekBar>(R.id.sb_single1).setProgress(30F,70F)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the in-flight flag when the screen is destroyed; isclick is left as it is.
        is_save = true
    }
    /**
     * Receives a chosen place and fills every address field that senSePost sends, including
     * latitude and longitude. Until this runs, addr is empty and publishing stops at the address
     * check.
     */
    @Subscribe
    fun onAdressEvent(event: AddressEvent) {
        provice1 = event.provice
        city = event.city
        dist = event.district
        addr = event.address
        lon = event.lon
        lan = event.lan
        findViewById<TextView>(R.id.tv_adr).text = addr
        Log.d("addraddddraddr", addr + "=====================================")
    }
}
