/*
 * Application-wide Context, taken from MyApplication.getContext.
 */
package com.lc.rbb.utils;

import android.content.Context;

import com.lc.rbb.MyApplication;

/**
 * 全局 Context
 */
public class UIKit {

    public static Context getContext() {
        return MyApplication.getContext();
    }
}
