/*
 * Serializable description of one attachment of a published item. It holds the owning item id,
 * file type number, file path, bigImgPath, order number, creation time, height and width, voice
 * duration and its own id. Getters and setters store and return values unchanged.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class PublishInfoFiles implements Serializable {

    private String infoId;
    private int fileType;
    private String filePath;
    private String bigImgPath;
    private int serialNum;
    private String createTime;
    /**
     * Height and width are ints defaulting to 0, so an attachment without dimensions reports 0 by
     * 0.
     */
    private int height;
    private int width;
    //语音的时长
    private String voiceTimes;
    private String id;

    public String getVoiceTimes() {
        return voiceTimes;
    }

    public void setVoiceTimes(String voiceTimes) {
        this.voiceTimes = voiceTimes;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }


    public String getId() {
        return id;
    }



    /**
     * Lists infoId, fileType, filePath, bigImgPath, serialNum, createTime and id. height, width
     * and voiceTimes are not printed, so they do not appear when an attachment, or a list of them,
     * is logged.
     */
    @Override
    public String toString() {
        return "PublishInfoFiles{" +
                "infoId='" + infoId + '\'' +
                ", fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", bigImgPath='" + bigImgPath + '\'' +
                ", serialNum=" + serialNum +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
