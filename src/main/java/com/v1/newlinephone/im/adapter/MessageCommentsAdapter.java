/*
 * Fills a list with comment rows, one per CommentList item, showing each commenter's avatar,
 * nickname, formatted creation time and content. getView reuses row views through a ViewHolder
 * stored as the view tag, so findViewById runs only when a row is first inflated. A reply is
 * marked by a non-empty parent user id and is shown with the replied-to nickname in front of the
 * text. Tapping an avatar opens the commenter's profile, and the call differs depending on whether
 * the commenter is the logged-in user.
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
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.customview.AutoLinkTextView;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.CommentList;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.List;

/**
 * 项目中消息模块中主页评论
 */
public class MessageCommentsAdapter extends BaseAdapter {
    /**
     * Used for the inflater, Glide, the current user lookup and starting profile activities.
     */
    private Context mContext;
    /**
     * Held as passed in, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<CommentList> mDataList;

    public MessageCommentsAdapter(Context mContext, List<CommentList> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        // Built once here so every getView call reuses the same inflater.
        inflater = LayoutInflater.from(this.mContext);
    }

    private LayoutInflater inflater;
    @Override
    public int getCount() {
        // A null or empty list both give a count of 0, so the list shows no rows and getView is
        // not asked for any.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position of -1 is read as the first item; any other position goes to the list
        // unchanged.
        position = position==-1?0:position;
        return mDataList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids follow list order rather than the comment itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a freshly inflated row looks up its child views; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            vh.iv_user_head = (ImageView) convertView.findViewById(R.id.iv_user_head);
            vh.tv_content = (AutoLinkTextView) convertView.findViewById(R.id.tv_content);
            vh.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            vh.tv_pub_time = (TextView) convertView.findViewById(R.id.tv_pub_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        CommentList commentList = (CommentList) getItem(position);
        vh.tv_pub_time.setText(StringUtil.getFormatDate(commentList.getCreateTime()));
        // The placeholder follows the sex code: "1" gives the male icon, "2" the female icon, any
        // other value the default head. The image is cropped to a circle and cached on disk.
        Glide.with(mContext).load(commentList.getHeadIcon()).crossFade()
                .placeholder(commentList.getSex().equals("1") ? R.drawable.gender_men_selected :
                        commentList.getSex().equals("2") ? R.drawable.gender_woman_selected : R.drawable.icon_head_default)
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.iv_user_head);
        vh.tv_user_name.setText(commentList.getUserNickName());
        // An empty or null parent user id means a top-level comment. Otherwise, for example parent
        // nickname "Tom" and content "ok", the row shows "回复Tom : ok".
        if (TextUtils.isEmpty(commentList.getParentUserId())) {
            vh.tv_content.setText(commentList.getContent());
        }else {
            vh.tv_content.setText("回复" + commentList.getParentUserNickName() + " : " + commentList.getContent());
        }
        // A new listener is attached on every bind so that it reads the row currently shown at
        // this position. The user's own avatar opens the profile with TYPE_ME_REQ, and anyone
        // else's opens the plain profile.
        vh.iv_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户id是否相同
                if (!UserUtil.getInstance(mContext).getUserId().equals(mDataList.get(position).getUserId())) {
                    mContext.startActivity(PersonInformationActivity.getIntent(mContext,mDataList.get(position).getUserId()));
                } else {
                    mContext.startActivity(PersonInformationActivity.getIntent(mContext, mDataList.get(position).getUserId(),PersonInformationActivity.TYPE_ME_REQ));
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding skips the view lookups.
     */
    class ViewHolder {
        TextView tv_user_name, tv_pub_time;
        AutoLinkTextView tv_content;
        ImageView iv_user_head;
    }
}
