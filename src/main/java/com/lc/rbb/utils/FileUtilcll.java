/*
 * Saves bitmaps or raw bytes as files and builds the app's folder path on external storage. The
 * saveFile overloads all lead into the byte-array version: a Bitmap is JPEG-encoded first, and a
 * blank folder name falls back to the camera crop cache folder supplied by MyApplication.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lc.rbb.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtilcll {
    public static String getAppFodler() {
        // Places MyApplication.FILE_PATH under the external storage root.
        String appfodler = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "/"
                + MyApplication.FILE_PATH;
        return appfodler;
    }

    public static String saveFile(Context c, String fileName, Bitmap bitmap) {
        return saveFile(c, "", fileName, bitmap);
    }

    public static String saveFile(Context c, String fileFolderName, String fileName, Bitmap bitmap) {
        return saveFile(c, fileFolderName, fileName, bitmapToBytes(bitmap));
    }

    public static byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest setting; JPEG keeps no alpha channel, so transparency is
        // not preserved.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Returns the written file's path, or an empty string when writing throws or closing the
     * stream fails; no exception reaches the caller.
     */
    public static String saveFile(Context c, String fileFolderName, String fileName, byte[] content) {
        String saveFile = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = sdf.format(new Date());
        FileOutputStream fout = null;
        try {
            String folder = null;
            // A null, empty or whitespace-only folder name uses the cache folder.
            if (fileFolderName == null || fileFolderName.trim().length() == 0)
                folder =MyApplication.getInstance().getCameraCropCacheFodler();
            else
                folder = fileFolderName;

            File fileFolder = new File(folder);
            if (!fileFolder.exists())
                fileFolder.mkdirs();


            // An existing file with the same name is overwritten, since FileOutputStream truncates
            // by default.
            fout = new FileOutputStream(new File(folder, "" + fileName));
            fout.write(content);
            // 写入成功后才返回路径
            saveFile = new File(folder, "" + fileName).getPath();
        } catch (Exception e) {
        } finally {
            try {
                if (fout != null)
                    fout.close();
            } catch (IOException e) {
                saveFile = "";
            }
        }

        return saveFile;
    }
}
