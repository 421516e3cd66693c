/*
 * Picks file locations for chat media under a NewLine folder in external storage, creating the
 * camera or audio subfolder on demand. Names carry the current millisecond, so two calls within
 * the same millisecond return the same path.
 */
package com.BraveNia;

import android.os.Environment;
import android.text.TextUtils;

import com.v1.newlinephone.im.utils.IOUtil;

import java.io.File;

/**
 * 聊天媒体文件: 拍照临时文件和录音文件都放在外部存储的 NewLine 目录下
 */
public class IOUtils extends IOUtil {

    private static File getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/NewLine", name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 拍照输出文件(只给出路径, 由调用方创建)
     */
    public static File getCameraTempFile() {
        return new File(getDir("camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 录音输出路径(AMR)
     */
    public static String getAudioRecordFilePath() {
        return new File(getDir("audio"), "VOICE_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    /**
     * Does nothing for a null or empty path or a missing file; the delete result is not passed
     * back.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
