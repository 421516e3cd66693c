/*
 * Fills rows of sign-up notices from items that are either comma-separated strings or
 * PushOrderInfo objects, showing avatar, title, content and a formatted time. The item list, item
 * lookup, inflater and context come from V1BaseAdapter, and addItem appends to that list and
 * refreshes. When no avatar URL is present, a drawable chosen by sex is loaded instead through the
 * same Glide call.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.utils.ChatTimeUtil;

public class OrderApplyAdapter<T> extends V1BaseAdapter<T> {

	public OrderApplyAdapter(Context context) {
		super(context);
	}

	/**
	 * Appends to the end and notifies, so the list redraws with the new row.
	 */
	public void addItem(T item) {
		datas.add(item);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order_mess_sign_up,
					null);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_order_sign_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_order_sign_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_order_sign_content);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.tv_time_order_notice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T t = getItem(position);
		String imageUrl = null;
		String name = null;
		String content = null;
		String createTime = null;
		String sex = null;

		Object icon = null;

		// A string item needs at least three comma-separated fields: avatar URL, name and content.
		// It carries no sex or time, so both stay null. Example: "u,Ann,hi" gives icon u, name Ann
		// and content hi.
		if (t instanceof String) {
		String[] msgs = ((String) t).split(",");
		imageUrl = msgs[0];
		icon = imageUrl;
		name = msgs[1];
		content = msgs[2];
		} else if (t instanceof PushOrderInfo) {
			PushOrderInfo info = (PushOrderInfo) t;
			imageUrl = info.getHeadIcon();
			icon = imageUrl;
			name = info.getTitle();
			content = info.getContent();
			createTime = info.getCreateTime();
			sex = info.getSex();
		}

			// Sex "1" picks the men's icon and "2" the women's. Empty or any other value picks the
			// default head.
			if (TextUtils.isEmpty(imageUrl)) {// 图片为空 显示默认 性别图片
				if (TextUtils.isEmpty(sex)) {
					sex = "0";
				}
				if ("1".equals(sex)) {
					icon = R.drawable.gender_men_selected;
				} else if ("2".equals(sex)) {
					icon = R.drawable.gender_woman_selected;
				} else {
					icon = R.drawable.icon_head_default;
				}
			}
			// icon is either a URL string or a drawable resource id, and Glide accepts both as the
			// model.
			Glide.with(mContext).load(icon).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_icon);

		holder.title.setText(name);
		holder.content.setText(content);
		if (TextUtils.isEmpty(createTime)) {
			// No time is shown when the item has no time.
			createTime = "";
		} else {
			// Only a non-empty time reaches the formatter.
			createTime = ChatTimeUtil.formateMessageTime(createTime);
		}
		holder.createTime.setText(createTime);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView title;
		TextView content;
		TextView createTime;
	}

}
