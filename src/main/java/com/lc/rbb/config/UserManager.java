/*
 * Keeps the signed-in user and tears down a session. A single instance built on ObjToSP with
 * "SP_USER" backs the static calls: save caches the user and persists it, get returns the cache or
 * loads it from the store. logout and logout_freeze clear saved login fields, post a LoginEvent,
 * open the login screen, drop the stored user, call onLogout on each IBasis in UIStack and sign
 * out of Tencent IM.
 */
package com.lc.rbb.config;

import android.content.Intent;

import com.lc.rbb.MyApplication;
import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.bean_entity.User;
import com.lc.rbb.eventbus.LoginEvent;
import com.lc.rbb.utils.IBasis;
import com.lc.rbb.utils.UIStack;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理user信息的类
 */
public class UserManager extends ObjToSP<User> {

    /**
     * In-memory copy of the user; null until saved or loaded, and reset by clear.
     */
    private User current;

    private final static UserManager _manager = new UserManager();

    private UserManager() {
        super("SP_USER");
    }

    /*----------------------------外部接口-----------------------------------*/

    public static User get() {
        return _manager.getUser();
    }

    public static void save(User user) {
        _manager.saveUser(user);
    }

    public static void codeS() {

    }

    /**
     * Clears each saved login value, posts LoginEvent(0) and opens the login activity with
     * NEW_TASK, since the application context is not an activity, and SINGLE_TOP so a login screen
     * already on top is reused.
     */
    public static void logout() {
        MyApplication.basePreferences.saveToken("");
        MyApplication.basePreferences.saveIsReal("");
        MyApplication.basePreferences.saveUseId("");
        MyApplication.basePreferences.savePhone("");
        MyApplication.basePreferences.saveNickname("");
        MyApplication.basePreferences.saveAvater("");
        MyApplication.basePreferences.saveIsLogin(false);
        MyApplication.basePreferences.saveRealName("");
        MyApplication.basePreferences.saveRealAccount("");
        MyApplication.basePreferences.saveRealBank("");
        MyApplication.basePreferences.savePayName("");
        MyApplication.basePreferences.savePayAccount("");

        EventBus.getDefault().post(new LoginEvent(0));
        MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        _manager.clear();
        // Each IBasis held by UIStack gets onLogout; the IM logout callback ignores both success
        // and error.
        for (IBasis ibasis : UIStack.getInstance().getIbasiss()) {
            ibasis.onLogout();
        }

        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    //被冻结账号 需去掉TOKEN并重新登录
    public static void logout_freeze() {

        MyApplication.basePreferences.saveToken("");
        MyApplication.basePreferences.saveIsReal("");
        MyApplication.basePreferences.saveUseId("");
        MyApplication.basePreferences.savePhone("");
        MyApplication.basePreferences.saveNickname("");
        MyApplication.basePreferences.saveAvater("");
        MyApplication.basePreferences.saveIsLogin(false);
        // The only difference from logout: the freeze flag is saved as true, and logout does not
        // reset it.
        MyApplication.basePreferences.saveIsFreeze(true);
        MyApplication.basePreferences.saveRealName("");
        MyApplication.basePreferences.saveRealAccount("");
        MyApplication.basePreferences.saveRealBank("");
        MyApplication.basePreferences.savePayName("");
        MyApplication.basePreferences.savePayAccount("");

        EventBus.getDefault().post(new LoginEvent(0));
        MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        _manager.clear();
        for (IBasis ibasis : UIStack.getInstance().getIbasiss()) {
            ibasis.onLogout();
        }

        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /*---------------------------内部处理-----------------------------------*/

    private void saveUser(User user) {
        // A null user is ignored, so saving null clears neither the cache nor the store.
        if (user != null) {
            current = user;
            super.saveEntity(TAG, current);
        }
    }

    private User getUser() {
        // The cache wins; the store is read only while current is null, such as on first use in a
        // process or after clear.
        if (current != null) {
            return current;
        }

        User user = super.getEntity(TAG);
        // A missing stored user leaves current null, so later calls read the store again.
        if (user != null) {
            current = user;
        }
        return current;
    }

    private void clear() {
        // Resets the cache before deleting the stored entry, so get goes back to the store
        // afterwards.
        current = null;
        super.deleteFast(TAG);
    }
}
