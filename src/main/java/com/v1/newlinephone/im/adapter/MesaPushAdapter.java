/*
 * Renders the message list. Each MesaPushInfo row shows a name, the content, a formatted
 * timestamp, an unread badge and an icon chosen by the item's sType, and rows are recycled through
 * a tagged ViewHolder. For type 4 the friend's nickname and head icon are looked up in the local
 * friends table, and the nickname is written back into the item. Type 6 reads the group icon from
 * the groups table. The other types take their text from the item, and their icon from fixed
 * drawables, the item's own icon fields or a Glide load.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.LinliFriendModel;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.FriendsDao;
import com.v1.newlinephone.im.provider.GroupsDao;
import com.v1.newlinephone.im.utils.StringUtil;

import java.util.List;

/**
 * 功能：V1消息列表适配器
 */

public class MesaPushAdapter extends V1BaseAdapter<MesaPushInfo> {

    /**
     * Taken from the constructor's context and used to read the string shown when the count is
     * over 99.
     */
    private Resources res;

    public MesaPushAdapter(Context context) {
        super(context);
        res = context.getResources();
    }

    /**
     * Replaces the whole data set and asks the list to bind its rows again.
     */
    public void updataAllItem(List<MesaPushInfo> pushList) {
        datas.clear();
        datas.addAll(pushList);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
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

        MesaPushInfo item = getItem(position);
        // These start as null. Only the type 4 branch fills friendHeadIcon, so every later use of
        // it sees null for all other types.
        String name = null;
        String content = null;
        String str = null;
        String friendHeadIcon = null;
        // Type 4 prefers the locally stored friend record, so the row shows the stored nickname.
        // Without a record, the name and icon sent with the item are used.
        if (item.getsType() == 4) {
            FriendsDao daot = (FriendsDao) DaoFactory.createInstance(mContext, DaoFactory.DaoType.FRIENDS_DAO);
            LinliFriendModel.FriendInfo info = daot.getFriendById(item.getsUserId());

            if (info != null) {
                friendHeadIcon = info.getHeadIcon();
                name = info.getNickName();
                // Writes the looked-up nickname back into the item, so binding a row changes the
                // list data itself.
                item.setsName(info.getNickName());
            } else {
                friendHeadIcon = item.getsIcon();
                name = item.getsName();
            }
            content = item.getsContent();
        } else if (item.getsType() == 5) {
            name = item.getsGroupName();
            content = item.getsContent();
        } else {
            // Types other than 4 and 5 use the item's title as the row name.
            name = item.getsTitle();
            content = item.getsContent();
        }
        str = String.valueOf(item.getiNum());
        int count = item.getiNum();

        holder.mTv_message_name.setText(name);
        holder.mTv_message_content.setText(content);
        holder.mTv_message_time.setText(StringUtil.getLongFormatDate(item.getTimestamp()));

        /*设置消息数目*/
        if (count <= 0) {
            holder.mTv_message_num.setVisibility(View.GONE);
        } else {
            holder.mTv_message_num.setVisibility(View.VISIBLE);
            holder.mTv_message_num.setText(count > 99 ?
                    res.getString(R.string.str_num_greater_than_99) : str);
        }

        // For type 7, friendHeadIcon is still null at this point, so the icon always comes from
        // sSex: "1" gives the male drawable, "2" the female one, and an empty or other value the
        // default head. The image is drawn through a circle transform with the default head as
        // placeholder.
        if (item.getsType() ==7) {
            String sSex = item.getsSex();
            Glide.with(mContext).load(TextUtils.isEmpty(friendHeadIcon) ?
                    (TextUtils.isEmpty(sSex) ?
                            R.drawable.icon_head_default :
                            ("1".equals(sSex) ? R.drawable.gender_men_selected :
                                    ("2".equals(sSex) ? R.drawable.gender_woman_selected :
                                            R.drawable.icon_head_default)
                            )
                    ) :
                    friendHeadIcon)
                    .transform(new GlideCircleTransform(mContext))
                    .crossFade()
                    .placeholder(R.drawable.icon_head_default).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mImg_item_message_icon);
        } else if (item.getsType() == 1) {
            holder.mImg_item_message_icon.setImageResource(R.drawable.icon_order);
        } else if (item.getsType() == 3) {
            holder.mImg_item_message_icon.setImageResource(R.drawable.icon_push);
        } else if (item.getsType() == 2) {
            holder.mImg_item_message_icon.setImageResource(R.drawable.icon_comment_mess);
        } else if (item.getsType() == 6) {
            // Type 6 with a group chat id loads the stored group icon, or the default group avatar
            // when none is stored. Without an id it shows the generic group drawable.
            GroupsDao dao = (GroupsDao)
                    DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.GROUPS_DAO);
            if (!TextUtils.isEmpty(item.getsGroudChatId())) {
                String icon = dao.getGroupIcon(item.getsGroudChatId());
                Log.d("MesaPushAdapter","groupIcon:"+icon);
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(mContext).load(icon).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.mImg_item_message_icon);
                }else{
                    holder.mImg_item_message_icon.setImageResource(R.drawable.icon_group_default_avatar);
                }
            } else {
                holder.mImg_item_message_icon.setImageResource(R.drawable.icon_group);
            }
        } else if (item.getsType() == 8) {
            holder.mImg_item_message_icon.setImageResource(R.drawable.icon_authentication);
        } else if (item.getsType() == 5) {
            // Type 5 shows the item's own icon, or the default group avatar when that icon is
            // empty.
            if (!TextUtils.isEmpty(item.getsIcon())){
                Glide.with(mContext).load(item.getsIcon()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg_item_message_icon);
            }else{
                holder.mImg_item_message_icon.setImageResource(R.drawable.icon_group_default_avatar);
            }
        } else if (item.getsType() == 4 || item.getsType() == 5) {
            if(item.getsType() == 5){
                Glide.with(mContext).load(TextUtils.isEmpty(friendHeadIcon)
                        ? item.getResIcon() : friendHeadIcon)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImg_item_message_icon);
            }else{
                // Type 4: a known head icon is used first. Otherwise an empty or "0" sex falls
                // back to getResIcon, "1" gives the male drawable, and any other value the female
                // one.
                Glide.with(mContext).load(TextUtils.isEmpty(friendHeadIcon) ?
                        (TextUtils.isEmpty(item.getsSex()) || item.getsSex().equals("0") ?
                                item.getResIcon() :
                                (item.getsSex().equals("1") ?
                                        R.drawable.gender_men_selected : R.drawable.gender_woman_selected)) :
                        friendHeadIcon)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImg_item_message_icon);
            }
        } else {
            // Types not matched above load the item's resource icon through Glide.
            Glide.with(mContext).load(item.getResIcon()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mImg_item_message_icon);

        }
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
