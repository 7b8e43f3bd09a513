/*
 * Flags repeated clicks: returns true if under 100 ms passed since the last accepted click;
 * otherwise records this one.
 */
package com.lc.rbb.utils;

/**
 * 重复点击事件
 */

public class AgentUtils {

    private static long lastClickTime;


    public static boolean fastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 100) {
            return true;
        }
        lastClickTime = time;
        return false;

    }
}
