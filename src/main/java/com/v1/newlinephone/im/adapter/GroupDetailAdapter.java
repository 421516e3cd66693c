/*
 * Shows group member avatars in a grid, followed by action cells: first the members, then an add
 * cell, then a delete cell when isHost is 1. getCount adds one or two cells to the member count
 * according to isHost, and getView uses the same position boundaries to choose between a member
 * avatar and an action icon. setIsHost and setData each redraw.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.GroupDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailAdapter extends BaseAdapter {
	private List<GroupDetailBean.DataEntity.GroupMembersEntity> mList = new ArrayList<GroupDetailBean.DataEntity.GroupMembersEntity>();
	private Context context;
	private LayoutInflater mInflater;
	/*是否是群主
	* 0 只显示添加按钮，1 显示添加和删除按钮
	* */
	private int isHost=2;
	public GroupDetailAdapter(Context context, List<GroupDetailBean.DataEntity.GroupMembersEntity> mList) {
		this.mList = mList;
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void setIsHost(int isHost){
		this.isHost=isHost;
		notifyDataSetChanged();
	}
	public void setData(List<GroupDetailBean.DataEntity.GroupMembersEntity> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: with 3 members and isHost 1 there are 5 cells: 0 to 2 are members, 3 is add and
		// 4 is delete. With isHost 0 there are 4 cells. A null list gives 2 cells for isHost 1 and
		// 1 otherwise.
		int number=1;
		if (mList == null) {
			if(1==isHost){
				number=2;
			}
		} else {
			if(1==isHost){
				number = mList.size() + 2;
			}else{
				number = mList.size()+1;
			}
		}
		return number;
	}

	@Override
	public Object getItem(int position) {
		// Member positions map straight to list entries; the action cells after them have no entry
		// of their own.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The layout is inflated with no parent, so the root's layout params from XML are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_group_detail_member, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The head view is looked up again on every bind rather than only when the holder is
		// created.
		viewHolder.headicon = (ImageView) convertView.findViewById(R.id.headicon);
		if(1==isHost) {
			if (position <= mList.size() - 1) {
				// With an empty head icon, sex 1 shows gender_men_selected and any other value
				// shows gender_woman_iv_select. SOURCE caches only the downloaded original, not
				// the circle-cropped result.
				Glide.with(context).load(TextUtils.isEmpty(mList.get(position).getHeadIcon()) ?
						(mList.get(position).getSex() == 1?R.drawable.gender_men_selected:R.drawable.gender_woman_iv_select) : mList.get(position).getHeadIcon())
						.crossFade()//渐变
						.transform(new GlideCircleTransform(context))//剪切成圆形
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.gender_men_selected)//加载显示的默认图片
						.into(viewHolder.headicon);
			} else {
				// The first cell after the members is add and the next one is delete.
				if (position == mList.size()) {
					viewHolder.headicon.setImageResource(R.drawable.icon_add_members);
				}
				if (position == (mList.size() + 1)) {
					viewHolder.headicon.setImageResource(R.drawable.icon_delete_members);
				}
			}
		}else if(0==isHost) {

			if(position<=mList.size()-1){
				Glide.with(context).load(TextUtils.isEmpty(mList.get(position).getHeadIcon()) ?
						(mList.get(position).getSex() == 1?R.drawable.gender_men_selected:R.drawable.gender_woman_iv_select) : mList.get(position).getHeadIcon())
						.crossFade()//渐变
						.transform(new GlideCircleTransform(context))//剪切成圆形
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.gender_men_selected)//加载显示的默认图片
						.into(viewHolder.headicon);
			}else{
				// In non-host mode getCount adds only one cell after the members, so this add icon
				// appears exactly once.
				viewHolder.headicon.setImageResource(R.drawable.icon_add_members);
			}

		}
		return convertView;
	}

	class ViewHolder {
		private ImageView headicon;

	}
}
