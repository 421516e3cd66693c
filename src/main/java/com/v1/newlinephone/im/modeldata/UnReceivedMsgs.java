/*
 * Offline message batch: a status string and a list of MessageInfo entries, each with id, content,
 * time and burn flag.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 离线消息(api/readMsg)
 */
public class UnReceivedMsgs {
    /** "2000"为成功 */
    private String status;
    private List<MessageInfo> data;

    public String getStatus() {
        return status;
    }

    public List<MessageInfo> getData() {
        return data;
    }

    /**
     * 离线消息
     */
    public static class MessageInfo {
        private String mid;
        private String content;
        private String time;
        /** "1"为阅后即焚 */
        private String burn;

        public String getMid() {
            return mid;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        /**
         * Compare with "1".equals(burn), so a missing value counts as not burn-after-reading.
         */
        public String getBurn() {
            return burn;
        }
    }
}
