/*
 * Draws a View into a Bitmap and saves it as a PNG under external storage. saveBitmap builds the
 * folder path with getAppFodler, creates the folder if it is missing, asks getViewBitmap for an
 * image at the view's measured size, and writes the file only when a bitmap comes back. getInstans
 * returns a new instance on each call.
 */
package com.lc.rbb.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.lc.rbb.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveViewToBitmapTool {

    public static SaveViewToBitmapTool getInstans() {

        return new SaveViewToBitmapTool();
    }

    /*******
     * 保存app生成二维码
     *******/
    public static String getAppFodler() {
        // Only builds the path string; saveBitmap is what creates the folder.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + MyApplication.FILE_PATH;

        return folder;
    }

    /***
     * 保存view为图片
     *
     * @param view
     * @param w
     * @param h
     * @return
     */
    public Bitmap getViewBitmap(View view, int w, int h) {
        if (view != null) {

            view.clearFocus();
            view.setPressed(false);

            // 默认都是没有初始化缓存的
            boolean willNotCache = view.willNotCacheDrawing();
            // Caching is switched on, the cache background cleared and alpha forced to 1, so the
            // captured image is opaque and not faded.
            view.setWillNotCacheDrawing(false);
            int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);
            float alpha = view.getAlpha();
            view.setAlpha(1.0f);

            // 如果不是手动在onDraw中去除alpha渲染处理，要达到UI所呈现的效果，必须在在绘制cache之前就自己预留好alpha值

            if (color != Color.TRANSPARENT) {
                // A cache built with another background color is dropped, so the rebuild below
                // uses the cleared background.
                view.destroyDrawingCache();
            }

            // 启用DrawingCache并创建位图

            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            // Measuring and laying out with EXACTLY specs makes the cache bitmap w by h; a 0 by 0
            // size can leave no cache to read.
            view.layout(0, 0, w, h);

            view.buildDrawingCache();
            Bitmap viewBitmap = view.getDrawingCache();
            if (viewBitmap == null) {
                Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + view + ")", new RuntimeException());
                return null;
            }
            // createBitmap returns an immutable bitmap built from the cache image.
            Bitmap bitmap = Bitmap.createBitmap(viewBitmap);
            return bitmap;
        }
        return null;
    }

    public void saveBitmap(View haibaoView) {
        String path = getAppFodler();
        File path1 = new File(path);
        if (!path1.exists()) {
            path1.mkdirs();
        }
        // The file name is fixed, so each save overwrites the previous image.
        File file = new File(path, "我的二维码" + ".png");
        try {
            // The current measured size is passed in, so a view that was never measured gives 0 by
            // 0 and getViewBitmap may return null, in which case no image is written.
            Bitmap bitmap = getViewBitmap(haibaoView, haibaoView.getMeasuredWidth(),
                    haibaoView.getMeasuredHeight());
            if (bitmap == null) {
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Reached only after the PNG is written and the stream closed; an IOException skips
            // the toast.
            MToast.show("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
