package com.meldator.util;

/**
 * 把任务投递到主线程执行; 与 linphone 的 org.linphone.UIThreadDispatcher 是同一个东西
 */
public class UIThreadDispatcher extends org.linphone.UIThreadDispatcher {
}
