/*
 * Bundles a user id, a client token, a SIP domain, a status, a password and a nested Address that
 * holds several server addresses. VphoneData and its inner Address class both implement
 * Serializable. Because Address is a non-static inner class, each instance belongs to an enclosing
 * VphoneData. toString on the outer object prints serverAddress through Address.toString.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class VphoneData implements Serializable{
	private String userid; //用户id
	/**
	 * Null until setServerAddress runs, in which case toString prints serverAddress=null rather
	 * than failing.
	 */
	private Address serverAddress;
	private String clientToken; //用户token
	private String sipDomain;//SIP域名
	private String status; //状态，0翼虎注册成功，1翼虎注册失败，2SIP注册成功，3SIP注册失败
	private String password; //新领Vphone密码，建议用微聊密码

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public VphoneData.Address getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(VphoneData.Address serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getClientToken() {
		return clientToken;
	}

	public void setClientToken(String clientToken) {
		this.clientToken = clientToken;
	}

	public String getSipDomain() {
		return sipDomain;
	}

	public void setSipDomain(String sipDomain) {
		this.sipDomain = sipDomain;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "VphoneData{" +
				"userid='" + userid + '\'' +
				", serverAddress=" + serverAddress +
				", clientToken='" + clientToken + '\'' +
				", sipDomain='" + sipDomain + '\'' +
				", status='" + status + '\'' +
				", password='" + password + '\'' +
				'}';
	}

	/**
	 * A non-static inner class, so creating one outside VphoneData needs an outer instance, as in
	 * vphoneData.new Address(). Serializing an Address also writes the enclosing VphoneData it
	 * holds a reference to.
	 */
	public class Address implements Serializable{
		private String chatFsAddr;//chat服务器地址
		private String netstatAddr;//定时拉取IP端口
		private String clubFsAddr;//俱乐部服务器地址
		private String clubSipAddr; //俱乐部SIP地址
		private String bbsFsAddr;//论坛服务器地址

		public String getChatFsAddr() {
			return chatFsAddr;
		}

		public void setChatFsAddr(String chatFsAddr) {
			this.chatFsAddr = chatFsAddr;
		}

		public String getNetstatAddr() {
			return netstatAddr;
		}

		public void setNetstatAddr(String netstatAddr) {
			this.netstatAddr = netstatAddr;
		}

		public String getClubFsAddr() {
			return clubFsAddr;
		}

		public void setClubFsAddr(String clubFsAddr) {
			this.clubFsAddr = clubFsAddr;
		}

		public String getClubSipAddr() {
			return clubSipAddr;
		}

		public void setClubSipAddr(String clubSipAddr) {
			this.clubSipAddr = clubSipAddr;
		}

		public String getBbsFsAddr() {
			return bbsFsAddr;
		}

		public void setBbsFsAddr(String bbsFsAddr) {
			this.bbsFsAddr = bbsFsAddr;
		}

		@Override
		public String toString() {
			// Uses the same quoted format as the outer toString, so the outer string nests this
			// one, as in serverAddress=Address{chatFsAddr='...', ...}.
			return "Address{" +
					"chatFsAddr='" + chatFsAddr + '\'' +
					", netstatAddr='" + netstatAddr + '\'' +
					", clubFsAddr='" + clubFsAddr + '\'' +
					", clubSipAddr='" + clubSipAddr + '\'' +
					", bbsFsAddr='" + bbsFsAddr + '\'' +
					'}';
		}
	}
}
