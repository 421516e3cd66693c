/*
 * One stored group-chat message: message id, group id, time and a nested Body with type, content,
 * url, duration and sender extra, all read-only strings.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 群聊历史消息(groupMsgApi/getGroupMsg)
 */
public class MessageDetailData {
    private String mid;
    private String gid;
    private String time;
    private Body body;

    public String getMid() {
        return mid;
    }

    public String getGid() {
        return gid;
    }

    public String getTime() {
        return time;
    }

    public Body getBody() {
        return body;
    }

    /**
     * 消息内容
     */
    public static class Body {
        private String type;
        /** 非图片时为Base64 */
        private String content;
        private String url;
        private String duration;
        /** 发送者资料JSON */
        private String extra;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }

        public String getExtra() {
            return extra;
        }
    }
}
