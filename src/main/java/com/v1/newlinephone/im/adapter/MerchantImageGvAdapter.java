/*
 * Backs an image grid of up to four images plus a trailing add button. getCount reports one extra
 * cell while there are fewer than four images. getView draws that last cell as the add button and
 * every other cell as an image with a delete badge. A delete click removes the image's path from
 * the selection list and the item from datas, then posts two string events through EventBus. The
 * adapter does not refresh itself; the event subscribers handle that.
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

/**
 * 功能：DialogBottomView的GridView适配器
 */

public class MerchantImageGvAdapter extends BaseAdapter {
    /**
     * Cap on the number of images; once datas reaches this size the add cell is no longer counted.
     */
    private static final int MAX_IMAGE_SIZE = 4;
    private LayoutInflater inflater; // 视图容器
    private ArrayList<PublishImageItem> datas = new ArrayList<>();
    /**
     * Paths of the chosen images. A delete click removes the clicked item's path from this list as
     * well as from datas.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private Context context;

    /**
     * The passed list is held by reference, so deletions made here change the caller's list too.
     */
    public MerchantImageGvAdapter(Context context, ArrayList<PublishImageItem> datas) {
        this.context = context;
        this.datas = datas;

    }


    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }

    @Override
    public int getCount() {
        // For example, null datas gives 1 (only the add cell), 2 images give 3 cells, and 4 images
        // give 4 cells with no add cell.
        return datas == null ? 1 : MAX_IMAGE_SIZE == datas.size() ? MAX_IMAGE_SIZE : datas.size() + 1;
    }



    @Override
    public Object getItem(int position) {
        // At the cap, the position maps straight into datas. Below it, with 2 images, position 0
        // gives null, position 1 gives datas[0] and position 2 gives datas[1].
        return (datas != null && datas.size() == MAX_IMAGE_SIZE) ? datas.get(position)
                : ((datas != null && position - 1 >= 0 && position <= datas.size()) ? datas.get(position - 1) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so no state carries
        // over between cells.
        convertView=View.inflate(context,R.layout.merchant_gv_item_layout,null);
        ImageView publishImage= (ImageView) convertView.findViewById(R.id.publish_image_item);
        ImageView publishImgDele= (ImageView) convertView.findViewById(R.id.publish_image_item_delete);

        // The add cell is the position equal to the image count. That position exists only while
        // the count is below the cap.
        if (isShowAddItem(position)) {
            publishImage.setImageResource(R.drawable.btn_my_merchants_auth);
            publishImgDele.setVisibility(View.GONE);
        } else {
            PublishImageItem item = datas.get(position);
            publishImgDele.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPath()).crossFade().placeholder(R.drawable.btn_my_merchants_auth)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(publishImage);
        }

        publishImgDele.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //同时从datas和mSelectPath中删除该图片路径，保持两者一致
                mSelectPath = getmSelectPath();

                // Every entry in mSelectPath that equals the clicked item's path is removed; the
                // outer loop repeats this scan once for each image.
                for (int i = 0; i < datas.size(); i++) {
                    for (int n = 0; n < mSelectPath.size(); n++) {
                        if (datas.get(position).getPath().equals(mSelectPath.get(n))) {
                            mSelectPath.remove(n);
                        }
                    }
                }
                datas.remove(position);

                // Two string events, "measure" and then "adapter", are posted in this order so
                // subscribers can react to the removal.
                EventBus.getDefault().post("measure");

                EventBus.getDefault().post("adapter");

            }
        });
        return convertView;
    }




    /**
     * With null datas the size is treated as 0, so the add cell is position 0.
     */
    private boolean isShowAddItem(int position) {
        int size = datas == null ? 0 : datas.size();
        return position == size;
    }

}
