/*
 * Extends the JzvdStd video player so that one listener is told about preparing, playing, pause
 * and completion as integer codes. Each of these hooks runs the base behavior first and reports
 * afterwards.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends full-window play without calling the base method. It shows the status bar, restores
     * normal orientation, detaches this view from the activity's decor view, releases the media
     * interface if there is one, and clears the global current player.
     */
    @Override
    public void clearFloatScreen() {
        JZUtils.showStatusBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);

        ((ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView()).removeView(this);

        if (mediaInterface != null) {
            mediaInterface.release();
        }
        CURRENT_JZVD = null;
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        if (onVideoPlayingListener != null) {
            onVideoPlayingListener.onPlaying(0);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onVideoPlayingListener != null) {
            onVideoPlayingListener.onPlaying(1);
        }
    }


    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        if (onVideoPlayingListener != null) {
            onVideoPlayingListener.onPlaying(2);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (onVideoPlayingListener != null) {
            onVideoPlayingListener.onPlaying(4);
        }
    }

    /**
     * Null by default, and every hook checks it, so with no listener nothing is reported. The
     * codes sent are 4 for preparing, 0 for playing-clear UI, 1 for pause and 2 for complete; 3 is
     * never sent.
     */
    public OnVideoPlayingListener onVideoPlayingListener;

    public void setOnVideoPlayingListener(OnVideoPlayingListener onVideoPlayingListener) {
        this.onVideoPlayingListener = onVideoPlayingListener;
    }

    public interface OnVideoPlayingListener {
        void onPlaying(int type);
    }
}
