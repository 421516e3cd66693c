/*
 * Serializable holder that groups DataEntity entries into six category lists: image, video, music,
 * file, software and other. Alongside these it keeps a raw data list, a display time, and order,
 * publisher and buyer ids. The category lists start as empty ArrayLists, so their getters return
 * an empty list rather than null until a setter replaces them. The data list and the id and time
 * strings start null.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearByResourceBean implements Serializable {
    /**
     * Unlike the category lists below, data has no initial value, so getData returns null until
     * setData is called.
     */
    private List<DataEntity> data;
    private String showTime;

    /**
     * Starting each list empty lets callers add entries or iterate at once without a null check.
     * Passing null to the matching setter undoes that.
     */
    private List<DataEntity> imgList = new ArrayList<>();
    private List<DataEntity> videoList = new ArrayList<>();
    private List<DataEntity> musicList = new ArrayList<>();
    private List<DataEntity> fileList = new ArrayList<>();
    private List<DataEntity> otherList = new ArrayList<>();
    private List<DataEntity> softwareList = new ArrayList<>();

    private String orderId;
    private String publishUserId;
    private String buyUserId;

    public List<DataEntity> getSoftwareList() {
        return softwareList;
    }

    public void setSoftwareList(List<DataEntity> softwareList) {
        this.softwareList = softwareList;
    }

    public List<DataEntity> getImgList() {
        return imgList;
    }

    public void setImgList(List<DataEntity> imgList) {
        this.imgList = imgList;
    }

    public List<DataEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<DataEntity> videoList) {
        this.videoList = videoList;
    }

    public List<DataEntity> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<DataEntity> musicList) {
        this.musicList = musicList;
    }

    public List<DataEntity> getFileList() {
        return fileList;
    }

    public void setFileList(List<DataEntity> fileList) {
        this.fileList = fileList;
    }

    public List<DataEntity> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<DataEntity> otherList) {
        this.otherList = otherList;
    }

    /**
     * Prints only the six category lists. data, showTime, orderId, publishUserId and buyUserId are
     * left out, so a log line built from it does not show them.
     */
    @Override
    public String toString() {
        return "NearByResourceBean{" +
                "softwareList=" + softwareList +
                ", imgList=" + imgList +
                ", otherList=" + otherList +
                ", fileList=" + fileList +
                ", videoList=" + videoList +
                ", musicList=" + musicList +
                '}';
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(String publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getBuyUserId() {
        return buyUserId;
    }

    public void setBuyUserId(String buyUserId) {
        this.buyUserId = buyUserId;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getShowTime() {
        return showTime;
    }

    public List<DataEntity> getData() {
        return data;
    }

}
