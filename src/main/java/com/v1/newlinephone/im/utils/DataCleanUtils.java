/*
 * Reports and clears the app's internal and external cache directories. getTotalCacheSize sums
 * both trees with the recursive getFolderSize and formats the total; clearAllCache empties both
 * with deleteContents.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清除（内部与外部缓存目录）。
 */
public class DataCleanUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null, which getFolderSize counts as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A missing path counts as 0; a directory's size is the sum of its files, and its own
        // entry adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // the cache dirs themselves are kept.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * 不足 1KB 显示 0KB，其余按 KB/MB/GB 保留两位小数。
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        // For example, 512 bytes is 0.5 and shows "0KB", 1536 bytes shows "1.50KB", and 5242880
        // bytes shows "5.00MB".
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            // Locale.US keeps the decimal separator a dot whatever the device language.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
