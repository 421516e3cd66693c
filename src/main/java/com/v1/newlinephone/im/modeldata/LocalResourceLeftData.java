/*
 * Local file entry whose path, name, size and time are fixed by the constructor.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 本地文件
 */
public class LocalResourceLeftData {
    private String path;
    private String sourceName;
    /** 字节数 */
    private long sourceSize;
    /** 修改时间(毫秒) */
    private long sourceTime;
    /** excel/file/ppt/video/word */
    private String sourcetype;

    /**
     * The constructor does not take sourcetype and there is no setter, so it stays null unless
     * assigned by direct field access.
     */
    public LocalResourceLeftData(String path, String sourceName, long sourceSize, long sourceTime) {
        this.path = path;
        this.sourceName = sourceName;
        this.sourceSize = sourceSize;
        this.sourceTime = sourceTime;
    }

    public String getPath() {
        return path;
    }

    public String getSourceName() {
        return sourceName;
    }

    public long getSourceSize() {
        return sourceSize;
    }

    public long getSourceTime() {
        return sourceTime;
    }

    public String getSourcetype() {
        return sourcetype;
    }
}
