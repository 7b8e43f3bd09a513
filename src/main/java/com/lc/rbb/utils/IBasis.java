/*
 * Screens implement onLogout; UIStack holds them so logout can notify each.
 */
package com.lc.rbb.utils;

/**
 * 需要在退出登录时收到通知的界面
 */
public interface IBasis {

    void onLogout();
}
