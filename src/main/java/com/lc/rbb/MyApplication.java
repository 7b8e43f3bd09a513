/*
 * Sets up app-wide state when the process starts: preferences, static references to the
 * application, the utility library and two listeners. Lifecycle callbacks keep a list of every
 * activity created and not yet destroyed, which retainActivity walks to close all but one screen.
 * A receiver for connectivity changes turns each broadcast into a NetWorkEvent on the default
 * EventBus. The other methods report whether a network is connected and where camera and crop
 * files go.
 */
package com.lc.rbb;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.lc.rbb.eventbus.NetWorkEvent;
import com.zcx.helper.app.AppApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：偏好设置、全局实例、网络变化通知和存活页面列表。
 */
public class MyApplication extends AppApplication {

    /** 外部存储下本应用的文件夹名 */
    public static final String FILE_PATH = "rbb";
    /** 微信开放平台的 AppID */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Assigned in onCreate; until the application has been created, this and the two instance
     * fields below are null.
     */
    public static BasePreferences basePreferences;
    public static MyApplication sInstance;
    public static MyApplication INSTANCE;

    /** Live activities in creation order, for retainActivity. */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        INSTANCE = this;
        basePreferences = new BasePreferences(this);
        // ToastUtils and PermissionUtils need it.
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on creation and removed on destruction, so the list holds every live
                // activity, including ones already finishing.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // 网络变化时通知各页面刷新断网提示 (BaseActivity.onNetworkEvent)
        ContextCompat.registerReceiver(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The event is built with no arguments, so it only signals that connectivity
                // changed.
                EventBus.getDefault().post(new NetWorkEvent());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 当前是否有可用网络
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 关闭除 cls 之外的所有页面
     */
    public void retainActivity(Class<?> cls) {
        // Walks a copy, so the list may change while activities finish without disturbing the
        // loop. Classes are compared exactly: retainActivity(MainActivity.class) keeps every
        // MainActivity and finishes all others, subclasses of it included. Activities already
        // finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 相机、裁剪图片的缓存文件夹
     */
    public String getCameraCropCacheFodler() {
        // Falls back to the internal cache when there is no external cache directory; the returned
        // <cache>/camera_crop path is not created here.
        File cache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(cache, "camera_crop").getPath();
    }
}
