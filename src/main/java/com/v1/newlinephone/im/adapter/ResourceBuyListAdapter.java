/*
 * Lists the buyers of an item, showing each buyer's avatar, nickname and creation time. The list
 * field is public and held by reference, so the caller can change it, and the view shows those
 * changes after notifyDataSetChanged. A null or empty list yields zero rows.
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
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.ResourceBuyListItemData;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.List;

public class ResourceBuyListAdapter extends BaseAdapter {
	private Context context;
	public List<ResourceBuyListItemData> list;
	private LayoutInflater inflater;

	public ResourceBuyListAdapter(Context context,
                                  List<ResourceBuyListItemData> list) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// Null or empty data gives a count of 0, so the list never asks getView for a row.
		return (list != null && !list.isEmpty()) ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Has no null or bounds check, so it is valid only for indices below getCount on a
		// non-null list.
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Inflates a new row on every call and ignores the recycled view. Passing the parent with
		// attachToRoot false applies the parent's layout params without adding the row to it.
		View v = inflater.inflate(R.layout.item_resource_detail_buyer_lv, viewGroup, false);

		ImageView buyHead =ViewHolderUtil.get(v, R.id.iv_buy_head);
		TextView buyName =ViewHolderUtil.get(v, R.id.tv_buy_name);
		TextView buyTime =ViewHolderUtil.get(v, R.id.tv_buy_time);

		ResourceBuyListItemData bean = list.get(i);
		buyName.setText(bean.getBuyNickName());

		buyTime.setText(bean.getCreateTime());
		// Concatenating with "" turns the sex value into a string. For example, 1 becomes "1",
		// which selects the male drawable, while a null value becomes "null" and falls through to
		// the default head.
		String sex = bean.getBuyUserSex()+"";
		// The fallback order is the buyer's head icon URL first, then the male drawable for "1",
		// the female drawable for "2", and the default head otherwise. The result is cropped to a
		// circle, with the default head shown while loading.
		Glide.with(context).load(TextUtils.isEmpty(bean.getBuyHeadIcon()) ? (TextUtils.isEmpty(sex) ? R.drawable.icon_head_default : "1".equals(sex) ? R.drawable.gender_men_selected : "2".equals(sex) ? R.drawable.gender_woman_selected : R.drawable.icon_head_default) : bean.getBuyHeadIcon())
				.transform(new GlideCircleTransform(context))
				.crossFade()
				.placeholder(R.drawable.icon_head_default)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(buyHead);
		return v;
	}




}
