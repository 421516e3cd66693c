/*
 * Holds one purchase record for a resource: the buyer's icon, id, sex and nickname, the order and
 * resource ids, the publisher's id and a creation time. Every value is read and written through
 * plain getters and setters, and toString joins them all into one line for logging. The class does
 * not implement Serializable.
 */
package com.v1.newlinephone.im.modeldata;

public class ResourceBuyListItemData {

    private String buyHeadIcon;
    private String orderId;
    private String resourceId;
    private String publishUserId;
    private String buyUserId;
    /**
     * Kept as an int, unlike the other fields, so it starts at 0 until setBuyUserSex is called,
     * while every String field starts as null.
     */
    private int buyUserSex;
    private String buyNickName;
    private String createTime;

    public String getBuyHeadIcon() {
        return buyHeadIcon;
    }

    public void setBuyHeadIcon(String buyHeadIcon) {
        this.buyHeadIcon = buyHeadIcon;
    }

    public String getBuyNickName() {
        return buyNickName;
    }

    public void setBuyNickName(String buyNickName) {
        this.buyNickName = buyNickName;
    }

    public String getBuyUserId() {
        return buyUserId;
    }

    public void setBuyUserId(String buyUserId) {
        this.buyUserId = buyUserId;
    }

    public int getBuyUserSex() {
        return buyUserSex;
    }

    public void setBuyUserSex(int buyUserSex) {
        this.buyUserSex = buyUserSex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so an unset one prints as 'null', while
        // buyUserSex is printed bare, e.g. buyUserSex=1.
        return "ResourceBuyListItemData{" +
                "buyHeadIcon='" + buyHeadIcon + '\'' +
                ", orderId='" + orderId + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", publishUserId='" + publishUserId + '\'' +
                ", buyUserId='" + buyUserId + '\'' +
                ", buyUserSex=" + buyUserSex +
                ", buyNickName='" + buyNickName + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
