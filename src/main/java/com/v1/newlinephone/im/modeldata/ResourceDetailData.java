/*
 * Full detail of one resource: publisher profile, the same descriptive fields as DataEntity
 * without inheriting from it, purchase state, extraction password, status, time and the
 * downloadable files, all read-only.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 资源详情(resource/getResourcesInfo)
 */
public class ResourceDetailData {
    /** 发布者 */
    private String userId;
    private String userNickName;
    private String userHeadIcon;
    private String userSex;
    private String sourceName;
    private String sourceType;
    private String fileType;
    private String imgPath;
    private String content;
    /**
     * price and buyNum are strings; parse them before arithmetic or numeric sorting, since as text
     * "10" sorts before "9".
     */
    private String price;
    private String buyNum;
    /** 是否已购买 */
    private String isBuy;
    /** 提取密码 */
    private String password;
    private String status;
    private String createTime;
    /**
     * Each PublishFileData gives a file's name, URL and size, with size also a string.
     */
    private List<PublishFileData> publishFileList;

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserHeadIcon() {
        return userHeadIcon;
    }

    public String getUserSex() {
        return userSex;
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

    public String getIsBuy() {
        return isBuy;
    }

    /**
     * Returned as stored; no masking happens in this class.
     */
    public String getPassword() {
        return password;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<PublishFileData> getPublishFileList() {
        return publishFileList;
    }

    /**
     * 资源文件
     */
    public static class PublishFileData {
        private String fileName;
        private String fileUrl;
        /**
         * size is text with no unit stated here, so show it as given or parse it knowing its
         * format.
         */
        private String size;

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSize() {
            return size;
        }
    }
}
