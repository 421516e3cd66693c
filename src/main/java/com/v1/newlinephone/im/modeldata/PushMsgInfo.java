/*
 * One row of the push message table as eight lowercase-named string fields, each with only a
 * setter; nothing in the class reads them back, so consumers use direct field access.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 推送消息(push_message_table的一行)
 */
public class PushMsgInfo {
    private String title;
    private String status;
    private String headicon;
    private String infoid;
    private String infocontent;
    private String infopublisher;
    /**
     * messagetype and smalltype are free strings; no set of values is enforced here.
     */
    private String messagetype;
    private String smalltype;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHeadicon(String headicon) {
        this.headicon = headicon;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setInfocontent(String infocontent) {
        this.infocontent = infocontent;
    }

    public void setInfopublisher(String infopublisher) {
        this.infopublisher = infopublisher;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public void setSmalltype(String smalltype) {
        this.smalltype = smalltype;
    }
}
