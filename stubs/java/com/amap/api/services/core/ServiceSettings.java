// Stand-in for AMap search (com.amap.api.services): the served search SDK asks AMap's web service,
// which can't be reached here. Keeps the user's privacy answer; searches refuse to start without it.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    private static boolean shown, agreed;

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        shown = isContains && isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    /** Whether the privacy text was shown and agreed to. */
    public static synchronized boolean consented() {
        return shown && agreed;
    }
}
