/*
 * Resolves directories under the external storage root and checks whether that storage is mounted.
 */
package com.v1.newlinephone.im.utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储路径工具。应用文件放在 SDPATH/NewLine 下。
 */
public class FileUtil {

    /** 外部存储根目录 */
    public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 外部存储是否已挂载可写。
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SDPATH 下的目录是否可用，不存在时先创建；创建不了（如存储未挂载）返回 false。
     */
    public static boolean isExists(String dirName) {
        File dir = new File(SDPATH, dirName);
        // isDirectory comes first so an existing directory succeeds, since mkdirs returns false
        // for a path that already exists.
        return dir.isDirectory() || dir.mkdirs();
    }
}
