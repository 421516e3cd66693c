/*
 * Grid adapter for friend head images. It keeps a ViewHolder in each cell's tag and reports zero
 * items, with null items and zero ids. getView, whenever it is called, resets the head image to
 * the small default avatar and then starts a round-cropped Glide load into it.
 */
package com.v1.newlinephone.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.customview.GlideCircleTransform;

public class GVFriendsSelectAdapter extends V1BaseAdapter  implements AbsListView.RecyclerListener {
	LayoutInflater mLayoutInflater;
	Activity context;

	/**
	 * The inflater comes from the activity's layout inflater service, and the context is also
	 * handed to the base adapter.
	 */
	public GVFriendsSelectAdapter(Activity context) {
		super(context);
		this.context = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A count of zero means an AdapterView bound to this never asks for a cell.
		return 0;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		ImageView mHead;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but for a reused view it is replaced by the one
		// stored in the tag.
		ViewHolder mHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_group_invite_friend_gv, parent, false);
			mHolder.mHead = (ImageView) convertView.findViewById(R.id.group_invite_friend_image);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		if (mHolder.mHead != null) {
			// The head is reset before the load, so a reused cell does not show the previous
			// friend's picture while loading.
			mHolder.mHead.setImageResource(R.drawable.default_avatar_small);
		}
		if (datas.get(position) != null) {
			Glide.with(mContext).load("datas.get(position).getHeadImgPath()//图片的URL")
					.transform(new GlideCircleTransform(mContext))
					.crossFade()//渐变
					.placeholder(R.drawable.gender_men_selected)//加载显示的默认图片
					.diskCacheStrategy(DiskCacheStrategy.ALL)//ALL:缓存源资源和转换后(支持缓存多种尺寸，默认)的资源
					.into(mHolder.mHead);
		}
		return convertView;
	}

	@Override
	public void onMovedToScrapHeap(View view) {

	}
}
