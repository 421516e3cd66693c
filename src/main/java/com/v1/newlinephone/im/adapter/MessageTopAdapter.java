/*
 * Shows a fixed list of message rows from five parallel lists: icon resource ids, names, contents,
 * unread counts and times. Entry i of each list belongs to row i. The row count comes from the
 * name list, so every other list must have at least as many entries, or getView fails with an
 * index error. Row views are reused through a ViewHolder kept in the view tag.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageTopAdapter extends BaseAdapter {
    /**
     * The empty lists are only defaults; the constructor replaces them with the caller's own
     * lists.
     */
    private List<Integer> resList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private List<String> contentList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private List<String> numList = new ArrayList<>();

    public MessageTopAdapter(Context context, List<Integer> resList, List<String> nameList, List<String> contentList, List<String> numList, List<String> timeList) {
        this.context = context;
        this.resList = resList;
        this.nameList = nameList;
        this.contentList = contentList;
        this.numList = numList;
        this.timeList = timeList;
    }

    private Context context;

    @Override
    public int getCount() {
        // The count comes from nameList alone. For example, five names and four times make getView
        // fail at position 4.
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the name string; the other fields of the row are not part of the item.
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The inflater is fetched from the system service each time a new row is created,
            // never when a row is recycled.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_message_top, null);
            holder.mTv_message_name = ((TextView) convertView.findViewById(R.id.tv_message_name));
            holder.mTv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.mTv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.mTv_message_num = (TextView) convertView.findViewById(R.id.tv_message_num);
            holder.mImg_item_message_icon = (CircleImageView) convertView.findViewById(R.id.img_item_message_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTv_message_name.setText(nameList.get(position));
        holder.mTv_message_content.setText(contentList.get(position));
        holder.mTv_message_time.setText(timeList.get(position));
        holder.mTv_message_num.setText(numList.get(position));
        // resList must hold drawable resource ids; a value that is not a valid resource makes
        // setImageResource fail.
        holder.mImg_item_message_icon.setImageResource(resList.get(position));
        return convertView;
    }

    /**
     * Caches the five child views so that a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView mTv_message_name;
        private TextView mTv_message_content;
        private TextView mTv_message_time;
        private TextView mTv_message_num;
        private CircleImageView mImg_item_message_icon;
    }
}
