/*
 * Subclasses fix T and a preferences file name. saveEntity writes an object as Gson JSON under a
 * key, getEntity parses it back as T, and deleteFast removes the key. The preferences are looked
 * up through the application on each call, so MyApplication must already be created.
 */
package com.lc.rbb.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lc.rbb.MyApplication;
import com.lc.rbb.utils.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把对象以 JSON 存进 SharedPreferences(spName)。T 取自子类声明的父类型参数，如 ObjToSP&lt;User&gt;。
 */
public abstract class ObjToSP<T> {

    /** 子类存取自己对象用的 key */
    protected final String TAG = getClass().getSimpleName();

    private final String spName;
    private final Type type;

    public ObjToSP(String spName) {
        this.spName = spName;
        // Reads T from the direct superclass: for UserManager extends ObjToSP<User> it is User. If
        // that superclass is not a parameterized type, this cast throws.
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void saveEntity(String key, T obj) {
        // apply writes to disk later, but the in-memory value changes at once, so an immediate
        // getEntity already sees it.
        sp().edit().putString(key, JsonUtil.gson.toJson(obj)).apply();
    }

    /**
     * 没有存过（或内容读不出）时为 null
     */
    public T getEntity(String key) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return JsonUtil.gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除 key，不等待写盘
     */
    public void deleteFast(String key) {
        sp().edit().remove(key).apply();
    }
}
