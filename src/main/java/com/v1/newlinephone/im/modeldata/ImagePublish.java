/*
 * Local image file record whose name, path, size and time are all set once by the constructor and
 * never changed, since there are no setters.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 本地图片文件
 */
public class ImagePublish {
    private String name;
    private String path;
    /** 字节数 */
    private long size;
    /** 修改时间(毫秒) */
    private long time;

    public ImagePublish(String name, String path, long size, long time) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
