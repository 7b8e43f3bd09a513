// Stand-in for TPNS push (com.tencent.android.tpush), which no registry serves. No push arrives
// here; registering hands back this install's device token: made up once (random) and kept in the
// app's SharedPreferences "tpns_stand_in".
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("tpns_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        if (callback != null) {
            // This runs at once on the calling thread with flag 0; TPNS calls back only after its
            // server has registered the device.
            callback.onSuccess(token, 0);
        }
    }
}
