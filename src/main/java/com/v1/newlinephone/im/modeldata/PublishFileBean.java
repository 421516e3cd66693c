/*
 * Mutable name and path pair for a picked local file; nothing checks that the name matches the
 * last part of the path.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 选中的本地文件
 */
public class PublishFileBean {
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
