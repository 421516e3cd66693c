/*
 * Binds grid cells that show an avatar, a name and a formatted distance, taken from items that are
 * either comma-separated strings or ApplyUserInfo objects. getView reuses cells through a tagged
 * ViewHolder and picks the three values according to the item's runtime type. It then loads the
 * avatar with Glide, sets the texts and resizes the image for the grid.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.modeldata.ApplyUserInfo;
import com.v1.newlinephone.im.utils.DistanceUtil;
import com.v1.newlinephone.im.utils.ViewUtil;

/**
 * 功能：推送列表图片列表GridView适配器
 */

public class GvPushListAdapter<T> extends V1BaseAdapter<T> {


    public GvPushListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.item_gv_push_list, parent, false);

            holder.iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // These defaults stay in place for items of any other type, which then get an empty name
        // and an empty distance.
        String headIcon = "";
        int headIconLoc = -1;
        String name = "";
        String distance = "";

        T t = getItem(position);
        // A string item must have at least three comma-separated fields, in the order icon, name,
        // distance; for example "a.png,Tom,1200" gives icon a.png, name Tom and distance 1200.
        // With fewer fields the array access throws ArrayIndexOutOfBoundsException, and a name
        // that contains a comma shifts the distance field.
        if (t instanceof String) {
            // 格式：头像,名称,距离
            String[] strs = ((String) t).split(",");
            headIcon = strs[0];
            headIconLoc = -1;
            name = strs[1];
            distance = strs[2];
        } else if (t instanceof ApplyUserInfo) {
            ApplyUserInfo item = (ApplyUserInfo) t;
            headIcon = item.getHeadIcon();
            headIconLoc = -1;
            // Without a remote head icon a local gender drawable is shown instead: sex "1" picks
            // the male icon and any other value the female one.
            if (TextUtils.isEmpty(headIcon)) {
                headIconLoc =
                        item.getSex().equals("1") ? R.drawable.gender_men_selected : R.drawable.gender_woman_selected;
            }
            name = item.getNickName();
            distance = item.getDistance();
        }
        // Glide receives the URL string when one exists and otherwise the drawable resource id
        // chosen above.
        Glide.with(mContext).load(TextUtils.isEmpty(headIcon) ? headIconLoc : headIcon)
                .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_icon);
        holder.tv_name.setText(name);
        holder.tv_distance.setText(DistanceUtil.distanceFormat(distance));

        ViewUtil.resizeGridView(mContext, holder.iv_icon, 5, 9, 1);

        return view;
    }
    private class ViewHolder {
        CircleImageView iv_icon;
        TextView tv_name;
        TextView tv_distance;
    }

}
