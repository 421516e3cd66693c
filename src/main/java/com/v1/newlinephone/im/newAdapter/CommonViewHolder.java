/*
 * Binds data into one row view for CommonAdapter. get either inflates a new row and stores the new
 * holder in the root view's tag, or returns the holder already in that tag. The set methods look
 * each child up by id through a per-holder cache and return the holder, so calls chain. The image
 * setters load through Glide, using the given resource as both placeholder and error image.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.customview.GlideCircleTransform;

/**
 * 通用 ViewHolder：一行布局对应一个实例（存在行根 View 的 tag 里），
 * 子 View 查找一次后缓存；各 set 方法返回自身以便链式调用。
 */
public class CommonViewHolder {

    /**
     * Child views by id, filled lazily by getView; this is valid because the row's view tree is
     * fixed once inflated.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // Inflated with the parent for layout params but not attached (false), since the list
        // attaches the returned view itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上已有的 holder，没有时按 layoutId 新建一行。
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // On reuse layoutId is ignored; the tag must hold a holder, which is true for any row this
        // class inflated.
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A lookup that finds nothing stores null, so the next call searches again.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: if the id belongs to a view of another type, the
        // ClassCastException surfaces at the caller's assignment, as in setText.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置本地图片；resId 为 0 时清空。先取消该 View 上未完成的网络加载，免得复用的行被旧图覆盖。
     */
    public CommonViewHolder setImageViewResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        Glide.clear(iv);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * 加载网络(或本地路径)图片，url 为空或加载失败时显示 defaultResId。
     */
    public CommonViewHolder setCommImageViewURL(int viewId, String url, int defaultResId) {
        ImageView iv = getView(viewId);
        // into(iv) replaces any earlier request on this ImageView, so a recycled row does not end
        // up showing the previous item's image.
        Glide.with(mContext)
                .load(url)
                .crossFade()
                .placeholder(defaultResId)
                .error(defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        return this;
    }

    /**
     * 同 setCommImageViewURL，图片裁成圆形（头像、图标）。
     */
    public CommonViewHolder setCirImageViewURL(int viewId, String url, int defaultResId) {
        ImageView iv = getView(viewId);
        Glide.with(mContext)
                .load(url)
                .transform(new GlideCircleTransform(mContext))
                .crossFade()
                .placeholder(defaultResId)
                .error(defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        return this;
    }

    public CommonViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setViewBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setViewOnClick(int viewId, final ClickListener listener) {
        // A new listener is set on each bind and replaces the previous one, so a click always
        // reaches the listener for the item now shown.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickListener(v);
            }
        });
        return this;
    }

    /**
     * 行内子 View 的点击回调。
     */
    public interface ClickListener {
        /**
         * Receives the clicked child view itself, not the row or its position.
         */
        void clickListener(View view);
    }
}
