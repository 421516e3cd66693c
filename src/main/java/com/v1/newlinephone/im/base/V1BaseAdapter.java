/*
 * Base for ListView adapters. It holds the item list, the Context and an inflater, and answers
 * count, item and id from that list; subclasses supply getView and load data through setDatas.
 */
package com.v1.newlinephone.im.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表、Context 与 LayoutInflater，子类只写 getView。
 */
public abstract class V1BaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Starts as an empty list, and setDatas replaces null with a new empty one.
     */
    protected List<T> datas = new ArrayList<>();

    public V1BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 直接使用传入的列表（不复制），调用方之后对该列表的修改配合 notifyDataSetChanged 即可生效。
     * 传 null 时换成空列表。
     */
    public void setDatas(List<T> list) {
        datas = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the data changes.
        return position;
    }
}
