/*
 * Sandbox engine handed to the picture selector: for each picked source path it copies the media
 * into the app sandbox, then reports the original path together with the path of the sandbox copy
 * through the callback.
 */
package com.lc.rbb.image;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * 把选中的媒体（content:// 等）复制进应用沙盒，回调 (原路径, 沙盒路径)
 */
public class MeSandboxFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        if (call != null) {
            // The copy runs inside this call, before the callback fires; without a callback
            // nothing is copied.
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}
