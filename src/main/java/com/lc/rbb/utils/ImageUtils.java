/*
 * Builds full image addresses from server paths against one of two hosts; a non-empty rbb.server
 * property overrides either host.
 */
package com.lc.rbb.utils;

import android.text.TextUtils;

import com.lc.rbb.api.ApiConn;

/**
 * 服务器图片路径（"uploads/..." 或 "/uploads/..."）转完整地址；已是 http 地址的原样返回。
 * When the system property rbb.server is set (e.g. http://127.0.0.1:8080), it is the host instead.
 */
public class ImageUtils {

    /**
     * 图片服务器 ApiConn.IMAGE_URL 上的地址
     */
    public static String getImageUrl(String path) {
        return join(ApiConn.IMAGE_URL, path);
    }

    /**
     * 应用服务器 ApiConn.HTTP2 上的地址
     */
    public static String getImageUrl2(String path) {
        return join(ApiConn.HTTP2, path);
    }

    private static String join(String host, String path) {
        // A null or empty path comes back as "", and anything starting with http, https included,
        // is returned untouched.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        String server = System.getProperty("rbb.server");
        if (!TextUtils.isEmpty(server)) {
            host = server;
        }
        // Trims one trailing slash from the host and makes sure the path has exactly one leading
        // slash, so "uploads/a.jpg" and "/uploads/a.jpg" give the same address.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + (path.startsWith("/") ? path : "/" + path);
    }
}
