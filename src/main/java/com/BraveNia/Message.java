/*
 * Adds the message category, the raw JSON body and, for group messages, the group id to the packet
 * base. VICMessageUtil.parseMessageFromChat reads these three together with the sender address to
 * build a chat item.
 */
package com.BraveNia;

/**
 * 收到的IM消息: body 为消息体JSON文本, type 来自 etype, 群消息带 gid
 */
public class Message extends Packet {

    /**
     * 消息类别, 与 etype 同名; 不认识的 etype 按 normal 处理
     */
    public enum Type {
        normal, chat, group, headline, system, push;

        /**
         * Matching is exact and case-sensitive: "chat" gives chat, while "Chat" or null is caught
         * and gives normal.
         */
        public static Type fromString(String name) {
            try {
                return Type.valueOf(name);
            } catch (Exception e) {
                return normal;
            }
        }
    }

    /**
     * Defaults to normal, so a message built without fromString still has a category.
     */
    private Type type = Type.normal;
    private String body;
    private String gid;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    @Override
    public String toString() {
        return "Message{type=" + type + ", id=" + getPacketID() + ", from=" + getFrom() + ", to=" + getTo()
                + ", gid=" + gid + ", body=" + body + "}";
    }
}
