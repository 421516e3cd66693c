/*
 * Shows skills in a grid and tracks which positions the user has selected. setPosition and
 * removePosition edit a map from adapter position to skill id. getView shows the translucent
 * overlay and the check mark only for positions in that map. Neither selection method calls
 * notifyDataSetChanged, so callers must refresh the grid themselves after changing the selection.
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
import com.v1.newlinephone.im.modeldata.SkillsListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GvSkillsListAdapter extends V1BaseAdapter<SkillsListData> {
    /**
     * Keys are adapter positions and values are skill ids. Replacing the data through
     * updataAllItem leaves this map as it is.
     */
    private Map<Integer, String> skillMap = new HashMap<>();
    private List<Integer> mList = new ArrayList<>();

    public GvSkillsListAdapter(Context context) {
        super(context);
    }

    public void updataAllItem(List<SkillsListData> skillsList) {
        datas.clear();
        datas.addAll(skillsList);
        notifyDataSetChanged();
    }


    /**
     * With isOnlyOne true the map is emptied first, which gives single selection; otherwise
     * positions accumulate. Selecting the same position twice only overwrites its entry. The
     * position must be a valid index for getItem.
     */
    public void setPosition(int selectedPosition, boolean isOnlyOne) {
        if (isOnlyOne) {
            skillMap.clear();
        }
        skillMap.put(selectedPosition, getItem(selectedPosition).getSkillsId());
    }

    /**
     * Removing a position that is not selected has no effect.
     */
    public void removePosition(int position) {
        if (skillMap.containsKey(position)) {
            skillMap.remove(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_skills_needs_adapter, parent, false);
            holder.skillImage = (ImageView) convertView.findViewById(R.id.iv_skill_picture_gv);
            holder.selectedBg = (ImageView) convertView.findViewById(R.id.iv_item_transparent_bg);
            holder.skillImageCheck = (ImageView) convertView.findViewById(R.id.iv_skill_item_select);
            holder.skillName = (TextView) convertView.findViewById(R.id.tv_skill_content_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SkillsListData bean = getItem(position);
        Glide.with(mContext).load(bean.getUrl()).crossFade()
                .placeholder(R.drawable.icon_skill_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.skillImage);

        holder.skillName.setText(bean.getName());
        // Both visibility branches are set on every bind, so a recycled cell never keeps another
        // row's selection marks.
        if (skillMap.containsKey(position)) {
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.skillImageCheck.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBg.setVisibility(View.GONE);
            holder.skillImageCheck.setVisibility(View.GONE);
        }
        return convertView;
    }


    public class ViewHolder {
        ImageView skillImage;
        ImageView selectedBg;
        ImageView skillImageCheck;
        TextView skillName;
    }
}
