/*
 * Runs the settings screen: each row opens another screen, loads a web page, logs out, picks and
 * uploads a background image, or checks for a newer app version. The version check goes from
 * kfpost's callback to the update dialog, then through the permission checks to showDownloadDialog
 * and downloadAPK. The download thread reports through mUpdateProgressHandler, which calls
 * installApk; that method runs hasSameSignature before it launches the system installer. url1,
 * mSavePath and mProgress are shared between the UI thread and the download thread. When the
 * unknown-sources settings screen returns with request code 1, onActivityResult tries the install
 * again.
 */
package com.lc.rbb.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.UploadPicPost
import com.lc.rbb.api.UserBgPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.config.UserManager
import com.lc.rbb.dialog.AffirmDialog
import com.lc.rbb.dialog.HeaderDialog
import com.lc.rbb.dialog.ShareDialog
import com.lc.rbb.dialog.UpDataDialog
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.httpresult.UploUrlResult
import com.lc.rbb.image.PictureSelectorUtils
import com.lc.rbb.utils.PercentCircleView
import com.lc.rbb.utils.PhoneDataIDUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mm.opensdk.utils.Log
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zcx.helper.http.AsyCallBack
import com.zcx.helper.util.UtilApp

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the click listener for every row set up in initView, and as the share-platform callback,
 * for which it only shows toasts.
 */
class SetActivity : BaseActivity(),View.OnClickListener, PlatformActionListener {

    var shareDialog:ShareDialog?=null
    @JvmField
    var headerDialog:HeaderDialog?=null
    /**
     * Selects what happens to a picked image. Both pick actions set it to 0, and both
     * onActivityResult and the upload callback act only on the value 0.
     */
    var img_type=0
    /**
     * Read from the "isreal" intent extra in onCreate; it only decides the text of the tv_r label.
     */
    var isreal=false
    //安装包下载路径
    private var mSavePath: String? = null

    private var url:String = ""
    private var imageUrl:String = ""
    private var title:String = ""

    /**
     * Download percentage from 0 to 100. The download thread writes it and the handler reads it
     * when it gets message 1.
     */
    private var mProgress = 0
    /**
     * Checked before each read in downloadAPK. It is a val set to false, so the loop ends only at
     * the end of the stream or on an exception.
     */
    private val mIsCancel = false


    /**
     * Download address, copied from the version response just before showDownloadDialog and read
     * by the download thread.
     */
    @JvmField
    var url1 = ""
    /**
     * Request code for the storage permission; onRequestPermissionsResult only logs the results
     * for this code.
     */
    var REQUEST_PERMISSION_CODE = 1002



