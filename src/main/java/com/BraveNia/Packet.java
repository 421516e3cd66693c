/*
 * Base for received packets, holding an id plus sender and recipient addresses. Each instance
 * starts with a random UUID string as its id, and setPacketID can replace it.
 */
package com.BraveNia;

import java.util.UUID;

/**
 * 收到的消息包基类: 包id(默认随机生成), 发送方, 接收方
 */
public class Packet {

    private String packetID = UUID.randomUUID().toString();
    private String from;
    private String to;

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
