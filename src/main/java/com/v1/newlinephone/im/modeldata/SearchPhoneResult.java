/*
 * Describes one user found by a phone search, with identity, profile text, account flags, two
 * avatar links, and the friendRel, blackRel and friendRemarkName fields. Every field starts as an
 * empty string, so getters return "" rather than null until a setter stores something else.
 * Setters and getters do nothing beyond storing and returning. toString prints all fourteen fields
 * for log lines.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class SearchPhoneResult implements Serializable{

	/**
	 * The "" defaults mean a field that is never set reads as empty, not null. Setters store
	 * whatever they are given, null included, so a caller can't assume non-null once a setter has
	 * run.
	 */
	private String userId = "";
	private String tel = "";
	private String age = "";
	private String sex = "";
	private String nickName = "";
	private String personalDesc = "";
	private String userType = "";
	private String loginFlag = "";
	private String userLevel = "";
	private String headIcon = "";
	private String bigHeadIcon = "";
	/**
	 * friendRel and blackRel are plain text like the rest, and nothing in this class checks or
	 * limits their values.
	 */
	private String friendRel = "";
	private String blackRel = "";
	private String friendRemarkName = "";

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPersonalDesc(String personalDesc) {
		this.personalDesc = personalDesc;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setBigHeadIcon(String bigHeadIcon) {
		this.bigHeadIcon = bigHeadIcon;
	}

	public void setFriendRel(String friendRel) {
		this.friendRel = friendRel;
	}

	public void setBlackRel(String blackRel) {
		this.blackRel = blackRel;
	}

	public void setFriendRemarkName(String friendRemarkName) {
		this.friendRemarkName = friendRemarkName;
	}

	public String getUserId() {
		return userId;
	}

	public String getTel() {
		return tel;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPersonalDesc() {
		return personalDesc;
	}

	public String getUserType() {
		return userType;
	}

	public String getLoginFlag() {
		return loginFlag;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public String getBigHeadIcon() {
		return bigHeadIcon;
	}

	public String getFriendRel() {
		return friendRel;
	}

	public String getBlackRel() {
		return blackRel;
	}

	public String getFriendRemarkName() {
		return friendRemarkName;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so an empty field shows as '' and a null one as
		// 'null', which keeps the two cases apart in logs.
		return "SearchPhoneResult{" +
				"userId='" + userId + '\'' +
				", tel='" + tel + '\'' +
				", age='" + age + '\'' +
				", sex='" + sex + '\'' +
				", nickName='" + nickName + '\'' +
				", personalDesc='" + personalDesc + '\'' +
				", userType='" + userType + '\'' +
				", loginFlag='" + loginFlag + '\'' +
				", userLevel='" + userLevel + '\'' +
				", headIcon='" + headIcon + '\'' +
				", bigHeadIcon='" + bigHeadIcon + '\'' +
				", friendRel='" + friendRel + '\'' +
				", blackRel='" + blackRel + '\'' +
				", friendRemarkName='" + friendRemarkName + '\'' +
				'}';
	}
}
