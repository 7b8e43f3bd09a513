/*
 * Lets the user pick photos of the front and back of an ID card, uploads each one, then submits
 * both uploaded URLs for verification. initView loads the current person info. If is_real is 1,
 * the stored images are shown, isreal is set and the submit button is hidden, and every click
 * handler then only shows a toast. Tapping an image sets img_type and opens the picture selector.
 * onActivityResult previews the chosen image and uploads it through uploadPicPost, whose callback
 * reads img_type to store the returned URL in positive_image or back_image. img_type is shared by
 * the tap, the result and the upload callback, so each upload is filed under the side tapped last.
 */
package com.lc.rbb.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeTextView
import com.lc.rbb.R
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.api.PersonRealPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.bean_entity.PersoninfoBean
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.HeaderDialog
import com.lc.rbb.eventbus.UpdateEvent
import com.lc.rbb.httpresult.PersonInfoResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.MToast
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus
import java.io.File

class RealName3Activity : BaseActivity(), View.OnClickListener {
    //1正面2反面
    var img_type: Int = 0
    /**
     * Set only by the personInfoGet callback. While true, every click branch stops after a toast.
     */
    var isreal: Boolean = false;

    /**
     * Back-side image URL, either returned by an upload or loaded from the server. It must be
     * non-empty before submitting.
     */
    var back_image: String = "";
    /**
     * Front-side image URL, filled the same way as back_image and also required before submitting.
     */
    var positive_image: String = "";
    var head_image: String = "";
    private var nickname: String = ""
    private var signature: String = ""
    private var gender = 0
    private var headerDialog: HeaderDialog? = null
    private var selectList = ArrayList<LocalMedia>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_3)
        (findViewById(R.id.base_title_layout) as LinearLayout).setBackgroundColor(Color.parseColor("#00000000"))
        initView()
    }

    fun initView() {
        (findViewById(R.id.tv_sure) as ShapeTextView).setOnClickListener(this)
        (findViewById(R.id.iv_zm) as ImageView).setOnClickListener(this)
        (findViewById(R.id.iv_fm) as ImageView).setOnClickListener(this)


        // personInfoGet is a property initialised when the activity is constructed, before
        // onCreate runs, so it is ready here even though it is declared further down.
        personInfoGet.execute()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_zm -> {
                if (isreal) {
                    MToast.show("已认证")
                    return
                }
                // Records the side before opening the selector, because the picked image comes
                // back later through onActivityResult.
                img_type = 1
                PictureSelectorUtils.goToChooseImage3(context, selectList, 1)
            }

            R.id.iv_fm -> {
                if (isreal) {
                    MToast.show("已认证")
                    return
                }
                img_type = 2
                PictureSelectorUtils.goToChooseImage3(context, selectList, 1)
            }

            R.id.tv_sure -> {
                if (isreal) {
                    MToast.show("已认证")
                    return
                }
                // The back is checked before the front, so if both are missing the user sees the
                // back-side message first.
                if (!TextUtils.isEmpty(back_image)) {
                    personInfoPost.id_card_back = back_image
                } else {
                    MToast.show("请重新上传反面")
                    return
                }

                if (TextUtils.isEmpty(positive_image)) {
                    MToast.show("请重新上传正面")
                    return
                }
                personInfoPost.id_card_just = positive_image

                // The same request object is reused on every submit, with its two fields
                // overwritten just before each execute.
                personInfoPost.execute()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored, leaving both the preview and the
        // stored URL unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectListPic: List<LocalMedia> = PictureSelector.obtainSelectorList(data)
                // While img_type is still 0 (no image tapped yet), no branch matches, so nothing
                // is previewed or uploaded.
                when (img_type) {
                    1 -> {
                        // The preview shows the local file right away, with app_logo as the
                        // placeholder. positive_image changes only when the upload succeeds.
                        GlideLoader.getInstance().load(
                            context,
                            selectListPic[0].availablePath,
                            findViewById<ImageView>(R.id.iv_zm),
                            R.mipmap.app_logo
                        )
                        // The loading indicator is hidden in the upload callback.
                        onLoadiongShow()
                        // The file is added to the reused request's file list before execute(true)
                        // sends it.
                        uploadPicPost.file.add(File(selectListPic[0].availablePath))
                        uploadPicPost.execute(true)
                    }

                    2 -> {
                        onLoadiongShow()
                        GlideLoader.getInstance().load(
                            context,
                            selectListPic[0].availablePath,
                            findViewById<ImageView>(R.id.iv_fm),
                            R.mipmap.app_logo
                        )
                        uploadPicPost.file.add(File(selectListPic[0].availablePath))
                        uploadPicPost.execute(true)
                    }
                }
            }
        }
    }

    /**
     * Dismisses the loading indicator on both success and failure. On the success code it stores
     * the URL in the field chosen by img_type at callback time. For example, tap the front, so
     * img_type is 1; the upload returns a url, and that url goes into positive_image.
     */
    private val uploadPicPost: UploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult>() {
        override fun onSuccess(toast: String, pos: Int, result: UploUrlResult?) {
            onLoadiongDismiss()
            if (result?.code == HttpCodes.SUCCESS) {
                when (img_type) {
                    1 -> {
                        positive_image = result!!.data.url
                    }

                    2 -> {
                        back_image = result!!.data.url
                    }
                }
            } else {
                MToast.show("上传失败")
            }
        }

        // On failure the stored URL is left as it was, so an earlier successful upload for that
        // side still counts.
        override fun onFail(toast: String, type: Int) {
            onLoadiongDismiss()
            MToast.show("上传失败")
        }
    })

    /**
     * Compares is_real as the string "1", while the fetch compares it as the integer 1. A response
     * without the success code shows nothing.
     */
    private val personInfoPost: PersonRealPost = PersonRealPost(object :
        AsyCallBack<PersoninfoBean>() {
        override fun onSuccess(toast: String, type: Int, result: PersoninfoBean) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (result.data.is_real.equals("1")) {
                    ToastUtils.showShort("审核成功,已认证")
                    // UpdateEvent is posted before finish so that subscribers elsewhere can
                    // refresh their data.
                    EventBus.getDefault().post(UpdateEvent())
                    finish()
                } else {
                    ToastUtils.showShort("审核不成功,请重新提交")
                }
            }
        }
    })

    /**
     * The result decides whether this screen is read-only. When the code is not success, isreal
     * stays false and the button keeps its layout visibility.
     */
    private val personInfoGet: PersonInfoGet =
        PersonInfoGet(object : AsyCallBack<PersonInfoResult>() {
            override fun onSuccess(
                toast: String,
                type: Int,
                result: PersonInfoResult
            ) {
                super.onSuccess(toast, type, result)
                if (result.code == HttpCodes.SUCCESS) {
                    if (result.data.is_real == 1) {
                        isreal = true;
                        // The stored value is passed through ImageUtils.getImageUrl to load it,
                        // with sfz_2 as the placeholder, while the raw value is kept in
                        // back_image.
                        if (!TextUtils.isEmpty(result.data.id_card_back)) {
                            GlideLoader.getInstance().load(
                                context,
                                ImageUtils.getImageUrl(result.data.id_card_back),
                                findViewById<ImageView>(R.id.iv_fm),
                                R.mipmap.sfz_2
                            )
                            back_image = result.data.id_card_back
                        }

                        if (!TextUtils.isEmpty(result.data.id_card_just)) {
                            GlideLoader.getInstance().load(
                                context,
                                ImageUtils.getImageUrl(result.data.id_card_just),
                                findViewById<ImageView>(R.id.iv_zm),
                                R.mipmap.sfz_1
                            )
                            positive_image = result.data.id_card_just
                        }

                        (findViewById(R.id.tv_sure) as ShapeTextView).visibility = View.GONE
                    } else {
                        (findViewById(R.id.tv_sure) as ShapeTextView).visibility = View.VISIBLE
                        // Reset explicitly so the click handlers allow picking and submitting.
                        isreal = false;
                    }
                }
            }
        })
}
