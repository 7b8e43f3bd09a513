package com.raltalin.sdk.common;

/**
 * Values the SDK's requests share.
 */
public class BaseConstance {
    /** The task the server last handed out; HandleErrorInterceptor updates and clears it. */
    public static String taskId = "";
}
