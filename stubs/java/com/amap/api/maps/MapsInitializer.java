// Stand-in for AMap's 3D map SDK (com.amap.api.maps): the served map SDK is native and lacks these
// calls. Passes the user's privacy answer on to the AMap search stand-in (com.amap.api.services),
// which refuses to start without it.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.services.core.ServiceSettings;

public class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        ServiceSettings.updatePrivacyShow(context, isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        ServiceSettings.updatePrivacyAgree(context, isAgree);
    }
}
