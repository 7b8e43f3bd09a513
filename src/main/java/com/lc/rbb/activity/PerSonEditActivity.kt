/*
 * Loads the signed-in user's profile when the screen opens. It fills the form views and the fields
 * below, then asks for the user record to learn whether real-name verification is done. Picker
 * dialogs, an input screen and image choosers change the in-memory fields. Each chosen image is
 * shown at once and uploaded through uploadPicPost, whose reply stores the returned path in the
 * field selected by img_type. Tapping tv_xg copies the fields into personInfoPost and submits
 * them. On success the IM profile nickname is updated, an UpdateEvent is posted and the screen
 * closes.
 */
package com.lc.rbb.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.api.PersonInfoPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.api.UserPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.bean_entity.picker.PickerType
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.AffirmDialog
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
import kotlinx.android.synthetic.main.acti_edit_person.*

import java.io.File
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PerSonEditActivity : BaseActivity(), View.OnClickListener {

    /**
     * Raw gender code from the fetched profile, or 1/0 after the picker; the form shows 女 only for
     * 0, and the save sends the value as a string.
     */
    private var gender: Int = 0//性别
    private var nickname: String = ""//昵称
    private var signature: String = ""//个签
    /**
     * Server-side paths of the ID card images, set from the fetched profile when non-empty or from
     * an upload reply; sent as they stand on save, so they stay empty strings if neither happened.
     */
    var back_image = "" //反面
    var positive_image = "" //正面
    var head_image = ""
    private var selectList = ArrayList<LocalMedia>() //相册选择图片
    private var headerDialog: HeaderDialog? = null
    /**
     * Must be set before a chooser opens, because onActivityResult and the upload reply both read
     * it to pick the target view and field; a new pick made before an earlier reply arrives
     * changes where that reply is stored.
     */
    var img_type = 0 //0是头像 1是实名认证正面 2是实名认证反面

    /**
     * Stays false until userPost replies; while false, tapping an ID card image opens the chooser.
     */
    var isreal: Boolean = false

    /**
     * Started only at the end of a successful profile fetch; any is_real other than 0 counts as
     * verified, and a non-success code leaves isreal unchanged.
     */
    private val userPost = UserPost(object : AsyCallBack<UserResult>() {
        override fun onSuccess(toast: String, type: Int, result: UserResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                //是否已经实名认证 0未认证 1为已认证
                if (result.data.is_real == 0){
                    isreal = false
                }else {
                    isreal = true
                }
            }
        }
    })

    /**
     * Each pick appends one File to uploadPicPost.file before execute; the reply's url is routed
     * by whatever img_type holds when the reply arrives.
     */
    private val uploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: UploUrlResult?) {
            // The loading indicator opened by onActivityResult is dismissed for every reply,
            // whatever its code.
            onLoadiongDismiss()
            if (result != null) {
                if (result.code == HttpCodes.SUCCESS) {
                    when (img_type) {
                        0 -> {
                            head_image = result.data.url
                            //更新数据
                            personInfoPost.avatar = result.data.url
                            val userFullInfo = V2TIMUserFullInfo()
                            //设置用户头像
                            if (!TextUtils.isEmpty(result.data.url)) {
                                // The IM face URL is the relative url with a fixed host prefix;
                                // with an empty url the info object goes to setSelfInfo without a
                                // face URL.
                                val http = "http://app.example" + result.data.url
                                userFullInfo.faceUrl = http
                            }

                            V2TIMManager.getInstance().setSelfInfo(userFullInfo, object : V2TIMCallback {
                                override fun onSuccess() {
                                    //设置头像信息成功
                                }

                                // The toast joins the description and code with no separator, e.g.
                                // "failed" and 6014 show as "failed6014".
                                override fun onError(code: Int, desc: String) {
                                    //修改头像信息失败
                                    ToastUtils.showShort(desc + code)
                                }

                            })
                        }
                        1 -> {
                            positive_image = result.data.url
                        }
                        2 -> {
                            back_image = result.data.url
                        }
                    }
                }
            }
        }

        override fun onFail(toast: String, type: Int) {
            onLoadiongDismiss()
        }
    })

    /**
     * The fields of this request are filled in stages: is_notice and area come from the profile
     * fetch, avatar from an avatar upload, and the rest from the tv_xg tap.
     */
    private val personInfoPost = PersonInfoPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {

                val userFullInfo = V2TIMUserFullInfo()
                // When the stored anonymous flag is set, the IM nickname is forced to 匿名用户
                // whatever name was edited; otherwise an empty nickname leaves the IM nickname
                // unset in this request.
                if (MyApplication.basePreferences.readIsAnonymous())//更新匿名状态
                    //设置用户昵称
                    userFullInfo.setNickname("匿名用户")
                else {
                    if (!TextUtils.isEmpty(nickname)) {
                        userFullInfo.setNickname(nickname)
                    }
                }
                V2TIMManager.getInstance().setSelfInfo(userFullInfo, object : V2TIMCallback {
                    override fun onSuccess() {
                        //设置昵称信息成功
                    }

                    override fun onError(code: Int, desc: String) {
                        //修改昵称信息失败
                        ToastUtils.showShort(desc + code)
                    }

                })

                // The toast, the UpdateEvent and finish run right after the IM update starts,
                // without waiting for its callback; a non-success code keeps the screen open and
                // shows nothing.
                ToastUtils.showShort(result.msg)
                EventBus.getDefault().post(UpdateEvent())
                finish()
            }
        }
    })

    private val personInfoGet = PersonInfoGet(object : AsyCallBack<PersonInfoResult>() {
        override fun onSuccess(toast: String, type: Int, result: PersonInfoResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {

                // The avatar is loaded even when the path is empty, so the app_logo placeholder
                // covers that case.
                GlideLoader.getInstance()
                    .load(context,ImageUtils.getImageUrl(result.data.avatar),mine_avatar_img,R.mipmap.app_logo)

                // ID images are loaded and stored only when present; a missing one keeps the card
                // drawable, and its field stays as before.
                if (!TextUtils.isEmpty(result.data.id_card_back)) {
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data.id_card_back), iv_fm, R.drawable.ic_card2)
                    back_image = result.data.id_card_back
                }

                if (!TextUtils.isEmpty(result.data.id_card_just)) {
                    GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(result.data.id_card_just), iv_zm, R.drawable.ic_card1)
                    positive_image = result.data.id_card_just
                }

                tv_nc.setText(result.data.nickname)
                // The birthday is written only when non-empty; otherwise tv_sr keeps its layout
                // text, which the save check compares with 请选择.
                if (!TextUtils.isEmpty(result.data.birthday)) tv_sr.setText(result.data.birthday)
                tv_jj.setText(result.data.bio)
                if (result.data.gender == 0)
                    tv_xb.setText("女")
                else
                    tv_xb.setText("男")

                gender = result.data.gender
                nickname = result.data.nickname
                signature = result.data.bio
                tv_id.setText(result.data.id.toString())
                // Nickname and bio are also mirrored into the shared preferences.
                MyApplication.basePreferences.saveNickname(result.data.nickname)
                MyApplication.basePreferences.setSignature(result.data.bio)

                // is_notice and area can't be edited on this screen; copying them onto the save
                // request keeps their current values when the profile is submitted.
                personInfoPost.is_notice = result.data.is_notice
                personInfoPost.area = result.data.area
                userPost.execute()
            }
        }
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_edit_person)
        setTitleName("个人资料")

        initView()
    }

    fun initView() {
        llay_xb.setOnClickListener(this)
        llay_sr.setOnClickListener(this)
        llay_tx.setOnClickListener(this)
        tv_xg.setOnClickListener(this)
        iv_zm.setOnClickListener(this)
        iv_fm.setOnClickListener(this)
        llay_nc.setOnClickListener(this)
        llay_jj.setOnClickListener(this)

        // Only this fetch fills the form; until it returns, the fields hold their defaults, so a
        // save before then would send gender 0 and empty strings.
        personInfoGet.execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llay_xb -> { //性别
                // The picker returns the chosen label; 男 maps to 1 and any other label to 0.
                PickerViewTool.showPickerView(context, ArrayList(), PickerType.SEX, "", "", object : OnItemViewClickCallBack {
                    override fun onItemViewClickCallBack(position: Int, type: String?, `object`: Any?) {
                        val sex = `object` as String
                        if (sex == "男") gender = 1
                        else gender = 0
                        tv_xb?.setText(sex)
                    }
                })
            }
            R.id.llay_sr -> { //生日
                // Dates start at 1950-01-01. The third callback argument is cast to Date and
                // formatted, and only tv_sr is updated, because the save reads the birthday back
                // from that view.
                PickerViewTool.onShowDatePickerView(context, "1950-01-01", "", "birthday", true, true, true){options1, options2, options3 ->
                    val birthday = DateTimeUtils.getYYMMDD(options3 as Date)
                    tv_sr?.setText(birthday)
                }

            }
            R.id.llay_tx -> { //头像
                // A consent dialog is shown first. The HeaderDialog is created on the first
                // confirmation, reused after that, and shown only when it isn't already showing.
                object : AffirmDialog(context, "需要获取您摄像头和存储权限，以方便为您提供更换头像的功能") {
                    override fun onAffirm() {
                        if (headerDialog == null) {
                            headerDialog = object : HeaderDialog(this@PerSonEditActivity) {

                                override fun onAlbum() {
                                    img_type = 0
                                    PictureSelectorUtils.chooseAvatarAlbum(this@PerSonEditActivity)
                                }

                                override fun onCamera() {
                                    img_type = 0
                                    PictureSelectorUtils.chooseAvatarCamera(this@PerSonEditActivity)
                                }
                            }
                        }
                        if (headerDialog != null && headerDialog?.isShowing == false) headerDialog?.show()
                    }

                    override fun onCancle() {
                    }
                }.show()
            }
            R.id.llay_nc -> { //昵称
                // The attr extras match the keys handled by onInfoChangeEvent, which writes the
                // edited text back into nickname or signature.
                startVerifyActivity(InputActivity::class.java, Intent().putExtra("title", "昵称").putExtra("attr", "nickname"))
            }
            R.id.llay_jj -> { //个签
                startVerifyActivity(InputActivity::class.java, Intent().putExtra("title", "个性签名").putExtra("attr", "signature"))
            }
            R.id.iv_zm -> { //正面
                // Once verified, the ID card images can't be replaced; the tap only shows a toast.
                if (isreal == true) {
                    MToast.show("已实名")
                } else {
                    img_type = 1
                    PictureSelectorUtils.goToChooseImage3(context, selectList, 1)
                }

            }
            R.id.iv_fm -> { //反面
                if (isreal == true) {
                    MToast.show("已实名")
                } else {
                    img_type = 2
                    PictureSelectorUtils.goToChooseImage3(context, selectList, 1)
                }
            }
            R.id.tv_xg -> { //修改
                personInfoPost.gender = gender.toString()
                personInfoPost.bio = signature
                personInfoPost.nickname = nickname
                personInfoPost.id_card_just = positive_image
                personInfoPost.id_card_back = back_image
                // Saving is blocked while tv_sr still shows the placeholder 请选择; otherwise the
                // displayed text is sent as the birthday.
                if (tv_sr.getText().toString().equals("请选择")){
                    MToast.show("请选择生日")
                }else {
                    personInfoPost.birthday = tv_sr.getText().toString()
                    personInfoPost.execute()
                }

            }
        }
    }

    /**
     * Updates both the field that the save reads and the visible text; attr values other than
     * nickname and signature are ignored.
     */
    @Subscribe
    fun onInfoChangeEvent(event: EditInfoEvent) {
        when (event.attr) {
            "nickname" -> {
                nickname = event.data
                tv_nc.setText(event.data)
            }
            "signature" -> {
                signature = event.data
                tv_jj.setText(event.data)
            }
        }
    }

    /**
     * Only the first selected item is used. Avatar picks open no loading indicator here, while ID
     * card picks show one before uploading, and the upload reply dismisses it in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val list = PictureSelector.obtainSelectorList(data)
                when (img_type) {
                    0 -> {
                        val avatar = list[0].availablePath
                        GlideLoader.getInstance().load(this, avatar, mine_avatar_img, R.mipmap.app_logo)
                        uploadPicPost.file.add(File(avatar))
                        uploadPicPost.execute()
                    }
                    1 -> {
                        GlideLoader.getInstance().load(context, list[0].availablePath, iv_zm, R.mipmap.app_logo)
                        onLoadiongShow()
                        uploadPicPost.file.add(File(list[0].availablePath))
                        uploadPicPost.execute()
                    }
                    2 -> {
                        onLoadiongShow()
                        GlideLoader.getInstance().load(context, list[0].availablePath, iv_fm, R.mipmap.app_logo)
                        uploadPicPost.file.add(File(list[0].availablePath))
                        uploadPicPost.execute()
                    }
                }

            }
        }
    }
}
