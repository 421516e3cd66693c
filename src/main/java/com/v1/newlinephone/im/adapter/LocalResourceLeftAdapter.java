/*
 * Lists local resource files, each row with a selection marker, a type icon, the name, the size
 * and a timestamp. The list and the selection map come from the caller and are held by reference.
 * The caller adds or removes positions in the shared map, and the adapter reads it again on each
 * getView. Row children are looked up through ViewHolderUtil rather than a holder class.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.LocalResourceLeftData;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：　左侧资料列表
 */

public class LocalResourceLeftAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and shared with the caller; getItem and getView index into it directly by position.
     */
    public List<LocalResourceLeftData> list;

    /**
     * Owned by the caller; whether a position is a key decides which check icon its row shows.
     */
    private HashMap<Integer, LocalResourceLeftData> selectMap;

    public LocalResourceLeftAdapter(Context context, List<LocalResourceLeftData> list, HashMap<Integer, LocalResourceLeftData> selectMap) {
        this.context = context;
        this.list = list;
        this.selectMap = selectMap;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves list, selectMap and inflater null. getCount then reports 0, while getView relies on
     * the inflater and the map set by the other constructor.
     */
    public LocalResourceLeftAdapter() {
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null) {
            view = this.inflater.inflate(R.layout.local_file_item_layout, parent, false);
        }

        ImageView selectIv = (ImageView) ViewHolderUtil.get(view, R.id.local_file_select_iv);
        ImageView showIv = (ImageView) ViewHolderUtil.get(view, R.id.local_file_show_iv);
        TextView fileNameTv = (TextView) ViewHolderUtil.get(view, R.id.local_file_name);
        TextView fileSizeTv = (TextView) ViewHolderUtil.get(view, R.id.local_file_size);
        TextView fileTimeTv = (TextView) ViewHolderUtil.get(view, R.id.local_file_time);
        // Both icons are set explicitly, so a recycled row does not keep another row's selection
        // icon.
        if(this.selectMap.containsKey(Integer.valueOf(position))) {
            selectIv.setImageResource(R.drawable.icon_group_choice_selected);
        } else {
            selectIv.setImageResource(R.drawable.icon_group_choice_normal);
        }

        LocalResourceLeftData bean = this.list.get(position);
        // Only these five type strings set an icon. For any other value the image view is left as
        // it was.
        if(bean.getSourcetype().equals("excel")) {
            showIv.setImageResource(R.drawable.icon_local_resource_excel);
        } else if(bean.getSourcetype().equals("file")) {
            showIv.setImageResource(R.drawable.icon_local_resource_file);
        } else if(bean.getSourcetype().equals("ppt")) {
            showIv.setImageResource(R.drawable.icon_local_resource_ppt);
        } else if(bean.getSourcetype().equals("video")) {
            showIv.setImageResource(R.drawable.icon_local_resource_video);
        } else if(bean.getSourcetype().equals("word")) {
            showIv.setImageResource(R.drawable.icon_local_resource_word);
        }

        fileNameTv.setText(bean.getSourceName());
        // The size is shown as its raw value, with no unit formatting.
        fileSizeTv.setText(bean.getSourceSize() + "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The source time goes through Long.valueOf and is then formatted as milliseconds since
        // the epoch, in the device's default time zone.
        String time = format.format(Long.valueOf(bean.getSourceTime()));
        fileTimeTv.setText(time);
        return view;
    }
}
