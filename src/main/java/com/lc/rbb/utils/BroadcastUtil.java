/*
 * Wraps broadcast sending and receiver registration, all on the context returned by
 * UIKit.getContext(). Every sent Intent carries its payload as a Serializable extra under
 * "key_basis", so receivers read it with that key. Receivers are registered for the listed actions
 * and are unregistered by passing the same instance.
 */
package com.lc.rbb.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.Serializable;
import java.util.ArrayList;

public class BroadcastUtil {

    //注册广播
    public static void registerReceiver(BroadcastReceiver broadcastReceiver, ArrayList<String> actionList) {
        if (broadcastReceiver == null) return;

        UIKit.getContext().registerReceiver(broadcastReceiver, buildFilter(actionList));
    }


    //注销广播
    public static void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver == null) return;
        UIKit.getContext().unregisterReceiver(broadcastReceiver);
    }

    //广播类型：普通广播
    public static void sendBroadcast(String action, Serializable data) {
        UIKit.getContext().sendBroadcast(buildIntent(action, data));
    }

    //广播类型：有序广播
    public static void sendOrderedBroadcast(String action, Serializable data) {
        UIKit.getContext().sendOrderedBroadcast(buildIntent(action, data), null);
    }

    //广播类型：有序广播 + 拦截广播
    public static void sendEndBroadcast(String action, Serializable data, BroadcastReceiver broadcastReceiver) {
        // The given receiver runs last, as the result receiver after all ordered receivers,
        // starting from result code RESULT_OK with no data or extras; the null scheduler delivers
        // it on the context's main thread.
        UIKit.getContext().sendOrderedBroadcast(buildIntent(action, data), null, broadcastReceiver, null, Activity.RESULT_OK, null, null);
    }

    private static Intent buildIntent(String action, Serializable data) {
        return new Intent().setAction(action).putExtra("key_basis", data);
    }


    private static IntentFilter buildFilter(ArrayList<String> actionList) {
        IntentFilter intentFilter = new IntentFilter();
        // A null or empty list yields a filter with no actions, which matches no broadcast.
        if (actionList != null && actionList.size() > 0) {
            for (String action : actionList) {
                intentFilter.addAction(action);
            }
        }
        return intentFilter;
    }
}
