/*
 * Reports whether device location is switched on, reading whichever secure setting the running
 * Android version provides.
 */
package com.lc.rbb.utils;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class LocationUtils {

    /**
     *
     *判断定位服务是否开启
     * @return location service state (on/off)
     */
    public static boolean isLocationEnabled(ContentResolver contentResolver) {
        //获取locationMode  Settings.Secure.LOCATION_MODE,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Every mode other than off counts as enabled, whether battery saving, sensors
                // only or high accuracy; a missing setting falls through to false.
                return Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        } else {

            // Older versions store the allowed providers as text, and null or empty means no
            // provider is allowed.
            String locationProviders = Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            return !TextUtils.isEmpty(locationProviders);
        }


    }
}
