/*
 * Renders sorted friends or group members, each with a letter header, a circular head image, a
 * name and a selected or unselected checkbox icon. Headers come from the SectionIndexer pair:
 * getSectionForPosition turns a row's first sort letter into a char code, and
 * getPositionForSection scans for the first row with that code. A row shows the header only when
 * the two agree. The caller owns both selectMap and the list, and a change to either needs
 * notifyDataSetChanged or updateListView to redraw.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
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
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按首字母分组的好友/群成员列表，每行带选中标记。分区号是首个排序字母的字符码，列表须已按字母排好序。
 * 选中状态读调用方的 selectMap（键为行位置）；没有 selectMap 时全部显示未选中。
 */
public class GroupMembersAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Starts empty and is handed out by reference through getUrlDatas.
     */
    private ArrayList<String> urlDatas = new ArrayList<>();
    private List<SortModel> list = null;
    private Context mContext;
    /**
     * Keys are row positions, so they stay correct only while the list order does. updateListView
     * leaves this map unchanged.
     */
    private Map<Integer, String> selectMap;
    /** 删除群成员时显示群内昵称，其余情况显示好友备注名 */
    private boolean showNickName;

    public GroupMembersAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setSelectMap(Map<Integer, String> selectMap) {
        this.selectMap = selectMap;
    }

    public void setShowNickName(boolean showNickName) {
        this.showNickName = showNickName;
    }

    public ArrayList<String> getUrlDatas() {
        return urlDatas;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list) {
        // Keeps the caller's list object rather than a copy.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list == null || list.isEmpty()) ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_member_layout, parent, false);
        }
        TextView tvLetter = ViewHolderUtil.get(convertView, R.id.letter_category);
        TextView tvTitle = ViewHolderUtil.get(convertView, R.id.contact_friend_item_name);
        ImageView headIv = ViewHolderUtil.get(convertView, R.id.contact_friend_item_headImg);
        ImageView cbIv = ViewHolderUtil.get(convertView, R.id.group_member_cb);

        final SortModel mContent = list.get(position);

        // 只在本字母的第一行显示字母头
        int section = getSectionForPosition(position);
        // With sort letters A, A, B, rows 0 and 2 show headers. Row 1 is in section 65, whose
        // first row is 0, so its header is hidden.
        if (position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(mContent.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        if (showNickName) {
            tvTitle.setText(mContent.getNickName());
        } else {
            // 选择群成员界面的行只有 name（setName），好友行有 realNickName
            tvTitle.setText(TextUtils.isEmpty(mContent.getRealNickName()) ? mContent.getName() : mContent.getRealNickName());
        }
        // Concatenation turns getSex() into a String before the "1" and "2" comparisons.
        String sex = mContent.getSex() + "";
        int sexType = TextUtils.isEmpty(sex) ? R.drawable.icon_head_default : "1".equals(sex) ? R.drawable.gender_men_selected : "2".equals(sex) ? R.drawable.gender_woman_selected : R.drawable.icon_head_default;
        Glide.with(mContext).load(TextUtils.isEmpty(mContent.getHeadIcon()) ? sexType : mContent.getHeadIcon())
                .transform(new GlideCircleTransform(mContext)).crossFade().placeholder(R.drawable.icon_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(headIv);

        // A null map leaves every row unselected.
        if (selectMap != null && selectMap.containsKey(position)) {
            cbIv.setImageResource(R.drawable.icon_group_choice_selected);
        } else {
            cbIv.setImageResource(R.drawable.icon_group_choice_normal);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Section numbers are char codes, so no array of section objects is provided.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the code of the first character, e.g. "B" gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // The scan upper-cases each row's first letter before comparing and returns the first
            // match. It returns -1 when no row starts with that code.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
