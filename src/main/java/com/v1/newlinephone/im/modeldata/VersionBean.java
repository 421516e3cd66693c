/*
 * Holds one app version entry: ids, name and code, target os, a forceUpgrade flag, download link,
 * size, language and remark. Setters come first and getters after, and there is no toString.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class VersionBean implements Serializable{

	private String versionId = "";
	private String versionName = "";
	private String version = "";
	/**
	 * version and versionCode are both text, and comparing them as strings puts "10" before "9",
	 * so they should be parsed to numbers before comparing.
	 */
	private String versionCode = "";
	private String os = "";
	private String forceUpgrade = "";
	private String downloadUrl = "";
	/**
	 * appSize is an int that defaults to 0, and lang is the only String with no initial value.
	 * getLang therefore returns null until set, while the other String getters return empty.
	 */
	private int appSize;
	private String lang;
	private String remark = "";

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setForceUpgrade(String forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVersionId() {
		return versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersion() {
		return version;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getOs() {
		return os;
	}

	public String getForceUpgrade() {
		return forceUpgrade;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getAppSize() {
		return appSize;
	}

	public String getLang() {
		return lang;
	}

	public String getRemark() {
		return remark;
	}
}
