/*
 * Hands entries from two producers, one pushing an address and one pushing content, to a consumer
 * that blocks in pop until both have arrived. Each push appends its value, null included, and
 * wakes one waiter.
 */
package com.meldator.send;

import java.util.ArrayList;

/**
 * 发送消息配置实体类
 *
 */
public class SynchronizedList{
	/** 待发送的sip地址和消息内容 */
	private volatile ArrayList<String> data = new ArrayList<>();
	/**
	 * A shared instance. Each instance has its own list.
	 */
	private final static SynchronizedList sMap = new SynchronizedList();
	private String sIpUrl = null;
	private String upLoadingUrl = null;

	public static SynchronizedList getInance(){
		return sMap;
	}

	public synchronized void clearData(){
		data.clear();
	}

	public synchronized void pushSIpUrl(String sIpUrl) {
		this.sIpUrl = sIpUrl;
		data.add(sIpUrl);
		notify();
	}

    public synchronized void pushUpLoadingUrl(String upLoadingUrl) {
        this.upLoadingUrl = upLoadingUrl;
        data.add(upLoadingUrl);
        notify();
    }

    public synchronized ArrayList<String> pop() {
        boolean interrupted = false;
        while (data.size() < 2) {
            try {
				System.err.println("sIpUrl||upLoadingUrl==null");
                wait();
            } catch (InterruptedException e) {
                // The interrupt flag is restored once the loop ends. The loop keeps waiting anyway.
                interrupted = true;
                e.printStackTrace();
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        notify();
        // Returns the internal list itself, not a copy, so any later push also appears in the
        // caller's list.
        return data;
    }
}
