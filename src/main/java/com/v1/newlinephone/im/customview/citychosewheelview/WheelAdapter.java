/*
 * Supplies a wheel's rows as strings by index, together with the row count and the longest length.
 */
package com.v1.newlinephone.im.customview.citychosewheelview;

public interface WheelAdapter {
    /**
     * 总数
     */
    public int getItemsCount();

    /**
     * 每行的元素
     */
    public String getItem(int index);

    /**
     * 元素最长
     */
    public int getMaximumLength();
}
