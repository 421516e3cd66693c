/*
 * Download file record: id, url and name fixed at construction, with total and downloaded lengths
 * left mutable as progress is updated.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * 下载的文件(DownloadService)
 */
public class FileInfo implements Serializable {
    private int id;
    private String url;
    private String fileName;
    /** 文件长度 */
    private int length;
    /** 已下载长度 */
    private int finished;

    public FileInfo(int id, String url, String fileName, int length, int finished) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLength() {
        return length;
    }

    /**
     * Lengths are int, so a file over 2,147,483,647 bytes cannot be represented.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    /**
     * Nothing here keeps finished within 0..length; callers must hold that order.
     */
    public void setFinished(int finished) {
        this.finished = finished;
    }
}
