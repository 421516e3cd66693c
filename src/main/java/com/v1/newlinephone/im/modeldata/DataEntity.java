/*
 * One resource item: ids, names, type codes, preview image, description, price, download count and
 * order id, all strings with getters only; Serializable so it can be stored whole.
 * ResourceForPerson extends it with a status code.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * 资源条目
 */
public class DataEntity implements Serializable {
    private String resourceId;
    private String sourceName;
    private String sourceType;
    /** 1图片 2视频 3音乐 4文档 5文本 6其他 */
    private String fileType;
    private String imgPath;
    private String content;
    /** "0"为免费 */
    private String price;
    /** 下载次数 */
    private String buyNum;
    private String orderId;

    public String getResourceId() {
        return resourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getOrderId() {
        return orderId;
    }
}
