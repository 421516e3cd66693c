/*
 * Adds two times to Message for late deliveries: the original send time and a delay value. Both
 * stay -1 until set.
 */
package com.BraveNia;

public class SipMessage extends Message{
	/**
	 * 延时消息 ： 离线消息 消息时间为接受时间， 这个字段记录发送时间
	 */
	private long msgSendtime = -1;
	/**
	 * 消息延时时间
	 */
	private long delaytime = -1;
	public long getMsgSendtime() {
		return msgSendtime;
	}
	public void setMsgSendtime(long msgSendtime) {
		this.msgSendtime = msgSendtime;
	}
	public long getDelaytime() {
		return delaytime;
	}
	public void setDelaytime(long delaytime) {
		this.delaytime = delaytime;
	}
}
