/*
 * Reads this app's versionCode from the package manager and returns 0 when the package lookup
 * throws NameNotFoundException.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PhoneDataIDUtils {

    /**
     * 本应用的 versionCode，读不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
