// Stand-in for the private com.zcx.helper library: facts about the running app.
package com.zcx.helper.util;

import android.content.pm.PackageManager;

import com.zcx.helper.app.AppApplication;

public class UtilApp {

    public static String packageName() {
        return AppApplication.getApp().getPackageName();
    }

    /** The manifest's versionName, or "" when the package can't be read. */
    public static String versionName() {
        try {
            return AppApplication.getApp().getPackageManager().getPackageInfo(packageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
