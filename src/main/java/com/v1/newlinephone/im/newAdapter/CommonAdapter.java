/*
 * Base list adapter where every row inflates the same layout. getView fetches or creates a
 * CommonViewHolder for the row view, then hands it with the row's item to the subclass's
 * dataToView. Rows are recycled, so dataToView has to set every view it uses on each call, or a
 * row keeps values from an earlier item.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用同一个布局 layoutId，子类只在 dataToView 里把一条数据填进 holder。
 * 直接持有调用方传入的列表（不复制），调用方改了列表后 notifyDataSetChanged 即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null on first use; after that, the holder in its tag is reused along with
        // its cached child views.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        dataToView(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 把一条数据显示到这一行。
     */
    public abstract void dataToView(CommonViewHolder holder, T t);
}
