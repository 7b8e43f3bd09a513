// Stand-in for TUIKit's ToastUtil (com.tencent.qcloud.tuicore.util), which no registry serves:
// shows a short toast.
package com.tencent.qcloud.tuicore.util;

import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUILogin;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        Toast.makeText(TUILogin.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
