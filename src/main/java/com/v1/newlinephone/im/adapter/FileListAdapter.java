/*
 * Shows local files and folders as rows. Folders get the folder icon and hide the size, time and
 * select mark. Files show the document icon, a byte size, a formatted time and a selected or
 * unselected mark. The mark is read from a caller-owned map keyed by row position, which this
 * adapter reads but does not change.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.LocalResourceLeftData;
import com.v1.newlinephone.im.modeldata.PublishFileBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> paths;
	private Bitmap docIcon,folderIcon;
	private List<LocalResourceLeftData> items;
	/**
	 * Selection keyed by list position, shared with the caller. Only containsKey is checked, so
	 * the stored bean values do not affect the mark.
	 */
	private HashMap<Integer,PublishFileBean> selectMap;

	private class ViewHolder
	{
		TextView sourceName;
		TextView sourceSize;
		TextView sourceTime;
		ImageView imageIcon;
		ImageView imageItemSelect;
	}
	public FileListAdapter() {
		super();
	}
	public FileListAdapter(Context context, List<LocalResourceLeftData> its,
			List<String> paths,HashMap<Integer,PublishFileBean> select) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.items = its;
		this.paths = paths;
		this.selectMap = select;
		// Both icons are decoded once per adapter and the same bitmaps are reused for every row.
		docIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_local_resource_text);
		folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_local_resource_file);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder=null;
		// The holder is stored in the view's tag on inflation and read back on reuse, so
		// findViewById runs only once per view.
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.local_file_item_layout, parent, false);
			holder=new ViewHolder();
			holder.sourceName=(TextView) convertView.findViewById(R.id.local_file_name);
			holder.imageIcon=(ImageView) convertView.findViewById(R.id.local_file_show_iv);
			holder.imageItemSelect=(ImageView) convertView.findViewById(R.id.local_file_select_iv);
			holder.sourceSize=(TextView) convertView.findViewById(R.id.local_file_size);
			holder.sourceTime=(TextView) convertView.findViewById(R.id.local_file_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Folder or file is decided by asking the file system about the item's path on each bind,
		// not from a field of the item.
		File f = new File(items.get(position).getPath());
		if (f.isDirectory()) {
			holder.imageIcon.setImageBitmap(folderIcon);
			holder.sourceSize.setVisibility(View.GONE);
			holder.sourceTime.setVisibility(View.GONE);
			holder.imageItemSelect.setVisibility(View.GONE);
		}else {//判断文件类型 展示区别的地方
			holder.imageIcon.setImageBitmap(docIcon);
			holder.sourceSize.setVisibility(View.VISIBLE);
			holder.sourceTime.setVisibility(View.VISIBLE);
			holder.imageItemSelect.setVisibility(View.VISIBLE);
		}
		// The pattern uses unpadded month and day with a 24-hour clock. Example: a time of 1000 ms
		// after the epoch in UTC renders "1970-1-1 00:00:01". A new formatter is built on each
		// bind.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		Date dt=new Date(items.get(position).getSourceTime());
		String sDateTime=sdf.format(dt);
		holder.sourceName.setText(items.get(position).getSourceName());
		// The raw byte count gets a "B" suffix with no unit scaling, so 2048 shows as "2048B".
		holder.sourceSize.setText(items.get(position).getSourceSize()+"B");
		holder.sourceTime.setText(sDateTime);
		// Both branches set an image, so a reused view never keeps the previous row's mark.
		if(selectMap.containsKey(position)){
			holder.imageItemSelect.setImageResource(R.drawable.icon_group_choice_selected);
		}else {
			holder.imageItemSelect.setImageResource(R.drawable.icon_group_choice_normal);
		}
		return convertView;
	}

}
