/*
 * Fills rows of ongoing order notices from comma-separated strings or PushOrderInfo items. Each
 * row shows an avatar, title, content, a status-dependent background, a completion mark and a
 * formatted time. The data list, inflater and context come from V1BaseAdapter, and addItem appends
 * and refreshes. The avatar falls back to a sex-based drawable when no head icon URL is present.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.utils.ChatTimeUtil;

public class OrderDoingAdapter<T> extends V1BaseAdapter<T> {
	/**
	 * Codes compared with the item's status string.
	 */
	private static final String STATUS_ORDER_APPLYED = "1";
	private static final String STATUS_ORDER_APPLY = "0";
	private static final String STATUS_ORDER_FINISHED = "9";
	public OrderDoingAdapter(Context context) {
		super(context);
	}


	/**
	 * Appends to the end and notifies, so the new row is drawn.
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
			convertView = mInflater
					.inflate(R.layout.item_mess_order_right, null);
			holder.rLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_order_sign_icon);
			holder.iv_state = (ImageView) convertView
					.findViewById(R.id.icon_order_state);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_order_sign_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_order_sign_content);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time_order_notice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T t = getItem(position);
		String headIcon = null;// 用户头像
		Object icon = null;// 加载显示图像
		String title = null;// 标题
		String content = null;// 内容
		String status = null;// 活动状态
		String sex = null;
		String time = null;
		int bgId = R.drawable.order_bg_02_s;
		// Only a finished order shows order_icon_complete; other rows show no state icon.
		int stusId = R.drawable.order_icon_complete;
		// A string item needs four comma-separated fields: avatar, title, content and status. Its
		// sex and time stay null, so an empty avatar falls back to the default head and its time
		// is blank. Example: "u,Trip,text,9" shows the completion mark.
		if (t instanceof String) {
			String[] msgs = ((String) t).split(",");
			headIcon = msgs[0];
			icon = headIcon;
			title = msgs[1];
			content = msgs[2];
			status = msgs[3];
		} else if (t instanceof PushOrderInfo) {
			PushOrderInfo info = (PushOrderInfo) t;
			headIcon = info.getHeadIcon();
			icon = headIcon;
			title = info.getTitle();
			content = info.getContent();
			status = info.getStatus();
			sex = info.getSex();
			time = info.getCreateTime();
		}

			// Sex "1" picks the men's icon and "2" the women's. Empty or other values pick the
			// default head.
			if (TextUtils.isEmpty(headIcon)) {// 图片为空 显示默认 性别图片
				if (TextUtils.isEmpty(sex)) {
					sex = "0";
				}
				if ("1".equals(sex)) { // 1表示男
					icon = R.drawable.gender_men_selected;
				} else if ("2".equals(sex)) { // 2表示女;
					icon = R.drawable.gender_woman_selected;
				} else {
					icon = R.drawable.icon_head_default;
				}
			}
			
			// icon holds either a URL string or a resource id, and Glide loads either.
			Glide.with(mContext).load(icon).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_icon);

		holder.title.setText(title);
		holder.content.setText(content);

		// A null status, as items of other types leave, keeps the default background.
		// Only "1" switches to order_bg_01_s, and the background is set on every bind
		// so recycled rows get reset.
		if (STATUS_ORDER_APPLYED.equals(status)) {
			bgId = R.drawable.order_bg_01_s;// 参加的活动
		} 
		holder.rLayout.setBackgroundResource(bgId); // 设置背景图片

		// Resource id 0 clears the image, so a recycled row that showed the mark loses it.
		holder.iv_state.setImageResource(STATUS_ORDER_FINISHED.equals(status) ? stusId : 0);

		if (TextUtils.isEmpty(time)) {
			time = "";
		} else {
			// Only a non-empty time reaches the formatter.
			time = ChatTimeUtil.formateMessageTime(time);
		}
		holder.tvTime.setText(time);
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout rLayout;
		ImageView iv_icon;
		ImageView iv_state;
		TextView title;
		TextView content;
		TextView tvTime;
	}
}
