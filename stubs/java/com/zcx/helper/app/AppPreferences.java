// Stand-in for the private com.zcx.helper library: key-value store on the application's SharedPreferences.
package com.zcx.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private final String name;

    /** name is the SharedPreferences file; it is opened on each call through AppApplication.getApp(). */
    public AppPreferences(String name) {
        this.name = name;
    }

    private SharedPreferences preferences() {
        return AppApplication.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }
}
