/*
 * Backs a grid of images chosen for a post, capped at four, with an add tile after the last image
 * while fewer than four are chosen. getCount and isShowAddItem agree on where that tile sits: at
 * the position equal to the image count. Each image tile has a delete button that drops the image
 * from the shared list and its path from mSelectPath. It then posts two string events on the
 * default EventBus.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.PublishImageItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PublishImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the constructor's list, so this adapter and its caller share one list, and
     * deletions here change the caller's list.
     */
    private ArrayList<PublishImageItem> datas = new ArrayList<>();
    private final static int MAX_IMAGE_SIZE = 4;
    /**
     * Returned and replaced as is, not copied, so whoever holds this list sees the removals made
     * on delete.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    public PublishImageAdapter(Context context, ArrayList<PublishImageItem> imagePaths) {
        super();
        this.context = context;
        this.datas = imagePaths;
    }

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }


    @Override
    public int getCount() {
        // Example: 2 images give 3 tiles, 4 images give 4 tiles with no add tile, and a null list
        // gives a single add tile.
        return datas == null ? 1 :
                (MAX_IMAGE_SIZE == datas.size() ? datas.size() : datas.size() + 1);
    }

    @Override
    public Object getItem(int position) {

        // With 4 images the position maps straight through. Otherwise, for 2 images, position 0
        // gives item 0, 1 gives item 1 and 2 (the add tile) gives null.
        return (datas != null && datas.size() == MAX_IMAGE_SIZE) ? datas.get(position) :
                (datas != null && position >= 0 && position < datas.size()) ? datas.get(position) : null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = View.inflate(context, R.layout.publish_image_item_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.publish_image_item);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.publish_image_item_delete);
        if (isShowAddItem(position)) {
            imageView.setImageResource(R.drawable.publish_btn_add_pictures);
            closeBtn.setVisibility(View.GONE);
        } else {
            // Reached only for positions below the image count, so get stays inside the list.
            PublishImageItem item = datas.get(position);
            closeBtn.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getPath())
                    .crossFade()
                    .placeholder(R.drawable.publish_btn_add_pictures)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }
        // position is captured when the row is bound, so the click removes the item that was at
        // that position at bind time.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPath = getmSelectPath();
                for (int i = 0; i < datas.size(); i++) {
                    for (int j = 0; j < mSelectPath.size(); j++) {
                        if (datas.get(position).getPath().equals(mSelectPath.get(j))) {
                            mSelectPath.remove(j);

                        }

                    }

                }
                // The adapter does not call notifyDataSetChanged here; redrawing is left to
                // whatever handles the posted events.
                datas.remove(position);
                EventBus.getDefault().post("measure");
                EventBus.getDefault().post("adapter");
            }
        });


        return view;
    }


    /**
     * With 4 images, positions run 0 to 3 and never equal 4, so no add tile shows. A null list
     * makes position 0 the add tile.
     */
    private boolean isShowAddItem(int position) {
        int size = datas == null ? 0 : datas.size();
        return position == size;
    }
}
