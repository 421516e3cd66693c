/*
 * Supplies a wheel's rows as views by index, with an optional view to reuse and a filler empty
 * view, and lets observers register for data changes.
 */
package com.v1.newlinephone.im.customview.citychosewheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    public View getItem(int index, View convertView, ViewGroup group);

    public int getItemsCount();

    public View getEmptyItem(View convertView, ViewGroup group);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
