/*
 * Holds one file record: its type, paths to the file and a large image, a serial number, creation
 * time, pixel size, a voice duration and two ids. Every field is set at once by the ten-argument
 * constructor, which is the only constructor, so new FileInfoData() does not compile. After
 * construction, fields can be changed one at a time through setters, and toString prints all ten.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class FileInfoData implements Serializable {
    private String infoId;
    private int fileType;
    private String filePath;
    private String bigImgPath;
    private int serialNum;
    private String createTime;
    private int height;
    private int width;
    private int voiceTimes;
    private String id;

    /**
     * Arguments bind by position. infoId, filePath, bigImgPath, createTime and id are all Strings,
     * and serialNum, height, width and voiceTimes are ints, so swapping two of the same type still
     * compiles.
     */
    public FileInfoData(String infoId, int fileType, String filePath, String bigImgPath, int serialNum, String createTime, int height, int width, int voiceTimes, String id) {
        this.infoId = infoId;
        this.fileType = fileType;
        this.filePath = filePath;
        this.bigImgPath = bigImgPath;
        this.serialNum = serialNum;
        this.createTime = createTime;
        this.height = height;
        this.width = width;
        this.voiceTimes = voiceTimes;
        this.id = id;
    }

    @Override
    public String toString() {
        // Null Strings print as the word null inside the quotes, e.g. an unset bigImgPath shows as
        // bigImgPath='null', which looks the same as a real value "null".
        return "FileInfoData{" + "infoId='" + infoId + '\'' + ", fileType=" + fileType + ", filePath='" + filePath + '\'' + ", bigImgPath='" + bigImgPath + '\'' + ", serialNum=" + serialNum + ", createTime='" + createTime + '\'' + ", height=" + height + ", width=" + width + ", voiceTimes=" + voiceTimes + ", id='" + id + '\'' + '}';
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getVoiceTimes() {
        return voiceTimes;
    }

    public void setVoiceTimes(int voiceTimes) {
        this.voiceTimes = voiceTimes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
