/*
 * Shows a letter-sorted contact list with a letter header above the first contact of each letter.
 * Each row has a circular avatar, the nickname and an optional call button. Headers rely on the
 * SectionIndexer pair: getSectionForPosition gives a row's letter, and getPositionForSection finds
 * the first row with that letter. The list must therefore be grouped by sort letter. Tapping the
 * call button packs the contact into a JSON string and starts AcceptCallActivity as an outgoing
 * call.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AcceptCallActivity;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFriendAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> list = null;
    private Context mContext;
    /**
     * A type of 0 shows the call button. Any other value hides it, though its listener is still
     * attached.
     */
    private int type = 0;

    public ContactFriendAdapter(Context mContext, List<SortModel> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.type=type;
    }

    /**
     * Replaces the backing list wholesale and redraws. Header positions are recomputed from the
     * new list on the next getView.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list!=null&&!list.isEmpty()?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (null == view) {
            // Inflating with a null parent means the root's layout_* attributes in
            // contact_friend_item are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.contact_friend_item, null);
        }
        TextView tvLetter = ViewHolderUtil.get(view, R.id.letter_category);
        TextView tvName=ViewHolderUtil.get(view,R.id.contact_friend_item_name);
        ImageView headIv=ViewHolderUtil.get(view,R.id.contact_friend_item_headImg);
        ImageView callIv=ViewHolderUtil.get(view,R.id.contact_friend_item_call);
        final SortModel bean=list.get(position);

        // A header shows only on the first row of its letter. For example, with letters "A", "A",
        // "B", rows 0 and 2 get headers and row 1 hides its header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(bean.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvName.setText(bean.getNickName());
        if(type==0) {
            callIv.setVisibility(View.VISIBLE);
        }else {
            callIv.setVisibility(View.GONE);
        }
        // The sex value is concatenated with "", so a null sex becomes "null" and gets the default
        // icon. "1" picks the men icon, "2" the woman icon, and anything else the default. A
        // non-empty head icon URL always wins.
        final String sex=bean.getSex()+"";
        Glide.with(mContext)
                .load(TextUtils.isEmpty(bean.getHeadIcon()) ?
                        (TextUtils.isEmpty(sex)?R.drawable.icon_head_default:("1".equals(sex)?R.drawable.gender_men_selected:"2".equals(sex)?R.drawable.gender_woman_selected:R.drawable.icon_head_default))
                        :bean.getHeadIcon())
                .transform(new GlideCircleTransform(mContext))
                .crossFade()
                .placeholder(R.drawable.icon_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headIv);

        //通讯录好友在线状态判断
        if ("0".equals(bean.getNetstate())) {
            // Only a netstate of exactly "0" shows the offline phone. Any other value, null
            // included, shows the online one.
            callIv.setImageResource(R.drawable.icon_telephone_offline);
        } else {
            callIv.setImageResource(R.drawable.icon_telephone_online);
        }
        // A new listener is set on each getView, so a recycled row always calls the contact it
        // currently shows.
        callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packs uid, sex, name and url into JSON. If put throws, userInfo stays null and
                // the call is still started.
                JSONObject object=new JSONObject();
                String userInfo=null;
                try {
                    object.put("uid",bean.getUserId());
                    object.put("sex",bean.getSex());
                    object.put("name",bean.getNickName());
                    object.put("url",bean.getHeadIcon());
                    userInfo=object.toString();
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Starts a dial-out call to the contact's user id, passing along the JSON built
                // above.
                Intent intent=AcceptCallActivity.getIntent(mContext,AcceptCallActivity.CALL_TYPE_DIAL_OUT,bean.getUserId(),userInfo);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter as stored; for example, "B" gives 66. The
        // sort letters must be non-empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first row whose uppercased first letter equals the
        // section code, or -1 when none matches. Each call costs a pass over the list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
