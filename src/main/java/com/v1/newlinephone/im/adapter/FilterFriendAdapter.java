/*
 * Lists SortModel friends as rows with a nickname, a round avatar and a list label whose
 * visibility comes from the type given at construction. updateListView swaps the backing list and
 * redraws, and each row reads its bean by position.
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

import java.util.List;

public class FilterFriendAdapter extends BaseAdapter {
    private Context context;
    public List<SortModel> list;
    private LayoutInflater inflater;
    // 2 显示列表标识，3 隐藏
    private int type;

    public FilterFriendAdapter(Context context, List<SortModel> list,int type) {
        this.context = context;
        this.list = list;
        this.type=type;
        this.inflater = LayoutInflater.from(context);
    }

    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list and an empty list both report 0 rows.
        return (list != null && !list.isEmpty()) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_friend_item, parent, false);
        }
        ImageView headIconIv = ViewHolderUtil.get(convertView, R.id.filter_friend_item_headIcon);
        TextView nameTv = ViewHolderUtil.get(convertView, R.id.filter_friend_item_name);
        TextView listTv = ViewHolderUtil.get(convertView, R.id.filter_friend_item_list);

        // Types other than 2 or 3 set nothing, so the label keeps whatever visibility the inflated
        // or reused view already had.
        if(2==type){
            listTv.setVisibility(View.VISIBLE);

        }else if(3==type){
            listTv.setVisibility(View.GONE);
        }

        final SortModel bean = list.get(position);
        nameTv.setText(bean.getNickName());
        // Concatenating with "" turns any value, including null, into text. That text is never
        // empty, so a value other than "1" or "2" reaches the default icon by falling through both
        // checks.
        String sex = bean.getSex()+"";
        int defaultImage=R.drawable.icon_head_default;
        if(!TextUtils.isEmpty(sex)){
            if("1".equals(sex)){
                defaultImage=R.drawable.gender_men_selected;

            }else if("2".equals(sex)){
                defaultImage=R.drawable.gender_woman_selected;
            }
        }

        // Glide receives either the gender drawable id or the head icon URL, and crops the result
        // to a circle.
        Glide.with(context).load(TextUtils.isEmpty(bean.getHeadIcon())?defaultImage:bean.getHeadIcon())
                .transform(new GlideCircleTransform(context))//剪切成圆形
                .crossFade()//渐变
                .placeholder(R.drawable.gender_men_selected)//加载显示的默认图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//ALL:缓存源资源和转换后(支持缓存多种尺寸，默认)的资源
                .into(headIconIv);




        return convertView;
    }
}
