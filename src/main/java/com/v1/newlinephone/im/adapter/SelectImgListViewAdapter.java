/*
 * Adapts a list of BucketEntry items into list rows, each showing a thumbnail, the bucket name and
 * how many images it holds. The constructor stores the data through setData, and getView binds one
 * entry per row, reusing recycled rows through ViewHolder.
 */
package com.v1.newlinephone.im.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BraveNia.BucketEntry;
import com.BraveNia.MediaChooserUtil;
import com.BraveNia.UriUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v1.newlinephone.im.R;

import java.util.ArrayList;
import java.util.List;

public class SelectImgListViewAdapter extends BaseAdapter {

    private List<BucketEntry> data;
    private FragmentActivity mContext;
    private LayoutInflater mInflater;


    public SelectImgListViewAdapter(FragmentActivity context, ArrayList<BucketEntry> arrayList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        setData(arrayList);
    }

    /**
     * Replaces the backing list. A null list becomes an empty one, so getCount returns 0 instead
     * of throwing. The adapter does not call notifyDataSetChanged itself.
     */
    public void setData(List<BucketEntry> data) {
        this.data = data == null ? new ArrayList<BucketEntry>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the entry's hashCode, so it follows BucketEntry's hashCode rather than the
        // row position.
        return data.get(i).hashCode();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder vh = null;
        // A fresh row is inflated and its three views are looked up once and kept in the tag.
        // Recycled rows take their ViewHolder back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.select_img_item_layout, null);
            vh.imgIv = (ImageView) convertView.findViewById(R.id.imgIv);
            vh.imgNameTv = (TextView) convertView.findViewById(R.id.imgNameTv);
            vh.imgCountTv = (TextView) convertView.findViewById(R.id.imgCountTv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BucketEntry bucketEntry = data.get(i);
        String des  = bucketEntry.getBucketUrl();
        String uri  = UriUtil.CheckUri(des);
        // The image count is queried by bucket name on every bind, recycled rows included. Nothing
        // caches it between binds.
        int count = MediaChooserUtil.getImagesCount(mContext,bucketEntry.getBucketName());
        Log.i("mytag","uri = " + uri);
        ImageLoader.getInstance().displayImage(uri, vh.imgIv);

        vh.imgNameTv.setText(bucketEntry.getBucketName());
        vh.imgCountTv.setText(String.valueOf(count));
        return convertView;
    }

    class ViewHolder {
        ImageView imgIv;        //文件夹缩略图
        TextView imgNameTv;     //文件夹名称
        TextView imgCountTv;    //文件夹图片个数

    }
}
