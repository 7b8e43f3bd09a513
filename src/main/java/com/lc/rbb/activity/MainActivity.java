package com.lc.rbb.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.lc.rbb.MyApplication;
import com.lc.rbb.R;
import com.lc.rbb.api.KfPost;
import com.lc.rbb.api.TencentPost;
import com.lc.rbb.api.UserLimitsPost;
import com.lc.rbb.api.UserPost;
import com.lc.rbb.base.BaseActivity;
import com.lc.rbb.bugly.BuglyManager;
import com.lc.rbb.config.HttpCodes;
import com.lc.rbb.dialog.SendSeDialog;
import com.lc.rbb.dialog.UpDataDialog;
import com.lc.rbb.eventbus.HomeShowRecmmomdEvent;
import com.lc.rbb.eventbus.MessageRrEvent;
import com.lc.rbb.eventbus.OpenNotEvent;
import com.lc.rbb.eventbus.OutEvent;
import com.lc.rbb.eventbus.PofntEvent;
import com.lc.rbb.eventbus.TabChangeEvent;
import com.lc.rbb.fragment.CollectFragment;
import com.lc.rbb.fragment.HomeFragment;
import com.lc.rbb.fragment.MainFragment;
import com.lc.rbb.fragment.MeFragment;
import com.lc.rbb.fragment.NewFragment;
import com.lc.rbb.httpresult.KeFResult;
import com.lc.rbb.httpresult.TencentResult;
import com.lc.rbb.httpresult.UserResult;
import com.lc.rbb.utils.MToast;
import com.lc.rbb.utils.PercentCircleView;
import com.lc.rbb.utils.PhoneDataIDUtils;
import com.mob.MobSDK;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.http.AsyCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    int REQUEST_PERMISSION_CODE = 1002;
    private MainFragment mMainfragment;
    private MeFragment meFragment;
    private Fragment[] mFragments;
    private NavigationManager<androidx.fragment.app.Fragment> navigationManager;
    private RadioGroup mRadioGroup;
    private TextView mSendTv;
    private RadioButton message_rb, main_rb;
    private View tt;
    private boolean isExit = false;

    private FrameLayout progress_fl;
    private PercentCircleView progress_tv;
    private String url1;
    public static IWXAPI iwxapi;
    private ProgressBar mProgressBar;
    private Dialog mDownloadDialog;
    private int mProgress;
    private boolean mIsCancel = false;
    private String mSavePath;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_main);
        MobSDK.init(context);
        //注册微信
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(MyApplication.WX_APP_ID); //注册appid

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        BuglyManager.init(this, "YOUR_BUGLY_APP_ID",true);
        XGPushConfig.enableDebug(this, true);
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        //小米
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");

        // 注册信鸽服务
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                android.util.Log.d("TPush", "注册成功，设备token为：" + data);
                MyApplication.basePreferences.saveTToken(data.toString());
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                android.util.Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        tt = findViewById(R.id.tv_volume);
        mRadioGroup = findViewById(R.id.rg_tab);
        mSendTv = findViewById(R.id.send_tv);
        progress_fl = findViewById(R.id.pregress_fl);
        progress_tv = findViewById(R.id.progress_tv);
        mRadioGroup.setOnCheckedChangeListener(this);
        message_rb = findViewById(R.id.message_rb);
        navigationManager = NavigationManagerFactory.createV4(this, R.id.content_frag);
        navigationManager.show(HomeFragment.class);
        if (MyApplication.basePreferences.readIsLogin()) {
            tencentPost.push_token = MyApplication.basePreferences.getTToken();
            tencentPost.is_ios = "0";
            tencentPost.token = MyApplication.basePreferences.getToken();
            tencentPost.execute();
            userPost.token = MyApplication.basePreferences.getToken();
            userPost.execute();
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                out();
            }
        });
        unReadCount();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ty");
        registerReceiver(receiver, intentFilter);
        kfpost.execute();


        main_rb = findViewById(R.id.main_rb);
        main_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationManager.show(HomeFragment.class);
                EventBus.getDefault().post(new HomeShowRecmmomdEvent());
            }
        });


    }

    private void out() {
        if (MyApplication.basePreferences.getToken().equals("")) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        new SendSeDialog(context) {
            @Override
            protected void onXuqiu() {
                startVerifyActivity(SendSeActivity.class, new Intent().putExtra("sta", "1"));
            }

            @Override
            protected void onFw() {
                startVerifyActivity(SendSeActivity.class, new Intent().putExtra("sta", "2"));
            }
        }.show();

    }

    private void installApk(final Context context, final File mApkUri) {
        File apkFile = new File(mApkUri.getPath() + "/" + "瑞帮帮.apk");
        Log.e("mSavePath===", apkFile.getPath());
        try {
            if (!hasSameSigner(apkFile)) {
                apkFile.delete();
                Toast.makeText(MainActivity.this, "安装包无效", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
            installAPKIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //Android7.0内App的共享问题
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installAPKIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
                installAPKIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                //兼容8.0
                boolean hasInstallPermission = false;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
            } else {
                installAPKIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(installAPKIntent, 0);
            if (resInfoList.size() > 0) {
                startActivityForResult(installAPKIntent, 2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean hasSameSigner(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void showDownloadDialog() {
        progress_fl.setVisibility(View.VISIBLE);
        //开始下载并更新进度条
        downloadAPK();
    }

    /**
     * 下载apk
     */
    private void downloadAPK() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //判断SD卡是否存在
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        String sdcard = Environment.getExternalStorageDirectory() + "/";
                        mSavePath = sdcard + "RuiBangAPP";
                        File file = new File(mSavePath);
                        //判断文件目录是否存在
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        URL url = new URL(url1);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        int length = conn.getContentLength();
                        File apkFile = new File(mSavePath, "瑞帮帮.apk");
                        Log.i("要安装的apk路径为", "下载apk路径为==" + apkFile.getPath());
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        while (!mIsCancel) {
                            int numread = is.read(buf);
                            count += numread;
                            mProgress = (int) (((float) count / length) * 100);
                            //更新进度条
                            mUpdateProgressHandler.sendEmptyMessage(1);
                            if (numread < 0) { //下载完成
                                mUpdateProgressHandler.sendEmptyMessage(2);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        }
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        progress_fl.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }).start();
    }

    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //更新进度条
                    runOnUiThread(() -> progress_tv.setProgress(mProgress));//获取主线程执行  进度条

                    break;
                case 2: //下载完成
                    progress_fl.setVisibility(View.GONE);
                    installApk(MainActivity.this, new File(mSavePath));

                    break;
                default:
                    break;
            }
        }
    };

    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && mSavePath != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls())) {
            installApk(MainActivity.this, new File(mSavePath));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                kfpost.execute();
            }
        } else if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                installApk(MainActivity.this, new File(mSavePath));
            }
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            if (MyApplication.basePreferences.getToken() != null) {
                userLimitsPost.token = MyApplication.basePreferences.getToken();
            }
            userLimitsPost.user_id = id;
            userLimitsPost.execute();
        }
    };

    private UserPost userPost = new UserPost(new AsyCallBack<UserResult>() {
        @Override
        public void onSuccess(String toast, int type, UserResult userResult) throws Exception {
            super.onSuccess(toast, type, userResult);
            if (userResult.code == HttpCodes.SUCCESS) {
                MyApplication.basePreferences.saveAvater(userResult.data.avatar);
                MyApplication.basePreferences.saveNickname(userResult.data.nickname);
                MyApplication.basePreferences.saveIsReal(userResult.data.is_real + "");
                MyApplication.basePreferences.saveUseId(userResult.data.id + "");
            }
        }
    });

    private UserLimitsPost userLimitsPost = new UserLimitsPost(new AsyCallBack<UserResult>() {
        @Override
        public void onSuccess(String toast, int type, UserResult userResult) throws Exception {
            super.onSuccess(toast, type, userResult);
            if (userResult.code == HttpCodes.SUCCESS) {
                if (userResult.data.is_anonymous == 0) {
                    startVerifyActivity(PersMaPaActivity.class, new Intent().putExtra("id", userResult.data.id + ""));
                } else {
                    MToast.show("无权限查看");
                }
            }
        }
    });

    //获取客服信息与版本更新信息
    private KfPost kfpost = new KfPost(new AsyCallBack<KeFResult>() {
        @Override
        public void onSuccess(String toast, int type, KeFResult keFResult) throws Exception {
            super.onSuccess(toast, type, keFResult);
            MyApplication.basePreferences.saveCustomerService(keFResult.data.customer_service);
            int code = PhoneDataIDUtils.getVersionCode(MainActivity.this);
            int ss = Integer.parseInt(keFResult.data.android_num);
            Log.e("onSuccess::::", code + "=====" + ss);
            if (code < ss) {
                UpDataDialog dialog = new UpDataDialog(context, keFResult.data.renew_content, keFResult.data.force, keFResult.data.android_title) {
                    @Override
                    protected void onVersionCancel() {
                        if (keFResult.data.force.equals("1")) {
                            finish();
                        }
                    }

                    @Override
                    protected void onVersionDowuload() {
                        //判断是否获取写存储空间的权限,不是就申请.
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //进行权限申请
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
                            // Up to API 30 the download waits for the grant, which brings the prompt back.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                return;
                            }
                        }
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
                            // 先判断有没有权限
                            if (!Environment.isExternalStorageManager()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 1024);
                            }
                        }
                        //兼容8.0
                        boolean hasInstallPermission = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (!hasInstallPermission) {
                                startInstallPermissionSettingActivity();
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(keFResult.data.download_url)) {
                            url1 = keFResult.data.download_url;
                            showDownloadDialog();
                        } else {
                            Toast.makeText(MainActivity.this, "下载地址为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    });

    private void unReadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                if (aLong.intValue() > 0) {
                    tt.setVisibility(View.VISIBLE);
                } else {
                    tt.setVisibility(View.GONE);
                }
                Log.i("imsdk", "success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    private void initFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frag, mFragments[0]);
        transaction.commit();

        //跳转到发帖界面
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRadioGroup.clearCheck();
                startVerifyActivity(SendSeActivity.class);
            }
        });
    }

    @Subscribe
    public void onTabChangeEvent(TabChangeEvent event) {
        if (MyApplication.basePreferences.getToken().equals("")) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        Log.e("------", "----------1099");
        navigationManager.show(NewFragment.class);
    }

    private TencentPost tencentPost = new TencentPost(new AsyCallBack<TencentResult>() {
        @Override
        public void onSuccess(String toast, int type, TencentResult tencentResult) throws Exception {
            super.onSuccess(toast, type, tencentResult);
            if (tencentResult.code == HttpCodes.SUCCESS) {
                TUILogin.login(context, Integer.parseInt(tencentResult.data.sdkappid), tencentResult.data.im_data.UserID, tencentResult.data.usersig, new TUICallback() {
                    @Override
                    public void onError(final int code, final String desc) {
                        ToastUtils.showShort(code + desc);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });

    @Subscribe
    public void onOutEvent(OutEvent event) {
        out();
    }

    @Subscribe
    public void onPoEvent(PofntEvent event) {
        unReadCount();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MessageRrEvent(MessageRrEvent meg_rr) {
        if (meg_rr.meg_ev) {
            tt.setVisibility(View.VISIBLE);
        } else {
            tt.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void OpenNotEvent(OpenNotEvent event) {
        tencentPost.push_token = MyApplication.basePreferences.getTToken();
        tencentPost.is_ios = "0";
        tencentPost.token = MyApplication.basePreferences.getToken();
        tencentPost.execute();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.main_rb:
                navigationManager.show(HomeFragment.class);
                EventBus.getDefault().post(new HomeShowRecmmomdEvent());
                break;
            case R.id.friend_rb:
                if (MyApplication.basePreferences.getToken().equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                navigationManager.show(CollectFragment.class);
                break;

            case R.id.message_rb:
                if (MyApplication.basePreferences.getToken().equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                navigationManager.show(NewFragment.class);
                break;

            case R.id.info_rb:
                if (MyApplication.basePreferences.getToken().equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                navigationManager.show(MeFragment.class);
                break;
        }

    }

    //双击返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                finish();
                return super.onKeyDown(keyCode, event);
            }
            MToast.show("再按一下退出" + getResources().getString(R.string.app_name));
            isExit = true;
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                    isExit = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
