/*
 * Holds one process-wide mutable millisecond value, which is zero until it is assigned.
 */
package com.lc.rbb.utils;

public class TimeCurrent {
    /**
     * 当前的时间 毫秒
     */
    public static long currentMills=0;
}
