/*
 * Adapts a list of SortModel entries for a ListView: each row has a circular head image, the
 * nickname and the blacklisted mark, which is always visible. Rows reuse the search result layout,
 * and view lookups go through ViewHolderUtil.
 */
package com.v1.newlinephone.im.adapter;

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
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.ArrayList;

/**
 * 黑名单列表：头像、昵称和“已拉黑”标记。直接持有调用方的列表。
 */
public class BlackListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SortModel> list;
    private LayoutInflater inflater;

    public BlackListAdapter(Context context, ArrayList<SortModel> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return (list != null && !list.isEmpty()) ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.search_friend_item, viewGroup, false);
        }
        ImageView headIcon = ViewHolderUtil.get(view, R.id.search_friend_item_headIcon);
        TextView name = ViewHolderUtil.get(view, R.id.search_friend_item_name);
        // 行布局与搜索结果相同，这里只显示“已拉黑”标记
        ViewHolderUtil.get(view, R.id.search_friend_item_black).setVisibility(View.VISIBLE);

        SortModel bean = list.get(i);
        name.setText(bean.getNickName());
        String sex = bean.getSex();
        // When the head icon URL is empty, a drawable is picked by sex: "1" gives the men icon,
        // "2" the woman icon, and anything else the default head. Glide draws whichever image is
        // chosen as a circle and caches it on disk.
        Glide.with(context).load(TextUtils.isEmpty(bean.getHeadIcon()) ? (TextUtils.isEmpty(sex) ? R.drawable.icon_head_default : "1".equals(sex) ? R.drawable.gender_men_selected : "2".equals(sex) ? R.drawable.gender_woman_selected : R.drawable.icon_head_default) : bean.getHeadIcon())
                .transform(new GlideCircleTransform(context))
                .crossFade()
                .placeholder(R.drawable.icon_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headIcon);
        return view;
    }
}
