/*
 * Lists local files as selectable rows. Each row shows a Glide-loaded thumbnail, name, size and
 * formatted time. The selection mark is driven by a map that the caller supplies and keeps. The
 * adapter only reads that map, keyed by row position, so whoever changes it must refresh the list
 * to redraw the marks.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.ImagePublish;
import com.v1.newlinephone.im.modeldata.PublishFileBean;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class ChooseLocalFileAdapter  extends BaseAdapter{
    private LayoutInflater inflater;
    public List<ImagePublish> list;
    private Context context;
    /**
     * Keys are list positions, not file identities. Reordering or removing items in list without
     * rebuilding this map moves selections onto other rows.
     */
    private HashMap<Integer, PublishFileBean> selectMap;

    public ChooseLocalFileAdapter(Context context, List<ImagePublish> list, HashMap<Integer, PublishFileBean> selectMap) {
        this.context = context;
        this.list = list;
        this.selectMap=selectMap;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the ListView never calls getView or getItem
        // for it.
        return list!=null&&!list.isEmpty()?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        // No bounds check: only positions 0 to getCount()-1 are valid.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused as they are, so every child view below is set on each call to
        // clear the previous row's state.
        if (view == null) {
            view = inflater.inflate(R.layout.local_file_item_layout, viewGroup, false);
        }
        ImageView selectIv= ViewHolderUtil.get(view,R.id.local_file_select_iv);
        ImageView showIv= ViewHolderUtil.get(view,R.id.local_file_show_iv);
        TextView fileNameTv=ViewHolderUtil.get(view,R.id.local_file_name);
        TextView fileSizeTv=ViewHolderUtil.get(view,R.id.local_file_size);
        TextView fileTimeTv=ViewHolderUtil.get(view,R.id.local_file_time);

        // Both branches set an image so a reused row never keeps the previous row's selection
        // mark.
        if (selectMap.containsKey(i)) {
            selectIv.setImageResource(R.drawable.icon_group_choice_selected);
        } else {
            selectIv.setImageResource(R.drawable.icon_group_choice_normal);
        }
        ImagePublish bean=list.get(i);
        // Loads the file's path as an image, showing the error drawable as placeholder until it
        // arrives. DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(context)
                .load(bean.getPath())
                .crossFade()
                .placeholder(R.drawable.default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(showIv);
        fileNameTv.setText(bean.getName());
        // The size is shown as the raw number with no unit, because concatenating with "" only
        // converts it to text.
        fileSizeTv.setText(bean.getSize()+"");
        // A new formatter is made per row, using the default locale and time zone.
        // SimpleDateFormat.format(Object) accepts a Date or a Number of milliseconds and throws
        // IllegalArgumentException for other types.
        String time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getTime());
        fileTimeTv.setText(time);
        return view;
    }
}
