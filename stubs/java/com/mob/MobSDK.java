// Stand-in for MobSDK (com.mob), which no registry serves: the share/sign-in service can't be
// reached here, so init and the privacy answer are only taken note of.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        // The callback is ignored and never called here, whereas MobSDK reports to it whether the
        // answer was submitted.
        policyGranted = granted;
    }
}
