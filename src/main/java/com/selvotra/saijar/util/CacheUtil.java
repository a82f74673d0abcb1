/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external cache directory too. Both public methods recurse through the tree with the private
 * helpers, and getCacheSize formats the byte total into a short unit string.
 */
package com.selvotra.saijar.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存大小的计算与清除（内部与外部缓存目录）
 */
public class CacheUtil {

    public static String getCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // A missing directory, such as a null external cache dir, counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的内容，保留目录本身
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because a directory can only be deleted once it is
                // empty; for a plain file deleteDir returns at once and f.delete() removes it.
                deleteDir(f);
                f.delete();
            }
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Under 1 KB is shown as "0M"; otherwise 1536 bytes gives "1.50K", and 5,242,880 bytes is
        // 5120 KB, shown as "5.00M".
        if (kb < 1) {
            return "0M";
        }
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.2fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.2fM", mb);
        }
        return String.format(Locale.CHINA, "%.2fG", mb / 1024);
    }
}
