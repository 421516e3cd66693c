/*
 * Binds a list of nearby-person records to list rows, each showing a circular avatar, nickname,
 * age, sex label and a distance in metres or kilometres. Rows are recycled through a ViewHolder
 * kept as the row view's tag, so findViewById runs only when a new row is inflated. The
 * constructor keeps the caller's list itself rather than a copy, so changes to that list show
 * after the adapter is told its data changed.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.NearByPersonBean;

import java.text.DecimalFormat;
import java.util.List;

public class VicinityPersonAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<NearByPersonBean> mList;

    public VicinityPersonAdapter(Context context, List<NearByPersonBean> list) {
        mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list view never calls getView in that
        // state.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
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
        // Without a recycled view, a new row is inflated and its child views are looked up once
        // and cached in the holder; a recycled row reuses the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_vicinity_person, null);
            holder.mIv_vic_headicon = (ImageView) convertView.findViewById(R.id.iv_vic_headicon);
            holder.mTv_vic_name = (TextView) convertView.findViewById(R.id.tv_vic_name);
            holder.mTv_vic_age = (TextView) convertView.findViewById(R.id.tv_vic_age);
            holder.mTv_vic_money = (TextView) convertView.findViewById(R.id.tv_vic_money);
            holder.mTv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder follows the sex code: "0" gives the default head icon, "1" the men
        // drawable, and any other value the woman drawable. The circle transform crops the loaded
        // avatar.
        Glide.with(mContext)
                .load(mList.get(position).getHeadIcon())
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .placeholder(mList.get(position).getSex().equals("0") ? R.drawable.icon_head_default :
                        mList.get(position).getSex().equals("1") ? R.drawable.gender_men_selected : R.drawable.gender_woman_selected)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mIv_vic_headicon);

        holder.mTv_vic_name.setText(mList.get(position).getNickName());
        // mTv_vic_money carries the age text and is hidden when the age is "0"; for example, "25"
        // shows as "25岁".
        if (mList.get(position).getAge().equals("0")) {
            holder.mTv_vic_money.setVisibility(View.GONE);
        } else {
            holder.mTv_vic_money.setVisibility(View.VISIBLE);
            holder.mTv_vic_money.setText(mList.get(position).getAge() + "岁");
        }
        // mTv_vic_age carries the sex label: hidden for "0", the man string for "1", and the women
        // string for anything else. Visibility is set on both branches because recycled rows keep
        // their previous state.
        if (!mList.get(position).getSex().equals("0")) {
            holder.mTv_vic_age.setVisibility(View.VISIBLE);
            holder.mTv_vic_age.setText(mList.get(position).getSex().equals("1") ? R.string.str_fliter_sex_man : R.string.str_fliter_sex_women);
        } else {
            holder.mTv_vic_age.setVisibility(View.GONE);
        }
        // The distance string is read as metres. From 1000 up it is divided by 1000 and formatted
        // with two decimals, so "1534" gives "1.53 km". Below that the raw string is shown, so
        // "250" gives "250 m".
        double dis = Double.parseDouble(mList.get(position).getDistance());
        if (dis >= 1000) {
            DecimalFormat d = new DecimalFormat("#.00");
            holder.mTv_distance.setText(d.format(dis / 1000) + " km");
        } else {
            holder.mTv_distance.setText(mList.get(position).getDistance() + " m");
        }
        return convertView;
    }

    /**
     * Caches one row's child views so a recycled row skips the view lookups.
     */
    class ViewHolder {
        private ImageView mIv_vic_headicon;
        private TextView mTv_vic_name;
        private TextView mTv_vic_age;
        private TextView mTv_vic_money;
        private TextView mTv_distance;
    }
}
