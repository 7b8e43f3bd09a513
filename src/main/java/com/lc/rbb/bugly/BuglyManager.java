/*
 * Sets up Bugly crash reporting and upgrade checks. init installs an upgrade listener and an
 * upgrade-state listener on Beta, then calls Bugly.init with the given app id and debug flag, so
 * both listeners are in place before initialization.
 */
package com.lc.rbb.bugly;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

/**
 * 腾讯bugly的方便管理类，初始化，升级
 */
public class BuglyManager {

    public static void init(Context context, String bugly_id, boolean debug) {

        // 有新版本时启动页面，否则提示已是最新版本
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilent) {
                // A non-null strategy means an upgrade was found; FLAG_ACTIVITY_NEW_TASK is needed
                // because the context passed to init may not be an activity.
                if (strategy != null) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // A null strategy shows a short toast instead.
                    ToastUtils.showShort("已经是最新版本~");
                }
            }
        };

        // Every state callback is empty, so download and upgrade progress is not reported.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {

            }

            @Override
            public void onUpgradeFailed(boolean b) {

            }

            @Override
            public void onUpgrading(boolean b) {

            }

            @Override
            public void onDownloadCompleted(boolean b) {

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {

            }


        };

        Bugly.init(context, bugly_id, debug);
    }
}
