/*
 * Measures cache directories and formats byte counts for display. getTotalCacheSize adds the
 * recursive size from getFolderSize for the given file, only when external storage is mounted, and
 * for the path. It then turns the sum into a string through getFormatSize.
 */
package com.lc.rbb.utils;

import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CleanUtilData {


    /**
     * 获取缓存文件大小
     */
    public static String getTotalCacheSize(File file, String path) throws Exception {
        long cacheSize = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(file);
        }
        cacheSize += getFolderSize(new File(path));
        return getFormatSize(cacheSize);
    }


    private static void deleteDir(File dir) {
        // Only the direct entries of dir are deleted; null or non-directory input does nothing.
        if (dir == null || !dir.isDirectory())
            return;
        for (String child : dir.list())
            new File(dir, child).delete();
    }


    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path; the resulting
            // exception is caught and the total summed so far is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Each unit step divides by 1024. For example, 1536 bytes gives 1.5 KB, printed as
        // "1.50KB" after HALF_UP rounding to two places. Anything under 1024 bytes gives "0K".
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
