/*
 * Lists groups as rows with a circular avatar and a label made of the group name plus its member
 * count. Rows are reused, and each call fetches child views through ViewHolderUtil and overwrites
 * their content from the item at that position.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.GroupListData;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

public class ContactGroupAdapter extends V1BaseAdapter<GroupListData.Data> {

    public ContactGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent without attaching keeps the row's layout_* attributes and
        // leaves adding it to the ListView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_group_item, parent, false);
        }
        ImageView headIv=ViewHolderUtil.get(convertView,R.id.contact_group_item_headIv);
        TextView nameTv=ViewHolderUtil.get(convertView,R.id.contact_group_item_name);
        TextView view=ViewHolderUtil.get(convertView,R.id.tv_members_count);

        GroupListData.Data data=getItem(position);
        String headIcon=data.getHeadIcon();
        String GroupName=data.getName();
        int memberCount=data.getMemberCount();
        // Loads the group avatar cropped to a circle. The group default avatar shows while
        // loading.
        Glide.with(mContext)
                .load(headIcon)
                .transform(new GlideCircleTransform(mContext))
                .crossFade()
                .placeholder(R.drawable.icon_group_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headIv);
        // Normally shows the name with the count in parentheses. For example, "Team" with 5
        // members gives "Team(5)". The check runs on the name alone, so a blank is shown
        // whenever StringUtil.checkNull accepts the name.
        nameTv.setText(StringUtil.checkNull(GroupName)?" ":GroupName+"("+memberCount+")");
        return convertView;
    }
}
