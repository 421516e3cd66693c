/*
 * Builds rows for reply notifications. Each item is either a comma-separated String or a
 * PushPushInfo. Both kinds are first reduced to the same local strings (icon, name, sex, age,
 * comment, time, content, info type), and then one shared block renders them. Child views are
 * looked up once per inflated row and cached in a ViewHolder stored as the row's tag. Recycled
 * rows get every view reset, including clearing any pending image load.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.utils.ChatTimeUtil;

public class CommentNotifyAdapter<T> extends V1BaseAdapter<T> {
    /**
     * Kept so each row can fetch the reply format string without going back through the context.
     */
    private Resources res=null;
    public CommentNotifyAdapter(Context context) {
        super(context);
        res=context.getResources();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The holder is created only when a new row is inflated. Reused rows take it back from the
        // tag, avoiding repeated findViewById calls.
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_lv_comment_notify, parent, false);
            holder.iv_icon=(CircleImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_content=(ImageView) convertView.findViewById(R.id.iv_content);

            holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_age=(TextView) convertView.findViewById(R.id.tv_sex_and_age);
            holder.tv_comment=(TextView) convertView.findViewById(R.id.tv_comment);
            holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_infoType=(ImageView) convertView.findViewById(R.id.iv_infoType_notice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T t=getItem(position);
        // All values start null. An item that is neither a String nor a PushPushInfo leaves them
        // all null.
        String icon=null,name=null,sex=null,age=null,comment=null,time=null,content=null,infoType=null;
        if(t instanceof String){
            // String items need at least seven comma-separated parts in a fixed order: icon, name,
            // sex, age, comment, time, content. For example, "url,nick,1,20,nice,t,text" fills all
            // seven, and a comma inside any value shifts every later field. This path does not set
            // infoType.
            String msgs[]=((String)t).split(",");
            icon=msgs[0];
            name=msgs[1];
            sex=msgs[2];
            age=msgs[3];
            comment=msgs[4];
            time=msgs[5];
            content=msgs[6];
        }else if(t instanceof PushPushInfo){
            PushPushInfo item=(PushPushInfo)t;
            icon=item.getHeadIcon();
            name=item.getNickName();
            sex=item.getSex();
            age=item.getAge();
            comment=item.getReplyContent();
            time=item.getCreateTime();
            infoType=item.getInfoType();
            // When the notification has images, the first image URL becomes the content. Otherwise
            // the text content is used, and the http check below decides how it is shown.
            if(item.getImgsList()!=null&&item.getImgsList().size()>0){
                content=item.getImgsList().get(0);
            }else {
                content=item.getInfoContent();
            }
        }
        // An empty icon falls back to a gender drawable: sex "1" gives the men icon, and any other
        // value gives the woman icon. sex must be non-null here.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(icon)?sex.equals("1")?(R.drawable.gender_men_selected):(R.drawable.gender_woman_selected):icon)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_icon);
        holder.tv_name.setText(name);

        // The same sex rule picks the badge background, and the age is drawn as text on that
        // badge.
        if(sex.equals("1")){
            holder.tv_age.setBackgroundResource(R.drawable.icon_man);
        }else {
            holder.tv_age.setBackgroundResource(R.drawable.icon_woman);
        }
        holder.tv_age.setText(age);

        // Maps info type to an icon: "3" dynamic, "5" book, "6" skill, "7" activity, "8" sell, "9"
        // resources. "1", "2", "4" and any other value show the help icon.
        if(infoType.equals("1")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_help);
        }else if(infoType.equals("2")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_help);
        }else if(infoType.equals("3")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_dynamic);
        }else if(infoType.equals("4")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_help);
        }else if(infoType.equals("5")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_book);
        }else if(infoType.equals("6")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_skill);
        }else if(infoType.equals("7")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_activity);
        }else if(infoType.equals("8")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_sell);
        }else if(infoType.equals("9")){
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_resources);
        }else {
            holder.iv_infoType.setImageResource(R.drawable.icon_notification_help);
        }

        // Formats the reply string resource with an empty string as the first argument and the
        // comment as the second.
        comment=String.format(res.getString(R.string.str_reply_who),"",comment);
        holder.tv_comment.setText(comment);
        // The raw time string is passed to ChatTimeUtil for display formatting.
        holder.tv_time.setText(ChatTimeUtil.formateMessageTime(time));
        if(content.length()>=5&&content.substring(0,4).equals("http")){
            Glide.with(mContext)
                    .load(content)
                    .crossFade()
                    .placeholder(R.drawable.default_avatar_small)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iv_content);
            // Image rows blank the text so a reused row does not keep old text beside the picture.
            holder.tv_content.setText("");
        }else {
            // Glide.clear cancels any load still pending for this recycled ImageView, so an
            // earlier row's image cannot arrive late. Then the drawable is removed.
            Glide.clear(holder.iv_content);
            holder.iv_content.setImageDrawable(null);
            holder.tv_content.setText(content);
        }

        return convertView;
    }

    /**
     * Holds the row's child views after the first lookup, and is reached through the row's tag.
     */
    private class ViewHolder{
        CircleImageView iv_icon;
        ImageView iv_content;
        TextView tv_name,tv_age,tv_comment,tv_time,tv_content;
        ImageView iv_infoType;
    }
}
