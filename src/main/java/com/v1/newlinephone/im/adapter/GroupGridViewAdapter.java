/*
 * Feeds a GridView one cell per URL in the caller's list, and Glide loads each one as a circular
 * head image. Changes the caller makes to that list appear after notifyDataSetChanged.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.List;

/**
 * 建群/邀请时已选成员的头像条：每格一个圆形头像，数据是头像地址列表（直接持有调用方的列表）。
 */
public class GroupGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> urls;

    public GroupGridViewAdapter(Context context, List<String> urls) {
        mContext = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list shows no cells instead of failing.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_invite_friend_gv, parent, false);
        }
        ImageView head = ViewHolderUtil.get(convertView, R.id.group_invite_friend_image);
        // The small default avatar shows both while loading and when loading fails, so a bad URL
        // still fills the cell. Disk caching keeps Glide from fetching the image again when rows
        // are redrawn.
        Glide.with(mContext).load(urls.get(position))
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_avatar_small)
                .error(R.drawable.default_avatar_small)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(head);
        return convertView;
    }
}
