/*
 * Mutable image entry with a full path and a separate thumbnail path; either may be set without
 * the other.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 发布/浏览中的图片
 */
public class PublishImageItem {
    private String path;
    private String thumbnailPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
