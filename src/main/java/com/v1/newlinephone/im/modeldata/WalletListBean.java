/*
 * Holds one wallet bill entry: ids for the bill, user and order, an amount and balance, payment
 * and business types, status and time, descriptions, and payer and receiver details. The seventeen
 * String fields are all null until set and are exposed only through setters and getters, with no
 * toString or other logic.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class WalletListBean implements Serializable{
	private String billId;
	private String userId;
	/**
	 * amount and balance are text, so totals across entries need parsing first, and an unset field
	 * returns null, which must be handled before parsing.
	 */
	private String amount;
	private String payType;
	private String businessType;
	/**
	 * status, payType, businessType and tradingType are unchecked strings, so code that maps them
	 * to labels must handle unknown values and null.
	 */
	private String status;
	private String tradingTime;
	private String tradingDesc;
	private String resultDesc;
	/**
	 * orderId and orderNum are separate fields, and nothing in this class ties one to the other.
	 */
	private String orderId;
	private String orderNum;
	private String balance;
	private String tradingType;
	/**
	 * Each entry carries both receiver and payer fields. Nothing in this class says which one
	 * matches userId, so a caller has to compare the ids to decide.
	 */
	private String receiverId;
	private String receiverNickName;
	private String payerId;
	private String payerNickName;

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTradingTime(String tradingTime) {
		this.tradingTime = tradingTime;
	}

	public void setTradingDesc(String tradingDesc) {
		this.tradingDesc = tradingDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setTradingType(String tradingType) {
		this.tradingType = tradingType;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiverNickName(String receiverNickName) {
		this.receiverNickName = receiverNickName;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public void setPayerNickName(String payerNickName) {
		this.payerNickName = payerNickName;
	}

	public String getBillId() {
		return billId;
	}

	public String getUserId() {
		return userId;
	}

	public String getAmount() {
		return amount;
	}

	public String getPayType() {
		return payType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getStatus() {
		return status;
	}

	public String getTradingTime() {
		return tradingTime;
	}

	public String getTradingDesc() {
		return tradingDesc;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getBalance() {
		return balance;
	}

	public String getTradingType() {
		return tradingType;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public String getReceiverNickName() {
		return receiverNickName;
	}

	public String getPayerId() {
		return payerId;
	}

	public String getPayerNickName() {
		return payerNickName;
	}
}
