/*
 * Carries the path and file name of an upload result, exposed only through getters; nothing in
 * this class sets them.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 上传文件结果(common/uploadFile)
 */
public class UploadFileBean {
    private String path;
    private String fileName;

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
