/*
 * Adapter for a horizontal strip of InfoTypeAndSkillsIdBean items. getView reuses a row holder
 * from the view's tag, sets the title, picks one image address per item and loads it with Glide.
 * The list is kept as passed, and defaultImage is shared by every row.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.InfoTypeAndSkillsIdBean;
import com.v1.newlinephone.im.modeldata.TypeSkillsIdBean;

import java.util.List;

/**
 * 技能页头部的横向推荐条：每项一张图和标题。
 * 图取第一个路径非空且类型为 "2"(图片)的附件的大图；没有时用 defaultImage（如技能图标），再没有就显示默认图。
 */
public class HorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<InfoTypeAndSkillsIdBean> mList;
    private String defaultImage;

    public HorizontalListViewAdapter(Context context, List<InfoTypeAndSkillsIdBean> arrayList) {
        mContext = context;
        mList = arrayList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 没有图片附件时显示的图片地址。
     */
    public void setDefaultImage(String defaultImage) {
        // Read on each getView, so only rows bound afterwards use the new value; rows already
        // shown keep their image until rebound.
        this.defaultImage = defaultImage;
    }

    @Override
    public int getCount() {
        // Unlike CommonAdapter there is no null check, so mList must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up children only for a new row; a recycled row carries its ViewHolder
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item, parent, false);
            holder.mImage = (ImageView) convertView.findViewById(R.id.img_list_item);
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitle.setText(mList.get(position).getInfoTitle());

        // Starts from defaultImage so that an item with no files, or no matching file, still gets
        // the fallback address.
        String image = defaultImage;
        List<TypeSkillsIdBean> files = mList.get(position).getInfoFiles();
        if (files != null) {
            for (TypeSkillsIdBean file : files) {
                if (!TextUtils.isEmpty(file.getFilePath()) && "2".equals(file.getFileType())) {
                    image = file.getBigImgPath();
                    // Stops at the first match, so when there are several picture files the
                    // earliest in the list wins.
                    break;
                }
            }
        }
        // Loading on every bind replaces the recycled view's earlier request, so no stale image
        // stays on the row.
        Glide.with(mContext).load(image).crossFade().placeholder(R.drawable.skill_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImage);
        return convertView;
    }

    /**
     * Views looked up once per inflated row.
     */
    private class ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
    }
}
