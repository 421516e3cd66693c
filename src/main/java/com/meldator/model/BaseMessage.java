/*
 * Serializable root of the message models; it holds the two fields every message shares, and
 * subclasses reach them only through these accessors because the fields are private.
 */
package com.meldator.model;

import java.io.Serializable;

/**
 * 所有SIP消息模型的基类: etype为消息大类(chat/group/system/client/push), time为毫秒时间串
 */
public class BaseMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String etype;
    private String time;

    public String getEtype() {
        return etype;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
