/*
 * Fills a list of group notification rows from PushGroupInfo items, reusing recycled row views
 * through a ViewHolder kept in each view's tag. updataAllItem replaces the inherited data list and
 * refreshes the list. getView binds each row with the group name, the notification text and the
 * formatted creation time, sets a fixed group avatar and hides the count badge.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.modeldata.PushGroupInfo;
import com.v1.newlinephone.im.utils.ChatTimeUtil;

import java.util.List;

/**
 * 功能：V1我的群主通知列表适配器
 */

public class GroupNoticeAdapter extends V1BaseAdapter<PushGroupInfo> {

    public GroupNoticeAdapter(Context context) {
        super(context);
    }


    /**
     * Clearing before adding makes the list hold exactly the passed items, and
     * notifyDataSetChanged makes the list call getView again for the visible rows.
     */
    public void updataAllItem(List<PushGroupInfo> pushList) {
        datas.clear();
        datas.addAll(pushList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no recycled row is available, so the layout is inflated and its
        // children are looked up once and cached in the holder; later binds read the holder from
        // the tag instead of calling findViewById again.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_message_top, null);
            holder.mTv_message_name = (TextView) view.findViewById(R.id.tv_message_name);
            holder.mTv_message_content = (TextView) view.findViewById(R.id.tv_message_content);
            holder.mTv_message_time = (TextView) view.findViewById(R.id.tv_message_time);
            holder.mTv_message_num = (TextView) view.findViewById(R.id.tv_message_num);
            holder.mImg_item_message_icon = (CircleImageView) view.findViewById(R.id.img_item_message_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PushGroupInfo item = getItem(position);

        holder.mTv_message_name.setText(item.getgName());
        holder.mTv_message_content.setText(item.getNotification());
        holder.mImg_item_message_icon.setImageResource(R.drawable.icon_group_default_avatar);
        // Notices carry no unread count, so the badge that the shared item_message_top layout
        // provides is hidden on every row.
        holder.mTv_message_num.setVisibility(View.GONE);
        holder.mTv_message_time.setText(ChatTimeUtil.formateMessageTime(item.getCreateTime()));
        return view;
    }
    class ViewHolder {
        private CircleImageView mImg_item_message_icon;
        private TextView mTv_message_name;
        private TextView mTv_message_content;
        private TextView mTv_message_time;
        private TextView mTv_message_num;
    }
}
