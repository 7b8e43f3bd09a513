/*
 * Shows a real-name verification screen that loads the user's profile, lets the user set name,
 * gender, birthday, avatar and both sides of an ID card, and submits the name and card images. On
 * creation the profile request fills the views and keeps any existing card paths, then chains a
 * user request that sets isreal, which blocks picking new card images. Every image pick first sets
 * img_type; onActivityResult and the upload callback both read it to choose the target view and
 * field. Name and signature edits arrive as EditInfoEvent, and a submit whose reply has is_real
 * "1" posts UpdateEvent and closes the screen.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.api.PersonRealPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.api.UserPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.bean_entity.PersoninfoBean
import com.lc.rbb.bean_entity.picker.PickerType
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.HeaderDialog
import com.lc.rbb.eventbus.EditInfoEvent
import com.lc.rbb.eventbus.UpdateEvent
import com.lc.rbb.httpresult.PersonInfoResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.httpresult.UserResult
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.interfaces.OnItemViewClickCallBack
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.PickerViewTool
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack
import java.io.File
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RealNameAuthenticationActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set from the profile reply and from the gender picker ("男" gives 1, anything else 0); it is
     * never sent with the verification request.
     */
    private var gender = 0 //0:女;1:男

    private var headerDialog: HeaderDialog? = null
    /**
     * Shared between the click handlers, onActivityResult and the upload callback, so it must be
     * set before the picker opens. If it changes while an upload is pending, the returned URL
     * lands in the wrong field.
     */
    var img_type = 0 //0:头像,1:正面,2:反面
    /**
     * Stays false until userPost replies, so the card images can be tapped in the short window
     * before that reply arrives.
     */
    var isreal = false //是否已经实名认证

    private var nickname = ""
    private var signature = ""

    /**
     * Server paths of the card images, filled either from the profile or from an upload reply;
     * submit refuses to send while either one is empty.
     */
    var back_image = ""
    var positive_image = ""
    var head_image = ""

    /**
     * Handed to the card-image picker and never read back here; the picked images come from the
     * result intent instead.
     */
    private var selectList: ArrayList<LocalMedia?> =
        ArrayList()

    //用戶信息
    private val userPost: UserPost =
        UserPost(object : AsyCallBack<UserResult?>() {
            override fun onSuccess(toast: String?, type: Int, result: UserResult?) {
                super.onSuccess(toast, type, result)
                if (result!!.code == HttpCodes.SUCCESS) {
                    // Any is_real value other than 0 counts as verified.
                    if (result.data.is_real == 0) {
                        isreal = false
                    } else {
                        isreal = true
                    }
                }
            }
        })

    // 上傳圖片
    private val uploadPicPost: UploadPicPost =
        UploadPicPost(object : AsyCallBack<UploUrlResult?>() {
            override fun onSuccess(toast: String?, pos: Int, fileResult: UploUrlResult?) {
                // The loading indicator is dismissed for every reply, whatever its code.
                onLoadiongDismiss()
                // An error toast is shown only when the reply has a non-success code and a
                // non-empty message.
                if (fileResult != null && fileResult.code != HttpCodes.SUCCESS && !TextUtils.isEmpty(toast)) {
                    ToastUtils.showShort(toast)
                }
                if (fileResult != null) {
                    if (fileResult.code == HttpCodes.SUCCESS) {
                        // A success reply is routed by img_type: 0 updates the avatar and the chat
                        // profile, 1 stores the front path, and 2 stores the back path.
                        when (img_type) {
                            0 -> {
                                head_image = fileResult.data.url
                                val info = V2TIMUserFullInfo()
                                if (!TextUtils.isEmpty(fileResult.data.url)) {
                                    // The chat profile needs a full URL, so the returned relative
                                    // path gets a fixed prefix. When the path is empty, faceUrl is
                                    // left unset.
                                    info.faceUrl = "http://img.example" + fileResult.data.url
                                }
                                // Only failures are reported, as the description followed by the
                                // code. head_image is already stored before this call, whatever
                                // its outcome.
                                V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
                                    override fun onError(code: Int, desc: String) {
                                        ToastUtils.showShort(desc+code)
                                    }

                                    override fun onSuccess() {

                                    }

                                })
                            }
                            1 -> {
                                positive_image = fileResult.data.url
                            }
                            2 -> {
                                back_image = fileResult.data.url
                            }
                        }
                    }
                }
            }

            override fun onFail(toast: String?, type: Int) {
                onLoadiongDismiss()
                ToastUtils.showShort(toast)
            }
        })

    //提交数据
    private val personInfoPost = PersonRealPost(object : AsyCallBack<PersoninfoBean?>() {
        override fun onSuccess(toast: String?, type: Int, result: PersoninfoBean?) {
            super.onSuccess(toast, type, result)
            if (result!!.code == HttpCodes.SUCCESS) {
                // is_real is compared as the string "1" here, while the user reply treats it as an
                // int. Any other value keeps the screen open so the user can resubmit.
                if (result.data.is_real == "1"){
                    ToastUtils.showShort("审核成功,已认证")
                    EventBus.getDefault().post(UpdateEvent())
                    finish()
                }else{
                    ToastUtils.showShort("审核不成功,请重新提交")
                }


            }
        }
    })

    //用戶信息
    private val personInfoGet: PersonInfoGet =
        PersonInfoGet(object : AsyCallBack<PersonInfoResult?>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                result: PersonInfoResult?,
            ) {
                super.onSuccess(toast, type, result)
                if (result!!.code == HttpCodes.SUCCESS) {
                    //头像
                    GlideLoader.getInstance().load(
                        context,
                        ImageUtils.getImageUrl(result.data.avatar),
                        findViewById(R.id.mine_avatar_img),
                        R.mipmap.app_logo
                    )

                    // Card images are loaded and their paths kept only when the profile has them.
                    // This lets the user submit again without uploading the cards anew.
                    if (!TextUtils.isEmpty(result.data.id_card_back)){
                        GlideLoader.getInstance().load(
                            context,
                            ImageUtils.getImageUrl(result.data.id_card_back),
                            findViewById(R.id.iv_fm),
                            R.drawable.ic_card2
                        )
                        back_image = result.data.id_card_back
                    }

                    if (!TextUtils.isEmpty(result.data.id_card_just)){
                        GlideLoader.getInstance().load(
                            context,
                            ImageUtils.getImageUrl(result.data.id_card_just),
                            findViewById(R.id.iv_zm),
                            R.drawable.ic_card1
                        )
                        positive_image = result.data.id_card_just
                    }

                    //姓名
                    findViewById<TextView>(R.id.tv_nc).text = result.data.username
                    //生日

                    if (!TextUtils.isEmpty(result.data.birthday)){
                        findViewById<TextView>(R.id.tv_sr).text = result.data.birthday

                    }

                    //个性签名
                    findViewById<TextView>(R.id.tv_jj).text = result.data.bio

                    // Only 0 shows "女"; every other value shows "男".
                    if (result.data.gender == 0) {
                        findViewById<TextView>(R.id.tv_xb).text = "女"
                    } else {
                        findViewById<TextView>(R.id.tv_xb).text = "男"
                    }
                    gender = result.data.gender
                    nickname = result.data.username
                    signature = result.data.bio
                    findViewById<TextView>(R.id.tv_id).text = result.data.id.toString()
                    // Only after the profile has loaded is the verification state requested, which
                    // makes isreal depend on this reply succeeding.
                    MyApplication.basePreferences.saveUsername(result.data.username)
                    userPost.execute()
                }
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_auth)
        setTitleName("实名认证")
        initView()
    }

    fun initView() {
        findViewById<View>(R.id.llay_xb).setOnClickListener(this)
        findViewById<View>(R.id.llay_sr).setOnClickListener(this)
        findViewById<View>(R.id.llay_tx).setOnClickListener(this)
        findViewById<View>(R.id.tv_xg).setOnClickListener(this)

        findViewById<View>(R.id.iv_zm).setOnClickListener(this)
        findViewById<View>(R.id.iv_fm).setOnClickListener(this)


        findViewById<View>(R.id.llay_nc).setOnClickListener(this)
        findViewById<View>(R.id.llay_jj).setOnClickListener(this)
        // Starts the load chain: the profile first, then the user request from its success
        // callback.
        personInfoGet.execute()

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.llay_tx -> {
                // The dialog is built once and reused. Both choices set img_type to 0 before
                // opening the picker.
                if (headerDialog == null) {
                    headerDialog = object : HeaderDialog(this@RealNameAuthenticationActivity) {
                        override  fun onAlbum() {
                            img_type =0
                            PictureSelectorUtils.chooseAvatarAlbum(this@RealNameAuthenticationActivity)
                        }

                        override fun onCamera() {
                            img_type = 0
                            PictureSelectorUtils.chooseAvatarCamera(this@RealNameAuthenticationActivity)
                        }
                    }
                }
                if (headerDialog == null || !headerDialog!!.isShowing) {
                    headerDialog?.show()
                }
            }
            R.id.llay_sr -> {
                // The chosen date only updates tv_sr text; it is not stored in a field or sent on
                // submit.
                PickerViewTool.onShowDatePickerView(
                    context,
                    "1950-01-01",
                    "",
                    "birthday",
                    true,
                    true,
                    true
                ) { i, s, obj -> findViewById<TextView>(R.id.tv_sr)?.text = DateTimeUtils.getYYMMDD(obj as Date) }
            }

            R.id.llay_xb -> {
                PickerViewTool.showPickerView(
                    context, ArrayList(),
                    PickerType.SEX,
                    "",
                    ""
                ) { index, type, `object` ->
                    val sex = `object` as String
                    if (sex == "男") {
                        gender = 1
                    } else {
                        gender = 0
                    }
                    val tv_sex: TextView? = findViewById(R.id.tv_xb)
                    tv_sex?.text = sex
                }
            }

            R.id.llay_nc -> {
                startVerifyActivity(
                    InputActivity::class.java, Intent()
                        .putExtra("title", "姓名")
                        .putExtra("attr", "username")
                )
            }
            R.id.llay_jj -> {
                startVerifyActivity(
                    InputActivity::class.java, Intent()
                        .putExtra("title", "个性签名")
                        .putExtra("attr", "signature")
                )
            }

            // Both card taps do nothing except show a message once isreal is true, and otherwise
            // set img_type before opening a single-image picker.
            R.id.iv_zm -> {
                if (isreal){
                    MToast.show("已实名")
                    return
                }
                img_type = 1
                PictureSelectorUtils.goToChooseImage3(context, selectList, 1)
            }

            R.id.iv_fm -> {
                if (isreal){
                    MToast.show("已实名")
                    return
                }
                img_type = 2
                PictureSelectorUtils.goToChooseImage3(context, selectList, 1)
            }

            R.id.tv_xg -> {
                // The check reads the displayed name, but the value sent is the nickname field.
                // The two match only when the text was set by the profile load or by an
                // EditInfoEvent.
                if (findViewById<TextView>(R.id.tv_nc).text.toString()==""){
                    MToast.show("请填写姓名")
                    return
                }

                personInfoPost.username = nickname
                // The back image is checked before the front, so with both missing only the back
                // message appears.
                if (TextUtils.isEmpty(back_image))
                {
                    MToast.show("请重新上传反面")
                    return
                }
                personInfoPost.id_card_back = back_image
                if (TextUtils.isEmpty(positive_image))
                {
                    MToast.show("请重新上传正面")
                    return
                }
                personInfoPost.id_card_just = positive_image
                personInfoPost.execute()
            }

        }
    }

    @Subscribe
    fun onInfoChangeEvent(event: EditInfoEvent) {
        // Events with any attr other than "username" or "signature" are ignored.
        if (event.attr == "username") {
            nickname = event.data
            findViewById<TextView>(R.id.tv_nc).text = event.data
        } else if (event.attr == "signature") {
            signature = event.data
            findViewById<TextView>(R.id.tv_jj).text = event.data
        }
    }

    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first selected item is used, and img_type picks which preview and which upload
        // flow it goes to.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList: List<LocalMedia> = PictureSelector.obtainSelectorList(data)

            when(img_type){
                0->{
                    val avatar  = selectList[0].availablePath
                    GlideLoader.getInstance().load(
                        this,
                        avatar,
                        findViewById(R.id.mine_avatar_img),
                        R.mipmap.app_logo
                    )
                    // The avatar branch does not show the loading indicator, though the upload
                    // callback still dismisses it.
                    uploadPicPost.file.add(File(avatar))
                    uploadPicPost.execute(true)
                }
                1->{
                    GlideLoader.getInstance().load(
                        context,
                        selectList[0].availablePath,
                        findViewById(R.id.iv_zm),
                        R.mipmap.app_logo
                    )
                    // For the card images the loading indicator is shown, and the upload callback
                    // dismisses it when the reply arrives.
                    onLoadiongShow()
                    // The file is appended to the upload's list and sent with execute(true). The
                    // returned path is stored by the callback, not here.
                    uploadPicPost.file.add(File(selectList[0].availablePath))
                    uploadPicPost.execute(true)
                }
                2->{
                    onLoadiongShow()
                    GlideLoader.getInstance().load(
                        context,
                        selectList[0].availablePath,
                        findViewById(R.id.iv_fm),
                        R.mipmap.app_logo
                    )
                    uploadPicPost.file.add(File(selectList[0].availablePath))
                    uploadPicPost.execute(true)
                }
            }


        }
    }
}