    /**
     * Version-check request, started from the llay_jc row. On success it saves the
     * customer-service value, then compares the local version code with android_num parsed as an
     * Int. A value that is not numeric makes toInt throw inside the callback.
     */
    private val kfpost = KfPost(object : AsyCallBack<KeFResult>(){
        override fun onSuccess(toast: String, type: Int, result: KeFResult) {
            super.onSuccess(toast, type, result)
            MyApplication.basePreferences.saveCustomerService(result.data.customer_service)
            var nowVersion = PhoneDataIDUtils.getVersionCode(this@SetActivity)
            var newVersion = result.data.android_num.toInt()

            Log.e("onSuccess::::",nowVersion.toString()+"====="+newVersion)
            // Only a strictly newer server version shows the dialog. For example, local 5 and
            // server 6 shows it, while 6 and 6 gives the latest-version toast.
            if(nowVersion<newVersion){
                // The dialog is made non-cancelable below, so the user must pick cancel or
                // download; cancel closes this screen only when force is "1".
                var dialog = object : UpDataDialog(this@SetActivity.context,result.data.renew_content, result.data.force, result.data.android_title) {

                    override fun onVersionCancel() {
                        //强制更新，则关闭当前页面
                        if(result.data.force == "1"){
                            this@SetActivity.finish()
                        }
                    }

                    // Checks run in order: storage permission, then all-files access above API 30,
                    // then install permission from API 26. Each check that fails either returns or
                    // sends the user to a settings screen before the download starts.
                    override fun onVersionDowuload() {
                        //申请权限
                        if (ContextCompat.checkSelfPermission(
                                this@SetActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // The storage permission request is asynchronous; up to API 30 the
                            // download is not started and the check button must be tapped again.
                            ActivityCompat.requestPermissions(
                                this@SetActivity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                REQUEST_PERMISSION_CODE
                            )
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                return
                            }
                        }
                        // The all-files access screen is launched with request code 1024, which
                        // onActivityResult does not handle. The method does not wait for it and
                        // goes straight on to the install-permission check.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
                            if (!Environment.isExternalStorageManager()){
                                val intent = Intent(
                                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName")
                                )
                                startActivityForResult(intent, 1024)
                            }

                        }
                        // If installs from this app are not yet allowed, the unknown-sources
                        // screen opens with request code 1. On a first check mSavePath is still
                        // null, so returning from that screen installs nothing and the version
                        // check must be run again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val packageManager: PackageManager = this@SetActivity.packageManager
                            if (!packageManager.canRequestPackageInstalls()) {
                                startInstallPermissionSettingActivity()
                                return
                            }
                        }


                        // Stops before url1 is overwritten, so an empty address never reaches the
                        // download thread.
                        if (TextUtils.isEmpty(result.data.download_url)) {
                            Toast.makeText(this@SetActivity, "下载地址为空", Toast.LENGTH_SHORT).show()
                            return
                        }
                        url1 = result.data.download_url
                        showDownloadDialog()
                    }
                }

                dialog.setCancelable(false)
                dialog.show()
            }else{
                ToastUtils.showShort("最新版本")
            }
        }
    })


    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * it runs on the main thread's looper. Message 1 redraws the progress circle, and message 2
     * hides the overlay and hands the saved directory to installApk.
     */
    private val mUpdateProgressHandler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> runOnUiThread { findViewById<PercentCircleView>(R.id.progress_tv).setProgress(mProgress) }
                    2 -> {
                        findViewById<FrameLayout>(R.id.progress_fl).visibility= View.GONE
                        installApk(this@SetActivity, File(mSavePath))
                    }
                    else -> {}
                }
            }
        }
    /**
     * Runs on a new thread because network and file I/O may not run on the main thread. It writes
     * to SampleApp.apk in a SampleAPP folder at the root of external storage, creating only that
     * one folder level. Nothing happens if the storage is not mounted.
     */
    private fun downloadAPK() {
        Thread {
            try {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val sdpath = Environment.getExternalStorageDirectory().toString() + "/"
                    mSavePath = sdpath + "SampleAPP"
                    val dir = File(mSavePath)
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    val url = URL(url1)
                    val conn =
                        url.openConnection() as HttpURLConnection
                    conn.connect()
                    val inputStream: InputStream = conn.inputStream
                    // Progress is count divided by this length, times 100. For example, 51200
                    // bytes read of 102400 gives 50.0, stored as 50.
                    val length: Int = conn.contentLength
                    val apkFile = File(mSavePath, "SampleApp.apk")
                    Log.i("要安装的apk路径为", "下载apk路径为==" + apkFile.path)
                    val os = FileOutputStream(apkFile)
                    val buffer = ByteArray(1024)
                    var len: Int
                    var count = 0
                    while (!mIsCancel) {
                        len = inputStream.read(buffer)
                        count += len
                        mProgress = (count.toFloat() / length.toFloat() * 100).toInt()
                        mUpdateProgressHandler.sendEmptyMessage(1)
                        // read returns -1 at the end of the stream. That sends message 2 so the
                        // install starts on the main thread, and the loop breaks before write is
                        // called with a negative length.
                        if (len < 0) {
                            mUpdateProgressHandler.sendEmptyMessage(2)
                            break
                        }
                        os.write(buffer, 0, len)
                    }
                    os.close()
                    inputStream.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<FrameLayout>(R.id.progress_fl).visibility = View.GONE
                    Toast.makeText(this@SetActivity, "下载失败", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }


    /**
     * 安装APK
     * @param context
     * @param mApkUri
     */
    private fun installApk(context: Context, mApkUri: File) {
        // The parameter is the download directory, so the fixed file name is appended here to
        // match what downloadAPK wrote.
        val file = File(mApkUri.path + "/SampleApp.apk")
        Log.e("mSavePath===", file.path)
        try {
            // The signature check comes before any intent is built. A file that fails it is
            // deleted, so a later retry cannot install the same file.
            if (!hasSameSignature(file)) {
                file.delete()
                Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show()
                return
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.flags = FLAG_GRANT_READ_URI_PERMISSION
                // 通过FileProvider创建一个content类型的Uri,进行封装
                val fileUri = FileProvider.getUriForFile(
                    this, packageName + ".fileprovider",
                    file
                )
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
                // Checked again here because the permission can be revoked between download and
                // install. If it is missing, the settings screen opens with request code 1 so
                // onActivityResult can retry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val packageManager = packageManager
                    if (!packageManager.canRequestPackageInstalls()) {
                        startInstallPermissionSettingActivity()
                        return
                    }
                }
            } else {
                intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
            }
            val packageManager2 = packageManager
            val activities =
                packageManager2.queryIntentActivities(intent, 0)
            // The installer starts only if some activity resolves the intent; otherwise the method
            // ends without any message.
            if (activities.size > 0) {
                startActivityForResult(intent, 2)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    @Suppress("DEPRECATION")
    private fun hasSameSignature(file: File): Boolean {
        // Returns true only when the file is a regular file, parses as a package archive with this
        // app's package name, and both signature arrays are non-null and non-empty. The two arrays
        // must also hold the same set of signature strings.
        if (!file.isFile) return false
        val pm = packageManager
        val archive = pm.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES) ?: return false
        if (archive.packageName != packageName) return false
        val own = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val archiveSigs = archive.signatures ?: return false
        val ownSigs = own.signatures ?: return false
        if (archiveSigs.isEmpty() || ownSigs.isEmpty()) return false
        // The comparison uses sets, so order and duplicates do not matter. For example, archive
        // [A,B] and own [B,A] match, but [A] and [A,B] do not.
        return archiveSigs.map { it.toCharsString() }.toSet() == ownSigs.map { it.toCharsString() }.toSet()
    }

    /**
     * 提醒用户开启未知来源安装权限 调起系统安装应用界面，让用户去处理，以此达到去开启安装开关
     */
    fun startInstallPermissionSettingActivity() {
        // Request code 1 here is checked in onActivityResult, which retries the install once the
        // permission is on.
        startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:$packageName")
            ), 1
        )
    }
    /**
     * For request code 1 it logs each entry and calls installApk inside the loop, so it tries the
     * install once per permission in the result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (i in permissions.indices) {
                Log.i(
                    "SetActivity", "申请的权限为：" + permissions[i] +
                            ",申请结果：" + grantResults[i]
                )
            }
        }else if (requestCode == 1){
            for (i in permissions.indices) {
                Log.i(
                    "MainActivity", "申请的权限为：" + permissions[i] +
                            ",申请结果：" + grantResults[i]
                )
                installApk(this, File(mSavePath))
            }
        }
    }



    /**
     * Upload callback. Only a non-null result with HttpCodes.SUCCESS dismisses the loading state,
     * and any other result is ignored here. For img_type 0, the returned URL is sent through
     * UserBgPost, and the server's message is toasted.
     */
    private val uploadPicPost = UploadPicPost(object : AsyCallBack<UploUrlResult?>() {
        override fun onSuccess(toast: String, pos: Int, result: UploUrlResult?) {
            if(result!=null&&result.code==HttpCodes.SUCCESS)
            {
                onLoadiongDismiss()
                when(img_type){
                    0->{
                        var url = result.data.url
                        var userbg = UserBgPost(object : AsyCallBack<UserBgPost.ResData?>() {
                            override fun onSuccess(
                                toast: String?,
                                type: Int,
                                t: UserBgPost.ResData?
                            ) {
                                super.onSuccess(toast, type, t)
                                ToastUtil.toastShortMessage(toast)
                            }
                        },url)
                        userbg.execute()
                    }
                }
            }
        }
    })

    /**
     * initView runs before the extra is read; both branches only change the tv_r text, empty when
     * isreal is true and a verification prompt otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_set)
        setTitleName("设置")
        initView()
        isreal = intent.getBooleanExtra("isreal",false)
        if(isreal)
        {
            findViewById<TextView>(R.id.tv_r).setText("")
        }else{
            findViewById<TextView>(R.id.tv_r).setText("请实名认证")
        }
    }

    /**
     * Registers this activity as the click listener for every row that onClick handles, and shows
     * the version name from UtilApp.
     */
    fun initView()
    {
        findViewById<LinearLayout>(R.id.llay_zh).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_zl).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_bg).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_smrz).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_ys).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_xy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_zc).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_gy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_fx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_kf).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_db).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ex).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_aq).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_jc).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_js).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llay_lx).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_version).setText(UtilApp.versionName())
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.llay_zh -> {
                startVerifyActivity(SetAcActivity::class.java)
            }
            R.id.llay_zl -> {
                startVerifyActivity(PerSonEditActivity::class.java)
            }
            // A confirmation dialog explains the camera and storage use first; the picker dialog
            // is shown only after onAffirm, and only if it is not already showing.
            R.id.llay_bg -> {
                //弹出权限申请框 相机和存储
                val affirmDialog = object : AffirmDialog(context, "需要获取您摄像头和存储权限，以方便为您提供拍照和选择相片上传图片的功能") {
                    override fun onCancle() {

                    }

                    override fun onAffirm() {
                        if(headerDialog==null){
                            headerDialog = object : HeaderDialog(this@SetActivity){
                                override fun onAlbum() {
                                    img_type = 0
                                    PictureSelectorUtils.chooseAvatarAlbum(this@SetActivity);
                                }

                                override fun onCamera() {
                                    img_type = 0
                                    PictureSelectorUtils.chooseAvatarCamera(this@SetActivity);
                                }
                            }
                        }

                        headerDialog?.let {
                            if(!it.isShowing())
                                it.show()
                        }

                    }
                }
                affirmDialog.show()
            }
            R.id.llay_smrz -> {
                startVerifyActivity(RealName1Activity::class.java)
            }
            R.id.llay_ys -> {
                startVerifyActivity(SetPrivaActivity::class.java)
            }
            // Each web row opens WebActivity with a title and a url extra; the rows differ only in
            // those two values.
            R.id.llay_xy -> {
                startVerifyActivity(
                    WebActivity::class.java, Intent()
                        .putExtra("title", "用户协议")
                        .putExtra("url", "http://app.sample.example/index/index/page?id=19")
                )
            }
            R.id.llay_zc -> {
                startVerifyActivity(
                    WebActivity::class.java, Intent()
                        .putExtra("title", "隐私政策")
                        .putExtra("url", "http://app.sample.example/index/index/page?id=20")
                )
            }
            R.id.llay_gy -> {
                startVerifyActivity(
                    WebActivity::class.java, Intent()
                        .putExtra("title", "关于我们")
                        .putExtra("url", "http://app.sample.example/index/index/page?id=44")
                )
            }
            R.id.llay_fx -> {

            }
            R.id.llay_kf -> {
                // Opens KfActivity with the extras id "c" and status "1".
                startVerifyActivity(KfActivity::class.java, Intent().putExtra("id", "c").putExtra("status", "1"))
            }
            R.id.llay_db -> {
                startVerifyActivity(DanbaoActivity::class.java)
            }
            R.id.tv_ex -> {
                // 登出
                V2TIMManager.getInstance().logout(object : V2TIMCallback{
                    override fun onSuccess() {
                        Log.i("imsdk","success")

                        //清除本地用户信息
                        UserManager.logout()
                        MyApplication.basePreferences.saveIsLogin(false)
                        MyApplication.basePreferences.saveIsAgreement(false)
                        MyApplication.basePreferences.saveCity("")
                        MyApplication.basePreferences.saveProvince("")
                        MyApplication.basePreferences.saveCountry("")
                        MyApplication.basePreferences.saveAvater("")
                        MyApplication.basePreferences.savePhone("")
                        MyApplication.basePreferences.setSignature("")
                        MyApplication.basePreferences.saveNickname("")

                        MyApplication.basePreferences.saveRealName("")
                        MyApplication.basePreferences.saveRealAccount("")
                        MyApplication.basePreferences.saveRealBank("")
                        MyApplication.basePreferences.savePayName("")
                        MyApplication.basePreferences.savePayAccount("")

                        // The 500 ms sleep blocks whichever thread runs the callback. It comes
                        // after the preferences are cleared and before the other activities are
                        // closed and the tab event is posted.
                        try {
                            Thread.sleep(500)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        // retainActivity is called with MainActivity before the event is posted,
                        // so the tab switch goes to the screen that stays open.
                        MyApplication.INSTANCE.retainActivity(MainActivity::class.java)

                        //切换到第一个页面
                        EventBus.getDefault().post(TabChangeEvent(0))
                    }

                    // On failure the error text and code are toasted, and then the same local
                    // cleanup runs as on success, so the user is logged out locally either way.
                    override fun onError(code: Int, desc: String) {
                        ToastUtils.showShort(desc + code)
                        Log.i("imsdk","failure, code:" + code + ", desc:" + desc)
                        //清除本地用户信息
                        MyApplication.basePreferences.saveIsLogin(false)
                        MyApplication.basePreferences.saveIsAgreement(false)
                        MyApplication.basePreferences.saveCity("")
                        MyApplication.basePreferences.saveProvince("")
                        MyApplication.basePreferences.saveCountry("")
                        MyApplication.basePreferences.saveAvater("")
                        MyApplication.basePreferences.savePhone("")
                        MyApplication.basePreferences.setSignature("")
                        MyApplication.basePreferences.saveNickname("")

                        MyApplication.basePreferences.saveRealName("")
                        MyApplication.basePreferences.saveRealAccount("")
                        MyApplication.basePreferences.saveRealBank("")
                        MyApplication.basePreferences.savePayName("")
                        MyApplication.basePreferences.savePayAccount("")

                        try {
                            Thread.sleep(500)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        MyApplication.INSTANCE.retainActivity(MainActivity::class.java)

                        //切换到第一个页面
                        EventBus.getDefault().post(TabChangeEvent(0))
                    }
                })
            }
            R.id.llay_aq -> {
                startVerifyActivity(
                    WebActivity::class.java, Intent()
                        .putExtra("title", "安全中心")
                        .putExtra("url", "http://app.sample.example/index/index/page?id=30")
                )
            }
            R.id.llay_jc -> {
                // Only sends the request; the comparison and the update dialog happen later in the
                // kfpost callback.
                kfpost.execute()
            }
            R.id.llay_js -> {
                startVerifyActivity(WebActivity::class.java,
                    Intent().putExtra("title","平台介绍")
                        .putExtra("url","http://app.sample.example/index/index/page?id=43")
                )
            }
            R.id.llay_lx -> {
                startVerifyActivity(WebActivity::class.java,
                    Intent().putExtra("title","联系我们")
                        .putExtra("url","http://app.sample.example/index/index/page?id=45")
                )
            }
        }

    }

    /**
     * The three share callbacks only show a toast for complete, error or cancel.
     */
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        ToastUtils.showShort("分享成功")
    }

    override fun onError(platform: Platform?, action: Int, t: Throwable?) {
        ToastUtils.showShort("分享失败")
    }

    override fun onCancel(platform: Platform?, action: Int) {
        ToastUtils.showShort("分享取消")
    }

    /**
     * 显示下载进度
     */
    protected fun showDownloadDialog() {
        // The overlay is shown before the thread starts. It is hidden either by handler message 2
        // or by the download thread's error path.
        findViewById<FrameLayout>(R.id.progress_fl).visibility = View.VISIBLE
        //进行下载
        downloadAPK()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Retries the install after the unknown-sources screen returns with code 1. This needs a
        // download to have set mSavePath, and either API below 26 or the permission now granted;
        // it does not depend on resultCode.
        if (requestCode == 1 && mSavePath != null
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls())) {
            installApk(this, File(mSavePath))
        }

        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Only the first selected item is used, and its availablePath is added to the
                    // upload post's file list before the post runs. An empty selection list would
                    // throw here.
                    val selectList = PictureSelector.obtainSelectorList(data)
                    when (img_type) {
                        0 -> {
                            uploadPicPost.file.add(File(selectList[0].availablePath))
                            uploadPicPost.execute()
                        }
                    }
                }
            }
        }
    }



}
